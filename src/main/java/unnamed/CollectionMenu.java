/*
 * Builds and drives a tabbed card-collection interface out of numbered widgets held in the global
 * Widget.widgets table. The constructor lays out four tab buttons, a heading and a grid of card
 * slots, and the static methods later change those same widgets by id. selectTab reacts to a
 * clicked tab and switches between the Packs widgets and the card grid, while showPage fills the
 * grid from parallel per-card arrays and forces the Collection tab. The static methods null-check
 * each widget they look up, so an id with no widget is simply skipped, and selectedTab is state
 * written by both entry points.
 */
package unnamed;

public class CollectionMenu extends WidgetBase {

    /**
     * Builds the tabs' row, the heading, the 15 cards in 3 rows of 5 (hidden until a page arrives)
     * and the page line.
     */
    public CollectionMenu() {
        super(117000);
        for (int tab = 0; tab < tabNames.length; tab++) {
            // Each tab is 120 wide and placed every 124 px from x = 8, which leaves a 4 px gap, so
            // tab 2 starts at x = 256; its three ids come from tabSlot parts 0 to 2.
            drawIconButton(tabSlot(tab, 0), tabSlot(tab, 1), tabSlot(tab, 2), 8 + tab * 124, 4, 120, 20, tabNames[tab]);
        }
        Widget.addText(117102, 2, 0xFFE9B0, true, tabNames[1]);
        setPosition(117102, 256, 30);
        for (int card = 0; card < 15; card++) {
            // Cards are 90x84 on a 98 by 88 pitch; card 7 is column 2, row 1, so x = 11 + 196 =
            // 207 and y = 46 + 88 = 134.
            int x = 11 + card % 5 * 98, y = 46 + card / 5 * 88;
            Widget.addRectangle(cardSlot(card, 0), 90, 84, rarityColors[0], 0x1E1A14, 200);
            setPosition(cardSlot(card, 0), x, y);
            // Slot 2 holds a model and slot 3 a stretched sprite in the same 64x56 box; showPage
            // makes only one of them visible per card.
            Widget.addItemSprite(cardSlot(card, 2), 0, 64, 56, 900);
            setPosition(cardSlot(card, 2), x + 13, y + 4);
            Widget icon = Widget.addSprite(cardSlot(card, 3), -1);
            icon.stretched = true;
            icon.width = 64;
            icon.height = 56;
            setPosition(cardSlot(card, 3), x + 13, y + 4);
            // Slots 4 and 5 are centred under the picture and later carry the name and the
            // quantity.
            Widget.addText(cardSlot(card, 4), 0, 0xBDBDBD, true, "");
            setPosition(cardSlot(card, 4), x + 45, y + 58);
            Widget.addText(cardSlot(card, 5), 0, 0xBDBDBD, true, "");
            setPosition(cardSlot(card, 5), x + 45, y + 69);
        }
        Widget.addText(117350, 0, 0xBDBDBD, true, "");
        setPosition(117350, 256, 316);
        setCardsVisible(false);
    }

    private static final int[] rarityColors = {0x9AA0A6, 0x2ECC71, 0x3498DB, 0x9B59B6, 0xF2C94C, 0xE8E8F0};
    private static final String[] typeNames = {"MONSTER", "BOSS", "PET", "WEAPON", "ARMOUR", "ITEM",
            "SKILLING", "RESOURCE", "LOCATION", "MINIGAME", "RAID", "NPC", "CUSTOM"};
    public static final String[] tabNames = {"Packs", "Collection", "Statistics", "Information"};
    private static int selectedTab = 0;

    /**
     * Each card owns six consecutive ids from 117160, so card 14, column 5 is 117160 + 84 + 5 =
     * 117249.
     */
    public static int cardSlot(int rowSlot, int col) { return 117160 + rowSlot * 6 + col; }
    /**
     * Three ids per tab, for background, clickable rectangle and label; tab 3's label is 117020 +
     * 9 + 2 = 117031.
     */
    public static int tabSlot(int tab, int part) { return 117020 + tab * 3 + part; }

