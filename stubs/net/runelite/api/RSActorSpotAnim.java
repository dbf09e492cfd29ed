// Stand-in for the plugin framework's net.runelite.api.RSActorSpotAnim: declares only what the game classes implement or call.
package net.runelite.api;

public interface RSActorSpotAnim
{
    int getId();
    void setId(int id);
    int getHeight();
    void setHeight(int height);
    int getFrame();
    void setFrame(int frame);
    int getCycle();
    void setCycle(int cycle);
}
