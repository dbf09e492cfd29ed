/*
 * Registers every command group. Each DevConsole construction runs this from init.
 */
package unnamed

object ConsoleCommands {
    fun registerAll() {
        ModelRegistrar.registerModelHandlers()
        ModeCommands.registerMode()
        ClsCommands.registerCls()
        AudioCommands.registerAudio()
    }
}
