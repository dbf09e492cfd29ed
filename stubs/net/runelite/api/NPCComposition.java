// Stand-in for the plugin framework's net.runelite.api.NPCComposition: the members an NPC calls on its definition.
package net.runelite.api;

public interface NPCComposition
{
    int getId();

    int getSize();

    void setIndex(int index);
}
