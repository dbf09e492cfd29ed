// Stand-in for the plugin framework's net.runelite.rs.api.RSAABB: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSAABB
{
    int getCenterX();
    int getCenterY();
    int getCenterZ();
    int getExtremeX();
    int getExtremeY();
    int getExtremeZ();
}
