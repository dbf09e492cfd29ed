// Stand-in for the plugin framework's net.runelite.api.RSActorSpotAnim: declares only what the game classes implement or call.
package net.runelite.api;

public interface RSActorSpotAnim
{
    int getId();
    void setId(int arg0);
    int getHeight();
    void setHeight(int arg0);
    int getFrame();
    void setFrame(int arg0);
    int getCycle();
    void setCycle(int arg0);
}
