// Stand-in for the plugin framework's net.runelite.client.util.LinkBrowser: opens a link in the
// desktop's browser. Where there is no desktop (headless, or no browse action) it does nothing.
package net.runelite.client.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LinkBrowser
{
    private static final Logger log = LoggerFactory.getLogger(LinkBrowser.class);

    private LinkBrowser()
    {
    }

    public static void browse(String url)
    {
        if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()
            || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            // This stub only logs. RuneLite tries other ways to open the link, then shows a
            // message.
            log.info("No desktop browser; not opening {}", url);
            return;
        }
        try
        {
            Desktop.getDesktop().browse(URI.create(url));
        }
        catch (IOException e)
        {
            log.warn("Could not open {}", url, e);
        }
    }
}
