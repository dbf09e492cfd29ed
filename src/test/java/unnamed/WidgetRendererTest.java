/*
 * Draws built interfaces into a 100 by 100 raster and checks single pixels. font() serves a
 * made-up font through the sprite and font archives and loads it with FontCache. The first test
 * places text, a rectangle, a sprite and a scrolled container and checks where each one lands.
 * itemModelWidget() serves an item config and ModelTest's cube behind a model widget, which the
 * last two tests draw still and animated. Client.instance is set before each draw.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.font.FontInfo;
import com.fenrobex.js5.util.Js5ConfigType;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class WidgetRendererTest {

    static final int W = 100;

    /** The regular font of the archives: every character a 1 by 2 bar at (0, 1), ascent 3, advancing 2. */
    static FontRenderer font() {
        int[][] sprites = new int[256][];
        byte[][] indices = new byte[256][];
        byte[] metrics = new byte[258];
        for (int c = 0; c < 256; c++) {
            sprites[c] = new int[] {0, 1, 1, 2, 0};
            indices[c] = new byte[] {1, 1};
            // Every character advances 2 pixels.
            metrics[c] = 2;
        }
        // Byte 256 holds the ascent of 3.
        metrics[256] = 3;
        metrics[257] = 1;
        ArchiveFixture.serve(Archives.spriteArchive, 1, ItemDefLoaderTest.spriteGroup(1, 3, new int[] {0x00ff00}, sprites, indices));
        ArchiveFixture.serve(Archives.fontArchive, 1, metrics);
        FontCache cache = new FontCache();
        cache.loadFonts();
        return cache.fonts.get(FontInfo.REGULAR);
    }

    @Test
    void builtInterfaceIsDrawnAtItsChildrensPlacesWithTheContainerScrolled() {
        Client client = new Client();
        Client.instance = client;
        Widget root = Widget.addInterface(9000);
        root.width = W;
        root.height = W;
        // "ab" at (2, 2) with ascent 3 puts each bar at rows 3 and 4, the first at x = 2 and the
        // second at x = 4.
        Widget.addText(9001, "ab", new FontRenderer[] {font()}, 0, 0x00ff00, false, false);
        // A 10 by 5 rectangle at (20, 30) covers x 20 to 29 and y 30 to 34.
        Widget.addRectangle(9002, 10, 5, 0xff0000, 0, true);
        Widget sprite = Widget.addSprite(9003, 1);
        sprite.disabledSprite = sprite.enabledSprite = new Sprite(4, 4);
        Arrays.fill(sprite.disabledSprite.pixels, 0x0000ff);
        // Placed at (50, 50), this 4 by 4 sprite ends at (53, 53).
        sprite.width = sprite.height = 4;
        Widget scroll = Widget.addInterface(9004);
        scroll.width = 20;
        scroll.height = 20;
        scroll.scrollMax = 100;
        // A child at y = 15, scrolled by 10, is drawn at y = 5 and leaves row 15 empty.
        scroll.scrollPosition = 10;
        Widget.addRectangle(9005, 5, 5, 0xffff00, 0, true);
        scroll.setChildCount(1);
        scroll.setChild(0, 9005, 0, 15);
        root.setChildCount(4);
        root.setChild(0, 9001, 2, 2);
        root.setChild(1, 9002, 20, 30);
        root.setChild(2, 9003, 50, 50);
        root.setChild(3, 9004, 60, 0);
        int[] pixels = new int[W * W];
        Drawing.drawRaster(W, W, pixels, null);

        WidgetRenderer.drawWidget(client, root, 0, 0);

        assertEquals(0x00ff00, pixels[3 * W + 2], "the text's first bar");
        assertEquals(0x00ff00, pixels[4 * W + 4], "the text's second bar");
        assertEquals(0, pixels[2 * W + 2], "above the text");
        assertEquals(0xff0000, pixels[30 * W + 20], "the rectangle's corner");
        assertEquals(0xff0000, pixels[34 * W + 29], "the rectangle's far corner");
        assertEquals(0, pixels[35 * W + 20], "below the rectangle");
        assertEquals(0x0000ff, pixels[53 * W + 53], "the sprite");
        assertEquals(0xffff00, pixels[5 * W + 60], "the scrolled child, 10 up");
        assertEquals(0, pixels[15 * W + 60], "where it was before scrolling");
        assertEquals(0, pixels[0], "the background");
    }

    /**
     * Root 9010 holding at (20, 20) the model widget 9011 of item 5, whose model is ModelTest's
     * cube (only its x sides closed), turned to show them.
     */
    static Widget itemModelWidget() {
        // The sixth file, item 5, points at model 13, which is served next.
        ArchiveFixture.serve(Archives.configArchive, Js5ConfigType.ITEM, null, null, null, null, null, new byte[] {1, 0, 13, 0});
        ArchiveFixture.serve(Archives.modelArchive, 13, ModelTest.cube(64));
        Widget root = Widget.addInterface(9010);
        root.width = root.height = W;
        root.setChildCount(1);
        root.setChild(0, 9011, 20, 20);
        // The 60 by 60 box placed at (20, 20) spans 20 to 79 on each axis, which is the range the
        // box test checks.
        Widget widget = Widget.addItemSprite(9011, 5, 60, 60, 1500);
        // Turns the cube so its closed x sides face the view.
        widget.rotationY = 300;
        return widget;
    }

    static int[] draw(Client client) {
        int[] pixels = new int[W * W];
        Drawing.drawRaster(W, W, pixels, null);
        WidgetRenderer.drawWidget(client, Widget.interfaceCache[9010], 0, 0);
        return pixels;
    }

    @Test
    void itemModelWidgetDrawsItsModelInItsBox() {
        itemModelWidget();
        int[] pixels = draw(Client.instance = new Client());
        int drawn = 0;
        for (int i = 0; i < pixels.length; i++) {
            boolean inBox = i % W >= 20 && i % W < 80 && i / W >= 20 && i / W < 80;
            assertTrue(inBox || pixels[i] == 0, "drawn outside the box at " + i);
            drawn += pixels[i] != 0 ? 1 : 0;
        }
        // More than 200 of the box's 3600 pixels must be drawn.
        assertTrue(drawn > 200, "the cube covers " + drawn + " pixels");
    }

    @Test
    void animatedModelWidgetMovesToItsNextFrameAfterTheFrameLength() {
        ModelTest.serveFrameSequence();
        Widget widget = itemModelWidget();
        Client client = Client.instance = new Client();
        // Widget id 9011 as an int, then animation 4 as a short, six bytes in all.
        Buffer packet = new Buffer(6);
        packet.writeInt(9011);
        packet.writeShort(4);
        Client.packetReader.handle(client, PacketReader.ANIMATION, new Buffer(packet.payload));
        // Interface 9010 is open only around the animateWidgets calls and is cleared before the
        // next draw.
        Client.openInterfaceId = 9010;
        int[] first = draw(client);
        // Frame 0 lasts through three cycles here, and the fourth moves the widget to frame 1.
        for (int cycle = 0; cycle < 3; cycle++) {
            client.animateWidgets();
        }
        assertEquals(0, widget.animationFrame);
        client.animateWidgets();
        Client.openInterfaceId = -1;
        assertEquals(1, widget.animationFrame);
        assertFalse(Arrays.equals(first, draw(client)), "frame 1 moves the cube's +x side");
    }
}
