/*
 * Builds the donator deposit screen: a deposit button, headings and required-amount text, then a
 * scroll list of eight ranks and a second scroll area holding one information text. List entries
 * are created with nextId and attached to their container by reading nextIndex - 1 right after
 * each add, and their ids are printed to standard output.
 */
package unnamed;

public class DonatorDepositPanel extends WidgetBase
{
    public DonatorDepositPanel()
    {
        super(84000);
    }

    public final void buildDepositPanel()
    {
        Widget widget;

        addSprite(this.nextId(), 2288);
        setPosition(17, 17);
        addTextButton(nextId(), 2289, 2290, "Deposit", 1, 0xFF9933, "Deposit", false);
        setPosition(180, 282);
        addText(this.nextId(), "Donator Benefits", fonts, 2, 0xFF8624, false, true);
        setPosition(210, 27);
        addText(this.nextId(), "Required $Scape:", fonts, 0, 0xFF9933, false, true);
        setPosition(383, 281);
        addText(this.nextId(), "100", fonts,  0, 0xFF9933, true, true);
        setPosition(431, 296);
        addText(this.nextId(), "Donator Ranks", fonts, 1, 0xFFC333, true, true);

        setPosition(100, 60);
        addImage(this.nextId(), 700, true);

        setPosition(360, 160);
        // The three loops below fill child slots 0 to 23 in order, eight each, so their total must
        // match setChildCount.
        widget = addScrollContainer(this.nextId());
        setPosition(14, 79);
        widget.width = 143;
        widget.height = 231;
        widget.scrollMax = 240;
        widget.setChildCount(24);
        //uses 24 slots
        final String[] ranks = {"F2P", "Ruby", "Sapphire", "Emerald", "Diamond", "Dragonstone", "Onyx", "Zenyte"};
        final int[] rankColors = {0xFF9933, 0xE11010, 0x9BC4EB, 0x9FEB9B, 0xFFFFFF, 0xCCCCFF, 0x454545, 0xFF8624};
        final int[] buttonIds = {2243, 2244};

        int index = 0;
        int rowY = 5;
        // Though named iconX, this value goes into the same setChild argument as rowY below and
        // steps the backgrounds by 25: 0, 25, ... 175.
        int iconX = 0;

        //alternating row backgrounds
        for(int k = 0; k < 8; k++){
            // k % 2 alternates the two background sprites, 2243 on even rows and 2244 on odd rows.
            addSprite(this.nextId(), buttonIds[((k % 2))]);
            // nextIndex - 1 is the id nextId just handed out, so it must be read before the next
            // nextId call.
            widget.setChild(index, nextIndex - 1, 16, iconX);
            iconX = iconX + 25;
            index++;
        }

        //rank names
        for(int k = 0; k < 8; k++){
            // k % 8 equals k here since k stays below 8; names sit 2 below each row, at 7, 32, ...
            // 182.
            addText(this.nextId(),  ranks[(k % 8)], fonts, 0, rankColors[(k % 8)], false, true);
            System.out.println(ranks[k] + " text id: " + (nextIndex - 1));
            widget.setChild(index, nextIndex - 1, 45, rowY + 2);
            rowY = rowY + 25;
            index++;
        }

        // Reset so the select buttons line up with the rank rows again, starting at 5.
        rowY = 5;

        //select buttons
        for(int k = 0; k < 8; k++){
            addSpriteButton(this.nextId(), "Select", new int[]{1145, 1146});
            System.out.println(ranks[k] + " select id: " + (nextIndex - 1));
            widget.setChild(index, nextIndex - 1, 25, rowY);
            rowY = rowY + 25;
            index++;
        }

        Widget widget2 = addScrollContainer(this.nextId());
        setPosition(165, 59);
        widget2.width = 170;
        widget2.height = 217;
        widget2.scrollMax = 1400;
        // One child: the information text, attached at (23, 5) inside this area.
        widget2.setChildCount(1);

        addText(this.nextId(), "Information Text", fonts, 0, 0xFF8624, false, true);
        widget2.setChild(0, nextIndex - 1, 23, 5);
        System.out.println("information text: " + (nextIndex - 1));

        this.addCloseButton(this.nextId(), false);
        setPosition(479, 25);
    }
}
