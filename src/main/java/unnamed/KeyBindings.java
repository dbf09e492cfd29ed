/*
 * Keeps fourteen rebindable Ctrl-letter shortcuts, one per action, and keeps the labels of their
 * settings buttons in step. Action i uses index i in actionNames, lookupNames and boundKeys, and
 * its button is the widget at 53640 plus i. A rebind takes two calls: startRebind marks a button
 * as waiting, then handleKeyPress takes the next key. bindKey instead sets a key straight from a
 * dropdown index. Both paths first unbind any other action holding the same letter, so each letter
 * is bound to at most one action.
 */
package unnamed;

import com.fenrobex.Client;

public class KeyBindings {

    // Action names, shown in chat when a key is reassigned
    public static final String[] actionNames = {
        "Bank", "Teleport Home", "Upgrade Table", "Open Perks", "Teleport Menu",
        "Crashed Star", "Last Teleport", "Slayer Masters", "Collection Log",
        "Progress", "Vote Streak", "Fire of Exchange", "Best in Slot", "Last Preset"
    };

    // Returned by lookupNameForKey for a bound key
    public static final String[] lookupNames = {
        "bank", "home", "upgradetele", "perks", "teleports", "startele", "lasttele",
        "slayermasters", "collectionlog", "progress", "votestreak", "foe", "bis", "lastpreset"
    };

    /**
     * These arrays hold the dropdown choices: index 0 is None with code -1, and index i from 1 to
     * 26 is Ctrl plus the i-th letter with its uppercase character code, so index 3 is Ctrl + C
     * with code 67.
     */
    public static final String[] keyLabels = new String[27];
    public static final int[] keyCodes = new int[27];

    static {
        keyLabels[0] = "None";
        keyCodes[0] = -1;
        for (int i = 1; i <= 26; i++) {
            keyLabels[i] = "Ctrl + " + (char)('A' + (i - 1));
            keyCodes[i] = 'A' + (i - 1);
        }
    }

    // Defaults: B, H, U, P, T, C, R, S, L, G, V, F, I, K
    public static int[] boundKeys = { 66, 72, 85, 80, 84, 67, 82, 83, 76, 71, 86, 70, 73, 75 };

    /**
     * Restores the defaults but changes no button labels; refreshLabels must run afterwards to
     * show them.
     */
    public static void resetBoundKeys() {
        boundKeys = new int[] { 66, 72, 85, 80, 84, 67, 82, 83, 76, 71, 86, 70, 73, 75 };
    }

    /**
     * Maps a key code to its dropdown index; -1 and any code not in keyCodes both give 0, the None
     * entry.
     */
    public static int indexOfKeyCode(int keyCode) {
        for (int i = 0; i < keyCodes.length; i++) {
            if (keyCodes[i] == keyCode) return i;
        }
        return 0;
    }

    private static void unbindKey(int index) {
        boundKeys[index] = -1;
        setLabel(index, "None");
    }

    /**
     * Ignores indexes outside the fourteen actions, and buttons whose widget is not loaded.
     */
    private static void setLabel(int buttonIndex, String label) {
        if (buttonIndex < 0 || buttonIndex >= boundKeys.length) return;
        Widget btn = Widget.widgets[53640 + buttonIndex];
        if (btn != null) btn.message = label;
    }

    // ── Key rebinding ─────────────────────────────────────────────────────────

    public static int pendingIndex = -1;

    public static void startRebind(int buttonIndex) {
        if (buttonIndex < 0 || buttonIndex >= boundKeys.length) return;
        // Only one button waits at a time, so a button left waiting gets the label of its current
        // key back.
        if (pendingIndex >= 0 && pendingIndex != buttonIndex) {
            setLabel(pendingIndex, keyLabels[indexOfKeyCode(boundKeys[pendingIndex])]);
        }
        pendingIndex = buttonIndex;
        setLabel(buttonIndex, "Press a key...");
    }

    /**
     * Returns false only when no rebind is waiting, so the key can be handled elsewhere; otherwise
     * the key is consumed. Escape (27) cancels and restores the label, A to Z binds, and any other
     * key is swallowed while the button keeps waiting.
     */
    public static boolean handleKeyPress(int keyCode) {
        if (pendingIndex < 0) return false;
        int idx = pendingIndex;

        if (keyCode == 27) {
            pendingIndex = -1;
            setLabel(idx, keyLabels[indexOfKeyCode(boundKeys[idx])]);
            return true;
        }

        if (keyCode >= 'A' && keyCode <= 'Z') {
            for (int j = 0; j < boundKeys.length; j++) {
                if (j != idx && boundKeys[j] == keyCode) {
                    unbindKey(j);
                    if (Client.instance != null) {
                        Client.instance.addMessage("Ctrl + " + (char)('A' + (keyCode - 'A')) + " was reassigned from " + actionNames[j] + ".", 0, "");
                    }
                }
            }
            boundKeys[idx] = keyCode;
            pendingIndex = -1;
            setLabel(idx, keyLabels[indexOfKeyCode(keyCode)]);
            if (Client.instance != null && Client.instance.settings != null) {
                Client.instance.settings.refresh();
            }
            return true;
        }

        return true;
    }

    public static void bindKey(int buttonIndex, int keyDropdownIndex) {
        if (buttonIndex < 0 || buttonIndex >= boundKeys.length) return;
        if (keyDropdownIndex < 0 || keyDropdownIndex >= keyCodes.length) return;
        int newKey = keyCodes[keyDropdownIndex];
        // The None choice is never treated as a clash, so several actions may be unbound at the
        // same time.
        if (newKey != -1) {
            for (int j = 0; j < boundKeys.length; j++) {
                if (j != buttonIndex && boundKeys[j] == newKey) {
                    unbindKey(j);
                }
            }
        }
        boundKeys[buttonIndex] = newKey;
        if (Client.instance != null && Client.instance.settings != null) {
            Client.instance.settings.refresh();
        }
    }

    // ── Key → lookup name ─────────────────────────────────────────────────────

    public static String lookupNameForKey(int keyCode) {
        // Returns the lookup name of the first action bound to keyCode, or null when none is.
        for (int i = 0; i < boundKeys.length; i++) {
            if (boundKeys[i] == keyCode) return lookupNames[i];
        }
        return null;
    }

    // ── Refresh button labels ─────────────────────────────────────────────────

    public static void refreshLabels() {
        pendingIndex = -1;
        for (int i = 0; i < boundKeys.length; i++) {
            setLabel(i, keyLabels[indexOfKeyCode(boundKeys[i])]);
        }
    }
}
