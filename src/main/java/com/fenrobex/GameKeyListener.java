package com.fenrobex;

import com.fenrobex.util.GameState;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import unnamed.DevConsole;
import unnamed.KeyBindings;
import unnamed.KeyMapping;

/**
 * The canvas's keys, routed in this order: a hotkey being rebound takes the next press; the `
 * key opens and closes the console; while the console is open it takes every key and the login
 * fields none; Ctrl+letter runs the action bound to it (in game, as a command to the server);
 * F-keys and Esc select the tab bound to them. Typed characters go to {@link Client#keyInput},
 * which the login screen reads, and every key's held state too.
 */
public final class GameKeyListener implements KeyListener {

    private final DevConsole console;

    public GameKeyListener(DevConsole console) {
        this.console = console;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        Client.keyInput.keyPressed(e);
        int code = e.getKeyCode();
        if (KeyBindings.pendingIndex >= 0 && KeyBindings.handleKeyPress(code)) {
            return;
        }
        if (e.getKeyChar() == '`') {
            console.setVisible(!console.getVisible());
            return;
        }
        if (console.getVisible()) {
            console.onKeyPressed(e);
            return;
        }
        if (e.isControlDown() && code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
            String action = KeyBindings.lookupNameForKey(code);
            if (action != null && Client.instance.gameState >= GameState.LOGGED_IN.state) {
                Client.commandSender.sendCommand(action);
            }
            return;
        }
        KeyMapping.pressKey(code);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (console.getVisible() || e.getKeyChar() == '`') {
            return;
        }
        Client.keyInput.keyTyped(e);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        Client.keyInput.keyReleased(e);
    }
}
