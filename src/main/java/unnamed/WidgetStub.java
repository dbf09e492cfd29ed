/*
 * Minimal RSWidget that holds only an id, type, item id and quantity, canvas position, size,
 * original bounds and a hidden flag, all in public fields. The accessors for those fields read and
 * write them directly. Bounds and hit testing come from the canvas position and the current size.
 * Most other members give fixed answers: getters return 0, false, empty strings, empty arrays or
 * null, and setters discard their argument.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.List;

import net.runelite.api.Point;
import net.runelite.api.SpritePixels;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;
import net.runelite.rs.api.RSFillMode;
import net.runelite.rs.api.RSFont;
import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWidget;

import org.jetbrains.annotations.Nullable;

public class WidgetStub implements RSWidget {
    /**
     * Read by getId, but setId leaves it unchanged, so the id can only be set by assigning this
     * field.
     */
    public int id;
    public int type;

    public int itemId;

    public int itemQuantity;

    /**
     * Canvas coordinates of the top-left corner; getCanvasLocation, getBounds and contains all use
     * them.
     */
    public int canvasX;
    public int canvasY;

    /**
     * The current size used by getBounds; it is independent of originalWidth and originalHeight.
     */
    public int width;
    public int height;

    /**
     * These fields are only read and written by their own accessors; no position or size is
     * derived from them.
     */
    public int originalX;
    public int originalY;

    public int originalWidth;
    public int originalHeight;

    /**
     * Backs both isHidden and isSelfHidden, and broadcastHidden does nothing, so hidden state
     * never comes from a parent.
     */
    public boolean hidden;

    @Override
    public int getId() {
        return id;
    }

    /**
     * Render parent and render position setters are ignored; the canvas position comes only from
     * canvasX and canvasY.
     */
    @Override
    public void setRenderParentId(int renderParentId) {

    }

    @Override
    public void setRenderX(int renderX) {

    }

    @Override
    public void setRenderY(int renderY) {

    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public void setContentType(int contentType) {

    }

    /**
     * The click mask and content type read as 0 and ignore writes.
     */
    @Override
    public int getClickMask() {
        return 0;
    }

    @Override
    public void setClickMask(int clickMask) {

    }

    /**
     * There is no hierarchy: the parent is null and the parent id is 0, whatever setParentId
     * received.
     */
    @Override
    public Widget getParent() {
        return null;
    }

    @Override
    public int getParentId() {
        return 0;
    }

    /**
     * Child lookups differ in their empty value. getChild, getChildren and getDynamicChildren
     * return null, while static and nested children return empty arrays, so only the former need a
     * null check.
     */
    @Override
    public Widget getChild(int index) {
        return null;
    }

    @Nullable
    @Override
    public RSWidget[] getChildren() {
        return null;
    }

    @Override
    public void setChildren(Widget[] children) {

    }

    @Override
    public Widget[] getDynamicChildren() {
        return null;
    }

    @Override
    public Widget[] getStaticChildren() {
        return new Widget[0];
    }

    @Override
    public Widget[] getNestedChildren() {
        return new Widget[0];
    }

    /**
     * Relative offsets are fixed at 0 and their setters are ignored, so layout code cannot move
     * the stub.
     */
    @Override
    public int getRelativeX() {
        return 0;
    }

    @Override
    public void setRelativeX(int relativeX) {

    }

    @Override
    public int getRelativeY() {
        return 0;
    }

    @Override
    public void setRelativeY(int relativeY) {

    }

    /**
     * Text, name and other string getters return an empty string rather than null.
     */
    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public int getTextColor() {
        return 0;
    }

    @Override
    public void setTextColor(int textColor) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setOpacity(int opacity) {

    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public int getModelId() {
        return 0;
    }

    @Override
    public void setModelId(int modelId) {

    }

    /**
     * The slot-based item arrays are empty; itemId and itemQuantity hold the only item data.
     */
    @Override
    public int[] getItemIds() {
        return new int[0];
    }

    @Override
    public int[] getItemQuantities() {
        return new int[0];
    }

    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public void setModelType(int modelType) {

    }

    /**
     * Model, animation, rotation and zoom values are fixed at 0 whatever their setters receive.
     */
    @Override
    public int getAnimationId() {
        return 0;
    }

    @Override
    public void setAnimationId(int animationId) {

    }

    @Override
    public int getRotationX() {
        return 0;
    }

    @Override
    public void setRotationX(int rotationX) {

    }

    @Override
    public int getRotationY() {
        return 0;
    }

    @Override
    public void setRotationY(int rotationY) {

    }

    @Override
    public int getRotationZ() {
        return 0;
    }

    @Override
    public void setRotationZ(int rotationZ) {

    }

    @Override
    public int getModelZoom() {
        return 0;
    }

    @Override
    public void setModelZoom(int modelZoom) {

    }

    /**
     * Sprite id is 0 and tiling is false.
     */
    @Override
    public int getSpriteId() {
        return 0;
    }

    @Override
    public boolean getSpriteTiling() {
        return false;
    }

    @Override
    public void setSpriteTiling(boolean tiling) {

    }

    @Override
    public void setSpriteId(int spriteId) {

    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isSelfHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    /**
     * A new Point is built on each call, so a caller holding one does not see later moves.
     */
    @Override
    public Point getCanvasLocation() {
        return new Point(canvasX, canvasY);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Bounds start at the canvas position and use the current size. For example, canvas (10, 20)
     * with size 30x40 covers x from 10 up to 40 and y from 20 up to 60.
     */
    @Override
    public Rectangle getBounds() {
        var canvasLocation = getCanvasLocation();
        return new Rectangle(canvasLocation.getX(), canvasLocation.getY(), getWidth(), getHeight());
    }

    /**
     * Returns an immutable empty list, and getWidgetItem returns null for any index.
     */
    @Override
    public Collection<WidgetItem> getWidgetItems() {
        return List.of();
    }

    @Override
    public WidgetItem getWidgetItem(int index) {
        return null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public int getItemQuantity() {
        return itemQuantity;
    }

    @Override
    public void setItemQuantity(int quantity) {
        this.itemQuantity = quantity;
    }

    /**
     * Converts the API point to an AWT point and tests it against getBounds. Rectangle.contains
     * includes the left and top edges but not the right and bottom ones, so with the bounds above,
     * (40, 30) lies outside.
     */
    @Override
    public boolean contains(Point point) {
        var rectangle = getBounds();
        if (rectangle != null) {
            return rectangle.contains(new java.awt.Point(point.getX(), point.getY()));
        }

        return false;
    }

    /**
     * Scroll offsets and sizes read as 0 and ignore writes, so the stub never scrolls.
     */
    @Override
    public int getScrollX() {
        return 0;
    }

    @Override
    public void setScrollX(int scrollX) {

    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public void setScrollY(int scrollY) {

    }

    @Override
    public int getScrollWidth() {
        return 0;
    }

    @Override
    public void setScrollWidth(int scrollWidth) {

    }

    @Override
    public int getScrollHeight() {
        return 0;
    }

    @Override
    public void setScrollHeight(int scrollHeight) {

    }

    @Override
    public int getOriginalX() {
        return originalX;
    }

    @Override
    public void setOriginalX(int originalX) {
        this.originalX = originalX;
    }

    @Override
    public int getOriginalY() {
        return originalY;
    }

    @Override
    public void setOriginalY(int originalY) {
        this.originalY = originalY;
    }

    @Override
    public int getOriginalHeight() {
        return originalHeight;
    }

    @Override
    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    @Override
    public int getOriginalWidth() {
        return originalWidth;
    }

    @Override
    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    /**
     * Pitch values are 0 and the action list is empty.
     */
    @Override
    public int getXPitch() {
        return 0;
    }

    @Override
    public int getYPitch() {
        return 0;
    }

    @Override
    public String[] getActions() {
        return new String[0];
    }

    /**
     * Children cannot be created: createChild returns null and deleteAllChildren does nothing.
     */
    @Override
    public Widget createChild(int index, int type) {
        return null;
    }

    @Override
    public void deleteAllChildren() {

    }

    @Override
    public void setAction(int index, String action) {

    }

    /**
     * Listener setters drop their arguments and the matching getters return empty arrays, so
     * hasListener stays false.
     */
    @Override
    public void setOnOpListener(Object... args) {

    }

    @Override
    public void setOnDialogAbortListener(Object... args) {

    }

    @Override
    public void setOnKeyListener(Object... args) {

    }

    @Override
    public void setOnMouseOverListener(Object... args) {

    }

    @Override
    public void setOnMouseRepeatListener(Object... args) {

    }

    @Override
    public void setOnMouseLeaveListener(Object... args) {

    }

    @Override
    public void setOnTimerListener(Object... args) {

    }

    @Override
    public void setOnTargetEnterListener(Object... args) {

    }

    @Override
    public void setOnTargetLeaveListener(Object... args) {

    }

    @Override
    public boolean hasListener() {
        return false;
    }

    @Override
    public void setHasListener(boolean hasListener) {

    }

    /**
     * Reports false whatever setIsIf3 receives.
     */
    @Override
    public boolean isIf3() {
        return false;
    }

    /**
     * No layout or scroll state is kept to recompute, so both revalidate calls do nothing.
     */
    @Override
    public void revalidate() {

    }

    @Override
    public void revalidateScroll() {

    }

    @Override
    public Object[] getOnOpListener() {
        return new Object[0];
    }

    @Override
    public Object[] getOnKeyListener() {
        return new Object[0];
    }

    @Override
    public Object[] getOnLoadListener() {
        return new Object[0];
    }

    @Override
    public Object[] getOnInvTransmitListener() {
        return new Object[0];
    }

    /**
     * Font id is 0 and getFont returns null; border type and text shadow are also fixed.
     */
    @Override
    public int getFontId() {
        return 0;
    }

    @Override
    public void setFontId(int fontId) {

    }

    @Override
    public int getBorderType() {
        return 0;
    }

    @Override
    public void setBorderType(int borderType) {

    }

    @Override
    public boolean getTextShadowed() {
        return false;
    }

    @Override
    public void setTextShadowed(boolean textShadowed) {

    }

    /**
     * Drag dead zone and dead time read as 0 and ignore writes.
     */
    @Override
    public int getDragDeadZone() {
        return 0;
    }

    @Override
    public void setDragDeadZone(int deadZone) {

    }

    @Override
    public int getDragDeadTime() {
        return 0;
    }

    @Override
    public void setDragDeadTime(int deadTime) {

    }

    @Override
    public int getItemQuantityMode() {
        return 0;
    }

    @Override
    public void setItemQuantityMode(int itemQuantityMode) {

    }

    /**
     * Position, size and alignment modes are 0, and their setters ignore the given mode.
     */
    @Override
    public int getXPositionMode() {
        return 0;
    }

    @Override
    public void setXPositionMode(int xPositionMode) {

    }

    @Override
    public int getYPositionMode() {
        return 0;
    }

    @Override
    public void setYPositionMode(int yPositionMode) {

    }

    @Override
    public int getLineHeight() {
        return 0;
    }

    @Override
    public void setLineHeight(int lineHeight) {

    }

    @Override
    public void broadcastHidden(boolean selfHidden) {

    }

    @Override
    public int getXTextAlignment() {
        return 0;
    }

    @Override
    public void setXTextAlignment(int xTextAlignment) {

    }

    @Override
    public int getYTextAlignment() {
        return 0;
    }

    @Override
    public void setYTextAlignment(int yTextAlignment) {

    }

    @Override
    public int getWidthMode() {
        return 0;
    }

    @Override
    public void setWidthMode(int mode) {

    }

    @Override
    public int getHeightMode() {
        return 0;
    }

    @Override
    public void setHeightMode(int mode) {

    }

    @Override
    public RSFont getFont() {
        return null;
    }

    /**
     * Fill, target verb and click-through flags keep fixed values.
     */
    @Override
    public boolean isFilled() {
        return false;
    }

    @Override
    public void setFilled(boolean fill) {

    }

    @Override
    public String getTargetVerb() {
        return "";
    }

    @Override
    public void setTargetVerb(String targetVerb) {

    }

    @Override
    public boolean getNoClickThrough() {
        return false;
    }

    @Override
    public void setNoClickThrough(boolean val) {

    }

    @Override
    public boolean getNoScrollThrough() {
        return false;
    }

    @Override
    public void setNoScrollThrough(boolean val) {

    }

    /**
     * The model frame and frame cycle are always 0.
     */
    @Override
    public int getModelFrame() {
        return 0;
    }

    @Override
    public int getModelFrameCycle() {
        return 0;
    }

    @Override
    public void setVarTransmitTrigger(int... varTransmitTrigger) {

    }

    @Override
    public void setOnClickListener(Object... args) {

    }

    @Override
    public void setOnHoldListener(Object... args) {

    }

    @Override
    public void setOnReleaseListener(Object... args) {

    }

    @Override
    public void setOnDragCompleteListener(Object... args) {

    }

    @Override
    public void setOnDragListener(Object... args) {

    }

    /**
     * No drag parent is kept; drag queries return null or false.
     */
    @Override
    public RSWidget getDragParent() {
        return null;
    }

    @Override
    public void setDragParent(Widget parent) {

    }

    @Override
    public Object[] getOnVarTransmitListener() {
        return new Object[0];
    }

    @Override
    public void setOnVarTransmitListener(Object... listener) {

    }

    /**
     * Fill mode is null rather than a default mode object.
     */
    @Override
    public RSFillMode getFillMode() {
        return null;
    }

    @Override
    public int getButtonType() {
        return 0;
    }

    @Override
    public boolean isWidgetItemDragged(int i) {
        return false;
    }

    @Override
    public Point getWidgetItemDragOffsets() {
        return null;
    }

    /**
     * Spell, button and raw name strings are empty, and setRSName changes nothing.
     */
    @Override
    public String getSpellName() {
        return "";
    }

    @Override
    public String getRSButtonText() {
        return "";
    }

    @Override
    public String getRSText() {
        return "";
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public String getRSName() {
        return "";
    }

    @Override
    public void setRSName(String name) {

    }

    @Override
    public String[] getItemActions() {
        return new String[0];
    }

    @Override
    public void setParentId(int parentId) {

    }

    /**
     * Ignored, so getId still reads the id field.
     */
    @Override
    public void setId(int id) {

    }

    @Override
    public int getRSParentId() {
        return 0;
    }

    /**
     * Ignored, so getIndex stays 0.
     */
    @Override
    public void setIndex(int index) {

    }

    @Override
    public void setIsIf3(boolean isIf3) {

    }

    /**
     * Always false, and separate from contains(Point), which uses the stored bounds.
     */
    @Override
    public boolean containsMouse() {
        return false;
    }

    /**
     * Both getSprite overloads return null, since no sprite data is held.
     */
    @Override
    public RSSpritePixels getSprite(boolean drawAlphaOnly) {
        return null;
    }

    @Override
    public SpritePixels getSprite() {
        return null;
    }
}
