// Stand-in for the plugin framework's net.runelite.api.HeadIcon: an NPC's overhead icon type (no constant is named).
package net.runelite.api;

public enum HeadIcon
{
}
