package unnamed

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Coroutine function that runs the actions of all registered interfaces concurrently.
 * Each action is launched as an individual coroutine and awaited for completion.
 * The method also measures the time taken and prints the result.
 */
suspend fun loadInterfaces() {
    // Start the timer
    val time = System.currentTimeMillis()

    // Launch coroutines for each action source and its actions
    val jobs = InterfaceRegistry.interfaces
        .flatMap { it.actions }
        .map { action -> GlobalScope.launch { action() } }

    // Await the completion of all jobs
    jobs.forEach { it.join() }

    // Mark the action sources as loaded
    InterfaceRegistry.markLoaded()

    // Calculate the time taken to load the action sources
    val s = System.currentTimeMillis() - time

    // Print the result and time taken to load the interfaces
    println("Interfaces read -> ${InterfaceRegistry.interfaces.size} (${s})")
}
