/*
 * Scales percentages to the 0..255 range and copies sprite pixels into row arrays. Both copy
 * routines first reshape the sprite's flat pixels into rows, then either repeat them across a
 * region or place them once at an offset.
 */
package unnamed

object WidgetGeometry {

    fun toByteScale(int: Int): Int {
        // The factor maps 100 to 255 and truncates, so 50 gives 127.
        return (int * 2.5500000000000003).toInt()
    }

    private fun IntArray.toMatrix(width: Int): Array<IntArray> {
        // Row-major: index 5 with width 4 lands at row 1, column 1.
        val array = Array(this.size / width) { IntArray(width) }
        this.indices.forEach { iy ->
            val x = iy / width
            val y = iy % width
            array[x][y] = this[iy]
        }
        return array
    }

    fun Array<IntArray>.tileInto(sprite: Sprite, width: Int, height: Int) {
        val matrix = sprite.pixels.toMatrix(sprite.width)
        for (yi in 0 until height) {
            for (xi in 0 until width) {
                this[yi][xi] = matrix[yi.rem(sprite.height)][xi.rem(sprite.width)]
            }
        }
    }

    @JvmName("tileIntoRows")
    fun tileInto(rows: Array<IntArray>, sprite: Sprite, width: Int, height: Int) = rows.tileInto(sprite, width, height)

    fun Array<IntArray>.tileRegion(sprite: Sprite, offsetX: Int, offsetY: Int) {
        val matrix = sprite.pixels.toMatrix(sprite.width)
        for (yi in offsetY until offsetY + sprite.height) {
            for (xi in offsetX until offsetX + sprite.width) {
                this[yi][xi] = matrix[yi - offsetY][xi - offsetX]
            }
        }
    }
}
