// Stand-in for the plugin framework's net.runelite.rs.api.RSTileItem: declares only what the game classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.Tile;

public interface RSTileItem
{
    RSModel getModel();
    void onUnlink();
    int getId();
    void setId(int id);
    int getQuantity();
    void setQuantity(int quantity);
    int getX();
    void setX(int x);
    int getY();
    void setY(int y);
    Tile getTile();
    int getVisibleTime();
    int getDespawnTime();
    int getOwnership();
    boolean isPrivate();
}
