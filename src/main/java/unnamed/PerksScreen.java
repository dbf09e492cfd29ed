package unnamed;

/**
 * Perks management screen
 *
 */
public class PerksScreen extends WidgetBase {

    protected static final int SCREEN_ID = 105000;
    
    /**
    * Creates a new perks screen.
    */
    public PerksScreen() {
        super(SCREEN_ID);
    }

    // -- Public API -----------------------------------------------------------

    public final void buildLayout() {
        // Visible header; everything else built below starts hidden and must be unhidden elsewhere
        // for the card to appear.
        drawTitledPanel(105380, "Active Perks", 264, 46, 202, 18, "Your active perks and presets");
            
        // -- Backdrop and card ------------------------------------------------------    
        Widget panel = Widget.addRectangle(105300, 488, 300, 0x000000, 70, true);
        panel.actionType = 0;
        panel.hidden = true;
        positionChild(105300, 0, 0);

        // Inner card (420 wide, centred: (488-420)/2=34)
        Widget card = Widget.addRectangle(105301, 420, 250, 0x8A6D1F, 0, true);
        card.actionType = 0;
        card.hidden = true;
        positionChild(105301, 34, 26);

        // Two pixels inset from the card on each side (420 - 4 = 416), leaving a coloured border.
        Widget cardFill = Widget.addRectangle(105302, 416, 246, 0x140F09, 0, true);
        cardFill.actionType = 0;
        cardFill.hidden = true;
        positionChild(105302, 34 + 2, 26 + 2);

        Widget cardTitle = Widget.addText(105303, 2, 0xFFD285, true, "Active Perks");
        cardTitle.hidden = true;
        // 244 is half of 488, the horizontal centre of the backdrop.
        positionChild(105303, 244, 32);

        Widget divider = Widget.addText(105304, 0, 0xB0A38C, true, "");
        divider.hidden = true;
        positionChild(105304, 244, 48);

        // -- Perk slots (5x2 grid) --------------------------------------------------
        for (int i = 0; i < 10; i++) {
            int col = i % 5;
            int row = i / 5;
            // Slots are 76 wide with an 82 step, leaving 6-pixel gaps; slot 7 (col 2, row 1) lands
            // at 206, 132.
            int sx = 42 + col * 82;
            int sy = 64 + row * 68;
            // Each slot reserves four IDs, so slots run from 105310 to 105349, ending just before
            // the preset buttons at 105350.
            int sid = 105310 + i * 4;

            Widget frame = Widget.addRectangle(sid + 0, 76, 62, 0x241A10, 0, true);
            frame.actionType = 0;
            frame.hidden = true;
            positionChild(sid + 0, sx, sy);

            Widget.addSprite(sid + 2, -1);
            Widget icon = Widget.widgets[sid + 2];
            icon.scaled = true;
            icon.width = 32;
            icon.height = 32;
            icon.hidden = true;
            // 22 + 32 + 22 = 76, centring the 32-pixel icon in the slot frame.
            positionChild(sid + 2, sx + 22, sy + 6);

            Widget label = Widget.addText(sid + 3, 0, 0xFFD285, true, "");
            label.hidden = true;
            positionChild(sid + 3, sx + 38, sy + 62 - 14);

            // Added after the frame, icon and label so this clickable overlay covers the whole
            // slot; the IDs are out of numeric order for that reason.
            Widget hit = Widget.addRectangle(sid + 1, 76, 62, 0x100B06, 255, true);
            hit.actionType = 1;
            hit.tooltip = "Remove perk";
            hit.hidden = true;
            positionChild(sid + 1, sx, sy);
        }

        Widget instructions = Widget.addText(105308, 0, 0xB0A38C, true, "Click a perk to remove it.   Presets:");
        instructions.hidden = true;
        // Resolves to y 208, between the slot grid (ends at 196) and the preset row at 224.
        positionChild(105308, 244, 147 + 57 + 4);

        // -- Preset selector (5 numbered buttons) -----------------------------------
        int bx = 57;

        for (int i = 0; i < 5; i++) {
            // Three IDs per preset: frame, clickable overlay, number label; presets use 105350 to
            // 105364.
            int bid = 105350 + i * 3;
            int by = 224;
            int bw = 42;

            Widget btnFrame = Widget.addRectangle(bid, bw, 18, 0x2A2018, 0, true);
            btnFrame.actionType = 0;
            btnFrame.hidden = true;
            positionChild(bid, bx, by);

            Widget btnOuter = Widget.addRectangle(bid + 1, bw, 18, 0x100B06, 255, true);
            btnOuter.actionType = 1;
            btnOuter.tooltip = "Preset " + (i + 1);
            btnOuter.hidden = true;
            positionChild(bid + 1, bx, by);

            Widget numLabel = Widget.addText(bid + 2, 0, 0xFFD285, true, String.valueOf(i + 1));
            numLabel.hidden = true;
            positionChild(bid + 2, bx + 21, by + 4);

            // 42-pixel buttons on a 48 step leave 6-pixel gaps; after five buttons bx is 57 + 5 *
            // 48 = 297.
            bx += 48;
        }

        // -- Save / Load buttons (right of the presets) -----------------------------
        drawButton(105370, "Save", bx, 224, 64, "Save your loadout to this preset");

        // 64 wide plus a 6-pixel gap, giving x 367.
        drawButton(105373, "Load", bx + 70, 224, 64, "Apply this preset");

        // -- Close button -----------------------------------------------------------
        drawButton(105305, "Close", 199, 252, 90, "Close");   
    }
    
