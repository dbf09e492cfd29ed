// Stand-in for the plugin framework's net.runelite.rs.api.RSRasterProvider: declares only what the game classes implement or call.
package net.runelite.rs.api;

import java.awt.Component;
import java.awt.Image;

public interface RSRasterProvider
{
    int[] getPixels();
    int getWidth();
    int getHeight();
    void setRaster();
    Image getImage();
    void setImage(Image image);
    Component getCanvas();
}
