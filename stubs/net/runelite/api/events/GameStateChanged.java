// Stand-in for the plugin framework's net.runelite.api.events.GameStateChanged: posted when the client's state changes.
package net.runelite.api.events;

import net.runelite.api.GameState;

import lombok.Value;

@Value
public class GameStateChanged
{
    GameState gameState;
}
