// Stand-in for the plugin framework's net.runelite.rs.api.RSAnimation: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSAnimation
{
    int[] getFrameIDs();
    int[] getFrameLengths();
    int getFrameStep();
    void setId(int id);
    int getId();
    int getNumFrames();
    int getRestartMode();
    void setRestartMode(int restartMode);
    boolean hasSkeleton();
    int getSkeletalFrameCount();
    RSModel transformSpotAnimModel(RSModel model, int frame);
}
