package unnamed;

/**
 * An interface component: a container, text, rectangle, sprite, item grid or any other type the
 * renderer draws, stored in {@link #interfaceCache} under its id.
 * <p>
 * The static builders create a component, store it in the cache (replacing what was there) and
 * return it. Each builder operation has one implementation; the other names that callers use for
 * the same operation are one-line delegates listed under it:
 * <ul>
 * <li>root / container: {@link #addInterface(int)};</li>
 * <li>child count: {@link #setChildCount(int)} (instance), {@link #allocateChildren(int, Widget)}
 * (static);</li>
 * <li>child placement: {@link #setChild(int, int, int, int)} (instance),
 * {@link #placeChild(int, int, int, int, Widget)} (static);</li>
 * <li>text: {@link #addText(int, String, FontRenderer[], int, int, boolean, boolean)} and its short
 * forms, {@link #addClickableText(int, String, String, FontRenderer[], int, int, boolean, boolean, int)}
 * for text that is clicked.</li>
 * </ul>
 */
public class Widget {

    /**
     * One slot per id; the highest id the builders use is 181094 (ItemViewWidget's label block).
     */
    public static Widget[] interfaceCache = new Widget[181100];
    /** The same array as {@link #interfaceCache}. */
    public static Widget[] widgets = interfaceCache;
    /** The same array as {@link #interfaceCache}. */
    public static Widget[] cache = interfaceCache;
    /** The same array as {@link #interfaceCache}. */
    public static Widget[] interfaces = interfaceCache;

    /**
     * The interface fonts: 0 small, 1 regular, 2 bold, 3 fancy. Filled in place by the font
     * loader, so {@link #defaultFonts} sees the same fonts.
     */
    public static Font2[] fonts = new Font2[4];
    /** The same array as {@link #fonts}. */
    public static Font2[] defaultFonts = fonts;

    /** A new container's size when the caller sets none: the game viewport. */
    private static final int DEFAULT_WIDTH = 512;
    private static final int DEFAULT_HEIGHT = 334;
    /** The height of one line of interface text. */
    private static final int TEXT_HEIGHT = 11;
    /** Text that can be clicked turns white under the mouse, as callers colour their own links. */
    private static final int TEXT_HOVER_COLOR = 0xFFFFFF;

    public int id;
    public int parentId;
    public int type;
    public int contentType;
    public int actionType;
    public int action;
    public int buttonType;
    public int hoverType;
    public int mode;
    public int uid;
    public int value;
    public int width;
    public int height;
    public int xPos;
    public int yPos;
    public int offsetX;
    public int offsetY;
    public int opacity;
    public int alpha;
    public int transparencyPercent;

    public int textColor;
    public int colour;
    public int hoverColor;
    public int hoverColour;
    public int enabledColor;
    public int enabledHoverColor;
    public int highlightColor;
    public int fillColor;
    public int innerFillColor;
    public int borderColor;
    public int borderWidth;
    public int boxColor;
    public int lineAlpha;
    public int outerColor;
    public int middleColor;
    public int innerColor;
    public int outerHoverColor;
    public int middleHoverColor;
    public int innerHoverColor;
    public int trackColor;
    public int trackAlpha;
    public int barProgress;
    public int barPrimaryColor;
    public int barSecondaryColor;
    public int barWidth;
    public int barHeight;
    public int hoverAlpha;

    public int textX;
    public int textY;
    public int textOffsetX;
    public int textOffsetY;
    public int textIconOffsetX;
    public int textIconOffsetY;
    public int tooltipOffsetX;
    public int tooltipOffsetY;
    public int iconX;
    public int iconY;
    public int spriteOffsetX;
    public int spriteOffsetY;

    public int scrollMax;
    public int scrollHeight;
    public int contentHeight;
    public int scrollPosition;
    public int scrollOffset;
    public int contentOffset;
    public int scrollY;
    public int scrollX;
    public int scrollPositionX;
    public int scrollWidth;

