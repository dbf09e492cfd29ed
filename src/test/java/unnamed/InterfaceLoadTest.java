package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenrobex.Client;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.jupiter.api.Test;

class InterfaceLoadTest {

    private static Widget child(Widget parent, int slot) {
        // A child slot holds a widget id, looked up in the shared cache.
        return Widget.interfaceCache[parent.children[slot]];
    }

    @Test
    void loadInterfacesBuildsTheKotlinInterfacesIntoTheCache() throws InterruptedException {
        Client.instance = new Client();
        WidgetTest.loadFonts();
        // loadInterfaces suspends. runBlocking drives it from Java and returns once it completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> InterfaceLoadCoroutineKt.loadInterfaces(continuation));

        // InterfaceBuilder: 180 by 348 centred in the 512 by 334 viewport, at (166, -7).
        Widget root = Widget.interfaceCache[60000];
        assertEquals(2, root.children.length);
        Widget background = child(root, 0);
        assertEquals(900, background.type);
        assertEquals(170, background.width);
        assertEquals(Background.ForceType.NONE, background.forceType);
        // The background sits 8 right and 38 down from the root's (166, -7).
        assertEquals(166 + 8, root.childX[0]);
        assertEquals(-7 + 38, root.childY[0]);
        Widget panel = child(root, 1);
        assertEquals(600, panel.scrollMax);
        assertEquals(155, panel.width);
        // Rows of 48 after 45 of padding each, while they fit in the 600 of content: six.
        assertEquals(6, panel.children.length);
        // Row 5 starts at 45 + 5 * 93 + 2 = 512, where 93 is 45 of padding plus 48 of row.
        assertEquals(16, panel.childX[5]);
        assertEquals(45 + 5 * 93 + 2, panel.childY[5]);
        Widget box = child(panel, 5);
        assertEquals(14, box.type);
        assertEquals(Rasterizer.RasterizerType.NORMAL, box.rasterizerType);
        assertEquals(0x322B19, box.middleColor);
        assertEquals(0xFFD800, box.middleHoverColor);
        assertEquals(125, box.opacity);

        // WidgetTestScreen: the titled background, its title, close button and strip at (3, 4).
        Widget screen = Widget.interfaceCache[24511];
        assertEquals(900, child(screen, 0).type);
        Widget title = child(screen, 1);
        assertEquals("BOOP", title.message);
        assertSame(Widget.fonts[2], title.font);
        // Positions are relative to the strip's origin at (3, 4).
        assertEquals(3 + 253, screen.childX[1]);
        Widget close = child(screen, 2);
        assertEquals(2201, close.disabledSpriteId);
        assertEquals(2200, close.enabledSpriteId);
        assertEquals("Close", close.tooltip);
        assertEquals(3 + 506 - 29, screen.childX[2]);
        Widget strip = child(screen, 3);
        assertEquals(901, strip.type);
        assertEquals(494, strip.width);
        // The untitled panel, then the scrollable with its rows of text 14 apart.
        assertEquals(198, child(screen, 4).width);
        Widget list = child(screen, 5);
        assertEquals(243, list.scrollMax);
        assertEquals(39 + 3, screen.childX[5]);
        assertEquals("Test: 16", child(list, 16).message);
        // Row 16 of the list is at 16 * 14 = 224.
        assertEquals(16 * 14, list.childY[16]);
        assertEquals(150, child(list, 16).width);
        // The button with its content in the fancy font, then the group of seven.
        assertEquals("HI", child(screen, 6).tooltip);
        Widget hey = child(screen, 7);
        assertEquals("Hey", hey.message);
        assertSame(Widget.fonts[3], hey.font);
        assertEquals(3 + 237 + 75, screen.childX[7]);
        assertEquals("Boop2", child(screen, 14).options[1]);
        assertEquals(15, screen.children.length);

        // The panel's sprite as the renderer asks for it: filled inside, the edges from the strips.
        Sprite sprite = Background.instance.create(20, 16, true);
        assertEquals(0x3F3529, sprite.pixels[8 * 20 + 10]);
        assertEquals(0, sprite.pixels[3 * 20 + 2]);
    }
}
