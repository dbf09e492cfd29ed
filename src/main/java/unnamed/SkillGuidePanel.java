/*
 * Builds the skill guide interface as widget 86600: a 540 by 360 framed panel with header texts, a
 * close control, a scrolling list of 80 rows and a column of 20 entries on the right. Each widget
 * is first created or set up by id through inherited helpers. Each parent is then sized with
 * allocateChildren and filled by addChild at sequential indices with x, y offsets. Every id
 * addresses its own slot in the shared widgets table, so id ranges must not overlap. Row texts
 * start empty.
 */
package unnamed;

public final class SkillGuidePanel extends Widget {

    private SkillGuidePanel() {
    }

    public static void buildSkillGuide(Font2[] fonts) {

        Widget root = getWidget(86600);
        root.type = 0;
        root.width = 540;
        root.height = 360;

        // These repeat root.width and root.height; the many sizes derived below only stay
        // consistent if they change together.
        int panelWidth = 540;
        int panelHeight = 360;

        // ===== MAIN PANEL =====
        addRectWidget(86601, panelWidth, panelHeight, 0x241C13, 0x0, true);
        addRectWidget(86602, panelWidth, panelHeight, 0xC9A227, 0, false);

        // ===== HEADER BAR =====
        addRectWidget(86603, panelWidth, 26, 0x15100A, 0x0, true);
        addRectWidget(86604, panelWidth, 1, 0xC9A227, 0x0, true);

        // ===== CONTENT PANELS =====
        addRectWidget(86609, 394, 288, 0x1B150E, 0x0, true);
        addRectWidget(87444, 394, 288, 0x5A4A20, 0x0, false);
        addRectWidget(86930, 126, 288, 0x1B150E, 0x0, true);

        // Title text
        addText(86605, "Skill Guide", fonts, 2, 0xFFD285, true, true);
        widgets[86605].width = panelWidth;
        widgets[86605].clickable = true;

        addText(86606, "", fonts, 1, 0xE8DCC0, true, true);
        widgets[86606].width = panelWidth;
        widgets[86606].clickable = true;

        addText(87443, "", fonts, 0, 0xBFA76A, true, true);
        widgets[87443].width = panelWidth;

        addButton(86607, "Close", 18, 18);
        // The X text sits two pixels below the 18-pixel close button at the same x and width, so
        // it overlays it.
        addText(86608, "X", fonts, 1, 0xFF5040, true, true);
        widgets[86608].width = 18;

        // ===== LIST HEADER =====
        addText(87440, "LVL", fonts, 0, 0xBFA76A, false, true);
        widgets[87440].width = 32;

        addText(87441, "UNLOCK", fonts, 0, 0xBFA76A, false, true);
        widgets[87441].width = panelWidth - 186;

        // panelWidth - 146 is 394, the width of the content panel this line underlines at y 62.
        addRectWidget(87442, panelWidth - 146, 1, 0x5A4A20, 0, true);

        // ===== SKILL LIST =====
        Widget scrollContainer = getWidget(86610);
        scrollContainer.type = 0;
        // 386 pixels wide, matching the row backgrounds created below.
        scrollContainer.width = panelWidth - 154;
        scrollContainer.height = 282;
        scrollContainer.scrollPositionX = 0;
        scrollContainer.scrollPosition = 0;
        scrollContainer.scrollable = true;
        scrollContainer.clipChildren = true;

        int totalSkills = 80;
        int rowHeight = 26;

        // 80 rows of 26 pixels end at y 2080; the extra 4 gives a little space below the last row.
        scrollContainer.scrollMax = totalSkills * rowHeight + 4;

        // Create rows
        for (int i = 0; i < totalSkills; i++) {

            // The id bases leave room for 80 rows without overlap: backgrounds 87300-87379, levels
            // 86620-86699, texts 86700-86779, icons 86800-86879.
            addRectWidget(87300 + i, panelWidth - 154, rowHeight, 0x2A2118, 0x0, true);

            addText(86620 + i, "", fonts, 0, 0xFFE080, true, true);
            widgets[86620 + i].width = 32;

            addText(86700 + i, "", fonts, 0, 0xE8DCC0, false, true);
            widgets[86700 + i].width = panelWidth - 230;

            addOptionWidget(86800 + i, 1, 1, 0, 0, false, false, new String[]{null, null, null, null, null});
            widgets[86800 + i].width = 32;
            widgets[86800 + i].height = 32;
        }

        // Four children per row gives 320 slots; the two loops below fill indices 0-79 with
        // backgrounds, then 80-319 in groups of three.
        scrollContainer.allocateChildren(totalSkills * 4);
        int childIndex = 0;

        for (int i = 0; i < totalSkills; i++) {
            int y = i * rowHeight;

            scrollContainer.addChild(childIndex++, 87300 + i, 0, y);
            // Even rows (0, 2, 4 …) are shaded, so rows alternate.
            if (i % 2 == 0) {
                widgets[87300 + i].shaded = true;
            }
        }

        for (int i = 0; i < totalSkills; i++) {
            int y = i * rowHeight;

            // Within a row, the level sits at x 2, the 32-pixel icon at x 36, and the text at x
            // 74; both texts are 8 pixels down.
            scrollContainer.addChild(childIndex++, 86620 + i, 2, y + 8);
            scrollContainer.addChild(childIndex++, 86800 + i, 36, y);
            scrollContainer.addChild(childIndex++, 86700 + i, 74, y + 8);
        }

        // ===== SELECTION LIST (RIGHT SIDE) =====
        int spellRowHeight = 22;

        // Each entry stacks a 118-wide background, a 3-pixel strip and a clickable button under
        // ids 87400 + i, 87420 + i and 86900 + i.
        for (int i = 0; i < 20; i++) {
            addRectWidget(87400 + i, 118, 20, 0x2A2118, 0x0, true);

            addRectWidget(87420 + i, 3, 20, 0xC9A227, 0x0, true);
            widgets[87420 + i].shaded = true;

            addButtonWidget(86900 + i, "", "Select", fonts, 0, 0xFFD285, true, 118, 20);
            widgets[86900 + i].clickable = true;
            widgets[86900 + i].hoverColor = 0xFFFFFF;
        }

        // ===== ALLOCATE ROOT CHILDREN =====
        root.allocateChildren(76);

        // childIndex restarts for the root: 16 fixed children plus 3 for each of the 20 entries
        // fill all 76 slots.
        childIndex = 0;

        root.addChild(childIndex++, 86601, 0, 0);
        root.addChild(childIndex++, 86602, 0, 0);

        root.addChild(childIndex++, 86603, 0, 0);
        root.addChild(childIndex++, 86604, 0, 25);

        root.addChild(childIndex++, 86605, 0, 6);
        root.addChild(childIndex++, 86606, 0, 30);
        root.addChild(childIndex++, 87443, 0, 44);

        root.addChild(childIndex++, 86607, panelWidth - 22, 4);
        root.addChild(childIndex++, 86608, panelWidth - 22, 6);

        root.addChild(childIndex++, 86609, 6, 63);
        root.addChild(childIndex++, 87444, 6, 63);
        root.addChild(childIndex++, 86930, panelWidth - 136, 63);

        root.addChild(childIndex++, 87440, 12, 50);
        root.addChild(childIndex++, 87441, 84, 50);
        root.addChild(childIndex++, 87442, 6, 62);

        root.addChild(childIndex++, 86610, 10, 66);

        int spellStartY = 68;

        for (int i = 0; i < 20; i++) {
            // Entries step down 22 pixels from y 68, so entry 2 sits at y 112, with its button
            // text 4 pixels lower.
            int y = spellStartY + i * spellRowHeight;

            root.addChild(childIndex++, 87400 + i, panelWidth - 132, y);
            root.addChild(childIndex++, 87420 + i, panelWidth - 132, y);
            root.addChild(childIndex++, 86900 + i, panelWidth - 132, y + 4);
        }

        // Reports the root's child array length, or null when it has none, once building is done.
        System.out.println("[SKILL-GUIDE-UNPACK] cache[86600] children="
                + (root.children == null ? "null" : root.children.length));
    }
}
