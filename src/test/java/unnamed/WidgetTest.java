/*
 * Checks the static Widget builders against the component tables they fill. Each test calls
 * builders, then reads the components back by id and asserts their type, text, colours, fonts and
 * child layout. The fonts loaded once beforehand are shared by all three tests. The component
 * tables are static and stay filled between tests, and the tests use separate ids near 50500,
 * 60100 and 80200, so none reads another's components.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WidgetTest {

    /** Blank fonts in every slot of {@link Widget#fonts}, for the builders that take the array. */
    @BeforeAll
    static void loadFonts() {
        // Fills every slot with a Font2 of zeroed tables, so builders that read fonts[index] get a
        // distinct non-null object that assertSame can match.
        for (int i = 0; i < Widget.fonts.length; i++) {
            Widget.fonts[i] = new Font2(new byte[258], new int[256], new int[256], new int[256], new int[256],
                    new byte[256][]);
        }
    }

    @Test
    void buyListIsAScrollingContainerOfClickableRows() {
        ShopBuilder.buildBuyList(Widget.fonts);

        // The list has 50 rows, and row i sits at x 4 and y i * 18; the last, row 49, is at y 882
        // and has id 51549.
        Widget list = Widget.interfaceCache[50500];
        assertEquals(0, list.type);
        assertEquals(920, list.scrollMax);
        assertEquals(50, list.children.length);
        assertEquals(51549, list.children[49]);
        assertEquals(4, list.childX[49]);
        assertEquals(49 * 18, list.childY[49]);

        // Each row is clickable text: type 4 with actionType 1, the "Buy" tooltip, empty text in
        // both states and width 0x143 (323).
        Widget row = Widget.widgets[51549];
        assertEquals(4, row.type);
        assertEquals(51549, row.id);
        assertSame(Widget.fonts[0], row.font);
        assertEquals("", row.message);
        assertEquals("", row.enabledMessage);
        assertEquals(0xC48830, row.textColor);
        assertFalse(row.centered);
        assertTrue(row.textShadow);
        assertEquals(1, row.actionType);
        assertEquals("Buy", row.tooltip);
        assertEquals(0x143, row.width);
    }

    @Test
    void rootPlacesATextARectangleAndASprite() {
        Widget root = Widget.addInterface(60100);
        // initChildren sizes the child arrays for three entries; setChild, setBounds and addChild
        // each fill the slot given by their index (0, 1 and 2).
        Widget.initChildren(3, root);
        Widget.addText(60101, "Title", Widget.fonts, 2, 0xFF981F, true, false);
        root.setChild(0, 60101, 250, 15);
        Widget.addRect(60102, 100, 20, 0x00FF00, 128, true);
        Widget.setBounds(60102, 20, 40, 1, root);
        Widget.addImage(60103, 2360);
        root.addChild(2, 60103, 20, 60);

        assertSame(root, Widget.cache[60100]);
        // addInterface gives the root a 512 x 334 size.
        assertEquals(512, root.width);
        assertEquals(334, root.height);
        assertArrayEquals(new int[] {60101, 60102, 60103}, root.children);
        assertArrayEquals(new int[] {250, 20, 20}, root.childX);
        assertArrayEquals(new int[] {15, 40, 60}, root.childY);

        // Plain text from addText, unlike the buy rows, has no action and no tooltip.
        Widget title = Widget.interfaces[60101];
        assertEquals(4, title.type);
        assertEquals("Title", title.message);
        assertSame(Widget.fonts[2], title.font);
        assertTrue(title.centered);
        assertFalse(title.textShadow);
        assertEquals(0, title.actionType);
        assertNull(title.tooltip);

        Widget box = Widget.interfaceCache[60102];
        assertEquals(3, box.type);
        assertEquals(0x00FF00, box.textColor);
        assertEquals(128, box.opacity);
        assertTrue(box.filled);
        assertEquals(100, box.width);

        Widget image = Widget.widgets[60103];
        assertEquals(5, image.type);
        // An image component uses one sprite for both states and takes its width from that sprite.
        assertSame(image.disabledSprite, image.enabledSprite);
        assertEquals(image.disabledSprite.width, image.width);
    }

    @Test
    void pageAllocatesConsecutiveIdsAndAppendsItsChildren() {
        // Building the page creates its root at 80200 with no children. nextId hands out 80201 and
        // then 80202, which leaves nextIndex at 80203. setPosition places the id handed out last,
        // while place names its id.
        EmptyPage page = new EmptyPage();
        Widget root = Widget.interfaceCache[80200];
        assertInstanceOf(UiComponent.class, root);
        assertEquals(0, root.children.length);

        Widget.addText(page.nextId(), "First", Widget.fonts, 1, 0xFFFFFF, true, true);
        page.setPosition(30, 40);
        int second = page.nextId();
        Widget.addClickableText(second, "Second", "Select", Widget.fonts, 0, 0xFF981F, false, 120);
        page.place(second, 50, 60);

        assertArrayEquals(new int[] {80201, 80202}, root.children);
        assertArrayEquals(new int[] {30, 50}, root.childX);
        assertArrayEquals(new int[] {40, 60}, root.childY);
        assertEquals(80203, page.nextIndex);
    }
}
