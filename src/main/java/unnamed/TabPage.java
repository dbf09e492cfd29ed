package unnamed;

/**
 * Shared layout for the tab pages: the tab buttons, a divider line, the
 * page title and a body built by {@link #buildContent()}.
 * <p>
 * Subclasses implement {@link #getTitle()} / {@link #getColor()} for their
 * specific settings and may override {@link #buildContent()}.
 * </p>
 */
public abstract class TabPage extends WidgetBase {

    /**
     * The parent id passed on is the root for this page's widgets.
     */
    protected TabPage(int parentId) {
        super(parentId);
    }

    /** The title shown above the tab body. */
    protected abstract String getTitle();

    /** The tab's accent color (0xRRGGBB). */
    protected abstract int getColor();

    /** Build the tab-specific body content below the title. */
    protected void buildContent() {
        // Default body — subclasses override this for their specific content.
        addBox(nextId(), 186, 208, getColor(), 0, 235);
        // Each placeLast call positions the widget added just before it, so it must follow that
        // add.
        placeLast(3, 44);
        addText(nextId(), "Coming soon", fonts, 1, getColor(), true, true);
        placeLast(96, 128);
        addText(nextId(), "This tab is ready for content.", fonts, 0, 0xB0A38C, true, true);
        placeLast(96, 148);
    }

    /**
     * Final so every tab keeps the same order: buttons, divider, title, then the body from
     * buildContent().
     */
    public final void buildLayout() {
        // ── Tab buttons ─────────────────────────────────────
        addSpriteButton(nextId(), 80000, 2125, 2124,
                34, 21, "Character summary", 0, 1306);
        placeLast(4, 3);

        addSpriteButton(nextId(), 80000, 2127, 2126,
                34, 21, "Information", 1, 1306);
        placeLast(40, 3);

        // Tabs sit 36 pixels apart starting at x 76, following the two fixed buttons at 4 and 40.
        addTab("Green tab", 3, 76, -1);
        addTab("Red tab", 4, 112, 0);
        addTab("Yellow tab", 5, 148, 52);

        // ── Divider line ────────────────────────────────────
        addRect(nextId(), 192, 1, 0x544B40, 0x544B40, 100);
        placeLast(0, 26);

        // ── Tab title ───────────────────────────────────────
        addTitle(nextId(), getTitle());
        placeLast(96, 30);

        // ── Tab body ────────────────────────────────────────
        buildContent();
    }

    // ══════════════════════════════════════════════════════════
    //  Internals
    // ══════════════════════════════════════════════════════════

    /**
     * Adds a tab button at the given x position.
     * A negative value keeps the default sprites; otherwise both sprites
     * are replaced by versions recolored with the given value.
     */
    private void addTab(String label, int childIndex, int cursorX, float opacity) {
        int t;
        // The new id is kept in t so its sprites can be swapped after the button is created.
        addSpriteButton(t = nextId(), 80000,
                2129, 2128, 34, 21, label, childIndex, 1306);
        // Only a value of zero or more recolors the tab; the green tab passes -1 and keeps the
        // default sprites.
        if (opacity >= 0) {
            widgets[t].disabledSprite = recolorSprite(2129, opacity);
            widgets[t].enabledSprite = recolorSprite(2128, opacity);
        }
        placeLast(cursorX, 3);
    }
}
