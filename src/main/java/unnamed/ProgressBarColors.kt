/*
 * Holds fixed RGB colour values in groups. Only primaryColors and highlightColors are visible
 * outside this object.
 */
package unnamed

object ProgressBarColors {
    private val palette = intArrayOf(
        0x0D0D0B, 0x464644, 0x473D32, 0x51483C, 0x787169
    )
    val primaryColors = listOf(0x615B4A, 0x322B19, 0x494439)
    val highlightColors = listOf(0x615B4A, 0xFFD800, 0x494439)
    private val neutralColors = listOf(0x000000, 0x484641, 0x3F3529)
    private val dimColors = listOf(0x000000, 0x484641, 0x50463A)
}
