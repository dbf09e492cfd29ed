package unnamed;

/**
 * Amount entry screen
 *
 */
public class AmountScreen extends WidgetBase {

    /**
     * Base widget ID passed to the superclass; every child ID used by this screen is offset from
     * the IDs callers supply.
     */
    private static final int SCREEN_ID = 100000;
  
    /**
     * -1 means no amount is set.
     */
    public static int pendingAmount = -1;
  
    /**
     * Constructs a new amount entry screen.
     */
    public AmountScreen() {
        super(SCREEN_ID);
    }
  
    /**
     * Draws a translucent panel at the given pixel position.
     * Nothing is drawn unless both sizes are positive.
     *
     * @param startCol The widget ID for the panel.
     * @param x Horizontal pixel position of the panel left edge.
     * @param y Vertical pixel position of the panel top edge.
     * @param cols Width of the panel.
     * @param rows Height of the panel.
     */
    public final void drawFrame(int startCol, int x, int y, int cols, int rows) {
        // Zero or negative width or height returns early, so no widget is created or positioned.
        if (cols <= 0 || rows <= 0) return;
        Widget panel = Widget.addRectangle(startCol, cols, rows, 0x100B06, 120, true);
        panel.actionType = 0;
        positionChild(startCol, x, y);
    }
  
    /**
     * Adds a labeled button to the UI.
     *
     * Creates a border ring around {@code id}, sets the tooltip of the
     * clickable interior, then renders the centred label text.
     *
     * @param id      Button widget ID.
     * @param text    Display text in the button.
     * @param x       Horizontal pixel position.
     * @param y       Vertical pixel position.
     * @param width   Button width in pixels.
     * @param tooltip Tooltip shown on hover.
     */
    public final void drawLabeledButton(int id, String text, int x, int y, int width, String tooltip) {
      // Border ring (non-clickable)
      Widget ring = Widget.addRectangle(id + 100, width, 16, 0x4A3A26, 0, true);
      // The ring sits behind the interior and must not take clicks, so only the interior widget at
      // id reacts.
      ring.actionType = 0;
      positionChild(id + 100, x, y);
  
      // Clickable interior button
      Widget btn = Widget.addRectangle(id, width - 2, 14, 0x2A2018, 0, true);
      btn.actionType = 1;
      btn.tooltip = tooltip;
      // Offset by one pixel and shrunk by two, so a one-pixel ring shows on every side; width must
      // exceed 2 for the interior to have any size.
      positionChild(id, x + 1, y + 1);
  
      // Centred label
      Widget.addText(id + 200, 0, 0xFFFFFF, true, text);
      // Label uses id + 200, so id, id + 100 and id + 200 must all be free. With y = 10 the text
      // sits at 13.
      positionChild(id + 200, x + width / 2, y + 2 + 1);
    }
  
    /**
     * Adds a button that sets the amount.
     *
     * Creates a border ring around {@code id}, sets the tooltip of the
     * clickable interior, then renders the value as centred text.
     *
     * @param id      Button widget ID.
     * @param value   Text value displayed in the button.
     * @param xOffset Horizontal pixel position.
     */
    public final void drawAmountField(int id, String value, int xOffset) {
      // Border ring (non-clickable)
      Widget ring = Widget.addRectangle(id + 100, 34, 16, 0x4A3A26, 0, true);
      ring.actionType = 0;
      // Row is fixed at y 244; only the horizontal position varies between fields.
      positionChild(id + 100, xOffset, 244);
  
      // Clickable interior
      Widget field = Widget.addRectangle(id, 32, 14, 0x2A2018, 0, true);
      field.actionType = 1;
      field.tooltip = "Set amount: " + value;
      positionChild(id, xOffset + 1, 245);
  
      // Field text
      Widget.addText(id + 200, 0, 0xFFFFFF, true, value);
      // 17 is half the 34-pixel ring, so centred text lines up with the field centre.
      positionChild(id + 200, xOffset + 17, 248);
    }
  }
