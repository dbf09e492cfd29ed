/*
 * Builds the widgets of a scratch-card interface, each helper creating one or more widgets at the
 * ids it is given and positioning them. drawBoard lays out a 3x3 grid of tiles, a status line and
 * a "SCRATCH ALL" button through drawTextButton, while drawGradient stacks coloured strips whose
 * colours come from blendColor. Several text widgets are flagged with markDirty right after they
 * are created.
 */
package unnamed;

public class ScratchGame extends WidgetBase {

    public ScratchGame() {
        super(139000);
    }

    /**
     * 23 entries in runs: six grey, six green, six blue, four purple and a final orange.
     */
    public static final int[] tierColors = {
        0x9D9D9D, 0x9D9D9D, 0x9D9D9D, 0x9D9D9D, 0x9D9D9D, 0x9D9D9D,
        0x33CC33, 0x33CC33, 0x33CC33, 0x33CC33, 0x33CC33, 0x33CC33,
        0x4AA3FF, 0x4AA3FF, 0x4AA3FF, 0x4AA3FF, 0x4AA3FF, 0x4AA3FF,
        0xB061FF, 0xB061FF, 0xB061FF, 0xB061FF, 0xFFAE33
    };

    public static void markDirty(int id) {
        Widget w = Widget.widgets[id];
        if (w != null) w.dirty = true;
    }

    // writes the text top to bottom, one character per widget
    public final void drawText(int baseId, String text, int x, int color) {
        for (int i = 0; i < text.length(); i++) {
            Widget.addText(baseId + i, 1, color, true, String.valueOf(text.charAt(i)));
            markDirty(baseId + i);
            // Characters are 12 px apart from y = 81 and use ids baseId to baseId + length - 1; a
            // 5-character text ends at y = 129.
            setPosition(baseId + i, x, 81 + i * 12);
        }
    }

    public final void drawPanelBox(int id, int x, int y, int width) {
        Widget.addRectangle(id, width, 15, 0x08202B, 55, true).actionType = 0;
        setPosition(id, x, y);
    }

    public final void drawSprite(int id, int x, int y, int w, int h, int testColor) {
        // A zero or negative size creates no widget and leaves the id untouched.
        if (w <= 0 || h <= 0) return;
        Widget.addRectangle(id, w, h, testColor, 0, false).actionType = 0;
        setPosition(id, x, y);
    }

    public final void drawSpriteAlpha(int id, int x, int y, int w, int h, int bgColor) {
        // Same early return as drawSprite for a zero or negative size.
        if (w <= 0 || h <= 0) return;
        Widget.addRectangle(id, w, h, bgColor, 40, true).actionType = 0;
        setPosition(id, x, y);
    }

    // stacks horizontal strips from top to bottom, fading fromColor into toColor; returns the next free id
    public final int drawGradient(int baseId, int top, int bottom, int steps, int fromColor, int toColor) {
        // Strip height is integer-divided and clamped to 1; for top 0, bottom 100 and 7 steps,
        // strips are 14 px and the last one at y = 84 is stretched to 16 so it reaches bottom.
        // Passing steps - 1 to blendColor makes the last strip exactly toColor.
        int stripHeight = Math.max(1, (bottom - top) / steps);
        for (int i = 0; i < steps; i++) {
            int y = top + i * stripHeight;
            Widget.addRectangle(baseId + i, 444, i == steps - 1 ? bottom - y : stripHeight,
                blendColor(fromColor, toColor, i, steps - 1), 0, true).actionType = 0;
            setPosition(baseId + i, 8, y);
        }
        return baseId + steps;
    }

    // linear blend of each RGB channel, step out of steps
    private static int blendColor(int from, int to, int step, int steps) {
        if (steps <= 0) {
            return from;
        }
        // Addition and multiplication bind before the shift and the shift before the OR, so each
        // channel is blended first and then moved into place. Step 1 of 2 from 0x000000 to
        // 0xFF0000 gives red 255 / 2 = 127, that is 0x7F0000.
        return (from >> 16 & 0xff) + ((to >> 16 & 0xff) - (from >> 16 & 0xff)) * step / steps << 16
                | (from >> 8 & 0xff) + ((to >> 8 & 0xff) - (from >> 8 & 0xff)) * step / steps << 8
                | (from & 0xff) + ((to & 0xff) - (from & 0xff)) * step / steps;
    }

