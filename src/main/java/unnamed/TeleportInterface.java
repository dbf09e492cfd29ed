/*
 * Builds the teleport window stored at 88000: nine category tabs, a search box, a scrolling list
 * of 60 destination rows, a details area of text fields layered over stacked boxes and sprites,
 * five info tabs above a two-column table, a scrolling drops list, and two sprite buttons. Every
 * widget is created first. Then the root's children are allocated from a summed count and set with
 * a running index. Only after that are the two scroll containers, 88240 and 88050, created and
 * filled, even though the root already lists them by id. The fonts passed in are kept in a static
 * field that the row-building loop uses.
 */
package unnamed;

public class TeleportInterface extends Widget {

    /**
     * Row r of the destination list uses base + r for each kind, so with 60 rows the select ids
     * run 88101 to 88160, labels 88400 to 88459, flags 88460 to 88519 and icons 88520 to 88579.
     */
    static int favSelectBase = 88101;
    static int favLabelBase = 88400;
    static int favFlagBase = 88460;
    static int favIconBase = 88520;

    private static Font2[] fonts;

    public static String[] categoryNames = {
            "Favorites", "Monsters", "Bosses", "Wildy", "Slayer",
            "Dungeons", "Cities", "Skilling", "Minigames"
    };

    /**
     * One sprite id per category name, matched by index.
     */
    public static int[] categorySpriteIds = {2066, 2068, 2070, 2071, 2074, 2068, 2066, 2074, 2071};

    public static final String[] tabNames = {
            "Info", "Reqs", "Stats", "Rewards", "About"
    };

    /**
     * One colour per stacked box 88650 to 88657, matched by index.
     */
    public static final int[] buttonColours = {
            0x15100B, 0x101C2B, 0x121F14, 0x1A1A1E,
            0x2A0F0B, 0x261016, 0x1B1810, 0x14210F
    };

    /**
     * Four sprite widgets that share one position; only 65200 is made unselectable.
     */
    public static final int[] extraWidgetIds = {88700, 88701, 65200, 88702};

