// Stand-in for the plugin framework's net.runelite.rs.api.RSTextureProvider: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSTextureProvider
{
    double getBrightness();
    void setBrightness(double brightness);
    void setMaxSize(int maxSize);
    void setSize(int size);
    RSTexture[] getTextures();
    int[] load(int textureId);
}