    public int paddingX;
    public int paddingY;
    public int fadeItems;
    public int itemId;
    public int spriteId;
    public int spriteMode;
    public int enabledSpriteId;
    public int disabledSpriteId;
    public int spritesPerRow;
    public int styleId;
    public int selectedOption;
    public int stat1;
    public int stat2;

    public int mediaId;
    public int mediaType;
    public int modelId;
    public int modelType;
    public int modelZoom;
    public int modelOffsetX;
    public int modelOffsetY;
    public int rotationX;
    public int rotationY;
    public int enabledAnimation;
    public int disabledAnimation;
    public int animationFrame;

    public boolean hidden;
    public boolean invisible;
    public boolean visible;
    public boolean shown;
    public boolean hoverOnly;
    public boolean active;
    public boolean enabled;
    public boolean disabled;
    public boolean locked;
    public boolean fixed;
    public boolean dirty;
    public boolean fullScreen;
    public boolean isTab;
    public boolean placeholder;
    public boolean centered;
    public boolean centred;
    public boolean rightAligned;
    public boolean textShadow;
    public boolean shadowed;
    public boolean bold;
    public boolean hasText;
    public boolean hasTextIcon;
    public boolean filled;
    public boolean rounded;
    public boolean outlined;
    public boolean hasBorder;
    public boolean shaded;
    public boolean transparent;
    public boolean advanced;
    public boolean stretched;
    public boolean scaled;
    public boolean scaleSprite;
    public boolean hasSprite;
    public boolean styledButton;
    public boolean hovered;
    public boolean hoverShade;
    public boolean highlighted;
    public boolean toggled;
    public boolean selected;
    public boolean selectable;
    public boolean clickable;
    public boolean interactive;
    public boolean hasTooltip;
    public boolean tooltipEnabled;
    public boolean showTooltip;
    public boolean clampTooltip;
    public boolean itemsDraggable;
    public boolean showAmounts;
    public boolean showInfinity;
    public boolean showProgressText;
    public boolean dropdownHovered;
    public boolean opensUpward;
    public boolean clipped;
    public boolean clipChildren;
    public boolean scrollable;
    public boolean scrollableX;
    public boolean scrollableY;
    public boolean hideScrollbar;
    public boolean showScrollbar;
    public boolean scrollbarVisible;
    public boolean drawScrollbar;
    public boolean altScrollbar;
    public boolean classicScrollbar;

    public String message;
    public String enabledMessage;
    public String text;
    public String tooltip;
    public String label;
    public String name;
    public String[] options;

    public int[] children;
    public int[] childX;
    public int[] childY;
    public int[] childIds;
    public int[] childXs;
    public int[] childYs;
    public int[] itemIds;
    public int[] itemAmounts;
    public int[] slotOffsetX;
    public int[] slotOffsetY;
    public int[] spriteIds;
    public int[] dropdownColors;
    public int[] conditionTypes;
    public int[] conditionValues;

    public FontRenderer font;
    public Sprite sprite;
    public Sprite activeSprite;
    public Sprite enabledSprite;
    public Sprite disabledSprite;
    public Sprite hoverSprite;
    public Sprite iconSprite;
    public Sprite textIcon;
    public Sprite toggledBackground;
    public Sprite untoggledBackground;
    public Sprite[] frames;
    public Sprite[] slotSprites;
    public Dropdown dropdown;

    public Widget() {
    }

    /**
     * Stores widget in the cache as id, its own parent until a container places it.
     */
    static <T extends Widget> T register(int id, T widget) {
        widget.id = id;
        widget.parentId = id;
        interfaceCache[id] = widget;
        return widget;
    }

    /**
     * Makes widget an empty container (type 0) of the viewport's size and stores it as id.
     */
    static <T extends Widget> T container(int id, T widget) {
        register(id, widget);
        widget.type = 0;
        widget.width = DEFAULT_WIDTH;
        widget.height = DEFAULT_HEIGHT;
        return widget;
    }

