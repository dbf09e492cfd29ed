/*
 * Registers the cls command, which takes no arguments. It empties the console's lines and then
 * swaps in a new list holding the same four help messages that DevConsole starts with, each
 * stamped with the current time.
 */
package unnamed

object ClsCommands {
    fun registerCls() {
        CommandRegistry.registerSimple("cls") {
            handler = { console, _ ->
                console.lines.clear()
                console.lines =
                    mutableListOf(
                        ConsoleMessage("@pi1@This is the developer console. To close, press the ` key on your keyboard.", System.currentTimeMillis()),
                        ConsoleMessage("@pi1@?<command>@gr7@: get usage and description of a command.", System.currentTimeMillis()),
                        ConsoleMessage("@pi1@~<debugprocname>@gr7@: run a named debufproc.", System.currentTimeMillis()),
                        ConsoleMessage("@pi1@cls@gr7@: clear the output window..", System.currentTimeMillis()),
                    )
            }
        }
    }
}
