package unnamed;

/**
 * Tooltip panel with a title and up to 12 body lines.
 * Content is set via setTitleAndLines(); drawPanel(x, y) draws it.
 */
public final class TooltipPanel {

    // Current content — null title means hidden
    private static String title   = null;
    /**
     * Starts empty so drawing never meets a null array before content is set.
     */
    private static String[] lines = new String[0];

    /** Pixel width of the rendered panel, updated each drawPanel call. */
    public static int panelWidth  = 0;
    /** Pixel height of the rendered panel, updated each drawPanel call. */
    public static int panelHeight = 0;

    private TooltipPanel() {}

    /**
     * Set the panel title and body lines. An empty or null title hides the panel.
     */
    public static void setTitleAndLines(String title, String[] lines) {
        TooltipPanel.title = (title != null && !title.isEmpty()) ? title : null;
        // The array is stored as given; a null array would fail in drawPanel.
        TooltipPanel.lines = lines;
    }

    /**
     * Draw the tooltip panel with its top-left corner at (mouseX, mouseY).
     */
    public static void drawPanel(int mouseX, int mouseY) {
        if (title == null) {
            panelWidth  = 0;
            panelHeight = 0;
            return;
        }
        Font2 fontBody   = getFont(0);   // font index 0 — body lines
        Font2 fontTitle  = getFont(2);   // font index 2 — title
        // With no body font nothing is drawn, and the width and height from the last call stay as
        // they were.
        if (fontBody == null) return;    // fonts not loaded yet

        int pad   = 5;
        int lineH = 13;
        int width = 150;

        // Measure panel width from longest line
        if (fontTitle != null) {
            width = Math.max(width, pad * 2 + fontTitle.getTextWidth(title));
        }
        // Only the first 12 lines are measured and drawn; null entries are skipped but still take
        // up height.
        for (int i = 0; i < Math.min(lines.length, 12); i++) {
            if (lines[i] != null) {
                width = Math.max(width, pad * 2 + fontBody.getTextWidth(lines[i]));
            }
        }
        // Width is at least 150 and at most 250; longer text is not wrapped and may overflow the
        // panel.
        width = Math.min(width, 250);

        // One 13px title line plus one line per body entry, at most 12. For example 3 lines give
        // 10 + 13 + 39 = 62.
        int height = pad * 2 + 13 + Math.min(lines.length, 12) * lineH;

        panelWidth  = width;
        panelHeight = height;

        // No clamping to the screen, so the caller must keep the panel in view.
        int x = mouseX;
        int y = mouseY;

        // Background + border
        Drawing.fillRectAlpha(x, y, width, height, 0x000000, 190);
        Drawing.drawRect(x, y, width, height, 0x8A7A5A);

        // Title
        int ty = y + pad + 10;
        (fontTitle != null ? fontTitle : fontBody).drawString(title, x + pad, ty, 0xFFB000, 0);

        // Lines
        for (int i = 0; i < Math.min(lines.length, 12); i++) {
            if (lines[i] != null) {
                fontBody.drawString(lines[i], x + pad, ty + (i + 1) * lineH, 0xFFFFFF, 0);
            }
        }
    }

    /** Safe font lookup — returns null if fonts not yet loaded or index out of range. */
    private static Font2 getFont(int index) {
        if (Widget.fonts == null || Widget.fonts.length <= index) return null;
        return Widget.fonts[index];
    }
}
