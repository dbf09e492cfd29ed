// Stand-in for the plugin framework's net.runelite.api.GameState: the client's state as the plugins see it.
package net.runelite.api;

public enum GameState
{
    /**
     * A new scene is being loaded.
     */
    LOADING,
    /**
     * In game, with a scene loaded.
     */
    LOGGED_IN
}
