// Stand-in for the plugin framework's net.runelite.api.events.NpcChanged: posted when an NPC changes into another one.
package net.runelite.api.events;

import net.runelite.api.NPCComposition;
import net.runelite.rs.api.RSNPC;

import lombok.Value;

@Value
public class NpcChanged
{
    RSNPC npc;
    /**
     * The definition the NPC had before the change.
     */
    NPCComposition old;
}