    // sets the flag on the Packs tab widgets; their texts are cleared when enabled
    public static void setSidebarEnabled(boolean enabled) {
        int[] bar = {117110, 117111, 117112, 117113, 117120, 117121, 117122, 117123, 117124, 117125};
        for (int id : bar) {
            Widget w = Widget.widgets[id];
            if (w != null) w.enabled = enabled;
        }
        if (enabled) {
            // Clears the ten text widgets 117140 to 117149.
            for (int i = 0; i < 10; i++) {
                setSlotText(117140 + i, "");
            }
        }
    }

    // shows or hides the 15x6 card grid and its header
    public static void setCardsVisible(boolean visible) {
        // The page line and six header ids are switched together with the grid.
        setSlotVisible(117350, visible);
        setSlotVisible(117301, visible);
        setSlotVisible(117303, visible);
        setSlotVisible(117305, visible);
        setSlotVisible(117302, visible);
        setSlotVisible(117304, visible);
        setSlotVisible(117306, visible);
        // Walks all six columns of every card; any id without a widget is passed over by the null
        // check in setSlotVisible.
        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 6; col++) {
                setSlotVisible(cardSlot(row, col), visible);
            }
        }
    }

    private static void setSlotVisible(int id, boolean visible) {
        Widget w = Widget.widgets[id];
        if (w != null) w.hidden = !visible;
    }

    // whether a definition exists for this id (kind 0 uses the other loader)
    private static boolean hasItem(int drop, int id) {
        // Kind 0 asks ServerDefLoader; other kinds use ItemDefinition and reject a missing name or
        // the literal "null" in any case. Any exception counts as absent.
        try {
            if (drop == 0) return ServerDefLoader.load(id) != null;
            ItemDefinition def = ItemDefinition.getDefinition(id);
            if (def == null || def.name == null) return false;
            return !def.name.equalsIgnoreCase("null");
        } catch (Exception e) {
            return false;
        }
    }

    // paged card grid; kinds 0 and 1 show a model when the definition exists, otherwise an icon is shown
    public static void showPage(int page, int totalPages, int uniqueCount, int cardsOnPage,
                                int[] rarityVals, int[] typeVals, int[] kinds, int[] ids,
                                int[] counterFraming, int[] rotationXVals, int[] rotationYVals, int[] quantities,
                                int[] ownedVals, String[] names) {
        // showing a page switches to the Collection tab
        selectedTab = 1;
        setSidebarEnabled(false);
        setCardsVisible(true);
        // The page index is zero-based and the total is clamped to at least 1, so page 0 of 0
        // pages reads "page 1 / 1".
        setSlotText(117350, uniqueCount + " unique cards   -   page " + (page + 1) + " / " + Math.max(1, totalPages));

        for (int i = 0; i < 15; i++) {
            // Slots at or past cardsOnPage are hidden. The rarity, type, kind, id, framing,
            // rotation and quantity arrays are read without a length check, so they need at least
            // min(cardsOnPage, 15) entries, while names and ownedVals may be shorter.
            boolean present = i < cardsOnPage;
            for (int c = 0; c < 6; c++) setSlotVisible(cardSlot(i, c), present);
            if (!present) continue;

            int r = rarityVals[i];
            // An out-of-range rarity falls back to the first border colour.
            if (r < 0 || r >= rarityColors.length) r = 0;
            Widget border = Widget.widgets[cardSlot(i, 0)];
            if (border != null) border.borderColor = rarityColors[r];

            int kind = kinds[i];
            // A model is used only for kind 0 or 1 with a positive id whose definition passes
            // hasItem; every other case goes to the sprite branch.
            boolean generated = (kind == 0 || kind == 1) && ids[i] > 0 && hasItem(kind, ids[i]);
            Widget digits = Widget.widgets[cardSlot(i, 2)];
            if (generated && digits != null) {
                digits.mediaType = kind == 0 ? 6 : 4;
                digits.mediaId = ids[i];
                // A non-positive framing value falls back to zoom 900, the same value the
                // constructor sets.
                digits.modelZoom = counterFraming[i] > 0 ? counterFraming[i] : 900;
                digits.rotationX = rotationXVals[i];
                digits.rotationY = rotationYVals[i];
                digits.hidden = false;
                setSlotVisible(cardSlot(i, 3), false);
            } else {
                setSlotVisible(cardSlot(i, 2), false);
                Widget icon = Widget.widgets[cardSlot(i, 3)];
                if (icon != null) {
                    Sprite sprite = null;
                    // Only kind 3 tries an item sprite; if that gives null, or for any other kind,
                    // artwork is generated from the type name, with "ITEM" for an out-of-range
                    // type.
                    if (kind == 3 && ids[i] > 0) sprite = ItemDefLoader.getSprite(ids[i]);
                    if (sprite == null) {
                        int t = typeVals[i];
                        sprite = ArtworkGenerator.generateArtwork(t >= 0 && t < typeNames.length ? typeNames[t] : "ITEM");
                    }
                    icon.disabledSprite = sprite;
                    icon.enabledSprite = sprite;
                    icon.hidden = false;
                }
            }

            String name = i < names.length && names[i] != null ? names[i] : "";
            // Names longer than 10 characters become 9 characters plus a dot, so "Dragon Scimitar"
            // shows as "Dragon Sc.".
            if (name.length() > 10) name = name.substring(0, 9) + ".";
            setSlotText(cardSlot(i, 4), name);
            // An owned flag of 1 turns the name gold; the quantity text appears only above 1, so 3
            // gives "x3".
            setSlotColor(cardSlot(i, 4), i < ownedVals.length && ownedVals[i] == 1 ? 0xFFD700 : 0xBDBDBD);
            setSlotText(cardSlot(i, 5), quantities[i] > 1 ? "x" + quantities[i] : "");
        }
    }

    public static boolean selectTab(int componentId) {
        int selected = -1;
        for (int i = 0; i < tabNames.length; i++) {
            // Only the clickable part 1 id of a tab matches, and any other id returns false
            // without changing state.
            if (componentId == tabSlot(i, 1)) {
                selected = i;
                break;
            }
        }
        if (selected < 0) {
            return false;
        }
        if (selected >= 0 && selected < tabNames.length) {
            selectedTab = selected;
            for (int i = 0; i < tabNames.length; i++) {
                boolean active = i == selected;
                // The active tab's background gets opacity 60 and the others 255, and the label
                // colours swap the same way.
                int visualOpacity = active ? 60 : 255;
                int bar = tabSlot(i, 0);
                Widget w = Widget.widgets[bar];
                if (w != null) w.opacity = visualOpacity;
                setSlotColor(tabSlot(i, 2), active ? 0xFFE9B0 : 0xBDBDBD);
            }
            // the card grid only shows on the Collection tab
            setSlotText(117102, tabNames[selected]);
            setSidebarEnabled(selected == 0);
            setCardsVisible(selected == 1);
            // The heading is first set to the tab name, then replaced for the Packs tab.
            if (selected == 0) setSlotText(117102, "Nimbus Core Pack");
        }
        return true;
    }

    public static Widget createWidget(int widgetID, int width, int height, int color, int paddingVal) {
        Widget widget = Widget.addRectangle(widgetID, width, height, color, paddingVal, true);
        widget.actionType = 0;
        return widget;
    }

    /**
     * Draws a full-size background, a clickable rectangle inset 2 px on every side and a centred
     * label; with height 20 the label sits at y + 5.
     */
    public final void drawIconButton(int backgroundID, int iconID, int textID, int x, int y, int width, int height, String text) {
        Widget.addRectangle(backgroundID, width, height, 0xC9A24B, 0, true).actionType = 0;
        setPosition(backgroundID, x, y);
        Widget icon = Widget.addRectangle(iconID, width - 4, height - 4, 0x6B520F, 0, true);
        icon.actionType = 1;
        icon.tooltip = text;
        icon.hoverColor = 0x9C7714;
        setPosition(iconID, x + 2, y + 2);
        Widget.addText(textID, 0, 0xFFE9B0, true, text);
        Widget.widgets[textID].hoverColor = 0xFFFFFF;
        setPosition(textID, x + width / 2, y + (height - 10) / 2);
    }

    private static void setSlotText(int id, String value) {
        Widget w = Widget.widgets[id];
        if (w != null) w.message = value;
    }

    private static void setSlotColor(int id, int color) {
        Widget w = Widget.widgets[id];
        if (w != null) w.setTextColor(color);
    }
}
