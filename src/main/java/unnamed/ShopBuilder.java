/*
 * Builds scroll list 50500 of fifty Buy hover texts, ids 51500 to 51549, 18 pixels apart; the last
 * sits at y 882 within scrollMax 920.
 */
package unnamed;

public class ShopBuilder
{
    public static void buildBuyList(final Font2[] fonts)
    {
        final Widget shop = Widget.addInterface(50500);
        shop.scrollMax = 920;
        shop.width = 343;
        shop.height = 290;
        shop.hideScrollbar = false;
        Widget.initChildren(50, shop);

        for (int i = 0; i < 50; i++)
        {
            Widget.createHoverText(51500 + i, "", "Buy", fonts, 0, 0xC48830, false, true,
                    0x143);
            Widget.attachChild(51500 + i, 4, i * 18, i, shop);
        }
    }
}
