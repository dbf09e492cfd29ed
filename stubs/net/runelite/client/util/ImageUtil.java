// Stand-in for the plugin framework's net.runelite.client.util.ImageUtil: loads images from the class path.
package net.runelite.client.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class ImageUtil
{
    private ImageUtil()
    {
    }

    /**
     * Reads the image resource at path, relative to the class's package; fails when it is missing
     * or unreadable.
     */
    public static BufferedImage loadImageResource(Class<?> c, String path)
    {
        try (InputStream in = c.getResourceAsStream(path))
        {
            if (in == null)
            {
                throw new IllegalArgumentException("No image resource " + path + " beside " + c.getName());
            }
            BufferedImage image = ImageIO.read(in);
            if (image == null)
            {
                throw new IllegalArgumentException("Unreadable image resource " + path);
            }
            return image;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
