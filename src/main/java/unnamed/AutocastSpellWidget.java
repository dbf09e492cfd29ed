package unnamed;

public class AutocastSpellWidget extends Widget {
    /**
     * The order must match spellNames, since the cell n tooltip comes from one array and its
     * sprites from the other.
     */
    private static final int[] spellWidgetIds = {
        1830, 1831, 1832, 1833, // Wind Strike, Water Strike, Earth Strike, Fire Strike
        1834, 1835, 1836, 1837, // Wind Bolt, Water Bolt, Earth Bolt, Fire Bolt
        1838, 1839, 1840, 1841, // Wind Blast, Water Blast, Earth Blast, Fire Blast
        1842, 1843, 1844, 1845, // Wind Wave, Water Wave, Earth Wave, Fire Wave
        53050, 53070, 53090, 53110, // Wind Surge, Water Surge, Earth Surge, Fire Surge
    };

    private static final String[] spellNames = {
        "Wind Strike", "Water Strike", "Earth Strike", "Fire Strike",
        "Wind Bolt", "Water Bolt", "Earth Bolt", "Fire Bolt",
        "Wind Blast", "Water Blast", "Earth Blast", "Fire Blast",
        "Wind Wave", "Water Wave", "Earth Wave", "Fire Wave",
        "Wind Surge", "Water Surge", "Earth Surge", "Fire Surge"
    };

    public static void buildSpellPanel(Font2[] s) {
        Widget r = addContainer(138000);
        r.width = 190;
        // These children take slots 0 to 3, one per cell for both background and item from 4 to
        // 43, and 44 to 47 for the two buttons, giving 48 slots to match setInterfaceStyle(48).
        r.height = 261;
        r.scrollMax = 0;
        r.hoverType = -1;

        setInterfaceStyle(48, r);

        int index = 0;

        // Background fill
        addRectangle(138001, r.width, r.height, 3025699, 0, true);
        r.setChild(index++, 138001, 0, 0);

        // Border
        addRectangle(138002, r.width, r.height, 1775376, 0, false);
        r.setChild(index++, 138002, 0, 0);

        // Title
        addText(138003, "Select Autocast Spell", s, 1, 16750623, true, true);
        r.setChild(index++, 138003, 95, 5);

        // Separator bar at y=20
        addRectangle(138004, 178, 1, 1775376, 0, true);
        r.setChild(index++, 138004, 6, 20);

        // 20 spell cells in a 4 column grid (5 rows * 4 spells)
        // The columns are grouped in elements (wind, water, etc..)
        // Cell spacing: 42px horizontal, 30px vertical
        // Grid starts at x=18, y=26

        for (int n = 0; n < 20; n++) {
            int col = n % 4;
            int row = n / 4;
            int x = 18 + (col * 42);
            int y = 26 + (row * 30);

            // Cell background
            Widget cellBg = addRectangle(138060 + n, 24, 24, 16765573, 0, false);
            cellBg.actionType = 0;
            cellBg.hidden = true;
            r.setChild(index++, 138060 + n, x - 2, y - 2);

            Widget cellItem = addWidget(138010 + n);
            cellItem.id = 138010 + n;
            cellItem.parentId = 138000;
            cellItem.type = 5;
            cellItem.actionType = 1;
            cellItem.contentType = 0;
            cellItem.width = 20;
            cellItem.height = 20;
            cellItem.hoverType = -1;
            cellItem.tooltipEnabled = true;
            cellItem.tooltip = "Select <col=65280>" + spellNames[n];
            cellItem.name = spellNames[n];

            // Copy display data from the spell's own widget
            Widget spellDef = spellWidgetIds[n] < Widget.interfaceCache.length ? Widget.interfaceCache[spellWidgetIds[n]] : null;
            if (spellDef != null) {
                cellItem.enabledSprite = spellDef.enabledSprite;
                cellItem.disabledSprite = spellDef.disabledSprite;
                cellItem.hoverSprite = spellDef.hoverSprite;
                cellItem.conditionTypes = spellDef.conditionTypes;
                cellItem.conditionValues = spellDef.conditionValues;
            }
            r.setChild(index++, 138010 + n, x, y);
        }

        // Clear Autocast button: 84x18 located at x=6, y=196
        addAutocastButton(r, index++, 138040, 138041, "Clear Autocast", 6, s);
        // addAutocastButton takes index by value, so its own increment for the text child never
        // reaches this counter. The button uses index and index+1, which is why this method skips
        // one slot.
        index++; // skip the counter for next button (button + text = 2 children)

        // Cancel button: same fill 84x18 located at x=100, y=196
        addAutocastButton(r, index++, 138042, 138043, "Cancel", 100, s);
    }

    /**
     * Takes up slots index and index+1 in r. The text sits 42px in, the centre of the 84px button.
     */
    private static void addAutocastButton(Widget r, int index, int btnId, int txtId, String label, int x, Font2[] s) {
        int w = 84;
        int h = 18;
        int fill = 3814442;

        // Button background - filled rectangle
        Widget btn = addRectangle(btnId, w, h, fill, 0, true);
        btn.actionType = 1;
        btn.tooltip = label;
        btn.tooltipEnabled = true;
        r.setChild(index, btnId, x, 196);
        index++;

        addText(txtId, label, s, 0, 16777215, true, true);
        r.setChild(index, txtId, x + 42, 200);
    }
}
