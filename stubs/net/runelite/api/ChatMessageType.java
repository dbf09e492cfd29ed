// Stand-in for the plugin framework's net.runelite.api.ChatMessageType: the kind of a chat line.
package net.runelite.api;

public enum ChatMessageType
{
    /**
     * A message from the game itself.
     */
    GAMEMESSAGE
}
