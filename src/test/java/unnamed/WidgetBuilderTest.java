/*
 * Builds interface pages into the static Widget.interfaceCache and checks the fields each builder
 * sets. These cover the three rectangle forms, scroll limits, sprite buttons, item containers,
 * fonts, progress bars, config tab buttons, sprite recolouring, text wrapping and hiding shop
 * tabs. Fonts are loaded once beforehand, because several builders take Widget.fonts and the
 * assertions compare font references with assertSame.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WidgetBuilderTest {

    @BeforeAll
    static void loadFonts() {
        WidgetTest.loadFonts();
    }

    @Test
    void rectanglesOfEachFormGiveTheRendererColourOpacityAndFill() {
        PrestigeInterface.build(Widget.fonts);
        new QuestTab().buildLayout();

        // Form A (size first) and form B (opacity, colour and fill first) are both type 3.
        Widget toggle = Widget.interfaceCache[48300];
        assertEquals(3, toggle.type);
        assertEquals(114, toggle.width);
        assertEquals(22, toggle.height);
        // For type 3 rectangles the colour is kept in textColor.
        assertEquals(2367254, toggle.textColor);
        assertTrue(toggle.filled);
        Widget cover = Widget.interfaceCache[48771];
        assertEquals(3, cover.type);
        assertEquals(468, cover.width);
        assertEquals(28, cover.height);
        assertEquals(255, cover.opacity);
        assertEquals(2827288, cover.textColor);
        assertFalse(cover.filled);

        // Form C: a tab body in the tab's colour around a translucent black fill.
        Widget body = Widget.interfaceCache[80308];
        // Form C uses type 43, with separate border and fill colours.
        assertEquals(43, body.type);
        assertEquals(0x2FBF2F, body.borderColor);
        assertEquals(0, body.fillColor);
        assertEquals(235, body.opacity);
    }

    @Test
    void teleportPageScrollsByScrollMaxAndLabelsItsSpriteButtons() {
        TeleportInterface.buildInterface(Widget.fonts);

        Widget list = Widget.interfaceCache[88050];
        // The list scrolls by scrollMax while its scrollbar stays hidden.
        assertEquals(1324, list.scrollMax);
        assertTrue(list.hideScrollbar);
        assertEquals(500, Widget.interfaceCache[88240].scrollMax);

        Widget teleport = Widget.interfaceCache[88230];
        assertEquals(9, teleport.type);
        assertEquals("TELEPORT", teleport.message);
        assertTrue(teleport.centered);
        assertSame(Widget.fonts[2], teleport.font);
        assertEquals(0xFFFFFF, teleport.textColor);
        assertEquals(0xFF981F, teleport.hoverColor);
        assertEquals(16, teleport.textOffsetX);
        assertEquals(21, teleport.textOffsetY);
        assertEquals(255, teleport.hoverAlpha);
        // assertSame shows that the button holds the very Sprite that getSprite returns.
        assertSame(ItemDefLoader.getSprite(448), teleport.enabledSprite);

        Widget close = Widget.interfaceCache[88004];
        assertEquals(Widget.ACTION_CLOSE, close.actionType);
        assertEquals("Close", close.tooltip);
        assertFalse(close.hoverShade);
        assertEquals(0xFFFFFF, Widget.interfaceCache[88005].textColor);
    }

    @Test
    void otherPagesNowScrollByScrollMax() {
        new GlobalsTab().buildLayout();
        PvmLeaderboardWidget.build();
        SkillGuidePanel.buildSkillGuide(Widget.fonts);

        assertEquals(520, Widget.interfaceCache[127200].scrollMax);
        assertEquals(1200, Widget.interfaceCache[96010].scrollMax);
        // 80 * 26 + 4 = 2084.
        assertEquals(80 * 26 + 4, Widget.interfaceCache[86610].scrollMax);
    }

    @Test
    void itemContainersSizeTheirSlotsAndKeepTheirFlags() {
        BackpackWidget.buildBackpack(Widget.fonts);
        new RoulettePanel().buildRoulette();

        Widget grid = Widget.interfaceCache[82836];
        assertEquals(2, grid.type);
        // For type 2 the width and height count slots, so 4 by 7 gives the 28 item ids and
        // amounts.
        assertEquals(4, grid.width);
        assertEquals(7, grid.height);
        assertEquals(4, grid.paddingX);
        assertEquals(6, grid.paddingY);
        assertEquals(28, grid.itemIds.length);
        assertEquals(28, grid.itemAmounts.length);
        // The slot offset and sprite arrays have 20 entries whatever the slot count.
        assertEquals(20, grid.slotOffsetX.length);
        assertEquals(20, grid.slotSprites.length);
        assertTrue(grid.showAmounts);
        assertEquals("Withdraw-X", grid.options[2]);

        // The chips show their values; the bet containers (amounts the maximum int) do not.
        Widget chips = Widget.interfaceCache[71740];
        // The chip amounts are the values shown on the chips.
        assertArrayEquals(new int[] {25, 100, 1000, 5000, 100000}, chips.itemAmounts);
        assertTrue(chips.showAmounts);
        assertFalse(Widget.interfaceCache[71702].showAmounts);
    }

    @Test
    void buttonsGetTheFontsAndTheirOwnParts() {
        new PerkTreeScreen().buildTree();
        new CombatBonusWidget().addSlotSelector(2, 100, 40);
        new StarterTasksInterface().buildStarterTasks();
        DuoPanelInterface.buildDuoPanel(Widget.fonts);
        new TcgTaskPanel().buildLayout();

        // Pages that passed a sprite where the font array goes now get the interface fonts.
        assertSame(Widget.fonts[1], Widget.interfaceCache[133900].font);
        // The height is part of what this button is checked for, alongside its font.
        assertEquals(46, Widget.interfaceCache[133900].height);
        assertSame(Widget.fonts[1], Widget.interfaceCache[112702].font);

        Widget bar = Widget.interfaceCache[97109];
        // Type 287 is a bar with two colours.
        assertEquals(287, bar.type);
        assertEquals(0x4A4A4A, bar.barPrimaryColor);
        assertEquals(0xE57B1C, bar.barSecondaryColor);

        // A click area is given its height before its width.
        Widget invite = Widget.interfaceCache[94030];
        assertEquals(100, invite.width);
        assertEquals(24, invite.height);
        assertNull(invite.disabledSprite);

        // Tab buttons are config buttons: enabled while config 1306 holds their index.
        Widget redTab = Widget.interfaceCache[80404];
        assertEquals(5, redTab.type);
        // A new Client has its own varps. isWidgetEnabled is true only while varp 1306 holds this
        // tab's index of 4.
        com.fenrobex.Client client = new com.fenrobex.Client();
        client.varps[1306] = 4;
        assertTrue(client.isWidgetEnabled(redTab));
        client.varps[1306] = 3;
        assertFalse(client.isWidgetEnabled(redTab));
        assertEquals(80000, redTab.parentId);
        // The parent id and width come from the tab row the builder placed it in.
        assertEquals(34, redTab.width);
    }

    @Test
    void recolorSpriteTurnsEachPixelToTheHueAndKeepsTransparency() {
        // A 3 by 1 sprite with palette {red, grey}. Index 1 is red, 0 is transparent and 2 is
        // grey.
        byte[] group = ItemDefLoaderTest.spriteGroup(3, 1, new int[] {0xff0000, 0x808080},
                new int[][] {{0, 0, 3, 1, 0}}, new byte[][] {{1, 0, 2}});
        ArchiveFixture.serve(Archives.spriteArchive, 2129, group);

        // Hue 60 turns red to yellow. Grey has no saturation and keeps its value, and the
        // transparent pixel stays 0.
        Sprite yellow = Widget.recolorSprite(2129, 60);

        assertArrayEquals(new int[] {0xffff00, 0, 0x808080}, yellow.pixels);
        // The cached original is still red, so recolouring works on a copy.
        assertEquals(0xff0000, ItemDefLoader.getSprite(2129).pixels[0]);
    }

    @Test
    void wrapTextBreaksBeforeTheWordThatRunsPastTheWidth() {
        // Bytes 0 to 255 give every character an advance of 6.
        byte[] metrics = new byte[258];
        java.util.Arrays.fill(metrics, 0, 256, (byte) 6);
        Font2 font = new Font2(metrics, new int[256], new int[256], new int[256], new int[256], new byte[256][]);

        // "aaa bbb" is 7 * 6 = 42 wide, which fits in 45. Adding " ccc" would make it 66, so the
        // break goes before "ccc".
        assertEquals("aaa bbb<br>ccc", Widget.wrapText(font, "aaa bbb ccc", 45));
        // "bbbbbbbbbb" is 60 wide, too wide on its own, but it stays unbroken on its own line, and
        // the existing break is kept.
        assertEquals("aa<br>bbbbbbbbbb<br>c", Widget.wrapText(font, "aa bbbbbbbbbb<br>c", 45));
    }

    @Test
    void shopTabsHideAndShowThroughHidden() {
        // Registers widget 142400 so that the hide and show calls act on it.
        Widget.addText(142400, 0, 0xFFFFFF, false, "Price");

        ShopTabs.setTabWidgetsHidden(true);
        assertTrue(Widget.interfaceCache[142400].hidden);
        ShopTabs.setTabWidgetsHidden(false);
        assertFalse(Widget.interfaceCache[142400].hidden);
    }
}
