package unnamed;

import java.util.Map;

/**
 * A bitmap font of one glyph per character code 0..255 (a character past 255 is drawn as '?'),
 * drawn into Drawing's target. The y given to a draw call is the baseline: a glyph's picture sits
 * at (x + its x offset, y - ascent + its y offset), and each of its non-zero pixels is painted.
 *
 * <p>Text may carry tags, which take no width:
 * <ul>
 * <li>{@code <col=rrggbb>} switches to that hex colour, {@code </col>} back to the call's colour;</li>
 * <li>{@code @red@}, {@code @gre@}, ... switch to a named colour (see {@link #TAG_COLORS});</li>
 * <li>{@code <trans=a>} draws what follows at alpha a (0..255), {@code </trans>} opaque again.</li>
 * </ul>
 * Anything else, such as {@code <command>} or an unknown {@code @xyz@}, is drawn as it stands.
 * A shadow colour of -1 draws no shadow; any other is drawn one pixel right and down, under the text.
 */
public class FontRenderer {

    /** Named colours of the {@code @xxx@} tags. */
    private static final Map<String, Integer> TAG_COLORS = Map.of(
            "red", 0xff0000,
            "gre", 0x00ff00,
            "whi", 0xffffff,
            "bla", 0x000000,
            "pur", 0x8000ff,
            "gr7", 0xb0b0b0,
            "pi1", 0xff80c0);

    /** Step from one line's baseline to the next, as the widget text code uses it. */
    public int baseHeight;

    /** Height above the baseline. */
    public int ascent;

    /** Depth below the baseline. */
    public int descent;

    /** ascent + descent. */
    public int lineHeight;

    /** Pen advance of each character code. */
    protected int[] advances;

    protected int[] glyphOffsetsX;

    protected int[] glyphOffsetsY;

    protected int[] glyphWidths;

    protected int[] glyphHeights;

    /** Per glyph, widths * heights bytes row after row; 0 is empty, anything else ink. */
    protected byte[][] glyphPixels;

    /** Width of the text with its tags left out. */
    public int getTextWidth(String text) {
        // The coordinates are unused in a measuring pass; the width comes from the pen's travel.
        return render(text, 0, 0, 0, false, false);
    }

    public void drawTextShadowed(String text, int x, int y, int color, int shadowColor) {
        if (shadowColor != -1) {
            // Drawn first so the text lies over its shadow.
            render(text, x + 1, y + 1, shadowColor, true, true);
        }
        render(text, x, y, color, false, true);
    }

    public void drawText(String text, int x, int y, int color, int shadowColor) {
        drawTextShadowed(text, x, y, color, shadowColor);
    }

    public void drawString(String text, int x, int y, int color, int shadowColor) {
        drawTextShadowed(text, x, y, color, shadowColor);
    }

    /** With shadow true the shadow is black. */
    public void drawString(String text, int x, int y, int color, boolean shadow) {
        // Colour 0 is black, the shadow; -1 turns the shadow off.
        drawTextShadowed(text, x, y, color, shadow ? 0 : -1);
    }

    /** Centres the text on x. */
    public void drawCenteredTextShadowed(String text, int x, int y, int color, int shadowColor) {
        // Integer half: a width of 41 starts the text 20 pixels left of x.
        drawTextShadowed(text, x - getTextWidth(text) / 2, y, color, shadowColor);
    }

    public void drawCenteredText(String text, int x, int y, int color, int shadowColor) {
        drawCenteredTextShadowed(text, x, y, color, shadowColor);
    }

    public void drawCenteredString(String text, int x, int y, int color, int shadowColor) {
        drawCenteredTextShadowed(text, x, y, color, shadowColor);
    }

    public void drawCenteredString(String text, int x, int y, int color, boolean shadow) {
        drawCenteredTextShadowed(text, x, y, color, shadow ? 0 : -1);
    }

    public void drawCentered(String text, int x, int y, int color, boolean shadow) {
        drawCenteredString(text, x, y, color, shadow);
    }

    /**
     * Walks the text, reading its tags; draws it when draw is set, and gives the width either way.
     * A shadow pass keeps its one colour through colour tags.
     */
    private int render(String text, int x, int y, int color, boolean shadow, boolean draw) {
        if (text == null) {
            return 0;
        }
        int current = color;
        int alpha = 255;
        int pen = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                int end = text.indexOf('>', i);
                // An unclosed '<' gives an empty tag, which is not known, so the '<' is drawn.
                String tag = end == -1 ? "" : text.substring(i + 1, end);
                Integer value = tagValue(tag);
                if (value != null) {
                    if (tag.startsWith("col=")) {
                        // The shadow ignores colour changes but still follows trans tags.
                        current = shadow ? color : value;
                    } else if (tag.equals("/col")) {
                        current = color;
                    } else {
                        alpha = value;
                    }
                    // Jumps to the '>'; the loop's increment steps past it.
                    i = end;
                    continue;
                }
            } else if (c == '@' && i + 4 < text.length() && text.charAt(i + 4) == '@') {
                // The check above makes sure the closing '@' is in the text.
                Integer named = TAG_COLORS.get(text.substring(i + 1, i + 4));
                if (named != null) {
                    if (!shadow) {
                        current = named;
                    }
                    // Lands on the closing '@'; the increment moves past it.
                    i += 4;
                    continue;
                }
            }
            // The advances and glyphs hold 256 codes, so higher characters are drawn and measured
            // as '?'.
            int code = c < 256 ? c : '?';
            if (draw) {
                drawGlyph(code, pen, y, current, alpha);
            }
            pen += advances[code];
        }
        return pen - x;
    }

    /** The number a known tag carries (0 for the closing ones), or null when it is not one. */
    private static Integer tagValue(String tag) {
        try {
            if (tag.startsWith("col=")) {
                // Hex, so col=ff0000 is red; a malformed number makes the tag plain text.
                return Integer.parseInt(tag.substring(4), 16);
            }
            if (tag.startsWith("trans=")) {
                // Decimal and unchecked; Drawing.blend treats values below 1 as nothing drawn and
                // above 254 as opaque.
                return Integer.parseInt(tag.substring(6));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Closing tags: /col gives 0, used only to mark the tag as known; /trans gives 255, opaque
        // again.
        return tag.equals("/col") ? Integer.valueOf(0) : tag.equals("/trans") ? Integer.valueOf(255) : null;
    }

    private void drawGlyph(int code, int x, int y, int color, int alpha) {
        byte[] glyph = glyphPixels[code];
        int width = glyphWidths[code];
        int left = x + glyphOffsetsX[code];
        int top = y - ascent + glyphOffsetsY[code];
        for (int row = 0; row < glyphHeights[code]; row++) {
            int py = top + row;
            // Whole rows outside the clip are skipped; columns are tested per pixel below.
            if (py < Drawing.clipTop || py >= Drawing.clipBottom) {
                continue;
            }
            for (int col = 0; col < width; col++) {
                int px = left + col;
                if (glyph[row * width + col] != 0 && px >= Drawing.clipLeft && px < Drawing.clipRight) {
                    // Indexed by width, which equals stride.
                    Drawing.drawPixel(Drawing.pixels, py * Drawing.width + px, color, alpha);
                }
            }
        }
    }
}
