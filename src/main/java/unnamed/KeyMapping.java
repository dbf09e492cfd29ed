package unnamed;

import com.fenrobex.Client;

import java.awt.event.KeyEvent;

public class KeyMapping {

    public static final String[] keyNames = new String[] {"None", "ESC", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12"};
    public static final int[] keyCodes = new int[] {-1, KeyEvent.VK_ESCAPE, KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12};
    /**
     * Indexed by tab slot, holding a KeyEvent code or -1 for unbound; pressKey and the widget ids
     * at 53009 + index * 3 both rely on this order.
     */
    public static int[] boundKeys = new int[] {KeyEvent.VK_F1, -1, -1, KeyEvent.VK_F5, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, -1, KeyEvent.VK_F12};

    public static void resetDefaults() {
        boundKeys = new int[] {KeyEvent.VK_F1, -1, -1, KeyEvent.VK_F5, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, -1, KeyEvent.VK_F12};
    }

    public static void onKeyEvent(int settingId, int value) {
        // Only a nonzero setting 594 matters: then any slot bound to ESC is cleared, so ESC keeps
        // one meaning.
        if (settingId == 594 && value != 0) {
            for (int index = 0; index < boundKeys.length; ++index) {
                if (boundKeys[index] == KeyEvent.VK_ESCAPE) {
                    clearBinding(index);
                    break;
                }
            }
        }
    }

    private static void clearBinding(int index) {
        boundKeys[index] = -1;
        // each binding row spans three widget ids starting at 53009
        Widget.interfaces[53009 + index * 3].dropdown.selected = "None";
    }

    /**
     * keyIndex indexes keyCodes, so it must be in 0..13; index must be within boundKeys.
     */
    public static void bindKey(int index, int keyIndex) {
        for (int other = 0; other < boundKeys.length; ++other) {
            // A key may belong to only one slot, so any other slot already holding it is cleared
            // first; -1 entries are skipped so unbound slots stay as they are.
            if (keyCodes[keyIndex] == boundKeys[other] && other != index && boundKeys[other] != -1) {
                clearBinding(other);
            }
        }

        boundKeys[index] = keyCodes[keyIndex];
        // Binding ESC to a slot turns setting 594 off, the reverse of onKeyEvent.
        if (boundKeys[index] == KeyEvent.VK_ESCAPE && Client.instance.varps[594] != 0) {
            Client.instance.setVarp(594, 0);
        }

        Client.instance.preferences.save();
    }

    public static boolean pressKey(int keyCode) {
        // The first matching slot wins; duplicates are prevented by bindKey.
        for (int index = 0; index < boundKeys.length; ++index) {
            if (keyCode == boundKeys[index]) {
                Client.selectTab(index);
                return true;
            }
        }

        return false;
    }

    public static void refreshKeyNames() {
        for (int index = 0; index < boundKeys.length; ++index) {
            int keyCode = boundKeys[index];
            String name = "None";
            if (keyCode != -1) {
                String[] names = keyNames;
                int keyIndex;
                int search = 0;

                while (true) {
                    if (search < keyCodes.length) {
                        if (keyCodes[search] == keyCode) {
                            keyIndex = search;
                            break;
                        }

                        ++search;
                        continue;
                    }

                    // A code missing from keyCodes leaves -1 here and names[-1] then throws, so
                    // boundKeys must hold only codes from keyCodes or -1.
                    keyIndex = -1;
                    break;
                }

                name = names[keyIndex];
            }

            Widget.interfaces[53009 + index * 3].dropdown.selected = name;
        }
    }
}
