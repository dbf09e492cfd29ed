// Stand-in for the plugin framework's net.runelite.api.events.NpcDespawned: posted when an NPC leaves the scene.
package net.runelite.api.events;

import net.runelite.rs.api.RSNPC;

import lombok.Value;

@Value
public class NpcDespawned
{
    RSNPC npc;
}
