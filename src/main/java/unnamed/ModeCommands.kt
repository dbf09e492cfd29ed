/*
 * Registers the one-argument mode command, which prints its argument to standard output.
 */
package unnamed

object ModeCommands {
    fun registerMode() {
        CommandRegistry.register("mode", listOf(String::class)) {
            handler = { _, args ->
                println("Mode: ${args[0]}")
            }
        }
    }
}
