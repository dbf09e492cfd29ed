// Stand-in for the plugin framework's net.runelite.rs.api.RSWorldMapElement: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSWorldMapElement
{
    RSSpritePixels getMapIcon(boolean flag);
}
