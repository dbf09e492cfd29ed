/*
 * Renders two kinds of client UI on the software raster: queued option panels with rotating item
 * icons, and widget trees walked recursively from a root container. drawWidget starts
 * drawWidgetContent with no scroll; each container saves the clip rectangle and clips to its own
 * bounds. It then draws every visible child by its numeric type, recurses into child containers
 * with their scroll offsets, and restores the saved clip at the end. Many steps read or write
 * shared client state (widget cache entries, hover ids, drag fields, varps and spin flags), so
 * drawing one frame also updates scroll positions, tab widgets and flags that later frames read.
 * drawPendingPanels empties its queue after each call, so panels must be queued again every frame.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.DrawLine;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;
import com.fenrobex.model.content.StatusBars;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static members: all state lives in static fields here or in other classes, so every
 * widget and panel drawn shares it.
 */
public class WidgetRenderer {

    /**
     * Queue of panels drawn by the next drawPendingPanels call; that method clears the queue after
     * drawing, so an entry is shown for one call only unless it is added again.
     */
    public static ArrayList<OptionMenu> pendingDraws = new ArrayList<>();

    /**
     * Draws every queued panel as an outlined translucent box centred horizontally, with its
     * option strings stacked 12 px apart and up to three item icons below them, then empties the
     * queue. Rotation state lives in PreviewState and all entries share it, so when several panels
     * are queued only one rotation step is taken per 300 ms window.
     */
    public static void drawPendingPanels() {

        // Returning early on an empty queue skips the clear, which would have nothing to remove
        // anyway.
        if (pendingDraws.isEmpty()) return;

        for (OptionMenu entry : pendingDraws) {

            OptionMenu draw;
            draw = entry;

            // Entries without a label or an item array are skipped here but are still removed by
            // the clear at the end.
            if (draw.label == null)
                continue;

            if (draw.label.items == null)
                continue;

            // With more than three items the visible window moves on by one item every 300 ms, and
            // rotateIndex wraps modulo the item count: with 5 items it runs 0, 1, 2, 3, 4, 0.
            if (draw.label.items.length > 3 && System.currentTimeMillis() - PreviewState.lastRotateTime > 300) {

                PreviewState.lastRotateTime = System.currentTimeMillis();

                PreviewState.rotateIndex = (PreviewState.rotateIndex + 1) % draw.label.items.length;
            }

            // The visible array is reused across entries and frames, so it is zeroed first. Slots
            // past those written below then stay 0, and the item > 0 test skips them when icons
            // are drawn.
            Arrays.fill(PreviewState.visibleItems, 0);

            if (draw.label.items.length > 3) {

                // Shows a window of three consecutive items starting at rotateIndex and wrapping
                // around: with 5 items and rotateIndex 4, the ids of items 4, 0 and 1 are shown.
                for (int i = 0; i < 3; i++) {

                    int index = (PreviewState.rotateIndex + i) % draw.label.items.length;

                    PreviewState.visibleItems[i] = draw.label.items[index].id;

                }

            } else {

                for (int i = 0; i < draw.label.items.length; i++) {
                    PreviewState.visibleItems[i] = draw.label.items[i].id;
                }
            }

            int rowHeight = 35;

            int icon_amount = Math.min(3, draw.label.items.length);

            int totalRows = icon_amount;

            // Gives 10 px plus 35 px per icon, so three icons make 10 + 70 + 35 = 115. The figure
            // only feeds the width below, which makes the panel at least this wide.
            int iconHeight = 10 + (totalRows - 1) * rowHeight + rowHeight;

            // Width is the largest of 100, draw.rows and the icon figure: with rows 80 and three
            // icons it is max(100, 115) = 115.
            int panelWidth = Math.max(100, draw.rows);

            int finalPanelWidth = Math.max(panelWidth, iconHeight);

            // Centres the panel on 758 plus the screen offset. For width 115 and zero offset, posX
            // = (758 - 115) / 2 = 321 with integer division.
            int posX = (758 + Client.screenOffsetX - finalPanelWidth) / 2;
            int l = 0;

            // The outline and the fill are 8 px wider than the computed width. The box height is
            // draw.padding + 40 and its top edge comes from draw.columns.
            Drawing.drawRectOutline(posX, draw.columns + 5, finalPanelWidth + 8, draw.padding + 40, 0x383023);

            Drawing.fillRectAlpha(posX, draw.columns + 6, finalPanelWidth + 8, draw.padding + 40, 0x534A40, 200);

            // l grows by 12 px per option line and is reused below, so the icons start beneath the
            // last line of text.
            for (String s : draw.options) {

                Client.smallFont.drawText(
                        s, posX + 8 - 4, draw.columns + 19 + l,
                        0xFFFFFFF, 1
                );

                l += 12;
            }

            // Maps each item id to its spinLoss for the icon lookup; if two items share an id, the
            // later one's value wins because put overwrites.
            Map<Integer, Integer> itemSpinLoss = new HashMap<>();

            for (Label item : draw.label.items) {
                itemSpinLoss.put(item.id, item.spinLoss);
            }

            int iconX = 5 + 5;
            int iconY = 0;

            // Each icon moves the next one 35 px to the right; once iconX reaches 160 it goes back
            // to 10 and a new row starts 40 px lower. Ids of 0 or below, and ids with no icon,
            // take up no space.
            for (int item : PreviewState.visibleItems) {

                if (item > 0) {

                    int spinLoss = itemSpinLoss.getOrDefault(item, 0);

                    Sprite icon = ItemDefinition.getIcon(item, spinLoss);

                    if (icon != null) {

                        icon.drawSprite(posX + iconX - 5, draw.columns + 35 + iconY + l - 15);

                        iconX += 35;

                        if (iconX >= 160) {
                            iconX = 5 + 5;
                            iconY += 40;
                        }

                    }

                }

            }

        }

        // Because the queue is cleared here, producers must queue panels again every frame to keep
        // them visible.
        pendingDraws.clear();

    }

    /**
     * Fills a rectangle whose corners are trimmed by two pixels on the outer rows and one pixel on
     * the next rows; boxes under 6 px in either dimension get a plain fill instead. For a 10 x 10
     * box the rows are 6, 8, six rows of 10, then 8 and 6 pixels wide, all at the same alpha.
     */
    private static void drawRoundedRect(int x, int y, int width, int height, int color, int alpha) {
        if (width < 6 || height < 6) {
            Drawing.fillRectAlpha(x, y, width, height, color, alpha);
            return;
        }

        Drawing.fillRectAlpha(x + 2, y, width - 4, 1, color, alpha);
        Drawing.fillRectAlpha(x + 1, y + 1, width - 2, 1, color, alpha);

        Drawing.fillRectAlpha(x, y + 2, width, height - 4, color, alpha);

        Drawing.fillRectAlpha(x + 1, y + height - 2, width - 2, 1, color, alpha);
        Drawing.fillRectAlpha(x + 2, y + height - 1, width - 4, 1, color, alpha);
    }

    /**
     * Entry point for a root widget. It starts at zero vertical and horizontal scroll, so children
     * are placed only by their stored coordinates plus the given offsets.
     */
    public static void drawWidget(Client client, Widget rsi, int xOffset, int yOffset) {
        drawWidgetContent(client, rsi, xOffset, yOffset, 0, 0);
    }

