// Stand-in for the plugin framework's net.runelite.client.util.AsyncBufferedImage: an image that is
// drawn later, off the caller's thread. Labels it was added to show it again once loaded() is called.
package net.runelite.client.util;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class AsyncBufferedImage extends BufferedImage
{
    private final List<JLabel> labels = new CopyOnWriteArrayList<>();

    public AsyncBufferedImage(int width, int height, int imageType)
    {
        super(width, height, imageType);
    }

    /**
     * Shows the image on the label now, and again once it has loaded.
     */
    public void addTo(JLabel label)
    {
        label.setIcon(new ImageIcon(this));
        labels.add(label);
    }

    /**
     * Called by the loader once the image is drawn.
     */
    public void loaded()
    {
        SwingUtilities.invokeLater(() ->
        {
            for (JLabel label : labels)
            {
                label.setIcon(new ImageIcon(this));
            }
        });
    }
}
