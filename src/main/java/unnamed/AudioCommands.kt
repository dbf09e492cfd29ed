/*
 * Registers the one-argument audio command, which parses its argument as an integer volume.
 */
package unnamed

object AudioCommands {
    fun registerAudio() {
        CommandRegistry.register("audio", listOf(String::class)) {
            handler = { _, args ->
                AudioSettings.volume = Integer.parseInt(args[0])
            }
        }
    }
}
