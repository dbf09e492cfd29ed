// Stand-in for the plugin framework's net.runelite.rs.api.RSTexture: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSTexture
{
    float getU();
    void setU(float u);
    float getV();
    void setV(float v);
    int[] getPixels();
    int getAnimationSpeed();
    boolean isLoaded();
    int getAnimationDirection();
}
