/*
 * Keeps every console command in one map keyed by name and by each alias. Both register functions
 * build a Command, run the caller's block on it and then store it. checkArgs tells DevConsole
 * whether the typed words fit a command's argTypes.
 */
package unnamed

import kotlin.reflect.KClass

object CommandRegistry {
    private val _commands: MutableMap<String, Command> = mutableMapOf()

    fun getCommands(): Map<String, Command> {
        return _commands
    }

    fun register(name: String, types: List<KClass<*>>, block: Command.() -> Unit) {
        val command = Command(name, types)
        command.block()
        // The block runs first, so the name and aliases it sets are the keys used. A later
        // registration under the same key replaces the earlier one.
        _commands[command.name] = command
        for(alias in command.aliases) {
            _commands[alias] = command
        }
    }

    fun registerSimple(name: String, block: Command.() -> Unit) {
        val command = Command(name, emptyList()) // Initialize Command with empty argTypes
        command.block()
        _commands[command.name] = command
        for (alias in command.aliases) {
            _commands[alias] = command
        }
    }

    private fun validateArgs(classes: List<KClass<*>>, args: Array<out String>): Boolean {
        try {
            // The count must match exactly. For example, "mode a b" gives two arguments against
            // one type, so it fails.
            if (args.size != classes.size) return false
            for (num in args.indices) {
                val expectedClass = classes[num]
                val parsedValue: Any? = when (expectedClass) {
                    // An Int argument must parse as a whole number.
                    Int::class -> args[num].toIntOrNull() ?: return false
                    Double::class -> args[num].toDoubleOrNull() ?: return false
                    Float::class -> args[num].toFloatOrNull() ?: return false
                    Byte::class -> args[num].toByteOrNull() ?: return false
                    // toBoolean never returns null, so any text passes for a Boolean slot. "yes"
                    // simply reads as false.
                    Boolean::class -> args[num].toBoolean()
                    // The Boolean from any() is never null either, so the check below accepts any
                    // word, with or without letters.
                    String::class -> args[num].any { it.isLetter() }
                    else -> null
                }
                // Only the else branch yields null, so a type with no case here always fails.
                if (parsedValue == null) return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun checkArgs(classes: List<KClass<*>>, args: Array<out String>): Boolean {
        return validateArgs(classes, args)
    }
}
