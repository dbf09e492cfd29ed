package unnamed

/**
 * Object responsible for storing the action sources representing interfaces.
 * It provides methods to mark the interfaces as loaded and retrieve the list of action sources.
 */
object InterfaceRegistry {

    // Flag to track if action sources have been loaded
    private var loaded = false

    /**
     * Marks the interfaces as loaded.
     * This should be called after the action sources have been successfully loaded.
     */
    fun markLoaded() {
        // Set only by loadInterfaces after every launched action has joined; nothing here resets
        // it.
        loaded = true  // Set the loaded flag to true
    }

    /**
     * The action sources representing the interfaces.
     */
    val interfaces: List<ActionSource> = listOf(InterfaceBuilder(), WidgetTestScreen())
}