    /**
     * Draws one container and, recursively, its nested containers. scrollY and scrollX are the
     * container's scroll positions and are subtracted from every child position, so scrolled
     * content moves up or left. Only type-0 widgets with a children array are drawn; hidden ones,
     * and hover-only ones that none of the three hover ids matches, are skipped before any state
     * is touched.
     */
    private static void drawWidgetContent(Client client, Widget rsi, int xOffset, int yOffset, int scrollY, int scrollX) {
        if (rsi == null) {
            return;
        }
        if (rsi.type != 0 || rsi.children == null) {
            return;
        }
        if (rsi.hidden) {
            return;
        }
        if (rsi.hoverOnly && client.gameHoverId != rsi.id && client.chatHoverId != rsi.id && client.tabHoverId != rsi.id) {
            return;
        }

        // Runs before clipping, so the widget is prepared before its size and children are read
        // below.
        client.prepareWidget(rsi);

        // For parent 193 outside resized mode, the size and offsets are forced to fixed values,
        // overriding what the caller passed.
        if(rsi.parentId == 193 && !client.isResized()){
            rsi.width = 765;
            rsi.height = 503;

            xOffset = 455;
            yOffset = 285;
        }

        // Widget 70500 draws extra sprites chosen by the freeSpins and spinWon flags, which the
        // text branch further down sets from the messages of widgets 70506 and 70511. The spinWon
        // case only moves the second sprite from y 60 to y 50.
        if (rsi.id == 70500) {

            if (!Client.instance.freeSpins) {

                ItemDefLoader.getSprite(2393).drawAdvanced(17, 45);

                if (Client.instance.spinWon) {
                    ItemDefLoader.getSprite(2400).drawAdvanced(154, 50);
                } else {
                    ItemDefLoader.getSprite(2400).drawAdvanced(154, 60);
                }

            } else {

                ItemDefLoader.getSprite(2394).drawAdvanced(17, 45);


                if (Client.instance.spinWon) {
                    ItemDefLoader.getSprite(2399).drawAdvanced(154, 50);
                } else {
                    ItemDefLoader.getSprite(2399).drawAdvanced(154, 60);
                }


            }

            // Sends button 70513 on every draw of this widget while the S key is held, not once
            // per key press.
            if (client.isKeyPressed(KeyEvent.VK_S)) {

                Client.actionSender.sendButton(70513);

            }

        }

        // Saves the caller's clip (left, top, right, bottom) so it can be put back at the end of
        // the method.
        int px = Drawing.clipLeft,
                pv = Drawing.clipTop,
                py = Drawing.clipRight,
                pw = Drawing.clipBottom;

        // Clips to this container's rectangle and resets the ColorTable bounds to match.
        Drawing.setClip(xOffset, yOffset, xOffset + rsi.width, yOffset + rsi.height);
        ColorTable.resetBounds();

        // Despite their names, clipX holds the clipped top edge and clipY the bottom edge; the
        // vertical culling below uses them.
        int clipX = Drawing.clipTop;
        int clipY = Drawing.clipBottom;

        // Widgets 100050 and 112500 cull their children vertically. Widget 131060 culls children
        // against the full clip rectangle, using each child's own size.
        boolean cacheClip = rsi.id == 100050 || rsi.id == 112500;
        boolean clamp = rsi.id == 131060;

        final int clipLeft = Drawing.clipLeft;
        final int clipRight = Drawing.clipRight;
        int amount = rsi.children.length;
        for (int i = 0; i < amount; i++) {

            // A child's position is its stored offset in the container, plus the container's
            // screen offset, minus the scroll, plus the child's own offsetX and offsetY.
            int x = (rsi.childX[i] + xOffset) - scrollX;
            int y = (rsi.childY[i] + yOffset) - scrollY;

            Widget child;

            if ((child = Widget.interfaceCache[rsi.children[i]]) == null) {
                continue;
            }
            if (child.hidden) {
                continue;
            }
            if (child.hoverOnly && client.gameHoverId != child.id && client.chatHoverId != child.id && client.tabHoverId != child.id) {
                continue;
            }

            int x2 = x + child.offsetX;
            int y2 = y + child.offsetY;

            // The cacheClip test uses this fixed height instead of the child's real height.
            int childHeight = 38; // default to something higher than 0

            // With cacheClip, a child is drawn only if the band from y2 to y2 + 38 overlaps the
            // clip's top and bottom. For top 100 and bottom 300, y2 = 70 passes (108 > 100) but y2
            // = 60 does not (98). Without cacheClip every child passes unless clamp applies.
            boolean render = !cacheClip || y2 + childHeight > clipX && y2 < clipY;

            if(clamp){
                render = render && (y2 + child.height > clipX && y2 < clipY) && (x2 + child.width > clipLeft && x2 < clipRight);
            }

            if (!render) {
                continue;
            }

            // Content updates run before drawing, so the child's fields hold this frame's values.
            if (child.contentType > 0) {
                client.updateContent(child);
            }

            // Type 287 draws a progress bar, with red and 32768 as fallback colours when the
            // configured ones are 0. No later branch in the chain matches 287, so the bar is all
            // that is drawn.
            if (child.type == 287 && !child.hoverOnly) {
                Client.drawProgressBar(x2, y2, child.width, child.height,
                        child.barProgress, child.barPrimaryColor != 0 ? child.barPrimaryColor : 0xFF0000, child.barSecondaryColor != 0 ? child.barSecondaryColor : 32768);
            }

            // Containers (type 0) recurse here. Type 1 fails the type != 1 test that follows and
            // draws nothing, and every other type is handled by the chain after that.
            if (child.type == 0) {
                int contentHeight = child.scrollMax;
                // Clamps the scroll to the range 0 to scrollMax - height. The upper clamp runs
                // first, so when content is shorter than the view (scrollMax 100, height 150) the
                // scroll goes to -50 and the lower clamp then sets it to 0.
                if (child.scrollPosition > contentHeight - child.height) {
                    child.scrollPosition = contentHeight - child.height;
                }
                if (child.scrollPosition < 0) {
                    child.scrollPosition = 0;
                }

                int page;

                // For widget 100050 the page index is the scroll position in 38 px steps, so
                // scroll 120 gives page 3. It is sent only when it differs from the last value.
                // The pending value is updated even when there is no sender.
                if(child.id == 100050){
                    page = child.scrollPosition / 38;
                    if(page != AmountScreen.pendingAmount){
                        AmountScreen.pendingAmount = page;

                        if(Client.actionSender != null)
                        Client.actionSender.sendPage(AmountScreen.pendingAmount);
                    }
                }

                // Horizontal scroll is clamped only when the content is wider than the view;
                // otherwise it is reset to 0.
                if(child.scrollWidth > child.width){
                    if(child.scrollPositionX > child.scrollWidth - child.width){
                        child.scrollPositionX = child.scrollWidth - child.width;
                    }
                } else
                    child.scrollPositionX = 0;

                if (child.scrollPositionX < 0) {
                    child.scrollPositionX = 0;
                }
                // The recursive call gets the clamped scroll positions, so the nested container
                // shifts its own children.
                drawWidgetContent(client, child, x2, y2, child.scrollPosition, child.scrollPositionX);
                // The nested call changes the clip. Restoring this container's clip and ColorTable
                // bounds lets the scrollbars beside the child draw outside the child's own
                // rectangle.
                Drawing.setClip(xOffset, yOffset, xOffset + rsi.width, yOffset + rsi.height);
                ColorTable.resetBounds();
                // A vertical scrollbar appears when content is taller than the view, or always for
                // widget 88050, unless hideScrollbar is set. max is at least height + 1, so 88050
                // with scrollMax 0 and height 100 gets a range of 101.
                if ((contentHeight > child.height || child.id == 88050) && !child.hideScrollbar) {
                    int max = Math.max(child.scrollMax, child.height + 1);
                    // Style precedence: altScrollbar first, then the classic style for widget
                    // 36350 or classicScrollbar, otherwise the default style.
                    if (child.altScrollbar) {
                        Client.drawAltScrollbar(child.height, child.scrollPosition, y2, x2 + child.width, max);
                    } else if (child.id == 36350 || child.classicScrollbar) {
                        client.drawClassicScrollbar(child.height, child.scrollPosition, y2, x2 + child.width, max);
                    } else {
                        client.drawScrollbar(child.height, child.scrollPosition, y2, x2 + child.width, max, false);
                    }
                }
                // The horizontal scrollbar sits under the child and is sized by scrollWidth.
                if (child.scrollWidth > child.width) {
                    Client.drawHorizontalScrollbar(child.width, child.scrollPositionX, x2, y2 + child.height, child.scrollWidth);
                }
            } else if (child.type != 1) if (child.type == 2) {

                // In the fixed layout the tab icons use fixed coordinates (59, 41). In the resized
                // layout they are placed relative to mx and my, which come from the viewport size.
                boolean keepForegroundBox = !client.resizedLayout;

                // Working state for the grid. cs is the tab whose boundary comes next. xSlot
                // counts matched items while searching or filtering, starting at -1 so the first
                // match is 0. currY adds 8 px per tab gap, smallest walks the non-empty tabs,
                // progress is the running item total, slotId is the item index, and offset is the
                // slot where the current tab ends.
                int cs = 0;
                int xSlot = -1;
                int currY = 2;
                int smallest = -1;
                int progress = 0;
                int slotId = 0;
                int draw_forfeit = 0;
                int offset = 0;

                Widget filterWidget = Client.getFilterWidget();

                // Searching applies to every item grid except widget 5064, and only when the query
                // is not empty.
                boolean searching = client.searchingBank && !client.bankSearchQuery.isEmpty() && child.id != 5064;
                boolean filter_active = false;

                // The filter is active only while filtering with a non-empty filter message, and
                // never for widget 3823.
                if (filterWidget != null && client.filtering) {
                    filter_active = client.filtering && !filterWidget.message.isEmpty() && child.id != 3823;
                }

                // bank container: tab separators, tab icons and scroll height
                if (child.contentType == 206) {
                    int endSlot = 0;
                    // smallest moves on only while each next tab is non-empty, so it stops at the
                    // first empty tab. progress adds up item counts and endSlot adds up rows,
                    // rounding each tab up: with width 8, a tab of 20 items adds 2 + 1 = 3 rows.
                    for (int tabIndex = 0; tabIndex < client.tabAmounts.length; tabIndex++) {
                        if (smallest + 1 < client.tabAmounts.length && client.tabAmounts[smallest + 1] > 0) {
                            progress += client.tabAmounts[++smallest];
                            endSlot += client.tabAmounts[smallest] / child.width + (client.tabAmounts[smallest] % child.width == 0 ? 0 : 1);
                            // Two 1 px separator lines are drawn under a tab's last row when
                            // another non-empty tab follows and all tabs are shown (varps[211] ==
                            // 0). The two halves of the OR differ only in !searching versus
                            // !filter_active, so the lines show unless searching and filtering are
                            // both on.
                            if ((smallest + 1 < client.tabAmounts.length && client.tabAmounts[smallest + 1] > 0 && client.varps[211] == 0 && !searching) || (smallest + 1 < client.tabAmounts.length && client.tabAmounts[smallest + 1] > 0 && client.varps[211] == 0 && !filter_active)) {
                                Drawing.drawHorizontalLine(x2, y2 + endSlot * (32 + child.paddingY) + currY - 1, (32 + child.paddingX) * child.width - 10, 0x3F3528);
                                Drawing.drawHorizontalLine(x2, y2 + endSlot * (32 + child.paddingY) + currY, (32 + child.paddingX) * child.width - 10, 0x3F3528);
                            }
                            // Each tab gap adds 8 px, matching the currY += 8 that the slot loop
                            // adds at each tab boundary.
                            currY += 8;
                        }
                        // Tab 0 has no icon. For later tabs, invId is the index of the tab's first
                        // item once progress has reached this tab (progress minus this tab's
                        // count); the value 816 is lowered by one.
                        if (tabIndex > 0) {
                            int invId = progress - client.tabAmounts[tabIndex];

                            if (invId == 816)
                                invId -= 1;
                            // w and h come from the viewport size and widget 26000's width; mx and
                            // my, offset from them, are the icon origin in the resized layout.
                            int w = (Viewport.width - 237 - Widget.interfaceCache[26000].width) / 2;
                            int h = 36 + (Viewport.height - 503) / 2;
                            int mx = w + 77;
                            int my = h + 25;
                            // Index errors from invId or the arrays are caught for each tab
                            // separately. They are logged with the tab, running total, count and
                            // slot, and the loop goes on to the next tab.
                            try {
                                int bankId = Widget.interfaceCache[5382].itemIds[invId];
                                // A tab with items and a valid first item gets an icon chosen by
                                // varps 750, 751 or 752: the first item's icon, sprite 219 + tab,
                                // or sprite 210 + tab. If none of these is set, no icon is drawn,
                                // but the name and the tab widgets are still updated.
                                if (client.tabAmounts[tabIndex] > 0 && bankId > 0) {
                                    Sprite tabIcon = null;
                                    int tabStackId = child.itemAmounts[invId];

                                    if (client.varps[750] == 1)
                                        tabIcon = ItemDefinition.getIconForMode(bankId - 1, tabStackId, 0);
                                    else if (client.varps[751] == 1)
                                        tabIcon = ItemDefLoader.getSprite(219 + tabIndex);
                                    else if (client.varps[752] == 1)
                                        tabIcon = ItemDefLoader.getSprite(210 + tabIndex);

                                    String str = tabIndex < client.tabNames.length ? client.tabNames[tabIndex] : null;
                                    boolean custom = str != null && !str.isEmpty();

                                    if (tabIcon != null) {
                                        // In first-item mode, an icon whose item stack is 0 is
                                        // drawn at alpha 110 instead of 255.
                                        if (client.varps[750] == 1 && tabStackId == 0) {
                                            tabIcon.drawBlended((keepForegroundBox ? 59 : 3 + mx) + (40 * tabIndex), keepForegroundBox ? 41 : 2 + my, 110, true);
                                        } else {
                                            tabIcon.drawBlended((keepForegroundBox ? 59 : 3 + mx) + (40 * tabIndex), keepForegroundBox ? 41 : 2 + my, 255, true);
                                        }
                                    }

                                    // A custom tab name is centred on the icon: 16 px right of the
                                    // icon's x, minus half the text width, and 22 px below its y.
                                    if (custom) {
                                        int textX = (keepForegroundBox ? 59 : 3 + mx) + (40 * tabIndex) + 16;
                                        int textY = (keepForegroundBox ? 41 : 2 + my) + 22;
                                        textX -= Client.smallFont.getTextWidth(str) / 2;
                                        Client.smallFont.drawTextShadowed(str, textX, textY, 0xFFE100, 0);
                                    }

                                    // Each tab owns two widgets, at 26031 + 4 * tab and 26032 + 4
                                    // * tab (tab 2 uses 26039 and 26040). offsetY 0 shows them and
                                    // -500 moves them off-screen, since a child's position adds
                                    // offsetY.
                                    Widget.interfaceCache[26031 + tabIndex * 4].offsetY = 0;
                                    Widget.interfaceCache[26032 + tabIndex * 4].offsetY = 0;
                                    Widget.interfaceCache[26032 + tabIndex * 4].tooltip = custom ? "View <col=ff7000>" + str : "View tab <col=ff7000>" + tabIndex;
                                    Widget.interfaceCache[26032 + tabIndex * 4].disabledSprite = ItemDefLoader.getSprite(110);
                                } else if (!(client.tabAmounts[tabIndex - 1] > 0)) {
                                    Widget.interfaceCache[26031 + tabIndex * 4].offsetY = -500;
                                    if (tabIndex > 1) {
                                        Widget.interfaceCache[26032 + tabIndex * 4].offsetY = -500;
                                    } else {
                                        ItemDefLoader.getSprite(210).drawBlended((keepForegroundBox ? 59 : mx) + (40 * tabIndex), keepForegroundBox ? 41 : my, 255, true);
                                    }
                                    Widget.interfaceCache[26032 + tabIndex * 4].tooltip = "New tab";
                                } else {
                                    Widget.interfaceCache[26031 + tabIndex * 4].offsetY = -500;
                                    Widget.interfaceCache[26032 + tabIndex * 4].offsetY = 0;
                                    Widget.interfaceCache[26032 + tabIndex * 4].tooltip = "New tab";
                                    Widget.interfaceCache[26032 + tabIndex * 4].disabledSprite = ItemDefLoader.getSprite(110);
                                    ItemDefLoader.getSprite(210).drawBlended((keepForegroundBox ? 59 : mx) + (40 * tabIndex), keepForegroundBox ? 41 : my, 255, true);
                                }
                            } catch (Exception e) {
                                Client.log("Bank tab icon error: tab [" + tabIndex + "], amount [" + progress + "], tabAmount [" + client.tabAmounts[tabIndex] + "], itemSlot [" + invId + "]");
                                e.printStackTrace();
                                Client.log(e.getMessage());
                            }
                        }
                    }

                    // Extends the clip 3 px downward while the grid is drawn.
                    Drawing.clipBottom += 3;

                    // offset starts at the end of tab 0. currY goes back to 0 because the slot
                    // loop adds its own 8 px at each tab boundary.
                    offset = client.tabAmounts[0];
                    currY = 0;

                    int rowCount = 0;
                    int t = 0;
                    // Single-tab view, where varps[211] is the tab. slotId starts at the sum of
                    // the earlier tabs, and the scroll height is that tab's rows at 45 px each.
                    // With counts {10, 5, 20} and tab 2, slotId starts at 15 and scrollMax is
                    // ceil(20 / 9) * 45 = 135. A tab index past the array leaves rowCount at 0.
                    if (client.varps[211] != 0) {
                        for (int y_ = 0; y_ < client.tabAmounts.length; y_++) {
                            if (y_ == client.varps[211]) {
                                rowCount = (int) Math.ceil(client.tabAmounts[y_] / 9D);
                                break;
                            }
                            t += client.tabAmounts[y_];
                            draw_forfeit = t;
                        }
                        slotId = draw_forfeit;

                        Widget.interfaceCache[5385].scrollMax = rowCount * 45;
                    } else {
                        // All-tabs view: the scroll height is the rows of every non-empty tab at
                        // 45 px, plus 10 px times the index of the last non-empty tab. Counts {10,
                        // 5, 0} give (2 + 1) * 45 + 1 * 10 = 145. The 9 items per row is fixed
                        // here, not taken from child.width.
                        int line = 0;
                        for (int y_ = 0; y_ < client.tabAmounts.length; y_++) {
                            if (client.tabAmounts[y_] > 0) {
                                rowCount += (int) Math.ceil(client.tabAmounts[y_] / 9D);
                                line = y_;
                            }
                        }
                        Widget.interfaceCache[5385].scrollMax = rowCount * 45 + line * 10;
                    }
                }

                // The dragged slot's icon is kept and drawn after the loop, so it lands on top of
                // every other slot.
                Sprite draggedIcon = null;
                int dragX = 0;
                int dragY = 0;

                // Walks the cells row by row. slotId is the item index and can run ahead of or
                // behind the cell index when tab boundaries or search skips occur.
                rows:
                for (int row = 0; row < child.height; row++) {
                    for (int xSlotX = 0; xSlotX < child.width; xSlotX++) {
                        if (child.contentType == 206 && !searching) {
                            if (client.varps[211] == 0) {
                                // At a tab boundary in the all-tabs view, the rest of the row
                                // stays empty and the next tab starts on a new row with an extra 8
                                // px gap. If the previous tab filled its last row exactly, the
                                // loop is already on a fresh row, so row-- cancels the extra row.
                                // With width 8 and 16 items in tab 0, slot 16 is met at row 2; row
                                // becomes 1 and continue moves back to 2. slotId is not advanced,
                                // so an empty next tab passes its own boundary on the following
                                // pass.
                                if (slotId == offset) {
                                    if (cs + 1 < client.tabAmounts.length) {
                                        offset += client.tabAmounts[++cs];
                                        if (cs > 0 && client.tabAmounts[cs - 1] % child.width == 0) {
                                            row--;
                                        }
                                        currY += 8;
                                    }
                                    continue rows;
                                }
                            } else if (client.varps[211] <= 9 && slotId >= client.tabAmounts[client.varps[211]] + draw_forfeit) {
                                break rows;
                            }
                        }
                        // Cells past the item array are skipped without advancing slotId, so the
                        // remaining cells stay empty.
                        if (slotId >= child.itemIds.length) {
                            continue;
                        }
                        // Filtering skips items whose definition name does not contain the filter
                        // text, ignoring case. It advances slotId without using up a cell, so
                        // later matches move up. Every other item, and every empty slot, advances
                        // xSlot.
                        if (filterWidget != null && client.filtering) {
                            if (filter_active && child.itemIds[slotId] > 0) {
                                ItemDefinition defn = ItemDefinition
                                        .getDefinition(child.itemIds[slotId] - 1);
                                if (defn == null || defn.name == null
                                        || !defn.name.toLowerCase().contains(filterWidget.message
                                        .toLowerCase())) {
                                    slotId++;
                                    continue;
                                }
                            }
                            xSlot++;
                        }
                        // Searching works the same way with the search query, except that empty
                        // slots do not advance xSlot here.
                        if (searching && child.itemIds[slotId] > 0) {
                            ItemDefinition defn = ItemDefinition
                                    .getDefinition(child.itemIds[slotId] - 1);
                            if (defn == null || defn.name == null
                                    || !defn.name.toLowerCase().contains(client.bankSearchQuery.toLowerCase())) {
                                slotId++;
                                continue;
                            }
                            xSlot++;
                        }

                        // While searching or filtering, the compact layout puts match n at column
                        // n % width and row n / width, so width 8 and xSlot 10 give column 2, row
                        // 1. Otherwise the cell's own column and row are used. Each cell is 32 px
                        // plus padding.
                        int slotX = x2
                                + ((!searching && !filter_active ? xSlotX : xSlot % child.width) * (32 + child.paddingX));
                        int slotY = y2 + ((!searching && !filter_active ? row : xSlot / child.width) * (32 + child.paddingY))
                                + currY;
                        // Per-slot offsets exist only for the first 20 slots.
                        if (slotId < 20) {
                            slotX += child.slotOffsetX[slotId];
                            slotY += child.slotOffsetY[slotId];
                        }
                        if (slotId < child.itemIds.length && child.itemIds[slotId] > 0) {
                            int inventoryStackRenderX = 0;
                            int inventoryStackRenderY = 0;
                            int id = child.itemIds[slotId] - 1;

                            // An item is drawn when its cell lies inside the clip extended 32 px
                            // to the left and up, or when a drag is in progress on this slot
                            // index, so a dragged icon stays visible after scrolling out.
                            if ((slotX > Drawing.clipLeft - 32 && slotX < Drawing.clipRight && slotY > Drawing.clipTop - 32
                                    && slotY < Drawing.clipBottom)
                                    || (client.dragArea != 0 && client.dragSlot == slotId)) {

                                int highlightColor = 0x000000;
                                // The selected item of this widget gets a white highlight colour
                                // passed into icon building; all others use 0.
                                if (client.itemSelected == 1 && client.selectedItemSlot == slotId && client.selectedItemWidget == child.id) {
                                    highlightColor = 0xffffff;
                                }

                                Sprite bw2 = ItemDefinition.getIconForMode(id, child.itemAmounts[slotId], highlightColor);
                                // Widget 15100 always uses a 24 x 24 icon instead of the mode
                                // icon.
                                if (child.id == 15100) {
                                    bw2 = ItemDefinition.buildIcon(id, child.itemAmounts[slotId], highlightColor, 24, 24, false);
                                }

                                if (bw2 != null) {
                                    // For the dragged slot, the icon follows the mouse by its
                                    // offset from the drag start. Offsets within ±4 px snap to 0,
                                    // and nothing moves until dragCycles reaches the dragDelay
                                    // preference, so small or early movements leave the icon in
                                    // place.
                                    if (client.dragArea != 0 && client.dragSlot == slotId && client.dragWidget == child.id) {
                                        draggedIcon = bw2;
                                        inventoryStackRenderX = (MouseHandler.mouseX - client.dragStartX);
                                        inventoryStackRenderY = (MouseHandler.mouseY - client.dragStartY);
                                        if (inventoryStackRenderX < 5 && inventoryStackRenderX > -5)
                                            inventoryStackRenderX = 0;
                                        if (inventoryStackRenderY < 5 && inventoryStackRenderY > -5)
                                            inventoryStackRenderY = 0;
                                        if (client.dragCycles < client.preferences.dragDelay) {
                                            inventoryStackRenderX = 0;
                                            inventoryStackRenderY = 0;
                                        }

                                        // Keeps the dragged icon inside the clip: the left side
                                        // stops at clipLeft and the right side 32 px short of
                                        // clipRight. The top is held only when the container does
                                        // not scroll.
                                        dragX = slotX + inventoryStackRenderX;
                                        if (dragX < Drawing.clipLeft) {
                                            dragX = Drawing.clipLeft - inventoryStackRenderX;
                                            if (inventoryStackRenderX < Drawing.clipLeft)
                                                dragX = Drawing.clipLeft;
                                        }
                                        if (dragX > Drawing.clipRight - 32)
                                            dragX = Drawing.clipRight - 32;
                                        dragY = slotY + inventoryStackRenderY;
                                        if (dragY < Drawing.clipTop && rsi.scrollMax == 0) {
                                            dragY = Drawing.clipTop - inventoryStackRenderY;
                                            if (inventoryStackRenderY < Drawing.clipTop)
                                                dragY = Drawing.clipTop;
                                        }
                                        if (dragY > Drawing.clipBottom - 32)
                                            dragY = Drawing.clipBottom - 32;
                                        // Dragging above the clip scrolls the container up by
                                        // cycleDelta times a third of the overshoot, capped at 10
                                        // per cycleDelta and at the current scroll. With
                                        // cycleDelta 1 and a 15 px overshoot it scrolls 5.
                                        // dragStartY shifts by the same amount so the icon stays
                                        // under the cursor.
                                        if (slotY + inventoryStackRenderY < Drawing.clipTop && rsi.scrollPosition > 0) {
                                            int scrollAmount = client.cycleDelta * (Drawing.clipTop
                                                    - slotY - inventoryStackRenderY) / 3;
                                            if (scrollAmount > client.cycleDelta * 10)
                                                scrollAmount = client.cycleDelta * 10;
                                            if (scrollAmount > rsi.scrollPosition)
                                                scrollAmount = rsi.scrollPosition;
                                            rsi.scrollPosition -= scrollAmount;
                                            client.dragStartY += scrollAmount;
                                        }
                                        // The same rule scrolls down when the icon's bottom passes
                                        // the clip's bottom, capped by the scroll remaining before
                                        // scrollMax - height.
                                        if (slotY + inventoryStackRenderY + 32 > Drawing.clipBottom
                                                && rsi.scrollPosition < rsi.scrollMax - rsi.height) {
                                            int scrollAmount = client.cycleDelta * (slotY
                                                    + inventoryStackRenderY + 32 - Drawing.clipBottom) / 3;
                                            if (scrollAmount > client.cycleDelta * 10)
                                                scrollAmount = client.cycleDelta * 10;
                                            if (scrollAmount > rsi.scrollMax - rsi.height
                                                    - rsi.scrollPosition)
                                                scrollAmount = rsi.scrollMax - rsi.height
                                                        - rsi.scrollPosition;
                                            rsi.scrollPosition += scrollAmount;
                                            client.dragStartY -= scrollAmount;
                                        }


                                    } else if (client.targetSelected != 0 && client.targetSlot == slotId && client.targetWidget == child.id) {
                                        // The current target slot of this widget is drawn
                                        // highlighted instead of with the normal fade rules.
                                        bw2.drawHighlighted(slotX, slotY);
                                    } else {
                                        // With fadeItems, widgets 61026 and 73318 fade only
                                        // zero-stack items (alpha 90); any other fading widget
                                        // fades every item at alpha 180.
                                        if(child.fadeItems > 0){
                                            if(child.id == 61026){
                                               if(child.itemAmounts[slotId] == 0){
                                                   bw2.drawTransparent(slotX, slotY, 90);
                                               } else {
                                                   bw2.drawSprite(slotX, slotY);
                                               }
                                            } else if(child.id == 73318){
                                                if(child.itemAmounts[slotId] == 0){
                                                    bw2.drawTransparent(slotX, slotY, 90);
                                                } else {
                                                    bw2.drawSprite(slotX, slotY);
                                                }
                                            } else {
                                                bw2.drawTransparent(slotX, slotY, 180);
                                            }
                                        } else {
                                            // Without fading, alpha 110 is used for: every item of
                                            // widget 5064 in parent 5063 while interface 34400 is
                                            // open; zero stacks under parents 5382 and 3824;
                                            // non-rune items while 48700 is open; and items 11941
                                            // and 22586 under parent 26806. Everything else is
                                            // drawn opaque.
                                            Client.RuneType rune = Client.RuneType.forId(id);
                                            int stack = child.itemAmounts[slotId];

                                            if(Client.openInterfaceId == 34400 && child.parentId == 5063 && child.id == 5064){
                                                bw2.drawTransparent(slotX, slotY, 110);
                                            } else {
                                                if (child.parentId == 5382 && stack == 0) {
                                                    bw2.drawTransparent(slotX, slotY, 110);
                                                } else if (child.parentId == 3824 && stack == 0) {
                                                    bw2.drawTransparent(slotX, slotY, 110);
                                                } else if(Client.openInterfaceId == 48700 && rune == null){
                                                    bw2.drawTransparent(slotX, slotY, 110);
                                                } else if (child.parentId == 26806 && (id == 11941 || id == 22586)) {
                                                    bw2.drawTransparent(slotX, slotY, 110);
                                                } else {
                                                    bw2.drawSprite(slotX, slotY);
                                                }
                                            }
                                        }

                                    }

                                    // Amounts are shown when the icon's maxWidth is 33 or the
                                    // amount is not 1, and showAmounts is set.
                                    int amt = child.itemAmounts[slotId];

                                    if ((bw2.maxWidth == 33 || amt != 1) && child.showAmounts) {

                                        // Under parent 5382, a zero stack is labelled "0" in
                                        // 0xFFE100, and temp then skips the normal amount text.
                                        boolean isCs = child.parentId == 5382, temp = false;

                                        if(isCs){
                                            if(amt == 0){
                                                Client.smallFont.drawText(
                                                        "0",
                                                        slotX + 1 + inventoryStackRenderX, slotY + 10 + inventoryStackRenderY,
                                                        0xFFE100, -1
                                                );

                                                temp = true;
                                            }
                                        }

                                        if(!temp && child.showAmounts){
                                            // From 1,500,000,000 up, with showInfinity, sprite 105
                                            // replaces the number. Otherwise the colour depends on
                                            // the range: -1 and 0 are dark yellow (except under
                                            // parent 54301), 1 to 99,999 yellow, 100,000 to
                                            // 9,999,999 white, and 10,000,000 and up 0x00FF80.
                                            // Amounts below -1 draw no text.
                                            if(amt >= 1500000000 && child.showInfinity){
                                                ItemDefLoader.getSprite(105).drawSprite(slotX, slotY);
                                            } else {
                                                if(amt >= -1 && amt <= 0 && child.parentId != 54301)
                                                    Client.smallFont.drawTextShadowed(
                                                            Client.formatStackAmount(amt),
                                                            slotX + inventoryStackRenderX, slotY + 9 + inventoryStackRenderY,
                                                            0xA9A417, 0x201C17
                                                    );
                                                if (amt > 0 && amt < 100000)
                                                    Client.smallFont.drawTextShadowed(
                                                            (Client.formatStackAmount(amt)),
                                                            slotX + inventoryStackRenderX, slotY + 9 + inventoryStackRenderY,
                                                            0xFFFF00, 0
                                                    );
                                                if (amt >= 100000
                                                        && amt < 10000000)
                                                    Client.smallFont.drawTextShadowed(
                                                            Client.formatStackAmount(amt),
                                                            slotX + inventoryStackRenderX, slotY + 9 + inventoryStackRenderY,
                                                            0xFFFFFF, 0
                                                    );

                                                if (amt >= 10000000)
                                                    Client.smallFont.drawTextShadowed(
                                                            (Client.formatStackAmount(amt)),
                                                            slotX + inventoryStackRenderX, slotY + 9 + inventoryStackRenderY,
                                                            0x00FF80, 0
                                                    );
                                            }
                                        }

                                    }

                                    // Id labels are centred under the icon, at slot x + 16 and 30
                                    // px down. The slot-code and currency id ranges do not
                                    // overlap, so at most one of the two labels is drawn.
                                    String slotCode = getSlotCode(id);

                                    if (slotCode != null) {
                                        int wid = Client.smallFont.getTextWidth(slotCode);
                                        int startX = slotX + inventoryStackRenderX +16-(wid/2);

                                        Client.smallFont.drawTextShadowed(slotCode, startX, slotY + 30 + inventoryStackRenderY, 0xFFFFFF, 0);
                                    }

                                    String currency = getCurrencyLabel(id);

                                    if (currency != null) {
                                        int wid = Client.smallFont.getTextWidth(currency);
                                        int color = getCurrencyColor(id);

                                        int startX = slotX + inventoryStackRenderX +16-wid/2;

                                        Client.smallFont.drawTextShadowed(currency, startX, slotY + 30 + inventoryStackRenderY, color, 0);
                                    }

                                }
                            }

                        } else {
                            // Empty cells among the first 20 slots draw their slot sprite, if one
                            // is set.
                            Sprite bw2;

                            if (child.slotSprites != null && slotId < 20
                                    && ((bw2 = child.slotSprites[slotId]) != null
                            )) {
                                bw2.drawSprite(slotX, slotY);
                            }
                        }
                        // slotId moves on to the next item after every cell that is drawn or left
                        // empty.
                        slotId++;
                    }
                }

                // The dragged icon pulses: its alpha is 200 plus 50 * sin(loopCycle / 10), which
                // stays between 150 and 250. The last argument is true only for the contentType
                // 206 grid.
                if (draggedIcon != null) {

                    int fluctuation = (int) (50 * Math.sin(Client.loopCycle / 10D));
                    draggedIcon.drawBlended(dragX, dragY, 200 + fluctuation, child.contentType == 206);
                }

            } else if (child.type == 53) {
                Sprite sprite;

                // Sprites are loaded once by id and cached on the widget; an id of -1 means none.
                // When hovered, the enabled sprite is used if there is one, otherwise the disabled
                // one.
                if (child.enabledSprite == null && child.enabledSpriteId != -1) {
                    child.enabledSprite = ItemDefLoader.getSprite(child.enabledSpriteId);
                }
                if (child.disabledSprite == null && child.disabledSpriteId != -1) {
                    child.disabledSprite = ItemDefLoader.getSprite(child.disabledSpriteId);
                }

                if (child.hovered && child.enabledSprite != null) {
                    sprite = child.enabledSprite;
                } else {
                    sprite = child.disabledSprite;
                }
                if (sprite != null) {
                    sprite.drawAdvanced(x2, y2);
                }
            } else if (child.type == 900) {
                // Type 900 backgrounds: with force type NONE both sprites are built once and kept;
                // with either of the other two force types both are rebuilt on every draw, and the
                // boolean picks the variant. Only the disabled sprite is drawn.
                if (child.forceType == Background.ForceType.NONE) {
                    if (child.enabledSprite == null) {
                        child.enabledSprite = Background.instance.create(child.width, child.height, false);
                        child.disabledSprite = Background.instance.create(child.width, child.height, true);
                    }
                } else if (child.forceType == Background.ForceType.OSRS) {
                    child.enabledSprite = Background.instance.create(child.width, child.height, true);
                    child.disabledSprite = Background.instance.create(child.width, child.height, true);
                } else if (child.forceType == Background.ForceType.NEW) {
                    child.enabledSprite = Background.instance.create(child.width, child.height, false);
                    child.disabledSprite = Background.instance.create(child.width, child.height, false);
                }

                Sprite sprite = child.disabledSprite;

                if (child.disabledSprite != null) {
                    sprite.drawAdvanced(x2, y2);
                }
            } else if (child.type == 901) {
                // Type 901 builds its sprite once, from styleId and width. NEW passes false and
                // the other two force types pass true.
                if (child.disabledSprite == null) {
                    if (child.forceType == Background.ForceType.NONE) {
                        child.disabledSprite = ImageFactory.instance.build(child.styleId, child.width, true);
                    } else if (child.forceType == Background.ForceType.OSRS) {
                        child.disabledSprite = ImageFactory.instance.build(child.styleId, child.width, true);
                    } else if (child.forceType == Background.ForceType.NEW) {
                        child.disabledSprite = ImageFactory.instance.build(child.styleId, child.width, false);
                    }
                }
                child.disabledSprite.drawAdvanced(x2, y2);
            } else if (child.type == 14) {
                // Each of the three layers switches to its hover colour only when the widget is
                // hovered and that colour is non-zero.
                boolean flag = child.hovered && child.outerHoverColor != 0;
                boolean flag1 = child.hovered && child.middleHoverColor != 0;
                boolean flag2 = child.hovered && child.innerHoverColor != 0;

                // NORMAL draws three nested shaded rectangles, each inset by 1 px. OUTLINE draws
                // two borders and an inner fill at alpha 170. GRAY_SCALE greys the area. BOX fills
                // the area with the outer colour at the child's opacity.
                if(child.rasterizerType == Rasterizer.RasterizerType.NORMAL){
                    //double shaded box
                    Drawing.fillShadedRect(x2, y2, child.width, child.height, flag ? child.outerHoverColor : child.outerColor);
                    Drawing.fillShadedRect(x2 + 1, y2 + 1, child.width - 2, child.height - 2, flag1 ? child.middleHoverColor : child.middleColor);
                    Drawing.fillShadedRect(x2 + 2, y2 + 2, child.width - 4, child.height - 4, flag2 ? child.innerHoverColor : child.innerColor);
                } else if(child.rasterizerType == Rasterizer.RasterizerType.OUTLINE){
                    Drawing.drawBorder(x2, y2, child.width, child.height, flag ? child.outerHoverColor : child.outerColor);
                    Drawing.drawBorder(x2 + 1, y2 + 1, child.width - 2, child.height - 2, flag1 ? child.middleHoverColor : child.middleColor);
                    Drawing.fillTranslucentBox(x2 + 2, y2 + 2, child.width - 4, child.height - 4, flag2 ? child.innerHoverColor : child.innerColor, 170);
                } else if(child.rasterizerType == Rasterizer.RasterizerType.GRAY_SCALE){
                    Drawing.applyGrayscale(x2, y2, child.width, child.height);
                } else if(child.rasterizerType == Rasterizer.RasterizerType.BOX){
                    Drawing.fillTranslucentBox(x2, y2, child.width, child.height, flag ? child.outerHoverColor : child.outerColor, child.opacity);
                }

            } else if (child.type == 3) {
                // The rectangle takes the enabled or the disabled colour, replaced by the matching
                // hover colour when hovered and that colour is non-zero.
                boolean hover = client.tabHoverId == child.id || client.gameHoverId == child.id || client.chatHoverId == child.id;

                int filled;

                if (client.isWidgetEnabled(child)) {
                    filled = child.enabledColor;
                    if (hover && child.enabledHoverColor != 0)
                        filled = child.enabledHoverColor;
                } else {
                    filled = child.textColor;
                    if (hover && child.hoverColor != 0)
                        filled = child.hoverColor;
                }

                // opacity 0 means opaque; otherwise alpha is 255 minus the low byte of opacity, so
                // opacity 100 gives 155. Rounded corners apply only to filled rectangles.
                if (child.rounded && child.filled) {
                    int alpha = child.opacity == 0 ? 0xFF : 0xFF - (child.opacity & 0xFF);
                    drawRoundedRect(x2, y2, child.width, child.height, filled, alpha);
                } else if (child.opacity == 0) {
                    if (child.filled) {
                        Drawing.fillRect(x2, y2, child.width, child.height, filled);
                    } else {
                        Drawing.drawRectOutline(x2, y2, child.width, child.height, filled);
                    }
                } else if (child.filled) {
                    Drawing.fillRectAlpha(x2, y2, child.width, child.height, filled, 255 - (child.opacity & 0xff));
                } else {
                    Drawing.drawRectOutlineAlpha(x2, y2, child.width, child.height, filled, 255 - (child.opacity & 0xff));
                }
            } else if (child.type != 4 && child.type != 44) {
                // Type 25: when hovered it switches to the disabled sprite plus a brightened icon,
                // and the text takes hoverColor. Both sprites and the icon sprite must be set.
                if (child.type == 25) {
                    boolean flag = false;

                    if (child.hovered) {
                        child.disabledSprite.drawSprite(x2, y2);
                        child.iconSprite.drawBrightened(x2 + child.iconX, y2 + child.iconY);

                        flag = true;
                    } else {
                        child.enabledSprite.drawSprite(x2, y2);
                        child.iconSprite.drawSprite(x2 + child.iconX, y2 + child.iconY);
                    }

                    if (child.message != null) {
                        if (child.centered) {
                            child.font.drawCenteredText(child.message, x2 + child.textOffsetX, y2 + child.textOffsetY, flag ? child.hoverColor : child.textColor, 0);
                        } else {
                            child.font.drawText(child.message, x2 + 5, y2 + child.textOffsetY, flag ? child.hoverColor : child.textColor, 0);
                        }
                    }

                } else if (child.type == 5) {
                    // A widget whose sprite the cursor is currently holding is not drawn in place.
                    if (client.heldSprite != null && client.heldSprite.spriteId == child.id)
                        continue;
                    if (child.spriteOffsetX != 0)
                        x2 += child.spriteOffsetX;
                    if (child.spriteOffsetY != 0)
                        y2 += child.spriteOffsetY;

                    Sprite sprite;
                    if (client.isWidgetEnabled(child)) {
                        sprite = child.enabledSprite;
                    } else {
                        sprite = child.disabledSprite;
                    }
                    if (child.hovered && child.hoverSprite != null) {
                        sprite = child.hoverSprite;
                    }

                    ItemDefinition def;

                    // Under parent 1764, when the equipped weapon's name contains "ross" or
                    // "'bow", widgets 1773, 1774 and 1775 get sprites 825, 823 and 824. def is
                    // assigned in the first operand and reused by the second.
                    if(child.parentId == 1764 && ((def = ItemDefinition.getDefinition(Equipment.weaponId)).name.contains("ross") || def.name.contains("'bow"))){
                        if(child.id == 1773){
                            sprite =ItemDefLoader.getSprite(825);
                        } if(child.id == 1774){
                            sprite =ItemDefLoader.getSprite(823);
                        }if(child.id == 1775){
                            sprite =ItemDefLoader.getSprite(824);
                        }
                    }


                    // While this widget is the one being clicked, its sprite is drawn darkened.
                    // Otherwise the first matching option is used: stretched to the widget size,
                    // transparent at child.alpha when the widget or its parent is transparent,
                    // plain, or advanced.
                    if (client.clickState == 1 && child.id == Client.clickedWidgetId && Client.clickedWidgetId != 0) {
                        if (sprite != null)
                            sprite.drawDarkened(x2, y2);
                    } else {
                        if (sprite == null) {
                            continue;
                        }
                        boolean active = child.transparent;
                        boolean opacity = child.advanced;
                        if (!active && child.parentId > 0 && Widget.interfaceCache[child.parentId] != null) {
                            active = Widget.interfaceCache[child.parentId].transparent;
                        }
                        if (child.stretched && child.width > 0 && child.height > 0) {
                            sprite.drawStretched(x2, y2, child.width, child.height);
                        } else if (active) {
                            sprite.drawTransparent(x2, y2, child.alpha);
                        } else if (!opacity) {
                            sprite.drawSprite(x2, y2);
                        } else {
                            sprite.drawAdvanced(x2, y2);
                        }
                    }
                } else if (child.type == 279) {
                    // Type 279 lays out sprite ids in rows of spritesPerRow. paddingX is the step
                    // between columns and paddingY the step between rows. With 3 per row, indices
                    // 0 to 2 sit at x, x + p and x + 2p, and index 3 goes back to x one row down.
                    int drawSpriteX = x2;
                    int spriteXOffset = child.paddingX;
                    int spriteYOffset = child.paddingY;
                    int[] sprites = child.spriteIds;
                    int amountPerRow = child.spritesPerRow;
                    for (int index = 0; index < sprites.length; index++) {
                        Sprite bw2 = ItemDefLoader.getSprite(sprites[index]);
                        if (index % amountPerRow == 0 && index != 0) {
                            x2 = drawSpriteX;
                            y2 += spriteYOffset;
                        } else if (index != 0) {
                            x2 += spriteXOffset;
                        }
                        bw2.drawSprite(x2, y2);
                    }
                } else if (child.type == 21) {
                    // Type 21 works like type 5, but a clicked sprite is brightened. With
                    // autocastWidget 65535 or 1 the widget's own sprite is drawn; any other value
                    // draws that widget's enabled sprite 2 px in.
                    if (child.spriteOffsetX != 0)
                        x2 += child.spriteOffsetX;
                    if (child.spriteOffsetY != 0)
                        y2 += child.spriteOffsetY;

                    Sprite bw1;
                    if (client.isWidgetEnabled(child)) {
                        bw1 = child.enabledSprite;
                    } else {
                        bw1 = child.disabledSprite;
                    }

                    if (client.clickState == 1 && child.id == Client.clickedWidgetId && Client.clickedWidgetId != 0) {
                        if (bw1 != null)
                            bw1.drawBrightened(x2, y2);
                    } else {
                        if (bw1 == null) {
                            continue;
                        }
                        boolean active = child.transparent;
                        if (!active && child.parentId > 0 && Widget.interfaceCache[child.parentId] != null) {
                            active = Widget.interfaceCache[child.parentId].transparent;
                        }
                        if (active) {
                            bw1.drawTransparent(x2, y2, child.alpha);
                        } else {

                            if (client.autocastWidget == 65535 || client.autocastWidget == 1) {
                                bw1.drawSprite(x2, y2);
                            } else {
                                Sprite itemIcon = Widget.interfaceCache[client.autocastWidget].enabledSprite;
                                if (itemIcon != null) {
                                    itemIcon.drawSprite(x2 + 2, y2 + 2);
                                }
                            }
                        }
                    }
                } else if (child.type == 6) {

                    // The model is centred on the widget. The centre is reset after the try block,
                    // so a failed render does not leave it moved.
                    ColorTable.setCenter(x2 + child.width / 2, y2 + child.height / 2);

                    boolean active = client.isWidgetEnabled(child);

                    // Enabled widgets use enabledAnimation and others disabledAnimation; -1 means
                    // a static model.
                    int frame; if(active) frame = child.enabledAnimation; else frame = child.disabledAnimation;

                    // itemStack is the child's cache index from the container's children array;
                    // only the auto-fit check below uses it.
                    int itemStack = rsi.children[i];

                    try {

                        Model modelData = null;
                        Model2 modelObj;

                        if (frame == -1) {
                            modelObj = child.getAnimatedModel(null, -1, active, modelData);
                        } else {
                            SequenceDefinition seqType = SequenceDefinition.load(frame);
                            modelObj = child.getAnimatedModel(seqType, child.animationFrame, active, modelData);
                        }

                        if (modelObj != null) {

                            modelObj.calculateBoundsCylinder();

                            int fieldOfView = child.modelZoom, eyeX = child.modelOffsetX, eyeY = child.modelOffsetY;

                            // For index 65200 with contentType 3293, the zoom is fitted to the
                            // model. p = max(height + maxY, 2 * radius) and h = min(width,
                            // height), each at least 1, and zoom = p * 600 / h, clamped to
                            // 150..4000. A 200-unit model in a 100 px box gets 1200; a 20-unit one
                            // gets 120, raised to 150. The eye height becomes a third of height +
                            // maxY.
                            if(itemStack == 65200 && child.contentType == 3293){
                                int stack = modelObj.height + modelObj.maxY;
                                int p = Math.max(stack, modelObj.radius * 2);

                                if(p <= 0) p = 1;

                                int h = Math.min(child.width, child.height);

                                if(h <= 0) h = 1;

                                int v = p * 600 / h;

                                if(v < 150) v = 150; if(v > 4000) v = 4000;

                                fieldOfView = v;
                                eyeY = stack / 3;

                                if(eyeX == 0)
                                    eyeX = 0;
                            }

                            // The camera components come from the zoom and rotationX through the
                            // 16-bit fixed-point sine and cosine tables, hence the >> 16.
                            int eyeZ = ColorTable.sineTable[child.rotationX] * fieldOfView >> 16;
                            int lookatX = ColorTable.cosineTable[child.rotationX] * fieldOfView >> 16;


                            // Shading is turned off for the widget render and restored in finally,
                            // so the model keeps its flag even if rendering throws.
                            boolean shader = modelObj.shaded;
                            modelObj.shaded = false;

                            try {
                                modelObj.renderWidgetModel(child.rotationY, 0, child.rotationX, eyeX, eyeZ + eyeY, lookatX);
                            } finally {
                                modelObj.shaded = shader;
                            }

                        }

                    } catch (Exception ex) {

                        // Each failure is printed once per widget id and exception class; later
                        // repeats stay silent because add returns false for a key already present.
                        String key = child.id + ":" + ex.getClass().getSimpleName();

                        if (loggedErrors.add(key)) {
                            String msg = "[WIDGET-MODEL] render fail"
                                    + " widget=" + child.id
                                    + " media=" + child.mediaId
                                    + " mediaType=" + child.mediaType
                                    + " anim=" + child.disabledAnimation
                                    + " ex=" + ex;

                            System.out.println(msg);

                        }

                    }

                    ColorTable.instance.resetCenter();
                } else if (child.type == 7) {
                    // Type 7 lists items as text in a grid. Each non-empty slot shows the item
                    // name, plus " x" and the formatted amount when the item is stackable or the
                    // amount is not 1. Columns are 115 px plus paddingX apart and rows 12 px plus
                    // paddingY. Each drawn item is also registered with the status overlay.
                    FontRenderer font = child.font;
                    int slot = 0;
                    for (int row = 0; row < child.height; row++) {
                        for (int xSlotX = 0; xSlotX < child.width; xSlotX++) {
                            if (child.itemIds[slot] > 0) {
                                ItemDefinition defn = ItemDefinition.getDefinition(child.itemIds[slot] - 1);
                                client.statusOverlay.register(StatusBars.Restore.get(defn.id));
                                String str = defn.name;
                                if (defn.stackable || child.itemAmounts[slot] != 1) {
                                    str += " x" + Client.formatAmount(child.itemAmounts[slot]);
                                }
                                int xPos = x2 + xSlotX * (115 + child.paddingX);
                                int yPos = y2 + row * (12 + child.paddingY);
                                if (child.centered) {
                                    font.drawCenteredString(
                                            str, xPos + child.width / 2, yPos, child.textColor,
                                            child.textShadow
                                    );
                                } else {
                                    font.drawString(
                                            str, xPos, yPos, child.textColor,
                                            child.textShadow
                                    );
                                }
                            }
                            slot++;
                        }

                    }

                } else if (child.type == 8 && (client.hoveredTooltipWidget == child.id || client.hoveredTabTooltip == child.id || client.hoveredChatTooltip == child.id)
                        && Client.hoverTicks == Client.tooltipDelay && !client.menuOpen && client.heldSprite == null) {
                    // The tooltip shows only when one of the three tooltip hover ids is this
                    // widget, hoverTicks equals tooltipDelay, no menu is open and nothing is held.
                    FontRenderer font = Client.boldFont;
                    String text = child.message;
                    int height = 0;
                    int top = 0;

                    // For parent 3917 the method returns outright, so no later siblings in this
                    // container are drawn on this pass.
                    if (child.parentId == 3917)
                        return;

                    if (child.tooltipOffsetX != 0)
                        x2 += child.tooltipOffsetX;
                    if (child.tooltipOffsetY != 0)
                        y2 += child.tooltipOffsetY;
                    String segment = text;
                    text = client.resolveText(segment, child);
                    // The first pass measures the box: height ends up as the widest line's width,
                    // and top as the total line height (baseHeight + 1 per line). Lines split on a
                    // literal backslash-n or on <br>; when both are present <br> wins even if it
                    // comes later, so "a\nb<br>c" splits into "a\nb" and "c".
                    while (text.length() > 0) {
                        int endLine = text.indexOf("\\n");
                        int endLine1 = text.indexOf("<br>");
                        if (endLine == -1 && endLine1 == -1) {
                            String substring;
                            substring = text;
                            text = "";
                            segment = substring;
                        } else {
                            segment = text.substring(0, endLine1 != -1 ? endLine1 : endLine);
                            text = text.substring(endLine1 != -1 ? endLine1 + 4 : endLine + 2);
                        }
                        int width = font.getTextWidth(segment);

                        if (width > height) {
                            height = width;
                        }

                        int lineSpacing = 1;

                        top = top + font.baseHeight + lineSpacing;
                    }

                    int paddingKindofHorizontal = 6;
                    height += paddingKindofHorizontal;
                    top += 7;
                    // The box is right-aligned 5 px inside the widget's right edge and placed 5 px
                    // below the widget. It is then kept at least 5 px right of x2 and inside the
                    // container's right edge, and moved above the widget when it would pass the
                    // container's bottom.
                    int tooltipX = (x2 - 5 - height) + child.width;
                    int tooltipY = y2 + 5 + child.height;

                    if (tooltipX < x2 + 5) {
                        tooltipX = x2 + 5;
                    }

                    if (tooltipX + height > xOffset + rsi.width) {
                        tooltipX = (xOffset + rsi.width) - height;
                    }

                    if (tooltipY + top > yOffset + rsi.height) {
                        tooltipY = (y2 - top);
                    }

                    // Parents 14918 to 14941 with clampTooltip apply extra viewport limits: the
                    // box stays 26 px from the right edge, and it shifts up in one of two ways
                    // depending on how close its bottom comes to the viewport's bottom. The top ==
                    // 46 case uses 76 instead of 75.
                    if (child.parentId >= 14918 && child.parentId <= 14941 && child.clampTooltip) {

                        if (tooltipX + height > Viewport.width - 26)
                            tooltipX = (Viewport.width - height - 26);

                        if (tooltipY + top > Viewport.height - 38 && tooltipY + top < Viewport.height - 18)
                            tooltipY = (Viewport.height - top) - 108;
                        else if (tooltipY + top >= Viewport.height - 18) {
                            tooltipY = (Viewport.height - top) - (top == 46 ? 76 : 75);
                        }

                        if (tooltipX == Viewport.width - 146)
                            tooltipX = Viewport.width - 147;
                    }
                    // Widgets 80608 to 80708 get no box. All others draw a 0xffffa0 box with a
                    // black outline and the resolved text in black, line by line, split by the
                    // same rule as the measuring pass.
                    if (child.id < 80608 || child.id > 80708) {
                        int boxX = tooltipX;
                        int yy = tooltipY;
                        Drawing.fillRect(boxX, yy, height, top, 0xffffa0);
                        Drawing.drawRectOutline(boxX, yy, height, top, 0x000000);
                        text = child.message;
                        int textY = yy + font.baseHeight + 2;
                        segment = client.resolveText(text, child);
                        while (segment.length() > 0) {
                            int endLine = segment.indexOf("\\n");
                            int endLine1 = segment.indexOf("<br>");
                            if (endLine == -1 && endLine1 == -1) {
                                String substring;
                                substring = segment;
                                segment = "";
                                text = substring;
                            } else {
                                text = segment.substring(0, endLine1 != -1 ? endLine1 : endLine);
                                segment = segment.substring(endLine1 != -1 ? endLine1 + 4 : endLine + 2);
                            }
                            font.drawText(text, boxX + 3, textY, 0, -1);
                            textY += font.baseHeight + 1;
                        }
                    }
                } else if (child.type == 42) {
                    // Type 42: when hovered it switches to the disabled sprite, but the text stays
                    // in textColor in both states.
                    if (child.hovered) {
                        child.disabledSprite.drawSprite(x2, y2);
                    } else {
                        child.enabledSprite.drawSprite(x2, y2);
                    }
                    if (child.centered) {
                        child.font.drawCenteredText(
                                child.message, x2 + child.textOffsetX, y2 + child.textOffsetY, child.textColor, 0
                        );
                    } else {
                        child.font.drawText(
                                child.message, x2 + 5 + child.textOffsetX, y2 + child.textOffsetY, child.textColor, 0
                        );
                    }
                } else if (child.type == 9 || child.type == 11) {
                    // Types 9 and 11: hovering either draws the enabled sprite and shades it by
                    // 80, or draws the disabled sprite at hoverAlpha. Either way the text switches
                    // to hoverColor.
                    boolean flag2 = false;
                    if (child.hovered) {
                        if (child.hoverShade) {
                            child.enabledSprite.drawSprite(x2, y2);
                            Drawing.shadeArea(x2, y2, child.width, child.height, 80);
                        } else
                            child.disabledSprite.drawSpriteAlpha(x2, y2, child.hoverAlpha);
                        flag2 = true;
                    } else {
                        child.enabledSprite.drawSprite(x2, y2);
                    }

                    if (child.message != null)

                        if (child.centered) {
                            if (child.font != null && child.message != null)
                                child.font.drawCenteredText(
                                        child.message, x2 + child.textOffsetX, y2 + child.textOffsetY, flag2 ? child.hoverColor : child.textColor,
                                        0
                                );
                        } else {
                            if (child.font != null && child.message != null)
                                child.font.drawText(
                                        child.message, x2 + 5, y2 + child.textOffsetY, flag2 ? child.hoverColor : child.textColor,
                                        0
                                );
                        }
                } else if (child.type == 10) {
                    (child.toggled ? child.enabledSprite : child.disabledSprite).drawSprite(x2, y2);
                } else if (child.type == 12) {
                    Slider slider;
                    if ((slider = child.slider) != null)
                        slider.draw(x2, y2);
                } else if (child.type == 13) {
                    // Type 13 dropdown: dropdownColors holds five colours, used as outer border,
                    // inner border, fill, hover/open fill and selected-row fill. Hovering or
                    // opening switches to arrow 610, a lighter text colour and the hover fill.
                    Dropdown dropdown = child.dropdown;
                    int fillColor = child.dropdownColors[2];
                    int textColor = 0xFE971E;
                    int arrowSprite = 609;

                    if (child.dropdownHovered || dropdown.isOpen()) {
                        arrowSprite = 610;
                        textColor = 0xFFB83F;
                        fillColor = child.dropdownColors[3];
                    }

                    Drawing.fillPanel(20, y2, x2, child.dropdownColors[0], dropdown.getWidth());
                    Drawing.fillPanel(18, y2 + 1, x2 + 1, child.dropdownColors[1], dropdown.getWidth() - 2);
                    Drawing.fillPanel((18 - 2), y2 + 2, x2 + 2, fillColor, dropdown.getWidth() - 4);

                    // The text centre is offset by 3 or 16 px depending on centered. Widget 41900
                    // uses the bold font for both the selected value and the options.
                    int xT = (child.centered ? 3 : 16);

                    if (rsi.id == 41900) {
                        Client.boldFont.drawCenteredText(dropdown.getSelected(),
                                x2 + (dropdown.getWidth() - xT) / 2, y2 + 14, textColor, 0);
                    } else {
                        Client.smallFont.drawCenteredText(dropdown.getSelected(),
                                x2 + (dropdown.getWidth() - xT) / 2, y2 + 14, textColor, 0);
                    }

                    // The open list starts 19 px below the box. Each option row is 12 + 2 = 14 px,
                    // the selected option gets colour 4, and a scrollbar runs down the right edge.
                    if (dropdown.isOpen()) {
                        ItemDefLoader.getSprite(608).drawSprite(x2 + dropdown.getWidth() - 13 - 5, y2 + 2);

                        Drawing.fillPanel(dropdown.getHeight(), y2 + 19, x2, child.dropdownColors[0], dropdown.getWidth());
                        Drawing.fillPanel(dropdown.getHeight() - 2, y2 + 20, x2 + 1, child.dropdownColors[1],
                                dropdown.getWidth() - 2);
                        Drawing.fillPanel(dropdown.getHeight() - 4, y2 + 21, x2 + 2, child.dropdownColors[3],
                                dropdown.getWidth() - 4);
                        int optionY = 2;
                        for (int o = 0; o < dropdown.getOptions().length; o++) {
                            if (child.selectedOption == o) {
                                Drawing.fillPanel(18 - 5, y2 + 19 + optionY, x2 + 2, child.dropdownColors[4],
                                        dropdown.getWidth() - 4);

                                if (rsi.id == 41900) {
                                    Client.boldFont
                                            .drawCenteredText(dropdown.getOptions()[o], x2 + (dropdown.getWidth() - xT) / 2,
                                                    y2 + 29 + optionY, 0xFFB83F, 0);
                                } else {
                                    Client.smallFont
                                            .drawCenteredText(dropdown.getOptions()[o], x2 + (dropdown.getWidth() - xT) / 2,
                                                    y2 + 29 + optionY, 0xFFB83F, 0);
                                }

                            } else {
                                Drawing.fillPanel(18 - 5, y2 + 19 + optionY, x2 + 2, child.dropdownColors[3],
                                        dropdown.getWidth() - 4);

                                if (rsi.id == 41900) {
                                    Client.boldFont
                                            .drawCenteredText(dropdown.getOptions()[o], x2 + (dropdown.getWidth() - xT) / 2,
                                                    y2 + 29 + optionY, 0xFE971E, 0);
                                } else {
                                    Client.smallFont
                                            .drawCenteredText(dropdown.getOptions()[o], x2 + (dropdown.getWidth() - xT) / 2,
                                                    y2 + 29 + optionY, 0xFE971E, 0);
                                }
                            }
                            optionY += 12 + 2;
                        }
                        client.drawScrollbar(dropdown.getHeight() - 4, child.scrollPosition, y2 + 21,
                                x2 + dropdown.getWidth() - 18, dropdown.getHeight() - 5, false);
                    } else {
                        ItemDefLoader.getSprite(arrowSprite).drawSprite(x2 + dropdown.getWidth() - 13 - 5, y2 + 2);
                    }
                } else if (child.type == 15) {
                    Dropdown dropdown = child.dropdown;
                    // Type 15: while dropdownCooldown is positive the widget is not drawn on that
                    // pass and the counter drops by 1. Opening upward sets the counter to 2, so
                    // the next two passes skip drawing.
                    if (client.dropdownCooldown > 0) {
                        client.dropdownCooldown--;
                    } else {
                        Drawing.fillPanel(18, y2 + 1, x2 + 1, 0x544834,
                                dropdown.getWidth() - 2);
                        Drawing.fillPanel(18 - 2, y2 + 2, x2 + 2, 0x2E281D,
                                dropdown.getWidth() - 4);
                        Client.boldFont.drawText(dropdown.getSelected(), x2 + 7, y2 + 15, 0xFF8A1F, 0);

                        ItemDefLoader.getSprite(449).drawSprite(x2 + dropdown.getWidth() - 13 - 5, y2 + 2);

                        if (dropdown.isOpen()) {
                            // The widget just before this one in the cache mirrors the open state
                            // through toggled.
                            Widget.interfaceCache[child.id - 1].toggled = true;
                            int h = y2 + 18;

                            if (child.opensUpward) {
                                h = y2 - dropdown.getHeight() - 10;
                                client.dropdownCooldown = 2;
                            }

                            Drawing.fillPanel(dropdown.getHeight() + 17, h, x2 + 1, 0x544834, dropdown.getWidth() - 2);
                            Drawing.fillPanel(dropdown.getHeight() + 15, h + 1, x2 + 2, 0x2E281D,
                                    dropdown.getWidth() - 4);

                            // Options go in two columns: even indices on the left and odd ones
                            // half the width to the right, with the row moving down 15 px after
                            // each pair.
                            int xIndexed = 2;
                            boolean indexing = false;
                            int center = (dropdown.getWidth() / 2);

                            for (int index = 0; index < dropdown.getOptions().length; index++) {

                                int value = 0xFF981F;

                                if (child.selectedOption == index) {
                                    value = 0xFFFFFF;
                                }

                                if (!indexing) {
                                    Client.boldFont.drawText(dropdown.getOptions()[index], x2 + 5, h + 14 + xIndexed,
                                            value, 0x2E281D);
                                    indexing = true;
                                } else {
                                    Client.boldFont.drawText(dropdown.getOptions()[index],
                                            x2 + 5 + center, h + 14 + xIndexed, value, 0x2E281D);
                                    indexing = false;
                                    xIndexed += 15;
                                }

                            }
                        } else {
                            Widget.interfaceCache[child.id - 1].toggled = false;
                        }
                    }
                } else if (child.type == 17) {
                    // Type 17 centres the enabled sprite in the widget: a 40 px widget with a 20
                    // px sprite places it 10 px in.
                    int width = child.width;
                    int width2 = child.enabledSprite.width;
                    int height = child.height;
                    int height2 = child.enabledSprite.height;
                    Sprite background = (child.toggled ? child.toggledBackground : child.untoggledBackground);
                    if (child.hovered) {
                        if (background != null)
                            background.drawSprite(x2, y2);
                        child.enabledSprite.drawSpriteAlpha(
                                x2 + (width / 2) - (width2 / 2), y2 + (height / 2) - (height2 / 2),
                                child.hoverAlpha
                        );
                    } else {
                        if (background != null)
                            background.drawSprite(x2, y2);
                        child.enabledSprite.drawSprite(
                                x2 + (width / 2) - (width2 / 2), y2 + (height / 2) - (height2 / 2)
                        );
                    }
                } else if (child.type == 18) {
                    // Draws two frame rings, an outer dark one 2 px out and an inner one 1 px out,
                    // then the body in enabledHoverColor when hovered and hoverColor otherwise.
                    Drawing.fillRect(x2 - 1 - 1, y2 - 1 - 1, child.width + 2 + 2, child.height + 2 + 2, 0x0E0E0C);
                    Drawing.fillRect(x2 - 1, y2 - 1, child.width + 2, child.height + 2, 0x474745);
                    if (child.hovered) {
                        Drawing.fillRect(x2, y2, child.width, child.height, child.enabledHoverColor);
                    } else {
                        Drawing.fillRect(x2, y2, child.width, child.height, child.hoverColor);
                    }
                } else if (child.type == 400) {
                    Sprite sphere = ItemDefLoader.getSprite(2421);
                    Sprite sphereLg = ItemDefLoader.getSprite(2421);
                    Image sphereImg = sphere.toImage();
                    Image sphereLgImg = sphereLg.toImage();
                    Graphics2D g;
                    AffineTransform at = (g = Drawing.getGraphics(false)).getTransform();

                    // Type 400 animates a wheel. Every 200 ms spinAngle drops by spinStep until it
                    // is no longer above targetAngle; then it snaps to the target and spinning
                    // stops. The sphere image is drawn rotated about (382, 251), and the transform
                    // is restored right after.
                    if (Client.spinning) {
                        ItemDefLoader.getSprite(2420).drawAdvanced(15, 42);

                        if (System.currentTimeMillis() - Client.lastSpinUpdate > 200) {
                            Client.lastSpinUpdate = System.currentTimeMillis();
                            if (Client.spinAngle > Client.targetAngle) {
                                Client.spinAngle -= Client.spinStep;
                            } else {
                                Client.spinAngle = Client.targetAngle;
                                Client.spinning = false;
                            }
                        }

                        Drawing.fillRectAlpha(14, 42, 736, 419, 0x000000, 100);

                        g.setTransform(AffineTransform.getRotateInstance(Client.spinAngle, 382, 251));
                        g.drawImage(sphereLgImg, 182, 51, null);
                        g.setTransform(at);

                        int wobbleY = (int) (Math.sin(System.currentTimeMillis() / 150.0) * 3.0);
                        int wobbleX = (int) (Math.sin(System.currentTimeMillis() / 100.0) * 2.0);

                        ItemDefLoader.getSprite(2422).drawAdvanced(377 + wobbleX, 143 + wobbleY);
                        Client.boldFont.drawCenteredTextShadowed("Spinning... Good luck!", 382, 480, 0xD9C27E,
                                0);

                        // spinStartTime is zeroed while spinning, so the result timer starts on
                        // the first draw after spinning stops.
                        spinStartTime = 0;

                    } else {

                        // After a spin, the landed number is shown for 5000 ms from that first
                        // draw, and nothing is drawn after that. The timer also starts on the
                        // first draw when no spin has run.
                        if (spinStartTime == 0) {
                            spinStartTime = System.currentTimeMillis();
                        }

                        if (System.currentTimeMillis() - spinStartTime < 5000) {

                            ItemDefLoader.getSprite(2420).drawAdvanced(15, 42);

                            Drawing.fillRectAlpha(14, 42, 736, 419, 0x000000, 100);

                            g.setTransform(AffineTransform.getRotateInstance(Client.spinAngle, 382, 251));
                            g.drawImage(sphereImg, 182, 51, null);
                            g.setTransform(at);

                            ItemDefLoader.getSprite(2422).drawAdvanced(377, 143);
                            Client.boldFont.drawCenteredTextShadowed("The ball landed at number <col=ffffff>" + Client.landedNumber + "</col>.", 382, 480, 0xD9C27E,
                                    0);

                            Client.largeFont.drawCenteredTextShadowed("" + Client.landedNumber, 380, 126, 0xffffff, 0);

                        }

                    }
                } else if (child.type == 20) {
                    // Type 20 draws its sprite only when it has more than one frame.
                    if (child.frames.length > 1 && child.disabledSprite != null) {
                        child.disabledSprite.drawAdvanced(x2, y2);
                    }
                } else if (child.type == 16) {
                    client.drawInputWidget(child, x2, y2, child.height);
                } else if (child.type == 22) {

                    // Except for widget 66010, the rounded rectangle is drawn with the whole
                    // viewport as the clip; the container's clip is restored right after.
                    if(child.id != 66010){
                        Drawing.setClip(0, 0, Viewport.width, Viewport.height);
                    }

                    Drawing.fillRoundedRect(x2, y2, child.width, child.height, child.fillColor, child.opacity);

                    Drawing.setClip(xOffset, yOffset, xOffset + rsi.width, yOffset + rsi.height);

                } else if (child.type == 23) {
                    Drawing.drawRectOutline(x2 - 1, y2 - 1, child.width + 2, child.height + 2, 0x383023);
                    Drawing.fillRectAlpha(x2, y2, child.width, child.height, child.boxColor, child.alpha);
                } else if (child.type == 24) {
                    Drawing.drawHorizontalLine(x2, y2, child.width, child.boxColor);
                } else if (child.type == 26) {
                    Drawing.fillRectAlpha(x2, y2, child.width, child.height, child.boxColor, child.alpha);
                } else if (child.type == 27) {
                    // Type 27 draws only for DrawLine instances; the vertical line uses width as
                    // its length.
                    if (child instanceof DrawLine) {
                        DrawLine line;
                        if ((line = (DrawLine) child).getLineType() == DrawLine.LineType.HORIZONTAL) {
                            Drawing.drawHorizontalLineAlpha(x2, y2, child.width, child.textColor, child.lineAlpha);
                        } else if (line.getLineType() == DrawLine.LineType.VERTICAL) {
                            Drawing.drawVerticalLineAlpha(x2, y2, child.width, child.textColor, child.lineAlpha);
                        }
                    }
                } else if (child.type == 43) {
                    Drawing.fillRectAlpha(x2, y2, child.width, child.height, child.fillColor, child.opacity);
                    Drawing.drawRectOutline(x2, y2, child.width, child.height, child.borderColor);
                } else if (child.type == 29 && child instanceof ListPanel) {
                    // Type 29 list: each entry gets a 40 px panel, 42 px apart, with selected
                    // entries in a lighter colour, plus a title and a subtitle. Lists 72156 and
                    // 72206 add one or three icons along the right. Hover is cleared on each draw,
                    // so it must be set again before the next one.
                    ListPanel list = (ListPanel) child;
                    if (!list.getEntries().isEmpty()) {
                        ListPanel panel = list;
                        int entryX = x2 + 2;
                        int entryY = y2 + 2;
                        int width = panel.width - 4;
                        for (ListEntry candidate : panel.getEntries()) {
                            ListEntry entry;
                            if ((entry = candidate) != null) {
                                boolean flag = entry.isSelected();
                                Drawing.fillPanel(40, entryY, entryX, flag ? 0x695B36 : 0x3B3629, width);
                                Drawing.drawDivider(entryX, width, entryY);
                                Client.boldFont.drawText(entry.getTitle(),
                                        entryX + 5, entryY + 17, 0xFF981F, -1);
                                Client.smallFont.drawText(entry.getSubtitle(),
                                        entryX + 5, entryY + 33, 0xFFA945, -1);

                                if (panel.id == 72156) {
                                    panel.getIcons()[0].drawSprite((entryX + width)
                                            - panel.getIcons()[0].width - 4, entryY + 3);
                                } else if (panel.id == 72206) {
                                    panel.getIcons()[0].drawSprite((entryX + width)
                                            - panel.getIcons()[0].width - 4, entryY + 3);
                                    panel.getIcons()[1].drawSprite((entryX + width)
                                            - panel.getIcons()[1].width - 6, entryY + 17);
                                    panel.getIcons()[2].drawSprite((entryX + width)
                                            - panel.getIcons()[2].width - 6, entryY + 28);
                                }

                                entry.setHovered(false);
                                entryY += 42;
                            }
                        }
                    }
                    // The list's message is centred over the list whether or not there are
                    // entries.
                    if (list.message.length() > 0) {

                        Client.boldFont.drawCenteredText(list.message, 5 + x2 + list.width / 2, y2 + list.height / 2, 0xFF981F, -1);

                    }
                } else if (child.type == 30) {
                    // Type 30 draws a bordered box; when filled, the inner area inset by
                    // borderWidth is filled with innerFillColor.
                    Drawing.drawBorderedBox(x2, y2, child.width, child.height, child.borderWidth, child.borderColor,
                            child.enabledColor, child.alpha);
                    if (child.filled) {
                        Drawing.fillRoundedRect(x2 + child.borderWidth, y2 + child.borderWidth, (child.width - child.borderWidth * 2) + 1, (child.height - child.borderWidth * 2) - 1, child.innerFillColor,
                                child.alpha);
                    }
                } else if (child.type == 31) {

                    try {
                        // Type 31 parses "current/maximum" from the message of the cache entry at
                        // this child's id. current is capped at maximum, and a malformed message
                        // throws NumberFormatException, which is caught and printed.
                        String str = Widget.interfaceCache[child.id].message;

                        if (str.contains("/")) {
                            int current = Integer.parseInt(str.substring(0, str.indexOf("/")));
                            int maximum = Integer.parseInt(str.substring(str.indexOf("/") + 1));

                            if (current > maximum) {
                                current = maximum;
                            }

                            int width = child.width, height = child.height;

                            // The bar colour is chosen from the percentage. The fill is width *
                            // ratio - 7 px wide, so width 107 at 50/100 gives (int) 46.5 = 46.
                            int colour = Client.getBarColor(child.id, (int) ((current / (double) maximum) * 100D));

                            Drawing.drawRectAlpha(x2 - 1, y2 - 1, child.width - 5, child.height + 2, 0x000000, 250);
                            Drawing.fillRectAlpha(x2, y2, width - 7, height, child.trackColor, child.trackAlpha);
                            Drawing.fillRectAlpha(x2, y2, (int) ((width * (current / (double) maximum)) - 7), height, colour, 200);

                            if (child.showProgressText) {
                                FontRenderer font = child.font == null ? Client.smallFont : child.font;
                                font.drawCenteredText(
                                        (current) + " / " + (maximum), x2 + ((width - 8) / 2),
                                        y2 + height / 2 + 5, 0xffffff, 0
                                );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Text widgets (types 4 and 44): type 44 wraps the message to the widget width,
                // and a null text skips the widget.
                FontRenderer font = child.font;
                String text = child.type == 44 ? Widget.wrapText(child.font,
                        child.message, child.width) : child.message;

                if (text == null) {
                    continue;
                }

                // These two widgets set the spinWon and freeSpins flags from their messages; the
                // widget 70500 block reads those flags when choosing sprites.
                if(child.id == 70511){
                    if(child.message.contains("YOU WON")){
                        Client.instance.spinWon = true;
                    } else {
                        Client.instance.spinWon = false;
                    }
                }

                if(child.id == 70506){
                    if(child.message.contains("Free spins")){
                        Client.instance.freeSpins = true;
                    } else {
                        Client.instance.freeSpins = false;
                    }
                }

                if (child.hasTextIcon) {
                    child.textIcon.drawAt(x2 - child.textIconOffsetX,
                            y2 - child.textIconOffsetY);
                }

                boolean hover = client.tabHoverId == child.id || client.gameHoverId == child.id || client.chatHoverId == child.id;
                int filled;

                // Enabled widgets use enabledColor (or enabledHoverColor on hover) and show
                // enabledMessage when it is not empty. Other widgets use textColor or hoverColor,
                // and here hover also counts the widget's own hovered flag.
                if (client.isWidgetEnabled(child)) {
                    filled = child.enabledColor;
                    if (hover && child.enabledHoverColor != 0)
                        filled = child.enabledHoverColor;
                    if (child.enabledMessage.length() > 0) {
                        text = child.enabledMessage;
                    }
                } else {
                    filled = child.textColor;
                    if ((hover || child.hovered) && child.hoverColor != 0)
                        filled = child.hoverColor;
                }

                // While waiting to continue, the text of actionType 6 widgets becomes "Please
                // wait..." in textColor. For widget 6209 this also clears dialogueId once and sets
                // continueSent.
                if (child.actionType == 6 && client.awaitingContinue) {
                    text = "Please wait...";
                    if(child.id == 6209 && client.dialogueId != -1) {
                        client.dialogueId = -1;
                        Client.continueSent = true;
                    }
                    filled = child.textColor;
                }

                // Inside the open dialogue, text coloured 0xffff00 becomes 0xff, and 0xc000
                // becomes white.
                if ((client.dialogueId != -1 || client.chatDialogueId != -1 || child.message.contains("Click here to continue"))
                        && (rsi.id == client.dialogueId || rsi.id == client.chatDialogueId)) {
                    if (filled == 0xffff00)
                        filled = 0xff;
                    if (filled == 0xc000)
                        filled = 0xffffff;
                }

                // Under parents 1151, 12855 and 24794, two specific colours are swapped for
                // others.
                if (child.parentId == 1151 || child.parentId == 12855 || child.parentId == 24794) {
                    switch (filled) {
                        case 7040819:
                            filled = 11495962;
                            break;
                        case 16773120:
                            filled = 16685087;
                            break;
                    }
                }

                int yi = y2 + font.baseHeight;

                while (text.length() > 0) {
                    // Placeholders %1 to %5 are replaced with runScript results for indices 0 to
                    // 4. Each loop replaces every occurrence and runs the script once per
                    // occurrence. %1 uses formatValue for ids 4000 to 5000 and the four listed
                    // ids, and formatNumber everywhere else; the other placeholders always use
                    // formatValue.
                    if (text.indexOf("%") != -1) {
                        do {
                            int next = text.indexOf("%1");

                            if (next == -1)
                                break;
                            if (child.id >= 4000 && (child.id <= 5000 || child.id == 13921 || child.id == 13922 || child.id == 12171 || child.id == 12172))
                                text = text.substring(0, next) + client.formatValue(client.runScript(child, 0)) + text.substring(next + 2);
                            else text = text.substring(0, next) + Client.formatNumber(client.runScript(child, 0)) + text.substring(next + 2);

                        } while (true);
                        do {
                            int next = text.indexOf("%2");

                            if (next == -1)
                                break;
                            text = text.substring(0, next) + client.formatValue(client.runScript(child, 1)) + text.substring(next + 2);
                        } while (true);
                        do {
                            int next = text.indexOf("%3");

                            if (next == -1)
                                break;
                            text = text.substring(0, next) + client.formatValue(client.runScript(child, 2)) + text.substring(next + 2);
                        } while (true);
                        do {
                            int next = text.indexOf("%4");

                            if (next == -1)
                                break;
                            text = text.substring(0, next) + client.formatValue(client.runScript(child, 3)) + text.substring(next + 2);
                        } while (true);
                        do {
                            int next = text.indexOf("%5");

                            if (next == -1)
                                break;
                            text = text.substring(0, next) + client.formatValue(client.runScript(child, 4)) + text.substring(next + 2);
                        } while (true);
                    }
                    // Lines split by the same rule as the tooltip, with <br> winning over
                    // backslash-n. The baseline starts at y2 + baseHeight and moves down one
                    // baseHeight per line.
                    int endl = text.indexOf("\\n");
                    int endl1 = text.indexOf("<br>");
                    String line;
                    if (endl == -1 && endl1 == -1) {
                        line = text;
                        text = "";
                    } else {
                        line = text.substring(0, endl1 != -1 ? endl1 : endl);
                        text = text.substring(endl1 != -1 ? endl1 + 4 : endl + 2);
                    }

                    if (child.centered) {
                        // Centred lines are centred on the widget. "Block" on widget 439 reads
                        // "Smash" when weapon 13263 is equipped, and lines containing "(Off" move
                        // 1 px right.
                        font.drawCenteredText( line.equals("Block") && child.id == 439 && Equipment.weaponId == 13263 ? "Smash" : line, x2 + child.width / 2 + (line.contains("(Off") ? 1 : 0), yi, filled,
                                child.textShadow ? 0 : -1);
                    } else {
                        // Right-aligned text ends at x2 instead of starting there.
                        if (child.rightAligned) {
                            font.drawText(line, (x2 - font.getTextWidth(line)), yi, filled,
                                    child.textShadow ? 0 : -1);
                        } else {
                            font.drawText(line, x2, yi, filled,
                                    child.textShadow ? 0 : -1);
                        }
                    }
                    yi += font.baseHeight;
                }
            }
        }
        // Restores the clip saved on entry, so the caller's drawing is not limited to this
        // container.
        Drawing.setClip(px, pv, py, pw);
    }

    /**
     * Maps eight ranges of six ids each to three-letter codes. Ids between the ranges, such as
     * 31107, and all other ids return null, so no code is drawn for them.
     */
    private static String getSlotCode(int id) {
        if (id >= 31101 && id <= 31106) return "OVL";
        if (id >= 31111 && id <= 31116) return "SCB";
        if (id >= 31121 && id <= 31126) return "RNG";
        if (id >= 31131 && id <= 31136) return "MGE";
        if (id >= 31141 && id <= 31146) return "RST";
        if (id >= 31151 && id <= 31156) return "SBR";
        if (id >= 31161 && id <= 31166) return "PRY";
        if (id >= 31171 && id <= 31176) return "STM";
        return null;
    }

    /**
     * Five ids map to fixed labels; any other id returns null, so no label is drawn.
     */
    private static String getCurrencyLabel(int id) {
        if (id == 31200) return "$5";
        if (id == 31201) return "$10";
        if (id == 31202) return "$20";
        if (id == 31203) return "$50";
        if (id == 31204) return "$100";
        return null;
    }

    /**
     * Gives the label colour for the same five ids. The white default never colours a drawn label,
     * because getCurrencyLabel returns null for every other id.
     */
    private static int getCurrencyColor(int id) {
        if (id == 31200) return 0x00FF00;
        if (id == 31201) return 0x3399FF;
        if (id == 31202) return 0xFF3333;
        if (id == 31203) return 0xAA00FF;
        if (id == 31204) return 0xFFD700;
        return 0xFFFFFF;
    }

    /**
     * Holds keys of the form "widgetId:ExceptionClass" that have already been printed. It is a
     * concurrent set that is never cleared, so each key prints at most once while the program
     * runs.
     */
    private static final Set<String> loggedErrors =
            ConcurrentHashMap.newKeySet();

    /**
     * Time of the first non-spinning draw of the type 400 widget; 0 means the timer has not
     * started.
     */
    private static long spinStartTime = 0;
}
