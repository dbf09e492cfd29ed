/*
 * Lays out leaderboard interface 96000 in one pass. The root is 190x261 and holds 23 child slots
 * with header labels, column headings, and a scrolling panel (96010) of 100 four-column rows. It
 * also holds a personal stats block, action buttons, detail labels with a back button, and a swap
 * button. Most labels start empty or with placeholder text, so other code must fill them by widget
 * id. Any exception is only logged, and children added before the failure stay in place.
 */
package unnamed;

/**
 * Builds the PVM Leaderboard interface.
 *
 * Interface ID: 96000
 * Height:       261
 * Children:     23
 */
public class PvmLeaderboardWidget {

    /** Root interface ID */
    private static final int INTERFACE_ID   = 96000;

    public static void build() {
        try {
        Widget root = Widget.get(INTERFACE_ID);
        
        root.width = 190;
        root.height = 261;
        root.scrollMax = 0;
        // Sized for exactly the 23 root slots, 0 through 22, that the addChild calls below use.
        root.setContentSize(23);

        // Header
        Widget.createLabel(96001, "PVM Leaderboard", Widget.fonts, 2, 0xFFD700, true, true);
        root.addChild(0, 96001, 95, 5);
        Widget.createLabel(96002, "Last updated: Never", Widget.fonts, 0, 0xaaaaaa, true, true);
        root.addChild(1, 96002, 95, 20);

        // Column headers
        Widget.createLabel(96003, "#",      Widget.fonts, 0, 0xffff, false, true);
        root.addChild(2, 96003, 2, 35);
        Widget.createLabel(96004, "Player",    Widget.fonts, 0, 0xffff, false, true);
        root.addChild(3, 96004, 14, 35);
        Widget.createLabel(96005, "Rank", Widget.fonts, 0, 0xffff, false, true);
        root.addChild(4, 96005, 70, 35);
        Widget.createLabel(96006, "Kills",   Widget.fonts, 0, 0xffff, false, true);
        root.addChild(5, 96006, 130, 35);

        // Scrollable list: 100 rows of four columns
        Widget rankUpPanel = Widget.get(96010);
        rankUpPanel.width = 175;
        rankUpPanel.height = 130;
        // 1200 is 100 rows times the 12 px row step.
        rankUpPanel.scrollMax = 1200;
        // 400 slots is 100 rows times four labels, matching the childSlot values 0 to 399 used
        // below.
        rankUpPanel.setContentSize(400);

        // Each row takes four consecutive ids: row r uses 96100+4r to 96100+4r+3, so row 99 ends
        // at 96499.
        int rid = 96100;
        int childSlot = 0;
        int rowY = 0;
        for (int r = 0; r < 100; r++) {
            Widget.createLabel(rid, "", Widget.fonts, 0, 0xffffff, false, true);
            // Column x offsets 2, 14, 70 and 130 match the column heading labels so values line up
            // under them.
            rankUpPanel.addChild(childSlot++, rid, 2, rowY);
            Widget.createLabel(rid+1, "", Widget.fonts, 0, 0xffffff, false, true);
            rankUpPanel.addChild(childSlot++, rid+1, 14, rowY);
            Widget.createLabel(rid+2, "", Widget.fonts, 0, 0xffd700, false, true);
            rankUpPanel.addChild(childSlot++, rid+2, 70, rowY);
            Widget.createLabel(rid+3, "", Widget.fonts, 0, 0xffffff, false, true);
            rankUpPanel.addChild(childSlot++, rid+3, 130, rowY);
            rid += 4;
            // The last row, r = 99, sits at y = 1188 inside the panel.
            rowY += 12;
        }

        // The panel sits at y 48, just under the headings at y 35, and is attached only after all
        // its rows exist.
        root.addChild(6, 96010, 0, 48);

        // Player stats section
        Widget.createLabel(96055, "--- Your Stats ---",  Widget.fonts, 0, 0xffff, true, true);
        root.addChild(7, 96055, 95, 180);
        Widget.createLabel(96060,  "You: Unranked",         Widget.fonts, 1, 0xffff, true, true);
        root.addChild(8, 96060,  95, 193);
        Widget.createLabel(96061,  "0 kills",                  Widget.fonts, 0, 0xffffff, true, true);
        root.addChild(9, 96061,  95, 206);
        Widget.createLabel(96062,  "Rank: Prey",                   Widget.fonts, 0, 0xffd700, true, true);
        root.addChild(10, 96062,  95, 218);

        // Action buttons
        Widget.createActionButton(96070, 1786, 1786, "Refresh Leaderboard", 1, 0x00ff00, "Refresh", true);
        root.addChild(11, 96070, 10, 235);
        Widget.createActionButton(96071, 1786, 1786, "View Weekly Rewards",      1, 0xffd700, "Rewards", true);
        root.addChild(12, 96071, 95, 235);

        // Detail labels (IDs 96080-96088) and back button
        Widget.createLabel(96080, "", Widget.fonts, 2, 0xffd700, true, true);
        root.addChild(13, 96080, 95, 50);
        Widget.createLabel(96081, "", Widget.fonts, 0, 0xffd700, true, true);
        root.addChild(14, 96081, 95, 72);
        Widget.createLabel(96082, "", Widget.fonts, 0, 0xc0c0c0, true, true);
        root.addChild(15, 96082, 95, 90);
        Widget.createLabel(96083, "", Widget.fonts, 0, 0xff981f, true, true);
        root.addChild(16, 96083, 95, 108);
        Widget.createLabel(96085, "", Widget.fonts, 0, 0xffff, true, true);
        root.addChild(17, 96085, 95, 130);
        Widget.createLabel(96086, "", Widget.fonts, 0, 0xffd700, true, true);
        root.addChild(18, 96086, 95, 144);
        Widget.createLabel(96087, "", Widget.fonts, 0, 0xc0c0c0, true, true);
        root.addChild(19, 96087, 95, 156);
        Widget.createLabel(96088, "", Widget.fonts, 0, 0xff981f, true, true);
        root.addChild(20, 96088, 95, 168);
        Widget.createActionButton(96084, 1786, 1786, "Back to Leaderboard", 1, 0xffff, "Back", true);
        // The back button shares the y 235 button row with Refresh and Rewards.
        root.addChild(21, 96084, 60, 235);

        // Swap button — slot 22
        Widget.createActionButton(96090, 1786, 1786, "Swap PVM / Skilling Leaderboard",
            1, 0xffd700, "->", true);
        root.addChild(22, 96090, 172, 6);

        // The 23 here is a literal and is not derived from the slots actually added.
        System.out.println("[PvmLeaderboardWidget] Built interface 96000 with " + 23 + " children");

        } catch (Exception e) {
            // Only the message and stack trace are reported; the method returns normally.
            System.err.println("[PvmLeaderboardWidget] ERROR: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
