/*
 * Two-axis point whose sum adds x and y and resets z to 0.
 */
package unnamed

data class Position(val x: Int, val y: Int, private val z: Int = 0) {

    operator fun plus(position: Position): Position {
        return Position(x + position.x, y + position.y)
    }
}
