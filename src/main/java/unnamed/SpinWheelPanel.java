/*
 * Lays out the full-screen Gates of Yelps screen: header, a bet row with plus and minus buttons, a
 * spin button, a 6-by-5 grid built twice from two sprites, an overlay sprite and seven value
 * texts. Several texts show the current nextIndex and two println calls report ids, so the layout
 * depends on nextId being called in exactly this order.
 */
package unnamed;

public class SpinWheelPanel extends WidgetBase
{
    public SpinWheelPanel()
    {
        super(70500);
        this.fullScreen = true;
    }

    public final void buildSpinWheel()
    {
        Widget widget;

        addSprite(this.nextId(), 2405);
        setPosition(0, 0);
        addText(this.nextId(), "Gates of Yelps", fonts, 2, 0xD9C27E, true, true);
        setPosition(382, 19);
        addTextButton(this.nextId(), 2391, 2392, "Return", 1, 0xFF9933, "", false);
        setPosition(19, 20);
        // The text carries the current nextIndex value so the component id shows on screen.
        addText(this.nextId(), "1,000,000 x $SCAPE " + nextIndex, fonts, 1, 0xffffff, false, true);
        setPosition(20, 470);
        // A 729 by 30 rectangle behind the bet row at y 427; that row's texts sit at y 436.
        addRectangle(this.nextId(), 729, 30, 0, 0, 100);
        setPosition(18, 427);
        // Centered at (382, 436), this shows the id the next component receives.
        addText(this.nextId(), "" + nextIndex, fonts, 1, 0xffffff, true, true);
        setPosition(382, 436);

        // text component built field by field
        final int textId = this.nextId();
        final String text = "" + nextIndex;
        final Font2[] textFonts = fonts;
        final String message = text;
        final int parentId = textId;
        widget = Widget.create(textId);
        widget.parentId = parentId;
        widget.id = parentId;
        // These fields give a type-4 text in font 1, white, not centered and shadowed, placed at
        // (735, 436), the right end of the bet row.
        widget.type = 4;
        widget.actionType = 0;
        widget.width = 0;
        widget.height = 11;
        widget.contentType = 0;
        widget.opacity = 0;
        widget.hoverType = -1;
        widget.centered = false;
        widget.textShadow = true;
        widget.font = textFonts[1];
        widget.message = message;
        widget.enabledMessage = "";
        widget.textColor = 0xffffff;
        widget.enabledColor = 0;
        widget.hoverColor = 0;
        widget.enabledHoverColor = 0;
        widget.active = true;
        setPosition(735, 436);
        // Text at (28, 436), the left end of the bet row.
        addText(this.nextId(), "" + nextIndex, fonts, 1, 0xffffff, false, true);
        setPosition(28, 436);
        // The + and - buttons sit at x 282 and 467, on either side of the centered value at 382.
        addTextButton(this.nextId(), 2413, 2414, "+", 1, 0xFF9933, "", false);
        setPosition(282, 435);
        addTextButton(this.nextId(), 2415, 2416, "-", 1, 0xFF9933, "", false);
        setPosition(467, 435);
        // Centered value text near the top at (382, 125), followed by sprite 2395.
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, true, true);
        setPosition(382, 125);
        addSprite(this.nextId(), 2395);
        setPosition(105, 130);
        addTextButton(this.nextId(), 2397, 2398, "Spin Now", 1, 0xFF9933, "", false);
        setPosition(334, 386);
        // Prints nextIndex - 1, the id just given to the Spin Now button.
        System.out.println("i need this " + (nextIndex-1));
        // Thirty 2412 sprites in six columns 84 apart (x 153 to 573) and five rows 42 apart (y 165
        // to 333), listed column by column.
        addSprite(this.nextId(), 2412);
        setPosition(153, 165);
        addSprite(this.nextId(), 2412);
        setPosition(153, 207);
        addSprite(this.nextId(), 2412);
        setPosition(153, 249);
        addSprite(this.nextId(), 2412);
        setPosition(153, 291);
        addSprite(this.nextId(), 2412);
        setPosition(153, 333);
        addSprite(this.nextId(), 2412);
        setPosition(237, 165);
        addSprite(this.nextId(), 2412);
        setPosition(237, 207);
        addSprite(this.nextId(), 2412);
        setPosition(237, 249);
        addSprite(this.nextId(), 2412);
        setPosition(237, 291);
        addSprite(this.nextId(), 2412);
        setPosition(237, 333);
        addSprite(this.nextId(), 2412);
        setPosition(321, 165);
        addSprite(this.nextId(), 2412);
        setPosition(321, 207);
        addSprite(this.nextId(), 2412);
        setPosition(321, 249);
        addSprite(this.nextId(), 2412);
        setPosition(321, 291);
        addSprite(this.nextId(), 2412);
        setPosition(321, 333);
        addSprite(this.nextId(), 2412);
        setPosition(405, 165);
        addSprite(this.nextId(), 2412);
        setPosition(405, 207);
        addSprite(this.nextId(), 2412);
        setPosition(405, 249);
        addSprite(this.nextId(), 2412);
        setPosition(405, 291);
        addSprite(this.nextId(), 2412);
        setPosition(405, 333);
        addSprite(this.nextId(), 2412);
        setPosition(489, 165);
        addSprite(this.nextId(), 2412);
        setPosition(489, 207);
        addSprite(this.nextId(), 2412);
        setPosition(489, 249);
        addSprite(this.nextId(), 2412);
        setPosition(489, 291);
        addSprite(this.nextId(), 2412);
        setPosition(489, 333);
        addSprite(this.nextId(), 2412);
        setPosition(573, 165);
        addSprite(this.nextId(), 2412);
        setPosition(573, 207);
        addSprite(this.nextId(), 2412);
        setPosition(573, 249);
        addSprite(this.nextId(), 2412);
        setPosition(573, 291);
        addSprite(this.nextId(), 2412);
        setPosition(573, 333);
        // A second set of thirty 2417 sprites repeats the same positions in the same order, taking
        // the next thirty ids.
        addSprite(this.nextId(), 2417);
        setPosition(153, 165);
        addSprite(this.nextId(), 2417);
        setPosition(153, 207);
        addSprite(this.nextId(), 2417);
        setPosition(153, 249);
        addSprite(this.nextId(), 2417);
        setPosition(153, 291);
        addSprite(this.nextId(), 2417);
        setPosition(153, 333);
        addSprite(this.nextId(), 2417);
        setPosition(237, 165);
        addSprite(this.nextId(), 2417);
        setPosition(237, 207);
        addSprite(this.nextId(), 2417);
        setPosition(237, 249);
        addSprite(this.nextId(), 2417);
        setPosition(237, 291);
        addSprite(this.nextId(), 2417);
        setPosition(237, 333);
        addSprite(this.nextId(), 2417);
        setPosition(321, 165);
        addSprite(this.nextId(), 2417);
        setPosition(321, 207);
        addSprite(this.nextId(), 2417);
        setPosition(321, 249);
        addSprite(this.nextId(), 2417);
        setPosition(321, 291);
        addSprite(this.nextId(), 2417);
        setPosition(321, 333);
        addSprite(this.nextId(), 2417);
        setPosition(405, 165);
        addSprite(this.nextId(), 2417);
        setPosition(405, 207);
        addSprite(this.nextId(), 2417);
        setPosition(405, 249);
        addSprite(this.nextId(), 2417);
        setPosition(405, 291);
        addSprite(this.nextId(), 2417);
        setPosition(405, 333);
        addSprite(this.nextId(), 2417);
        setPosition(489, 165);
        addSprite(this.nextId(), 2417);
        setPosition(489, 207);
        addSprite(this.nextId(), 2417);
        setPosition(489, 249);
        addSprite(this.nextId(), 2417);
        setPosition(489, 291);
        addSprite(this.nextId(), 2417);
        setPosition(489, 333);
        addSprite(this.nextId(), 2417);
        setPosition(573, 165);
        addSprite(this.nextId(), 2417);
        setPosition(573, 207);
        addSprite(this.nextId(), 2417);
        setPosition(573, 249);
        addSprite(this.nextId(), 2417);
        setPosition(573, 291);
        addSprite(this.nextId(), 2417);
        setPosition(573, 333);
        // The overlay sprite at (489, 147) sits over column five, just above its first row at 165.
        addOverlaySprite(this.nextId(), 2418);
        setPosition(489, 147);
        // The nextId call inside the print consumes an id, so the printed id belongs to no
        // component and every later id is one higher than without it.
        System.out.println("yea need this one too " + this.nextId());
        // Value texts sit 8 below each grid row: five at x 214 for rows 165 to 333, then two at x
        // 387 for the first two rows.
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(214, 173);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(214, 215);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(214, 257);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(214, 299);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(214, 341);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(387, 173);
        addText(this.nextId(), "" + nextIndex, fonts, 2, 0xffffff, false,true);
        setPosition(387, 215);
    }
}
