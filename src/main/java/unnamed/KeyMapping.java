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

    /**
     * The interface of the F-key bindings: for each tab slot a row of three ids from 53009, its
     * dropdown of keyNames (53009 + index * 3), its stripe and its label, in three columns of five.
     * Slot 13 has no row, since its ids 53048-53050 meet AutocastSpellWidget's 53050.
     */
    public static void buildInterface(Font2[] fonts) {
        Widget root = Widget.addInterface(53000);
        root.setChildCount(3 * (boundKeys.length - 1));
        int slot = 0;
        // The dropdowns come last, lower rows before upper ones, so an open list lies over the
        // rows below it.
        int dropdownSlot = 2 * (boundKeys.length - 1);
        for (int index = boundKeys.length - 1; index >= 0; index--) {
            if (index == 13) {
                continue;
            }
            int id = 53009 + index * 3;
            int x = 10 + index / 5 * 168;
            int y = 24 + index % 5 * 22;
            Widget.addBox(id + 1, 0, 0x241a10, true, 160, 20);
            root.setChild(slot++, id + 1, x, y);
            Widget.addText(id + 2, "Tab " + index, fonts, 1, 0xffffff, false, true);
            root.setChild(slot++, id + 2, x + 6, y + 3);
            Widget row = Widget.register(id, new Widget());
            row.type = 13;
            row.actionType = 1;
            row.tooltip = "Select";
            row.width = 100;
            row.height = 20;
            row.dropdown = new Dropdown(100, 4 + keyNames.length * 14, keyNames);
            row.dropdownColors = new int[] {0x0d0a06, 0x8a6d1f, 0x241a10, 0x3a2a18, 0x5a4022};
            root.setChild(dropdownSlot++, id, x + 58, y);
        }
    }

    /**
     * A click on a slot's dropdown, y pixels below its top: a closed one opens; an open one binds
     * the key clicked in its list, if any, and closes. False for any other widget.
     */
    public static boolean clickDropdown(int widgetId, int y) {
        int index = (widgetId - 53009) / 3;
        if (widgetId < 53009 || (widgetId - 53009) % 3 != 0 || index >= boundKeys.length) {
            return false;
        }
        Widget row = Widget.interfaces[widgetId];
        int keyIndex = (y - 21) / 14;
        if (row.dropdown.open && y >= 21 && keyIndex < keyNames.length) {
            bindKey(index, keyIndex);
            row.dropdown.selected = keyNames[keyIndex];
        }
        row.dropdown.open = !row.dropdown.open;
        // The open list, below the box, takes clicks too.
        row.height = row.dropdown.open ? 19 + row.dropdown.getHeight() : 20;
        return true;
    }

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
        showKey(index, "None");
    }

    /** Shows the name in the slot's dropdown; slot 13 has none (see buildInterface). */
    private static void showKey(int index, String name) {
        // each binding row spans three widget ids starting at 53009
        Widget row = Widget.interfaces[53009 + index * 3];
        if (row != null) {
            row.dropdown.selected = name;
        }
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

            showKey(index, name);
        }
    }
}
