package unnamed

/**
 * A message to be printed to the client console.
 */
data class ConsoleMessage(
    val message: String,
    val timestamp: Long,
    val key: String = "",
)
