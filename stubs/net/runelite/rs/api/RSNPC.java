// Stand-in for the plugin framework's net.runelite.rs.api.RSNPC: declares only what the game classes implement or call.
package net.runelite.rs.api;

import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.NPCComposition;

public interface RSNPC
{
    RSModel getModel();
    boolean isVisible();
    int getId();
    NPCComposition getTransformedComposition();
    void onDefinitionChanged(NPCComposition npcComposition);
    RSNPCComposition getComposition();
    int getIndex();
    void setIndex(int index);
    int getCombatLevel();
    String getName();
    Polygon getCanvasTilePoly();
    Shape getConvexHull();
}
