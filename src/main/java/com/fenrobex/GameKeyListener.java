package com.fenrobex;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.runelite.client.input.KeyManager;
import unnamed.DevConsole;

/**
 * The canvas's keys, routed in this order: the ` key opens and closes the console, and while the
 * console is open it takes every key, so neither the plugins nor the login fields see them; then
 * the plugins' key listeners see the key, and a key one of them consumes goes no further; then the
 * hotkeys ({@link Client#pressHotkey}: a hotkey being rebound, Ctrl+letter, the tab keys). Typed
 * characters go to {@link Client#keyInput}, which the login screen reads, and every key's held
 * state too.
 */
public final class GameKeyListener implements KeyListener {

    private final KeyManager plugins;

    private final DevConsole console;

    public GameKeyListener(KeyManager plugins, DevConsole console) {
        this.plugins = plugins;
        this.console = console;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // The ` key only flips the console and goes nowhere else; keyTyped drops it too, so it
        // never reaches a text field.
        if (e.getKeyChar() == '`') {
            console.setVisible(!console.getVisible());
            return;
        }
        if (console.getVisible()) {
            console.onKeyPressed(e);
            return;
        }
        plugins.processKeyPressed(e);
        // A consumed press skips both keyInput and the hotkeys, so keyInput never records that key
        // as held.
        if (e.isConsumed()) {
            return;
        }
        Client.keyInput.keyPressed(e);
        Client.pressHotkey(e.getKeyCode(), e.isControlDown());
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (console.getVisible() || e.getKeyChar() == '`') {
            return;
        }
        plugins.processKeyTyped(e);
        if (e.isConsumed()) {
            return;
        }
        Client.keyInput.keyTyped(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Releases are not stopped by the console, so a key held when the console opened is still
        // released.
        plugins.processKeyReleased(e);
        if (e.isConsumed()) {
            return;
        }
        Client.keyInput.keyReleased(e);
    }
}