    public static void buildInterface(Font2[] f) {
        int idx;
        fonts = f;
        Widget root = create(88000);
        setBackground(88001, 642);
        addText(88002, "Astral Teleports", f, 2, 0xFF981F, true, true);
        addLine(88004, 107, 108, false);

        int categoryCount = categoryNames.length;
        // Integer division: 496 / 9 = 55, so the tabs span 495px and the last one starts at x 3 +
        // 8×55 = 443.
        int tabW = 496 / categoryCount;  // 496px inner area split across the tabs

        for (idx = 0; idx < categoryCount; idx++) {
            // Tab ids sit in three blocks of nine (88005, 88014, 88023); a tenth category name
            // would make the text id 88014 collide with the first fill box.
            addBox(88014 + idx, 90, 0x241C13, true, tabW, 16);
            addBox(88023 + idx, 0, 0xA08A63, false, tabW, 16);
            addTextButton(88005 + idx, categoryNames[idx], "Select", f, 0, 0xFF981F, true, tabW, 16);
            widgets[88005 + idx].bold = true;
            widgets[88005 + idx].textColor = 0xFFFFFF;
        }

        addBox(88256, 0, 0x2B2218, true, 138, 15);
        addBox(88257, 0, 0x6B5E4F, false, 138, 15);
        addInput(88231, 20, 0xFF981F, "Search destinations...", 122, 13, true);
        addBox(88232, 0, 0x6B5E4F, true, 1, 9);

        addBox(88250, 200, 0x15100B, true, 138, 198);
        addBox(88251, 0, 0x8A7A5A, false, 138, 198);
        addText(88221, "", f, 2, 0xFF981F, false, true);
        widgets[88221].width = 178;

        addText(88680, "", f, 0, 0xFFB000, false, true);
        widgets[88680].width = 178;
        widgets[88680].height = 12;

        for (idx = 0; idx < 6; idx++) {
            addText(88681 + idx, "", f, 0, 0xFFFFFF, false, true);
            widgets[88681 + idx].width = 89;
            widgets[88681 + idx].height = 12;
        }

        addText(88660, "", f, 0, 0xFFFFFF, false, true);
        addText(88665, "", f, 0, 0xFFFFFF, false, true);
        widgets[88665].width = 178;
        widgets[88665].height = 12;
        widgets[88660].width = 178;
        widgets[88660].height = 12;

        for (idx = 0; idx < 3; idx++) {
            addText(88661 + idx, "", f, 0, 0xFFB000, false, true);
            widgets[88661 + idx].width = 58;
        }

        addText(88664, "", f, 0, 0x33CC33, false, true);
        widgets[88664].hidden = true;
        widgets[88664].width = 160;

        // All eight boxes are placed at (146, 92) on top of each other; only the first is not
        // selectable.
        for (idx = 0; idx < 8; idx++) {
            addBox(88650 + idx, 0, buttonColours[idx], true, 178, 76);
            widgets[88650 + idx].selectable = (idx != 0);
        }

        addBox(88253, 0, 0x8A7A5A, false, 178, 76);

        // Indexed in step with extraWidgetIds, so it needs at least as many entries.
        int[] storyX = {1500, 1050, 800, 560};
        for (idx = 0; idx < extraWidgetIds.length; idx++) {
            int id = extraWidgetIds[idx];
            addSprite(id, storyX[idx], true);
            widgets[id].contentType = 3293;
            widgets[id].width = 172;
            widgets[id].height = 70;
            widgets[id].selectable = (id != 65200);
        }

        for (idx = 0; idx < 5; idx++) {
            // Despite the name, this is the tab width: the first three tabs are 56px wide (168px
            // in one row) and the last two are 85px (170px), fitting the 170px box at x 328.
            int bgH = idx < 3 ? 56 : 85;
            addBox(88600 + idx, 90, 0x241C13, true, bgH, 13);
            addTextButton(88610 + idx, tabNames[idx], "Select", f, 0, 0xFF981F, true, bgH, 13);
            widgets[88610 + idx].textColor = 0xFFFFFF;
        }

        addBox(88252, 200, 0x15100B, true, 170, 103);
        addBox(88274, 0, 0x8A7A5A, false, 170, 103);

        // Ten rows of label and value pairs: labels are 84px wide at x 333, values start right
        // after them at x 417, and rows step 10px from y 71.
        for (idx = 0; idx < 10; idx++) {
            addText(88620 + idx, "", f, 0, 0xFFB000, false, true);
            widgets[88620 + idx].width = 84;
            addText(88630 + idx, "", f, 0, 0xFFFFFF, false, true);
            widgets[88630 + idx].width = 62;
        }

        addText(88229, "", f, 0, 0xFFB000, false, true);
        addText(88270, "", f, 0, 0xFFFFFF, false, true);
        addText(88271, "", f, 0, 0xFFFFFF, false, true);
        addText(88272, "", f, 0, 0xFFFFFF, false, true);
        addText(88264, "", f, 0, 0xFFFFFF, false, true);
        widgets[88264].type = 44;
        widgets[88264].width = 162;
        widgets[88264].height = 110;

        addText(88670, "", f, 0, 0xFFFFFF, false, true);
        widgets[88670].type = 44;
        widgets[88670].width = 160;
        widgets[88670].height = 93;

        addText(88267, "", f, 1, 0xFF981F, true, true);
        widgets[88267].width = 170;

        addBox(88258, 190, 0x241C13, true, 352, 13);
        addText(88223, "Drops", f, 1, 0xFF981F, false, true);
        addBox(88254, 200, 0x15100B, true, 352, 66);
        addBox(88255, 0, 0x8A7A5A, false, 352, 66);
        addList(88241, 8, 80, 6, 8, 0, false, true, true, new String[0]);

        // Both slot buttons use sprite 448's size, and the text offset puts the label at half the
        // width and 5px below half the height.
        int sw1 = ItemDefLoader.getSpriteWidth(448);
        int sh1 = ItemDefLoader.getSpriteHeight(448);
        addSlot(88228, 448, 448, sw1, sh1, "Last Location");
        widgets[88228].hasText = true;
        widgets[88228].message = "Last Location";
        widgets[88228].centered = true;
        widgets[88228].font = f[0];
        widgets[88228].hoverColor = 0xFF981F;
        widgets[88228].textColor = 0xFF981F;
        widgets[88228].bold = true;
        widgets[88228].textOffsetX = sw1 / 2;
        widgets[88228].textOffsetY = sh1 / 2 + 5;

        int sw2 = ItemDefLoader.getSpriteWidth(448);
        int sh2 = ItemDefLoader.getSpriteHeight(448);
        addSlot(88230, 448, 448, sw2, sh2, "Teleport");
        widgets[88230].hasText = true;
        widgets[88230].message = "TELEPORT";
        widgets[88230].centered = true;
        widgets[88230].font = f[2];
        widgets[88230].hoverColor = 0xFF981F;
        widgets[88230].textColor = 0xFFFFFF;
        widgets[88230].bold = true;
        widgets[88230].textOffsetX = sw2 / 2;
        widgets[88230].textOffsetY = sh2 / 2 + 5;

        addBox(88234, 0, 0x3E3529, true, 494, 1);

        int child = 0;
        // The terms sum to 111, the exact number of setChild calls below; the last call uses index
        // 110 without incrementing.
        root.allocateChildren(3 + categoryCount * 3 + 4 + 2 + 1 + 4 + 3 + 1 + 1 + 6 + 8 + extraWidgetIds.length
                + 10 + 2 + 20 + 4 + 3 + 5 + 2 + 1);
        root.setChild(child++, 88001, 0, 0);
        root.setChild(child++, 88002, 251, 3);
        root.setChild(child++, 88004, 484, 3);
        for (idx = 0; idx < categoryCount; idx++) {
            int x = 3 + idx * tabW;
            root.setChild(child++, 88014 + idx, x, 18);
            root.setChild(child++, 88023 + idx, x, 18);
            root.setChild(child++, 88005 + idx, x, 21);
        }
        root.setChild(child++, 88234, 4, 36);
        root.setChild(child++, 88256, 4, 38);
        root.setChild(child++, 88257, 4, 38);
        root.setChild(child++, 88231, 16, 38);
        root.setChild(child++, 88232, 12, 41);
        root.setChild(child++, 88250, 4, 56);
        root.setChild(child++, 88251, 4, 56);
        root.setChild(child++, 88050, 6, 58);
        root.setChild(child++, 88221, 146, 38);
        root.setChild(child++, 88660, 146, 53);
        root.setChild(child++, 88665, 146, 65);
        for (idx = 0; idx < 3; idx++) {
            root.setChild(child++, 88661 + idx, 146 + idx * 58, 77);
        }
        root.setChild(child++, 88680, 146, 93);
        for (idx = 0; idx < 6; idx++) {
            root.setChild(child++, 88681 + idx, 146 + idx % 2 * 89, 107 + idx / 2 * 12);
        }
        for (idx = 0; idx < 8; idx++) {
            root.setChild(child++, 88650 + idx, 146, 92);
        }
        for (int id : extraWidgetIds) {
            root.setChild(child++, id, 149, 95);
        }
        root.setChild(child++, 88253, 146, 92);
        for (idx = 0; idx < 5; idx++) {
            // For example, slot 4 is the second tab of the lower row, at x 328 + 85 = 413 and y 38
            // + 13 = 51.
            root.setChild(child++, 88600 + idx, 328 + tabOffsetX(idx), 38 + tabOffsetY(idx));
            root.setChild(child++, 88610 + idx, 328 + tabOffsetX(idx), 38 + tabOffsetY(idx) + 2);
        }
        root.setChild(child++, 88252, 328, 67);
        root.setChild(child++, 88274, 328, 67);
        for (idx = 0; idx < 10; idx++) {
            int y = 71 + idx * 10;
            root.setChild(child++, 88620 + idx, 333, y);
            root.setChild(child++, 88630 + idx, 417, y);
        }
        // parked off-screen until shown
        root.setChild(child++, 88229, -900, 0);
        root.setChild(child++, 88270, -900, 0);
        root.setChild(child++, 88271, -900, 0);
        root.setChild(child++, 88272, -900, 0);
        root.setChild(child++, 88267, 328, 70);
        root.setChild(child++, 88264, -900, 0);
        root.setChild(child++, 88670, 333, 72);
        root.setChild(child++, 88258, 146, 172);
        root.setChild(child++, 88223, 152, 173);
        root.setChild(child++, 88664, 492, 173);
        root.setChild(child++, 88254, 146, 186);
        root.setChild(child++, 88255, 146, 186);
        root.setChild(child++, 88240, 147, 188);
        root.setChild(child++, 88228, 4, 256);
        // Right-aligned so the sprite's right edge sits at x 498; a 100px-wide sprite starts at
        // 398.
        root.setChild(child, 88230, 502 - ItemDefLoader.getSpriteWidth(448) - 4, 256);

        // Holds one child, the drops list 88241, at index 0.
        Widget dropsScroll = createScrollContainer(88240);
        dropsScroll.scrollMax = 500;
        dropsScroll.width = 348;
        dropsScroll.height = 62;
        dropsScroll.hideScrollbar = true;
        initChildren(1, dropsScroll);
        placeChild(88241, 0, 0, 0, dropsScroll);

        Widget destinationList = createScrollContainer(88050);
        // 60 rows × 22px = 1320px of content inside a 194px view.
        destinationList.scrollMax = 1324;
        destinationList.width = 118;
        destinationList.height = 194;
        destinationList.hideScrollbar = true;
        // 300 = 60 rows × 5 widgets; the fourth placeChild argument groups them by kind, using
        // row, row+60, row+120, row+180 and row+240.
        initChildren(300, destinationList);

        // 60 rows of 22px, alternating row backgrounds
        int rowY = 0;
        for (int row = 0; row < 60; row++) {
            addImage(88300 + row, row % 2 == 0 ? 1057 : 1058);
            addClickableText(favSelectBase + row, "", "Select", fonts, 0, 0xFF981F, false, true, 94);
            addText(favLabelBase + row, "", fonts, 0, 0xFF981F, false, true);
            addText(favFlagBase + row, "", fonts, 0, 0x33CC33, false, true);
            addSlot(favIconBase + row, 2078, 2077, 14, 14, "Favourite");
            placeChild(88300 + row, 0, rowY, row + 0, destinationList);
            placeChild(favSelectBase + row, 4, rowY + 1, row + 60, destinationList);
            // Row labels start off-screen at x -900; only the select text, flag and icon are
            // visible.
            placeChild(favLabelBase + row, -900, 0, row + 120, destinationList);
            placeChild(favFlagBase + row, 4, rowY + 11, row + 180, destinationList);
            placeChild(favIconBase + row, 100, rowY + 4, row + 240, destinationList);
            rowY += 22;
        }
    }

    /**
     * The first three slots sit in a top row 56px apart; slots 3 and 4 go 13px lower, 85px apart,
     * starting again from x 0.
     */
    private static int tabOffsetX(int slot) {
        if (slot < 3) return slot * 56;
        return (slot - 3) * 85;
    }

    private static int tabOffsetY(int slot) {
        if (slot < 3) return 0;
        return 13;
    }
}
