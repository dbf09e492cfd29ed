// Stand-in for the plugin framework's net.runelite.api.events.VarbitChanged: posted when a player variable (varp) changes.
package net.runelite.api.events;

import lombok.Value;

/**
 * Carries no ids or value, unlike RuneLite's.
 */
@Value
public class VarbitChanged
{
}
