// Stand-in for the plugin framework's net.runelite.client.input.KeyListener: a key listener that the
// KeyManager runs before the game reads the key.
package net.runelite.client.input;

public interface KeyListener extends java.awt.event.KeyListener
{
}
