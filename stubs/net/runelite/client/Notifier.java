// Stand-in for the plugin framework's net.runelite.client.Notifier: tells the player something outside
// the chatbox. Here the notice goes to the log and the machine's bell.
package net.runelite.client;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class Notifier
{
    private static final Logger log = LoggerFactory.getLogger(Notifier.class);

    public void notify(String message)
    {
        log.info("Notification: {}", message);
        if (!GraphicsEnvironment.isHeadless())
        {
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
