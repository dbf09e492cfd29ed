// Stand-in for the plugin framework's net.runelite.client.input.KeyManager: hands the canvas's key
// events to the registered listeners, in registration order, before the game reads them. A listener
// may rewrite the event's key code and char, or consume it, which ends the hand-on.
package net.runelite.client.input;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class KeyManager
{
    private final List<KeyListener> listeners = new CopyOnWriteArrayList<>();

    public void registerKeyListener(KeyListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void unregisterKeyListener(KeyListener listener)
    {
        listeners.remove(listener);
    }

    public void processKeyPressed(KeyEvent e)
    {
        for (KeyListener l : listeners)
        {
            if (e.isConsumed())
            {
                return;
            }
            // Runs on the login screen too; RuneLite skips listeners not enabled there.
            l.keyPressed(e);
        }
    }

    public void processKeyTyped(KeyEvent e)
    {
        for (KeyListener l : listeners)
        {
            if (e.isConsumed())
            {
                return;
            }
            l.keyTyped(e);
        }
    }

    public void processKeyReleased(KeyEvent e)
    {
        for (KeyListener l : listeners)
        {
            if (e.isConsumed())
            {
                return;
            }
            l.keyReleased(e);
        }
    }
}