    public final void drawButton(int id, int x) {
        Widget.addButton(id, 6021);
        Widget btn = Widget.widgets[id];
        btn.actionType = 0;
        btn.styledButton = true;
        btn.width = 40;
        btn.height = 40;
        setPosition(id, x, 206);
    }

    // 3x3 board: per tile a background, an item slot, a scratch button, a count text and a hidden highlight
    public final void drawBoard(int x, int tileBaseId, int itemBaseId, int buttonBaseId, int countBaseId,
            int overlayBaseId, int statusId, int statusX, int allBgId, int allButtonId, int allTextId,
            int tileColor, int accentColor) {
        for (int i = 0; i < 9; i++) {
            int col = i % 3;
            int row = i / 3;
            // Tiles are 42 px on a 46 px pitch, so a board spans 3 * 46 - 4 = 134 px, the width
            // given to the SCRATCH ALL button.
            int tx = x + col * 46;
            int ty = 56 + row * 46;

            Widget.addRectangle(tileBaseId + i, 42, 42, tileColor, 0, true).actionType = 0;
            setPosition(tileBaseId + i, tx, ty);

            Widget.addContainer(itemBaseId + i, 1, 1, 0, 0, false, false,
                new String[]{null, null, null, null, null});
            Widget.widgets[itemBaseId + i].width = 28;
            Widget.widgets[itemBaseId + i].height = 28;
            // The 28 px item box is inset 7 px, centring it in the 42 px tile.
            setPosition(itemBaseId + i, tx + 7, ty + 7);

            Widget.addButton(buttonBaseId + i, 6021);
            Widget btn = Widget.widgets[buttonBaseId + i];
            btn.actionType = 1;
            btn.tooltip = "Scratch";
            btn.styledButton = true;
            btn.width = 40;
            btn.height = 40;
            // The 40 px button inset 1 px covers almost the whole tile.
            setPosition(buttonBaseId + i, tx + 1, ty + 1);

            Widget.addText(countBaseId + i, 1, 0x333333, true, "");
            // The count is centred horizontally on the tile and raised 6 px from its centre.
            setPosition(countBaseId + i, tx + 21, ty + 21 - 6);

            // highlight overlay, hidden by default
            Widget overlay = Widget.addRectangle(overlayBaseId + i, 42, 42, 0xFFD040, 150, true);
            overlay.actionType = 0;
            overlay.hidden = true;
            setPosition(overlayBaseId + i, tx, ty);
        }

        Widget.addText(statusId, 1, accentColor, true, "");
        markDirty(statusId);
        setPosition(statusId, statusX, 198);
        drawTextButton(allBgId, allButtonId, allTextId, x, 214, 134, "SCRATCH ALL",
            "Scratch all remaining tiles on this board", accentColor);
    }

    public final void drawTextButton(int bgId, int buttonId, int textId, int x, int y, int width,
            String text, String tooltip, int color) {
        Widget.addRectangle(bgId, width, 20, color, 0, true).actionType = 0;
        setPosition(bgId, x, y);
        // The 16 px inner rectangle is inset 2 px inside the 20 px background.
        Widget btn = Widget.addRectangle(buttonId, width - 4, 16, 0x06333B, 0, true);
        btn.actionType = 1;
        btn.tooltip = tooltip;
        btn.hoverColor = 0x0E6B62;
        setPosition(buttonId, x + 2, y + 2);
        Widget.addText(textId, 1, 0xFFFFFF, true, text);
        Widget.widgets[textId].hoverColor = 0xFFE9B0;
        markDirty(textId);
        setPosition(textId, x + width / 2, y + 4);
    }
}