    // -- Private helpers ------------------------------------------------------

    private void drawButton(int baseId, String text, int x, int y, int width, String tooltip) {
        Widget frame = Widget.addRectangle(baseId, width, 18, 0x2A2018, 0, true);
        frame.actionType = 0;
        frame.hidden = true;
        positionChild(baseId, x, y);

        // The overlay matches the frame exactly and carries the click and tooltip; the frame
        // beneath is display only.
        Widget outer = Widget.addRectangle(baseId + 1, width, 18, 0x100B06, 255, true);
        outer.actionType = 1;
        outer.tooltip = tooltip;
        outer.hidden = true;
        positionChild(baseId + 1, x, y);

        Widget label = Widget.addText(baseId + 2, 0, 0xFFD285, true, text);
        label.hidden = true;
        // Uses baseId through baseId + 2, so buttons need at least three spare IDs between base
        // values.
        positionChild(baseId + 2, x + width / 2, y + 4);
    }
      
    /**
     * Draws a translucent panel at the given pixel position.
     * Nothing is drawn unless both sizes are positive.
     *
     * @param startCol The widget ID for the panel.
     * @param x        Horizontal pixel position.
     * @param y        Vertical pixel position.
     * @param cols     Width of the panel.
     * @param rows     Height of the panel.
     */
    public final void drawBorder(int startCol, int x, int y, int cols, int rows) {
        // No widget is created when either size is zero or negative.
        if (cols <= 0 || rows <= 0) return;
        Widget widget = Widget.addRectangle(startCol, cols, rows, 0x100B06, 120, true);
        widget.actionType = 0;
        positionChild(startCol, x, y);
    }

    /**
     * Adds a framed label panel to the UI.
     *
     * Creates a border ring around {@code id}, sets the tooltip of the
     * clickable interior, then renders the supplied {@code title} text
     * centred on the frame.
     *
     * @param id      Base widget ID for the frame.
     * @param title   Text displayed inside the frame.
     * @param x       Horizontal position.
     * @param y       Vertical position.
     * @param width   Frame width in pixels.
     * @param height  Frame height in pixels.
     * @param tooltip Tooltip shown on hover.
     */
    public final void drawTitledPanel(int id, String title, int x, int y, int width, int height, String tooltip) {
        // Border ring (non-clickable)
        Widget ring = Widget.addRectangle(id + 100, width, height, 0x4A3A26, 0, true);
        ring.actionType = 0;
        positionChild(id + 100, x, y);

        // Clickable interior button
        Widget panel = Widget.addRectangle(id, width - 2, height - 2, 0x2A2018, 0, true);
        panel.actionType = 1;
        panel.tooltip = tooltip;
        positionChild(id, x + 1, y + 1);

        // Centred label
        Widget.addText(id + 200, 0, 0xFFFFFF, true, title);
        // Vertical centring for text taken as 11 pixels tall: with height 18 and y 46 the label
        // sits at 46 + 3 + 1 = 50.
        positionChild(id + 200, x + width / 2, y + (height - 11) / 2 + 1);
    }

    public final void drawViewPerksButton(int id, String script, int xOffset) {
        // Border ring (non-clickable)
        Widget ring = Widget.addRectangle(id + 100, 59, 16, 0x4A3A26, 0, true);
        ring.actionType = 0;
        positionChild(id + 100, xOffset, 76);
    
        // Clickable interior button
        Widget btn = Widget.addRectangle(id, 57, 14, 0x2A2018, 0, true);
        btn.actionType = 1;
        btn.tooltip = "View " + script + " perks";
        positionChild(id, xOffset + 1, 77);
    
        // Button label
        Widget.addText(id + 200, 0, 0xFFFFFF, true, script);
        // 29 is about half of the 59-pixel ring, centring the label.
        positionChild(id + 200, xOffset + 29, 79);
    
        // Underline bar, hidden at first
        Widget bar = Widget.addRectangle(id + 300, 57, 2, 0xFFD285, 0, true);
        bar.actionType = 0;
        bar.hidden = true;
        positionChild(id + 300, xOffset + 1, 90);
      }
}
