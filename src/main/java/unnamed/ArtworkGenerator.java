/*
 * Draws a simple 128 by 112 silhouette for a card category and stores it in a static map keyed by
 * the upper-cased category, so later calls with that category return the same Sprite instance.
 * generateArtwork picks one shape per category in a single switch. It paints through private
 * helpers that all write via setPixel, which clips to the sprite bounds and forces full alpha.
 * Null and unknown categories share the default shape, and null is cached under ITEM.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ArtworkGenerator {

    private ArtworkGenerator() {
    }

    private static final Map<String, Sprite> artworkCache = new HashMap<>();

    public static Sprite generateArtwork(String category) {
        // Null maps to ITEM and case is folded, so "weapon" and "WEAPON" share one cache entry;
        // ITEM and any category without its own case fall to the default branch.
        String key = category == null ? "ITEM" : category.toUpperCase();
        Sprite cached = artworkCache.get(key);
        if (cached != null) {
            return cached;
        }
        String cat = key;

        Sprite sprite = new Sprite(128, 112);
        int[] pixels = sprite.pixels;
        Arrays.fill(pixels, 0x00000000); // Transparent background

        // Colors are 24-bit RGB; setPixel ORs in an opaque alpha byte.
        int color = 0x6E6353;
        int darkColor = 0x4A4237;

        // The default label comes first, but Java still matches every case label, so only keys
        // without a case draw the ring shape.
        switch (cat) {
            default:
                // Two rings of radius 20 and 19 around (64, 50) make the outline two pixels thick.
                drawRing(pixels, 50, 20, color);
                drawRing(pixels, 50, 19, color);
                fillRect(pixels, 61, 64, 6, 12, color); // handle
                fillCircle(pixels, 64, 84, 4, color); // pommel
                break;
            case "WEAPON":
                drawSlash(pixels, -22);
                drawSlash(pixels, 22);
                break;
            case "ARMOUR":
                // Above the centre the half-width stays 24; below it the half-width shrinks
                // linearly, so y = 17 gives 12 and y = 34 gives 0, a single pixel at the tip.
                for (int y = -34; y <= 34; y++) {
                    double curve = Math.max(0, y) / 34.0;
                    double width = y < 0 ? 24 : 24 * (1.0 - curve);
                    for (int x = -(int) width; x <= (int) width; x++) {
                        setPixel(pixels, 64 + x, 56 + y, color);
                    }
                }
                // The dark centre line is drawn after the fill so it overwrites it.
                for (int y = -34; y <= 34; y++) {
                    setPixel(pixels, 64, 56 + y, darkColor);
                }
                break;
            case "RESOURCE":
                fillCircle(pixels, 50, 70, 12, color);
                fillCircle(pixels, 78, 70, 12, color);
                fillCircle(pixels, 64, 54, 14, color);
                fillCircle(pixels, 64, 54, 5, darkColor);
                break;
            case "MONSTER":
                fillCircle(pixels, 64, 62, 26, color); // body
                fillCircle(pixels, 64, 36, 15, color); // head
                // Horns
                for (int side = -1; side <= 1; side += 2) {
                    // Each horn rises one row per step and moves one column outward every two
                    // steps, so i = 13 lands at x = 64 ± 16, y = 13.
                    for (int i = 0; i < 14; i++) {
                        setPixel(pixels, 64 + side * (10 + i / 2), 26 - i, darkColor);
                    }
                }
                // Eyes
                fillCircle(pixels, 58, 34, 3, darkColor);
                fillCircle(pixels, 70, 34, 3, darkColor);
                break;
            case "BOSS":
                fillCircle(pixels, 64, 52, 26, color); // body
                fillRect(pixels, 51, 74, 26, 12, color); // legs
                fillCircle(pixels, 51, 50, 7, darkColor); // left eye
                fillCircle(pixels, 77, 50, 7, darkColor); // right eye
                fillRect(pixels, 61, 62, 6, 8, darkColor); // mouth
                drawRing(pixels, 56, 40, darkColor);
                break;
        }

        // Only the first call for a key draws; the same array is handed out afterwards, so edits
        // to its pixels show up for every later caller.
        artworkCache.put(key, sprite);
        return sprite;
    }

    private static void setPixel(int[] pixels, int x, int y, int color) {
        // Coordinates outside the sprite are dropped, so shapes may run past the edges; 128 is
        // also the row stride in the index below.
        if (x < 0 || y < 0 || x >= 128 || y >= 112) {
            return;
        }
        pixels[y * 128 + x] = 0xFF000000 | color;
    }

    private static void fillCircle(int[] pixels, int cx, int cy, int r, int color) {
        for (int y = -r; y <= r; y++) {
            for (int x = -r; x <= r; x++) {
                // The integer point-in-circle test includes boundary points, so radius r fills a
                // disc 2r + 1 pixels across.
                if (x * x + y * y <= r * r) {
                    setPixel(pixels, cx + x, cy + y, color);
                }
            }
        }
    }

    private static void drawRing(int[] pixels, int cy, int r, int color) {
        // 720 steps of π/360 cover one full turn; the centre x is fixed at 64, and truncation lets
        // neighbouring steps land on the same pixel.
        for (int i = 0; i < 720; i++) {
            double a = Math.PI * i / 360.0;
            setPixel(pixels, 64 + (int) (Math.cos(a) * r), cy + (int) (Math.sin(a) * r), color);
        }
    }

    private static void fillRect(int[] pixels, int x, int y, int w, int h, int color) {
        // Covers x to x + w - 1 and y to y + h - 1; a zero or negative size draws nothing.
        for (int py = y; py < y + h; py++) {
            for (int px = x; px < x + w; px++) {
                setPixel(pixels, px, py, color);
            }
        }
    }

    private static void drawSlash(int[] pixels, int offset) {
        int startY = -34;
        int endY = 34;
        for (int y = startY; y <= endY; y++) {
            // The slash moves offset/34 columns per row, from 64 - offset at the top to 64 +
            // offset at the bottom; with offset 22, y = 10 gives x = 70.
            int x = 64 + (int) (y * (offset / 34.0));
            for (int w = -3; w <= 3; w++) {
                // Each row is seven pixels wide, and the eight rows at each end (|y| from 27 to
                // 34) use the darker shade.
                setPixel(pixels, x + w, 56 + y, Math.abs(y) > 26 ? 0x4A4237 : 0x6E6353);
            }
        }
    }
}
