// Stand-in for the plugin framework's keybind setting type (net.runelite.client.config): a key chosen
// in the settings, matched by its key code whatever modifiers are held.
package net.runelite.client.config;

import java.awt.event.KeyEvent;

import lombok.Value;

@Value
public class Keybind
{
    /**
     * A keybind that no key matches.
     */
    public static final Keybind NOT_SET = new Keybind(KeyEvent.VK_UNDEFINED);

    int keyCode;

    public boolean matches(KeyEvent e)
    {
        // RuneLite also checks the modifiers.
        return keyCode != KeyEvent.VK_UNDEFINED && e.getKeyCode() == keyCode;
    }
}
