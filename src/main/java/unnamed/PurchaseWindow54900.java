/*
 * Builds interface 54900 from a 200×22 rectangle and a text line, attached as its two children at
 * (5, 2) and (11, 7); setChildCount must come before setChild.
 */
package unnamed;

public class PurchaseWindow54900 extends Widget
{
    public static void buildPurchaseWindow(final Font2[] fonts)
    {
        final Widget window = Widget.addInterface(54900);
        Widget.createRectangle(54901, 200, 22, 0x1E1409, 140, true);
        Widget.createText(54902, "", fonts, 0, 0xFFC333, false, true);

        window.setChildCount(2);
        window.setChild(0, 54901, 5, 2);
        window.setChild(1, 54902, 11, 7);
    }
}
