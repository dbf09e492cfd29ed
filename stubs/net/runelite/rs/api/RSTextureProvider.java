// Stand-in for the plugin framework's net.runelite.rs.api.RSTextureProvider: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSTextureProvider
{
    double getBrightness();
    void setBrightness(double arg0);
    void setMaxSize(int arg0);
    void setSize(int arg0);
    RSTexture[] getTextures();
    int[] load(int arg0);
}