    // ---- Root / container -------------------------------------------------------------------

    /**
     * Creates an empty container, viewport-sized, under id. Its children are set with
     * {@link #setChildCount(int)} and {@link #setChild(int, int, int, int)}.
     */
    public static Widget addInterface(int id) {
        return container(id, new Widget());
    }

    public static Widget addTabInterface(int id) {
        return addInterface(id);
    }

    public static Widget createInterface(int id) {
        return addInterface(id);
    }

    public static Widget createRootWidget(int id) {
        return addInterface(id);
    }

    public static Widget createPanel(int id) {
        return addInterface(id);
    }

    public static Widget addContainer(int id) {
        return addInterface(id);
    }

    public static Widget createContainer(int id) {
        return addInterface(id);
    }

    public static Widget createWidget(int id) {
        return addInterface(id);
    }

    public static Widget addWidget(int id) {
        return addInterface(id);
    }

    public static Widget create(int id) {
        return addInterface(id);
    }

    public static Widget getWidget(int id) {
        return addInterface(id);
    }

    public static Widget get(int id) {
        return addInterface(id);
    }

    public static Widget createScrollContainer(int id) {
        return addInterface(id);
    }

    public static Widget addScrollContainer(int id) {
        return addInterface(id);
    }

    /**
     * A container that scrolls over scrollMax pixels, its scrollbar hidden when hidden is set.
     */
    public static Widget addScrollbar(int id, int scrollMax, boolean hidden) {
        Widget widget = addInterface(id);
        widget.scrollMax = scrollMax;
        widget.hideScrollbar = hidden;
        return widget;
    }

    /**
     * The roulette wheel display: the renderer draws type 400 from the client's spin state.
     */
    public static Widget createDisplay(int id) {
        Widget widget = addInterface(id);
        widget.type = 400;
        return widget;
    }

    // ---- Child count ------------------------------------------------------------------------

    /**
     * Gives this container count empty child slots (id 0 at 0,0), replacing any it had.
     */
    public void setChildCount(int count) {
        children = new int[count];
        childX = new int[count];
        childY = new int[count];
    }

    public void totalChildren(int count) {
        setChildCount(count);
    }

    public void setCapacity(int count) {
        setChildCount(count);
    }

    public void allocateChildren(int count) {
        setChildCount(count);
    }

    public void setChildren(int count) {
        setChildCount(count);
    }

    public void setContentSize(int count) {
        setChildCount(count);
    }

    /** CrystalRewardsInterface sizes its tabs this way: 14 header slots plus one per list. */
    public void setType(int count) {
        setChildCount(count);
    }

    public static void allocateChildren(int count, Widget widget) {
        widget.setChildCount(count);
    }

    public static void totalChildren(int count, Widget widget) {
        allocateChildren(count, widget);
    }

    public static void initChildren(int count, Widget widget) {
        allocateChildren(count, widget);
    }

    public static void setChildren(int count, Widget widget) {
        allocateChildren(count, widget);
    }

    public static void setInterfaceStyle(int count, Widget widget) {
        allocateChildren(count, widget);
    }

    public static void attachTo(int count, Widget widget) {
        allocateChildren(count, widget);
    }

    // ---- Child placement --------------------------------------------------------------------

    /**
     * Puts widget childId in child slot slot, drawn at x,y relative to this container.
     */
    public void setChild(int slot, int childId, int x, int y) {
        children[slot] = childId;
        childX[slot] = x;
        childY[slot] = y;
    }

