package unnamed;

/**
 * Starter tasks interface: tier buttons, a grid of six task boxes with
 * progress bars and claim buttons, and page navigation.
 *
 * Widget tree:
 *   97000 Root
 *   ├── Background, outline, header background and header line (97001, 97062-97064)
 *   ├── Title text "Starter Tasks" (97002)
 *   ├── Checkbox (97003)
 *   ├── "View Completed" toggle (97004)
 *   ├── Progress text "X / Y Completed" (97008)
 *   ├── Tier buttons (97010-97014)
 *   ├── Task boxes, 20 ids each (97100+)
 *   ├── Prev button (97006)
 *   ├── Page text (97005)
 *   └── Next button (97007)
 */
public class StarterTasksInterface extends WidgetBase {

    public StarterTasksInterface() {
        super(97000);
    }

    /**
     * Sets the id counter to just past the root before any child is created; every child here is
     * also given an explicit id.
     */
    public final void buildStarterTasks() {
        nextIndex = 97001;

        // Background — 472x282
        Widget.createRectangle(97001, 472, 282, 0x140F09, 0, true);
        setPosition(97001, 0, 0);

        // Outline
        Widget.createRectangle(97062, 472, 282, 0x8A6D1F, 0, false);
        setPosition(97062, 0, 0);

        // Header background
        Widget.createRectangle(97063, 472, 22, 0x0D0A06, 0, true);
        setPosition(97063, 0, 0);

        // Line below header
        Widget.createRectangle(97064, 472, 1, 0x8A6D1F, 0, true);
        setPosition(97064, 0, 22);

        // Title
        Widget.createText(97002, 2, 0xFF981F, true, "Starter Tasks");
        setPosition(97002, 236, 6);

        // Checkbox
        Widget.createCheckbox(97003, 24, 25, false);
        setPosition(97003, 450, 6);

        // Toggle completed/available button
        Widget.createButton(97004, "View Completed", "Toggle", fonts, 0, 0xFF981F, false, true, 100);
        setPosition(97004, 327, 9);

        // Tier selection buttons
        String[] tierNames = {"Tier 1", "Tier 2", "Tier 3", "Tier 4", "Tier 5"};
        // Buttons step 92px from x 44, so the fifth starts at 412.
        for (int i = 0; i < 5; i++) {
            Widget.createButton(97010 + i, tierNames[i], "Select", fonts, 0, 0xFFFFFF, false, true, 88);
            setPosition(97010 + i, 44 + (i * 92), 26);
        }

        // Progress text
        Widget.createText(97008, 0, 0xEACD83, false, "0 / 0 Completed");
        setPosition(97008, 10, 9);

        // Task boxes — 2 rows x 3 columns
        for (int i = 0; i < 6; i++) {
            // Index 0-2 fill the top row and 3-5 the bottom row, left to right.
            int row = i / 3;
            int col = i % 3;
            // Column pitch is the box width 145 plus a 9px gap, so columns start at x 8, 162 and
            // 316.
            int x = 8 + (col * (145 + 9));
            // Row pitch is the box height 110 plus an 8px gap, so rows start at y 38 and 156.
            int y = 38 + (row * (110 + 8));

            // Each task box owns a block of 20 child ids
            int baseId = 97100 + i * 20;
            int taskBox = baseId;
            int tier = baseId + 1;
            int divider = baseId + 2;
            int progBar = baseId + 9;
            int counter = baseId + 10;
            int claimBtn = baseId + 11;

            Widget.createRectangle(taskBox, 145, 110, 0x3A2E22, 0, true);
            setPosition(taskBox, x, y);

            Widget.createGraphic(divider, 1, 1, 0, 0, false, false, null);
            setPosition(divider, x + 56, y + 3);

            // Tier text
            Widget.createText(tier, 0, 0xEACD83, true, "");
            setPosition(tier, x + 72, y + 36);

            // Three icon slots, each with a caption below
            int reqY = y + 52;
            for (int r = 0; r < 3; r++) {
                // Icon slots take offsets 3-5 and their captions 6-8, which sits between the
                // divider at 2 and the bar at 9.
                int req = baseId + 3 + r;
                int reqText = baseId + 6 + r;
                // Slot centres are 48px apart at x+24, x+72 and x+120; each icon starts 16px left
                // of its centre.
                int reqX = x + 24 + (r * 48);
                Widget.createGraphic(req, 1, 1, 0, 0, false, false, null);
                setPosition(req, reqX - 16, reqY);

                Widget.createText(reqText, 0, 0xFFFFFF, true, "");
                setPosition(reqText, reqX, reqY + 22);
            }

            // Places the bar 18px above the bottom edge of the 110px box, leaving room for its
            // 12px height.
            int barY = y + 110 - 18;
            Widget.createProgressBar(progBar, 129, 12, 0, 0x4A4A4A, 0xE57B1C);
            setPosition(progBar, x + 8, barY);

            Widget.createText(counter, 0, 0xFFFFFF, true, "0/0");
            setPosition(counter, x + 72, barY - 1);

            // Claim button covering the whole box
            Widget.createOverlayButton(claimBtn, "", "Claim", fonts, 1, 0xFFFFFF, false, 145, 110);
            setPosition(claimBtn, x, y);
        }

        // Prev nav btn
        Widget.createButton(97006, "< Prev", "Previous page", fonts, 1, 0xFF981F, true, true, 60);
        setPosition(97006, 158, 269);

        // Pagination text
        Widget.createText(97005, 1, 0xFFFFFF, true, "Page 1 / 1");
        setPosition(97005, 236, 269);

        // Next btn
        Widget.createButton(97007, "Next >", "Next page", fonts, 1, 0xFF981F, true, true, 60);
        setPosition(97007, 314, 269);
    }
}
