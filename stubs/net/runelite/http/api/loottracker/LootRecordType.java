// Stand-in for the plugin framework's net.runelite.http.api.loottracker.LootRecordType: what a loot
// record came from.
package net.runelite.http.api.loottracker;

public enum LootRecordType
{
    /**
     * A drop from a killed NPC.
     */
    NPC
}