    public void child(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    public void setChildAt(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    public void addChild(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    public static void placeChild(int childId, int x, int y, int slot, Widget parent) {
        parent.setChild(slot, childId, x, y);
    }

    public static void setBounds(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void configure(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void attachChild(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void setChild(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void addChild(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    // ---- Text -------------------------------------------------------------------------------

    /**
     * A text (type 4) in fonts[fontIndex]. Its width is 0, so a centred text is centred on its x.
     * Lines break at "\n" and "<br>"; the renderer shows enabledMessage in place of message while
     * the widget is enabled and that text is not empty.
     */
    public static Widget addText(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow) {
        Widget widget = register(id, new Widget());
        widget.type = 4;
        widget.actionType = 0;
        widget.contentType = 0;
        widget.width = 0;
        widget.height = TEXT_HEIGHT;
        widget.opacity = 0;
        widget.hoverType = -1;
        widget.centered = centered;
        widget.textShadow = shadow;
        widget.font = fonts[fontIndex];
        widget.message = text;
        widget.enabledMessage = "";
        widget.textColor = color;
        return widget;
    }

    public static Widget createText(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow) {
        return addText(id, text, fonts, fontIndex, color, centered, shadow);
    }

    public static Widget addStyledText(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow) {
        return addText(id, text, fonts, fontIndex, color, centered, shadow);
    }

    public static Widget createLabel(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow) {
        return addText(id, text, fonts, fontIndex, color, centered, shadow);
    }

    /**
     * A shadowed text in the interface font fontIndex of {@link #fonts}.
     */
    public static Widget addText(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, text, fonts, fontIndex, color, centered, true);
    }

    public static Widget createText(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget addLabel(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget addPlainText(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget createTextComponent(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget createWidget(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget createLabel(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    public static Widget addWidget(int id, int fontIndex, int color, boolean centered, String text) {
        return addText(id, fontIndex, color, centered, text);
    }

    /**
     * A text whose content the client fills in: contentType says what it shows.
     */
    public static Widget addStyledText(int id, String text, int color, boolean centered, boolean shadow,
            int contentType, FontRenderer[] fonts, int fontIndex) {
        Widget widget = addText(id, text, fonts, fontIndex, color, centered, shadow);
        widget.contentType = contentType;
        return widget;
    }

    public static Widget addLabel(int id, String text, int color, boolean centered, boolean shadow,
            int contentType, FontRenderer[] fonts, int fontIndex) {
        return addStyledText(id, text, color, centered, shadow, contentType, fonts, fontIndex);
    }

    public static Widget createWidget(int id, String text, int color, boolean centered, boolean shadow,
            int contentType, FontRenderer[] fonts, int fontIndex) {
        return addStyledText(id, text, color, centered, shadow, contentType, fonts, fontIndex);
    }

    /**
     * A left-aligned, shadowed text.
     */
    public static Widget addSimpleText(int id, String text, FontRenderer[] fonts, int fontIndex, int color) {
        return addText(id, text, fonts, fontIndex, color, false, true);
    }

    // ---- Hover / clickable text -------------------------------------------------------------

    /**
     * A text button: width pixels wide and one line high, clicked as a button (actionType 1) with
     * the given tooltip, white under the mouse.
     */
    public static Widget addClickableText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        Widget widget = addText(id, text, fonts, fontIndex, color, centered, shadow);
        widget.width = width;
        widget.actionType = 1;
        widget.tooltip = tooltip;
        widget.hoverColor = TEXT_HOVER_COLOR;
        return widget;
    }

    public static Widget addHoverText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    public static Widget createHoverText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    public static Widget createButton(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    public static Widget addOptionText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    public static Widget addTooltipText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, boolean shadow, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    /**
     * The clickable text with a shadow.
     */
    public static Widget addClickableText(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, true, width);
    }

    /**
     * The clickable text with the tooltip given after the text's style.
     */
    public static Widget addTooltipText(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow, String tooltip, int width) {
        return addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, shadow, width);
    }

    public static Widget createTextButton(int id, String text, FontRenderer[] fonts, int fontIndex, int color,
            boolean centered, boolean shadow, String tooltip, int width) {
        return addTooltipText(id, text, fonts, fontIndex, color, centered, shadow, tooltip, width);
    }
}
