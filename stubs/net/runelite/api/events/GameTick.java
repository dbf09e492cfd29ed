// Stand-in for the plugin framework's net.runelite.api.events.GameTick: posted once per game tick, after the server's updates are applied.
package net.runelite.api.events;

import lombok.Value;

@Value
public class GameTick
{
}
