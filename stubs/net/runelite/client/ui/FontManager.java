// Stand-in for the plugin framework's net.runelite.client.ui.FontManager: the fonts the side panels use.
// With no font file in the tree, the small game font is a plain AWT sans serif of the same size.
package net.runelite.client.ui;

import java.awt.Font;

public final class FontManager
{
    private static final Font RUNESCAPE_SMALL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

    private FontManager()
    {
    }

    public static Font getRunescapeSmallFont()
    {
        return RUNESCAPE_SMALL_FONT;
    }
}
