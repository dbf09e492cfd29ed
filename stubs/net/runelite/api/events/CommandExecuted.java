// Stand-in for the plugin framework's net.runelite.api.events.CommandExecuted: posted when the player types a "::" command.
package net.runelite.api.events;

import lombok.Value;

@Value
public class CommandExecuted
{
    /**
     * The command word, without the "::".
     */
    String command;
}
