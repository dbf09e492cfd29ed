/*
 * Registers a console command "model". It parses its single argument as an item id and replaces
 * the console lines with that item's inventory, male and female model values. A non-numeric
 * argument makes toInt throw.
 */
package unnamed

object ModelRegistrar {
    fun registerModelHandlers() {
        CommandRegistry.register("model", listOf(String::class)) {
            handler = { console, args ->
                val definition = ItemDefinition.getDefinition(args[0].toInt())
                console.lines = (listOf(ConsoleMessage(
                    "@pi1@invId: ${definition.inventoryModel} maleModel : ${definition.maleModel} " +
                            "femaleModel: ${definition.femaleModel}",
                    System.currentTimeMillis()
                )).toMutableList())
            }
        }
    }
}
