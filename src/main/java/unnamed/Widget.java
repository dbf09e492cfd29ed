package unnamed;

import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;

import java.awt.Color;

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
 * <li>rectangles: {@link #addRectangle(int, int, int, int, int, boolean)} (type 3; the form with
 * opacity, colour and fill first delegates to it), {@link #addRectangle(int, int, int, int, int, int)}
 * (a bordered translucent box, type 43), {@link #addOverlay};</li>
 * <li>sprites: {@link #addSprite(int, int)} and its flag and two-state forms,
 * {@link #recolorSprite}, {@link #addItemSprite} (an item model);</li>
 * <li>buttons: {@link #addHoverButton(int, String, int, int, int)} (sprite buttons, type 9),
 * {@link #addCloseButton(int, int, int, boolean)}, {@link #addButton(int, String, int, int)} (click
 * areas), {@link #addConfigButton}, {@link #addTextButton(int, String, int, int, String,
 * FontRenderer[], int, int, int)} (sprite buttons with text) and
 * {@link #addTextButton(int, String, String, FontRenderer[], int, int, boolean, int, int)} (text
 * buttons);</li>
 * <li>item containers: {@link #addItemContainer(int, int, int, int, int, int, boolean, boolean,
 * boolean, String[])} and its shorter forms;</li>
 * <li>{@link #addProgressBar}, {@link #addInput}, {@link #addTitle}, {@link #setHoverColor},
 * {@link #wrapText}.</li>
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
    /** The same array as {@link #fonts}: the perk tree's select buttons take their font from it. */
    public static Font2[] selectSprite = fonts;

    /** A new container's size when the caller sets none: the game viewport. */
    private static final int DEFAULT_WIDTH = 512;
    private static final int DEFAULT_HEIGHT = 334;
    /** The height of one line of interface text. */
    private static final int TEXT_HEIGHT = 11;
    /** Text that can be clicked turns white under the mouse, as callers colour their own links. */
    private static final int TEXT_HOVER_COLOR = 0xFFFFFF;
    /** Titles are orange, as the pages colour their own headings. */
    private static final int TITLE_COLOR = 0xFF981F;
    /**
     * How far below a button's middle the baseline of its text sits, so one line of interface
     * text is centred on it (the teleport page places its button texts the same way).
     */
    private static final int TEXT_BASELINE_OFFSET = 5;
    /** The actionType of a button that closes the open interface. */
    public static final int ACTION_CLOSE = 3;
    /** The usual close button and its hover sprite. */
    private static final int CLOSE_SPRITE = 24;
    private static final int CLOSE_HOVER_SPRITE = 25;
    /** The mediaType of a model widget that shows an item (mediaId is the item id). */
    public static final int MEDIA_ITEM = 4;
    /** The mediaType of a model widget that shows a card's NPC (mediaId is the NPC id). */
    public static final int MEDIA_NPC = 6;
    /** The renderer reads an own offset and empty-slot sprite for the first 20 slots of a grid. */
    private static final int SLOTS_WITH_OFFSETS = 20;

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

    public int textColor;
    public int hoverColor;
    public int enabledColor;
    public int enabledHoverColor;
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
    public int hoverAlpha;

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
    public int scrollPosition;
    public int scrollPositionX;
    public int scrollWidth;
    /** Set to 0 along with the scroll position when a list is built; the renderer reads neither. */
    public int contentOffset;
    public int scrollOffset;

    public int paddingX;
    public int paddingY;
    public int fadeItems;
    public int spriteId;
    public int enabledSpriteId;
    public int disabledSpriteId;
    public int spritesPerRow;
    public int styleId;
    public int selectedOption;
    public int stat1;
    public int stat2;

    public int mediaId;
    public int mediaType;
    public int modelZoom;
    public int modelOffsetX;
    public int modelOffsetY;
    public int rotationX;
    public int rotationY;
    public int enabledAnimation;
    public int disabledAnimation;
    public int animationFrame;
    /** Cycles animationFrame has been shown; it moves on after the sequence's length of the frame. */
    public int animationFrameCycle;

    public boolean hidden;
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
    public boolean rightAligned;
    public boolean textShadow;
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
    public boolean altScrollbar;
    public boolean classicScrollbar;

    public String message;
    public String enabledMessage;
    public String tooltip;
    public String name;
    public String[] options;

    public int[] children;
    public int[] childX;
    public int[] childY;
    public int[] itemIds;
    public int[] itemAmounts;
    public int[] slotOffsetX;
    public int[] slotOffsetY;
    public int[] spriteIds;
    public int[] dropdownColors;
    public int[] conditionTypes;
    public int[] conditionValues;
    /** Script i is the id of the varp it reads (see Client.runScript). */
    public int[] scripts;

    public FontRenderer font;
    public Sprite enabledSprite;
    /** Drawn in place of a sprite widget's sprite while the mouse is over it. */
    public Sprite hoverSprite;
    public Sprite disabledSprite;
    public Sprite iconSprite;
    public Sprite textIcon;
    public Sprite toggledBackground;
    public Sprite untoggledBackground;
    public Sprite[] frames;
    public Sprite[] slotSprites;
    public Dropdown dropdown;
    public Background.ForceType forceType;
    public Rasterizer.RasterizerType rasterizerType;
    public Slider slider;

    public Widget() {
    }

    /**
     * Stores widget in the cache as id, its own parent until a container places it.
     */
    static <T extends Widget> T register(int id, T widget) {
        widget.id = id;
        // A widget starts as its own parent; addConfigButton is the only builder here that sets
        // another.
        widget.parentId = id;
        // Replaces any widget already stored under id, so building the same id twice keeps only
        // the second.
        interfaceCache[id] = widget;
        return widget;
    }

    /**
     * Makes widget an empty container (type 0) of the viewport's size and stores it as id.
     */
    static <T extends Widget> T container(int id, T widget) {
        // Only type and size are set, so a widget passed in with children keeps them.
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

    /**
     * The names below all forward to addInterface and replace whatever id held.
     */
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

    /**
     * createWidget, addWidget and create are overloaded across builders; the argument list alone
     * picks container, text, rectangle, text button or item container.
     */
    public static Widget createWidget(int id) {
        return addInterface(id);
    }

    public static Widget addWidget(int id) {
        return addInterface(id);
    }

    public static Widget create(int id) {
        return addInterface(id);
    }

    /**
     * getWidget and get build a new container and replace what was stored; they never return an
     * existing widget.
     */
    public static Widget getWidget(int id) {
        return addInterface(id);
    }

    public static Widget get(int id) {
        return addInterface(id);
    }

    /**
     * A plain container: no scroll range is set here, unlike addScrollbar.
     */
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
        // Stays type 0; only scrollMax and hideScrollbar differ from a plain container.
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
        // The type is replaced after creation, so the size stays 512 by 334.
        widget.type = 400;
        return widget;
    }

    // ---- Child count ------------------------------------------------------------------------

    /**
     * Gives this container count empty child slots (id 0 at 0,0), replacing any it had.
     */
    public void setChildCount(int count) {
        // Replaces the arrays outright, losing children set before, unlike UiComponent.touch which
        // keeps them; a negative count throws NegativeArraySizeException.
        children = new int[count];
        childX = new int[count];
        childY = new int[count];
    }

    /**
     * The instance names below only forward to setChildCount.
     */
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

    /**
     * Sets the child count, not any size.
     */
    public void setContentSize(int count) {
        setChildCount(count);
    }

    /** CrystalRewardsInterface sizes its tabs this way: 14 header slots plus one per list. */
    public void setType(int count) {
        setChildCount(count);
    }

    /**
     * The static form takes the widget last; a null widget throws NullPointerException.
     */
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

    /**
     * setInterfaceStyle and attachTo only set the child count.
     */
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
        // slot must be below the count given to setChildCount; before that call children is null
        // and this throws NullPointerException.
        children[slot] = childId;
        childX[slot] = x;
        childY[slot] = y;
    }

    /**
     * child, setChildAt and addChild only forward to setChild.
     */
    public void child(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    public void setChildAt(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    public void addChild(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    /**
     * The order differs from the instance setChild: childId, x, y first, then slot and parent.
     */
    public static void placeChild(int childId, int x, int y, int slot, Widget parent) {
        parent.setChild(slot, childId, x, y);
    }

    /**
     * setBounds and configure place a child; they change no size.
     */
    public static void setBounds(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void configure(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    public static void attachChild(int childId, int x, int y, int slot, Widget parent) {
        placeChild(childId, x, y, slot, parent);
    }

    /**
     * These static overloads take placeChild's argument order, not the instance method's.
     */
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
        // Width 0 makes a centred text centre on x; addClickableText widens it afterwards.
        widget.width = 0;
        widget.height = TEXT_HEIGHT;
        widget.opacity = 0;
        // Builders other than addText leave hoverType at 0.
        widget.hoverType = -1;
        widget.centered = centered;
        widget.textShadow = shadow;
        // The font is read from the array now; an index outside it throws, a null entry leaves
        // font null.
        widget.font = fonts[fontIndex];
        widget.message = text;
        // Kept empty so the renderer shows message even while the widget is enabled.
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
        // The static fonts are read at build time, so a text built before the font loader fills
        // them has a null font.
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
        // Set after addText, which sets contentType to 0.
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
        // Replaces addText's width of 0 with the click width; the height stays one line of 11
        // pixels.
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

    // ---- Rectangles ---------------------------------------------------------------------------

    /**
     * A rectangle (type 3) of the given colour, filled or outlined. An opacity of 0 draws it
     * opaque, any other value o at alpha 255 - o.
     */
    public static Widget addRectangle(int id, int width, int height, int color, int opacity, boolean filled) {
        Widget widget = register(id, new Widget());
        widget.type = 3;
        widget.width = width;
        widget.height = height;
        // The type 3 colour goes in textColor, not fillColor.
        widget.textColor = color;
        // 0 draws opaque; any other value o draws at alpha 255 - o, e.g. 100 gives 155.
        widget.opacity = opacity;
        widget.filled = filled;
        return widget;
    }

    /**
     * These names all forward to the type 3 rectangle.
     */
    public static Widget addRect(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget addRectWidget(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget createRect(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget createRectangle(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget createBox(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget createComponent(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget addBox(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    /**
     * addClickBox sets no actionType; it is a plain rectangle.
     */
    public static Widget addClickBox(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget create(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget createWidget(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget addWidget(int id, int width, int height, int color, int opacity, boolean filled) {
        return addRectangle(id, width, height, color, opacity, filled);
    }

    /**
     * The rectangle with its opacity, colour and fill given before its size.
     */
    public static Widget addAlphaRectangle(int id, int opacity, int color, boolean filled, int width, int height) {
        // Only reorders the arguments; it shares the addRectangle name with the type 43 form, told
        // apart by the boolean in fourth place.
        return addRectangle(id, width, height, color, opacity, filled);
    }

    public static Widget addBox(int id, int opacity, int color, boolean filled, int width, int height) {
        return addAlphaRectangle(id, opacity, color, filled, width, height);
    }

    public static Widget addRectangle(int id, int opacity, int color, boolean filled, int width, int height) {
        return addAlphaRectangle(id, opacity, color, filled, width, height);
    }

    public static Widget createRectangle(int id, int opacity, int color, boolean filled, int width, int height) {
        return addAlphaRectangle(id, opacity, color, filled, width, height);
    }

    public static Widget addWidget(int id, int opacity, int color, boolean filled, int width, int height) {
        return addAlphaRectangle(id, opacity, color, filled, width, height);
    }

    /**
     * A box (type 43): filled with fillColor at alpha 0..255, inside an opaque one-pixel border
     * of borderColor.
     */
    public static Widget addRectangle(int id, int width, int height, int borderColor, int fillColor, int alpha) {
        Widget widget = register(id, new Widget());
        widget.type = 43;
        widget.width = width;
        widget.height = height;
        widget.borderColor = borderColor;
        widget.fillColor = fillColor;
        // The fill alpha goes in opacity, the field type 3 reads as 255 minus alpha; here alpha
        // 100 means 100, there opacity 100 means 155.
        widget.opacity = alpha;
        return widget;
    }

    public static Widget addBox(int id, int width, int height, int borderColor, int fillColor, int alpha) {
        return addRectangle(id, width, height, borderColor, fillColor, alpha);
    }

    public static Widget addRect(int id, int width, int height, int borderColor, int fillColor, int alpha) {
        return addRectangle(id, width, height, borderColor, fillColor, alpha);
    }

    /**
     * A dark translucent box drawn over everything around it (type 22): the renderer lets it
     * spill out of its container's clip.
     */
    public static Widget addOverlay(int id, int fillColor, int width, int height, int alpha) {
        Widget widget = register(id, new Widget());
        widget.type = 22;
        widget.fillColor = fillColor;
        widget.width = width;
        widget.height = height;
        // The alpha goes in opacity here too.
        widget.opacity = alpha;
        return widget;
    }

    // ---- Sprites ------------------------------------------------------------------------------

    /** The sprite of that id; -1 stands for no sprite. */
    private static Sprite sprite(int spriteId) {
        // -1 skips the lookup and gives null; any other id goes to ItemDefLoader.getSprite.
        return spriteId == -1 ? null : ItemDefLoader.getSprite(spriteId);
    }

    /**
     * A sprite (type 5), as large as the sprite. The renderer shows enabledSprite while the
     * widget is enabled and disabledSprite otherwise; both start as this sprite.
     */
    public static Widget addSprite(int id, int spriteId) {
        Widget widget = register(id, new Widget());
        widget.type = 5;
        widget.disabledSprite = sprite(spriteId);
        // Both states share one Sprite object at first; addSpriteSet and addConfigButton replace
        // enabledSprite afterwards.
        widget.enabledSprite = widget.disabledSprite;
        // With no sprite the size stays 0 by 0.
        if (widget.disabledSprite != null) {
            widget.width = widget.disabledSprite.width;
            widget.height = widget.disabledSprite.height;
        }
        return widget;
    }

    /**
     * These names all build a plain type 5 sprite, sized to the sprite.
     */
    public static Widget addImage(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget addSpriteImage(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget addOverlaySprite(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget addBackground(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget addBackgroundSprite(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    /**
     * setBackground, setSprite, setIcon, setLabel and the like build a new widget under id; they
     * do not change one already stored.
     */
    public static Widget setBackground(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget setBackgroundSprite(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget setSprite(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget setIcon(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget setLabel(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget addListRowSprite(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget createLayer(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    public static Widget bind(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    /**
     * This two-argument addButton builds a plain sprite with actionType 0, unlike the
     * four-argument click area.
     */
    public static Widget addButton(int id, int spriteId) {
        return addSprite(id, spriteId);
    }

    /**
     * The sprite, drawn blended by the alpha its own pixels carry when advanced is set.
     */
    public static Widget addSprite(int id, int spriteId, boolean advanced) {
        Widget widget = addSprite(id, spriteId);
        widget.advanced = advanced;
        return widget;
    }

    public static Widget addImage(int id, int spriteId, boolean advanced) {
        return addSprite(id, spriteId, advanced);
    }

    /**
     * A sprite of two states: spriteIds[0] while the widget is disabled, spriteIds[1] while it is
     * enabled.
     */
    public static Widget addSpriteSet(int id, int[] spriteIds) {
        // spriteIds needs at least two entries; either may be -1 for no sprite in that state; the
        // size comes from spriteIds[0].
        Widget widget = addSprite(id, spriteIds[0]);
        widget.enabledSprite = sprite(spriteIds[1]);
        return widget;
    }

    /**
     * A copy of the sprite with every pixel turned to the hue given in degrees (0 red, 60 yellow,
     * 120 green), keeping its saturation, brightness and alpha.
     */
    public static Sprite recolorSprite(int spriteId, float hue) {
        // spriteId goes straight to ItemDefLoader.getSprite, -1 included; a null result throws
        // NullPointerException.
        Sprite source = ItemDefLoader.getSprite(spriteId);
        Sprite recolored = new Sprite(source.width, source.height);
        float[] hsb = new float[3];
        for (int i = 0; i < source.pixels.length; i++) {
            int pixel = source.pixels[i];
            // Pixel 0 is transparent and is left unwritten in the copy.
            if (pixel != 0) {
                Color.RGBtoHSB(pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff, hsb);
                // The source's top byte is kept and HSBtoRGB's own alpha masked away; e.g. hue 120
                // turns 0xFFFF0000 into 0xFF00FF00.
                pixel = pixel & 0xff000000 | Color.HSBtoRGB(hue / 360f, hsb[1], hsb[2]) & 0xffffff;
                // A pixel that comes out as 0 would be drawn as transparent, so it becomes 1
                // instead.
                recolored.pixels[i] = pixel == 0 ? 1 : pixel;
            }
        }
        return recolored;
    }

    /**
     * A model (type 6) of the item, zoomed out by zoom, unanimated.
     */
    public static Widget addItemSprite(int id, int itemId, int width, int height, int zoom) {
        Widget widget = register(id, new Widget());
        widget.type = 6;
        widget.mediaType = MEDIA_ITEM;
        widget.mediaId = itemId;
        widget.width = width;
        widget.height = height;
        widget.modelZoom = zoom;
        // -1 for both states means no sequence: the item is shown unposed.
        widget.enabledAnimation = -1;
        widget.disabledAnimation = -1;
        return widget;
    }

    /**
     * The model of {@link #mediaType} and {@link #mediaId} posed at frame of sequence (unposed
     * when sequence is null): an item's (mediaType 4) as ItemDefinition builds it, a card's NPC
     * (mediaType 6) as its NpcDefinition from ServerDefLoader builds it; null when the definition
     * or its model is missing.
     */
    public Model2 getAnimatedModel(SequenceDefinition sequence, int frame, boolean active, Model model) {
        if (mediaType == MEDIA_NPC) {
            NpcDefinition npc = ServerDefLoader.load(mediaId);
            // Only the sequence and frame reach the NPC's model; the other arguments are null and
            // -1.
            return npc == null ? null : npc.getAnimatedModel(sequence, frame, null, -1, null);
        }
        // Any mediaType other than 4 or 6 gives null.
        Model2 item = mediaType == MEDIA_ITEM ? ItemDefinition.getDefinition(mediaId).buildModel(1) : null;
        // Without a sequence the item model is returned as built; otherwise animateFrame poses it
        // at frame.
        return item == null || sequence == null ? item : sequence.animateFrame(item, frame);
    }

    // ---- Sprite buttons -----------------------------------------------------------------------

    /**
     * A sprite button (type 9), as large as its sprite, clicked as a button (actionType 1) with
     * the given tooltip. Under the mouse the hover sprite is drawn instead, at hoverAlpha
     * (0..255).
     */
    public static Widget addHoverButton(int id, String tooltip, int spriteId, int hoverSpriteId, int hoverAlpha) {
        Widget widget = register(id, new Widget());
        widget.type = 9;
        widget.actionType = 1;
        widget.tooltip = tooltip;
        widget.enabledSprite = sprite(spriteId);
        // For type 9 the hover sprite is kept in disabledSprite.
        widget.disabledSprite = sprite(hoverSpriteId);
        widget.hoverAlpha = hoverAlpha;
        // The size comes from the normal sprite; with spriteId -1 that is null and this throws
        // NullPointerException.
        widget.width = widget.enabledSprite.width;
        widget.height = widget.enabledSprite.height;
        return widget;
    }

    public static Widget addSpriteButton(int id, String tooltip, int spriteId, int hoverSpriteId, int hoverAlpha) {
        return addHoverButton(id, tooltip, spriteId, hoverSpriteId, hoverAlpha);
    }

    /** The sprite button with its hover sprite drawn opaque. */
    public static Widget addHoverButton(int id, String tooltip, int spriteId, int hoverSpriteId) {
        // 255 draws the hover sprite fully opaque.
        return addHoverButton(id, tooltip, spriteId, hoverSpriteId, 255);
    }

    /** The sprite button of spriteIds[0], spriteIds[1] under the mouse. */
    public static Widget addSpriteButton(int id, String tooltip, int[] spriteIds) {
        return addHoverButton(id, tooltip, spriteIds[0], spriteIds[1]);
    }

    /** The sprite button that looks the same under the mouse. */
    public static Widget addActionButton(int id, String tooltip, int spriteId) {
        return addHoverButton(id, tooltip, spriteId, spriteId);
    }

    /**
     * Despite the name, no text: a sprite button that looks the same under the mouse.
     */
    public static Widget addTextButton(int id, int spriteId, String tooltip) {
        return addActionButton(id, tooltip, spriteId);
    }

    public static Widget createActionButton(int id, int spriteId, String tooltip) {
        return addActionButton(id, tooltip, spriteId);
    }

    /** The sprite button sized width by height. */
    public static Widget addSlot(int id, int spriteId, int hoverSpriteId, int width, int height, String tooltip) {
        Widget widget = addHoverButton(id, tooltip, spriteId, hoverSpriteId);
        // Replaces the sprite's own size that addHoverButton set.
        widget.width = width;
        widget.height = height;
        return widget;
    }

    /**
     * The sprite button sized width by height that, unless configId is -1, is also a config
     * button (see {@link #addConfigButton}); with hoverShade it darkens under the mouse instead
     * of showing the hover sprite.
     */
    public static Widget addHoverButton(int id, int spriteId, int configId, int configValue, int width, int height,
            String tooltip, int contentType, int hoverSpriteId, boolean hoverShade) {
        Widget widget = addSlot(id, spriteId, hoverSpriteId, width, height, tooltip);
        widget.contentType = contentType;
        widget.hoverShade = hoverShade;
        // With -1 the condition arrays stay null and the button has no config state; otherwise
        // they match addConfigButton's three arrays.
        if (configId != -1) {
            widget.conditionTypes = new int[] {1};
            widget.conditionValues = new int[] {configValue};
            widget.scripts = new int[] {configId};
        }
        return widget;
    }

    /**
     * Closes the open interface when clicked ({@link #ACTION_CLOSE}). With hoverShade it darkens
     * under the mouse instead of showing the hover sprite.
     */
    public static Widget addCloseButton(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        Widget widget = addHoverButton(id, "Close", spriteId, hoverSpriteId);
        // Replaces the actionType 1 that addHoverButton set; the tooltip is always "Close".
        widget.actionType = ACTION_CLOSE;
        widget.hoverShade = hoverShade;
        return widget;
    }

    /**
     * These names all build a close button (actionType 3, tooltip "Close"), whatever they suggest.
     */
    public static Widget createCheckbox(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget createIcon(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget createSprite(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget addSpriteButton(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget addLine(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget setTextStyle(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    public static Widget createContainer(int id, int spriteId, int hoverSpriteId, boolean hoverShade) {
        return addCloseButton(id, spriteId, hoverSpriteId, hoverShade);
    }

    /** The close button of the usual sprites. */
    public static Widget addCloseButton(int id, boolean hoverShade) {
        return addCloseButton(id, CLOSE_SPRITE, CLOSE_HOVER_SPRITE, hoverShade);
    }

    /**
     * An area clicked as a button (actionType 1) that draws nothing: a sprite widget without a
     * sprite, height by width.
     */
    public static Widget addButton(int id, String tooltip, int height, int width) {
        // Height comes before width here, the reverse of the other builders; with no sprite set,
        // nothing is drawn.
        Widget widget = register(id, new Widget());
        widget.type = 5;
        widget.actionType = 1;
        widget.tooltip = tooltip;
        widget.width = width;
        widget.height = height;
        return widget;
    }

    public static Widget addClickArea(int id, String tooltip, int height, int width) {
        return addButton(id, tooltip, height, width);
    }

    public static Widget addIconButton(int id, String tooltip, int height, int width) {
        return addButton(id, tooltip, height, width);
    }

    /**
     * A config button (type 5) inside container parentId: it shows spriteId, and activeSpriteId
     * while setting configId holds configValue. That condition is kept as script 0 reading varp
     * configId ({@link #scripts}), compared for equality ({@link #conditionTypes} 1) with
     * configValue ({@link #conditionValues}). A click acts by actionType.
     */
    public static Widget addConfigButton(int id, int parentId, int spriteId, int activeSpriteId, String tooltip,
            int configId, int configValue, int actionType) {
        // addSprite sizes the widget to spriteId's sprite; the active sprite's size is not used.
        Widget widget = addSprite(id, spriteId);
        widget.parentId = parentId;
        widget.enabledSprite = sprite(activeSpriteId);
        widget.tooltip = tooltip;
        widget.conditionTypes = new int[] {1};
        widget.conditionValues = new int[] {configValue};
        widget.scripts = new int[] {configId};
        widget.actionType = actionType;
        return widget;
    }

    public static Widget addButton(int id, int parentId, int spriteId, int activeSpriteId, String tooltip,
            int configId, int configValue, int actionType) {
        return addConfigButton(id, parentId, spriteId, activeSpriteId, tooltip, configId, configValue, actionType);
    }

    /** The config button, clicked as a button, sized width by height. */
    public static Widget addSpriteButton(int id, int parentId, int spriteId, int activeSpriteId, int width,
            int height, String tooltip, int configValue, int configId) {
        // configValue comes before configId here, the reverse of addConfigButton's order;
        // actionType is always 1.
        Widget widget = addConfigButton(id, parentId, spriteId, activeSpriteId, tooltip, configId, configValue, 1);
        widget.width = width;
        widget.height = height;
        return widget;
    }

    // ---- Sprite buttons with text -------------------------------------------------------------

    /**
     * The sprite button (see {@link #addHoverButton(int, String, int, int, int)}) with text in
     * fonts[fontIndex], centred on it, in hoverColor under the mouse.
     */
    public static Widget addTextButton(int id, String tooltip, int spriteId, int hoverSpriteId, String text,
            FontRenderer[] fonts, int fontIndex, int color, int hoverColor) {
        Widget widget = addHoverButton(id, tooltip, spriteId, hoverSpriteId);
        widget.message = text;
        widget.font = fonts[fontIndex];
        widget.textColor = color;
        widget.hoverColor = hoverColor;
        widget.centered = true;
        // Anchored at the button's middle; e.g. a 100 by 30 button gets offsets 50 and 20.
        widget.textOffsetX = widget.width / 2;
        widget.textOffsetY = widget.height / 2 + TEXT_BASELINE_OFFSET;
        return widget;
    }

    /**
     * The sprite button with text in the interface font fontIndex of {@link #fonts}, its colour
     * kept under the mouse; text not centred starts 5 pixels in.
     */
    public static Widget addTextButton(int id, int spriteId, int hoverSpriteId, String text, int fontIndex,
            int color, String tooltip, boolean centered) {
        // color is passed as the hover colour too, so the text keeps its colour under the mouse.
        Widget widget = addTextButton(id, tooltip, spriteId, hoverSpriteId, text, fonts, fontIndex, color, color);
        widget.centered = centered;
        return widget;
    }

    /** The sprite button with text, its tooltip given before its text. */
    public static Widget createActionButton(int id, int spriteId, int hoverSpriteId, String tooltip, int fontIndex,
            int color, String text, boolean centered) {
        return addTextButton(id, spriteId, hoverSpriteId, text, fontIndex, color, tooltip, centered);
    }

    // ---- Text buttons -------------------------------------------------------------------------

    /**
     * A clickable text (see
     * {@link #addClickableText(int, String, String, FontRenderer[], int, int, boolean, boolean, int)})
     * with a shadow, width by height: the area that takes the click.
     */
    public static Widget addTextButton(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height) {
        // The shadow is always on.
        Widget widget = addClickableText(id, text, tooltip, fonts, fontIndex, color, centered, true, width);
        widget.height = height;
        return widget;
    }

    public static Widget addButtonWidget(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height) {
        return addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
    }

    public static Widget addTextLink(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height) {
        return addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
    }

    public static Widget createOverlayButton(int id, String text, String tooltip, FontRenderer[] fonts,
            int fontIndex, int color, boolean centered, int width, int height) {
        return addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
    }

    public static Widget createButton(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height) {
        return addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
    }

    public static Widget createWidget(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height) {
        return addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
    }

    /** The text button in hoverColor under the mouse. */
    public static Widget addHoverTextLink(int id, String text, String tooltip, FontRenderer[] fonts, int fontIndex,
            int color, boolean centered, int width, int height, int hoverColor) {
        Widget widget = addTextButton(id, text, tooltip, fonts, fontIndex, color, centered, width, height);
        widget.hoverColor = hoverColor;
        return widget;
    }

    /**
     * A title: centred, shadowed text in the bold interface font.
     */
    public static Widget addTitle(int id, String text) {
        // fonts[2] is the bold interface font, read at build time.
        return addText(id, text, fonts, 2, TITLE_COLOR, true, true);
    }

    /**
     * The title under another name. It takes a CharSequence: a setText(int, String) here would
     * clash with CardPackOpener's own private one.
     */
    public static void setText(int id, CharSequence text) {
        // Any CharSequence works through toString; a null text throws NullPointerException.
        addTitle(id, text.toString());
    }

    /** Sets the colour widget id takes under the mouse. */
    public static void setHoverColor(int id, int color) {
        // Widget id must already be built; an empty slot throws NullPointerException.
        interfaceCache[id].hoverColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * The text with a line break ("&lt;br&gt;") put before each word that would end past width
     * pixels in font; breaks already in it stay.
     */
    public static String wrapText(FontRenderer font, String text, int width) {
        StringBuilder wrapped = new StringBuilder();
        // Limit -1 keeps empty pieces, so "a<br><br>b" gives a, "", b and both breaks survive;
        // empty text returns empty.
        String[] lines = text.split("<br>", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                wrapped.append("<br>");
            }
            String line = "";
            // Splits on single spaces; double spaces give empty words and survive.
            for (String word : lines[i].split(" ", -1)) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // The first word of a line is always taken, so a word wider than width stays whole
                // on a line of its own.
                if (!line.isEmpty() && font.getTextWidth(longer) > width) {
                    wrapped.append(line).append("<br>");
                    // e.g. when "one two three" is too wide but "one two" fits, the result is "one
                    // two<br>three".
                    longer = word;
                }
                line = longer;
            }
            wrapped.append(line);
        }
        return wrapped.toString();
    }

    // ---- Input --------------------------------------------------------------------------------

    /**
     * A text field (type 16), drawn by the client: it takes up to maxLength characters, shows hint
     * while empty, in color.
     */
    public static Widget addInput(int id, int maxLength, int color, String hint, int width, int height,
            boolean shadow) {
        Widget widget = register(id, new Widget());
        widget.type = 16;
        // The length limit is kept in value and the hint in message.
        widget.value = maxLength;
        widget.textColor = color;
        widget.message = hint;
        widget.width = width;
        widget.height = height;
        widget.textShadow = shadow;
        return widget;
    }

    // ---- Item containers ----------------------------------------------------------------------

    /**
     * An item container (type 2): width columns by height rows of 32-pixel slots, paddingX and
     * paddingY apart, each slot holding an item id (plus one, 0 empty) and an amount. The first
     * 20 slots can carry their own offset and a sprite drawn while empty. fadeItems above 0 draws
     * the items faded; showAmounts draws stack sizes, with showInfinity an infinity mark for stacks
     * of 1.5 billion and up. actions are the menu options of an item.
     */
    public static Widget addItemContainer(int id, int width, int height, int paddingX, int paddingY, int fadeItems,
            boolean itemsDraggable, boolean showAmounts, boolean showInfinity, String[] actions) {
        Widget widget = register(id, new Widget());
        widget.type = 2;
        widget.width = width;
        widget.height = height;
        widget.paddingX = paddingX;
        widget.paddingY = paddingY;
        widget.fadeItems = fadeItems;
        widget.itemsDraggable = itemsDraggable;
        widget.showAmounts = showAmounts;
        widget.showInfinity = showInfinity;
        widget.options = actions;
        // One id and amount per slot, e.g. 4 by 7 gives 28; all start at 0, every slot empty.
        widget.itemIds = new int[width * height];
        widget.itemAmounts = new int[width * height];
        // Always 20 entries, however many slots the grid has; only the first 20 slots can take an
        // offset or empty sprite.
        widget.slotOffsetX = new int[SLOTS_WITH_OFFSETS];
        widget.slotOffsetY = new int[SLOTS_WITH_OFFSETS];
        widget.slotSprites = new Sprite[SLOTS_WITH_OFFSETS];
        return widget;
    }

    /**
     * These names all build an item container, whatever they suggest.
     */
    public static Widget createOptionRow(int id, int width, int height, int paddingX, int paddingY, int fadeItems,
            boolean itemsDraggable, boolean showAmounts, boolean showInfinity, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, fadeItems, itemsDraggable, showAmounts,
                showInfinity, actions);
    }

    public static Widget addList(int id, int width, int height, int paddingX, int paddingY, int fadeItems,
            boolean itemsDraggable, boolean showAmounts, boolean showInfinity, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, fadeItems, itemsDraggable, showAmounts,
                showInfinity, actions);
    }

    public static Widget createWidget(int id, int width, int height, int paddingX, int paddingY, int fadeItems,
            boolean itemsDraggable, boolean showAmounts, boolean showInfinity, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, fadeItems, itemsDraggable, showAmounts,
                showInfinity, actions);
    }

    /** The item container, not faded and with no infinity mark. */
    public static Widget addItemContainer(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, 0, itemsDraggable, showAmounts, false,
                actions);
    }

    public static Widget addItemGrid(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget addOptionWidget(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget createButton(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget createGraphic(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget createContainer(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget addContainer(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    public static Widget createWidget(int id, int width, int height, int paddingX, int paddingY,
            boolean itemsDraggable, boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, itemsDraggable, showAmounts, actions);
    }

    /** The item container whose items cannot be dragged. */
    public static Widget addInventory(int id, int width, int height, int paddingX, int paddingY,
            boolean showAmounts, String[] actions) {
        return addItemContainer(id, width, height, paddingX, paddingY, false, showAmounts, actions);
    }

    public static Widget createItemContainer(int id, int width, int height, int paddingX, int paddingY,
            boolean showAmounts, String[] actions) {
        return addInventory(id, width, height, paddingX, paddingY, showAmounts, actions);
    }

    /** The item container of one menu option, its amounts shown. */
    public static Widget addItemContainer(int id, int width, int height, int paddingX, int paddingY, String action) {
        // A one-element actions array; amounts shown, dragging off.
        return addInventory(id, width, height, paddingX, paddingY, true, new String[] {action});
    }

    /**
     * The smithing item picker: the item container, its fade flag given first.
     */
    public static Widget createDropdown(int id, int fadeItems, int width, int height, int paddingX, int paddingY,
            String[] actions) {
        // Not draggable, with no amounts and no infinity mark.
        return addItemContainer(id, width, height, paddingX, paddingY, fadeItems, false, false, false, actions);
    }

    /** A one-slot item container showing an item and its amount. */
    public static Widget addItemIcon(int id) {
        // A null actions array, so options stays null.
        return addInventory(id, 1, 1, 0, 0, true, null);
    }

    // ---- Progress bars ------------------------------------------------------------------------

    /**
     * A progress bar (type 287) filled to progress: the filled part in fillColor over trackColor,
     * which the client draws. The renderer uses a red track and a dark green fill for colours
     * left at 0.
     */
    public static Widget addProgressBar(int id, int width, int height, int progress, int trackColor,
            int fillColor) {
        Widget widget = register(id, new Widget());
        widget.type = 287;
        widget.width = width;
        widget.height = height;
        widget.barProgress = progress;
        // The track colour goes in barPrimaryColor and the fill colour in barSecondaryColor.
        widget.barPrimaryColor = trackColor;
        widget.barSecondaryColor = fillColor;
        return widget;
    }

    public static Widget createProgressBar(int id, int width, int height, int progress, int trackColor,
            int fillColor) {
        return addProgressBar(id, width, height, progress, trackColor, fillColor);
    }
}
