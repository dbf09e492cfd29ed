/*
 * Holds one console command's settings, which a CommandRegistry block fills in. usage is built
 * once at construction, so renaming inside the block leaves usage showing the first name.
 */
package unnamed

import com.fenrobex.util.status.PlayerRights
import kotlin.reflect.KClass

@ConsoleDsl
class Command(command: String, types: List<KClass<*>>) {

    var name = command

    val argTypes: List<KClass<*>> = types

    private var rights = PlayerRights.PLAYER

    var aliases: List<String> = listOf()

    var devOnly = false

    var handler: ((DevConsole, Array<String>) -> Unit)? = null
    var textHandler: ((DevConsole, String) -> Unit)? = null

    var usage = "> @red@ Wrong Arguments: @gr7@ $name ${argTypes.map { it.simpleName }}"
}
