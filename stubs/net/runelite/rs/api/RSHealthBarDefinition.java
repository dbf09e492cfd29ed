// Stand-in for the plugin framework's net.runelite.rs.api.RSHealthBarDefinition: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSHealthBarDefinition
{
    int getHealthScale();
    int getHealthBarFrontSpriteId();
    RSSpritePixels getHealthBarFrontSprite();
    RSSpritePixels getHealthBarBackSprite();
    void setPadding(int padding);
}
