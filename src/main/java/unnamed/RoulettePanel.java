/*
 * Builds the full-screen roulette table: header, a 13-by-3 grid of number buttons, outside-bet
 * buttons, five item containers, a row of fifteen texts, chip amounts and repeat and clear links.
 * nextIndex is advanced by hand after many components, so each grid or bet button takes four ids
 * and each container or top-row text takes two; changing any of these steps shifts every later id.
 */
package unnamed;

public class RoulettePanel extends WidgetBase
{
    /**
     * Row 0 holds the three dozen labels and row 1 the four even, color and odd labels, two of
     * them with inline color tags.
     */
    private static final String[][] betLabels = {{ "1st 12", "2nd 12", "3rd 12" }, { "Even", "@red@Red", "@bla@Black", "Odd" } };

    /** The item containers built so far. */
    private int containerCount;

    public RoulettePanel()
    {
        super(71500);
        this.fullScreen = true;
    }

    public final void buildRoulette()
    {
        addSpriteImage(this.nextId(), 2419);
        setPosition(0, 0);
        addText(this.nextId(), "Roulette", fonts, 2, 0xD9C27E, true, true);
        setPosition(382, 19);
        addTextButton(this.nextId(), 2391, 2392, "Return", 1, 0xFF9933, "", false);
        setPosition(19, 20);
        addText(this.nextId(), "", fonts, 1, 0xffffff, false, true);
        setPosition(20, 470);
        addText(
                this.nextId(), "The roulette will start to spin in 00:59. Any bets placed after the timer will not be accepted.", fonts, 0, 0xffffff, true, true);
        setPosition(382, 53);

        double x = 103;
        int y = 0xe5;
        int selectId = 0x977;
        // Buttons fill columns of three with y 229, 156, 83; when y drops to 10 it resets and x
        // moves 49.5, so column 1 lands at 152 after truncation and column 12 at 697.
        for (int i = 0; i < 39; i++)
        {
            // Every button uses sprite 0x977 except indices 36 and 38, which use 0x97f and 0x980;
            // index 37 sets 0x977 back.
            if (i == 36)
            {
                selectId = 0x97f;
            }
            else if (i == 37)
            {
                selectId = 0x977;
            }
            else if (i == 38)
            {
                selectId = 0x980;
            }
            addHoverButton(this.nextId(), "Select <col=D9C27E>" + (1 + i), 2424, selectId);
            setPosition((int) x, y);
            this.nextIndex += 3;

            y -= 73;
            if (y < 20)
            {
                y = 0xe5;
                x += 49.5;
            }
        }

        double x1 = 103;
        // Dozen buttons sit 198 apart at x 103, 301 and 499.
        for (final String label : RoulettePanel.betLabels[0])
        {

            addActionButton(this.nextId(), "Select <col=D9C27E>" + label, 0x97b);
            setPosition((int) x1, 302);
            this.nextIndex += 3;

            x1 += 198;
        }

        double x2 = 202;
        // These four sit 99 apart at x 202, 301, 400 and 499, between the 1-18 and 19-36 buttons
        // at 103 and 598.
        for (final String label : RoulettePanel.betLabels[1])
        {

            addActionButton(this.nextId(), "Select <col=D9C27E>" + label, 0x97c);
            setPosition((int) x2, 356);
            this.nextIndex += 3;

            x2 += 99;
        }

        addActionButton(this.nextId(), "Select <col=D9C27E>19-36", 0x97e);
        setPosition(598, 355);
        this.nextIndex += 3;
        addActionButton(this.nextId(), "Select <col=D9C27E>0", 0x979);
        setPosition(19, 77);
        this.nextIndex += 3;
        addActionButton(this.nextId(), "Select <col=D9C27E>1-18", 0x97d);
        setPosition(103, 355);
        this.nextIndex += 3;

        Widget widget = Widget.createItemContainer(this.nextId(), 1, 1, 0, 43, false, new String[]{ null, null, null });
        for (int i = 0; i < widget.itemIds.length; i++)
        {
            widget.itemIds[i] = -1;
            widget.itemAmounts[i] = Integer.MAX_VALUE;
        }
        setPosition(46, 171);
        this.containerCount++;
        this.nextIndex++;

        // Thirteen by three slots, the same shape as the number button grid.
        widget = Widget.createItemContainer(this.nextId(), 13, 3, 17, 39, false, new String[]{ null, null, null });
        for (int i = 0; i < widget.itemIds.length; i++)
        {
            widget.itemIds[i] = -1;
            widget.itemAmounts[i] = Integer.MAX_VALUE;
        }
        setPosition(111, 100);
        this.containerCount++;
        this.nextIndex++;

        widget = Widget.createItemContainer(this.nextId(), 3, 1, 165, 43, false, new String[]{ null, null, null });
        for (int i = 0; i < widget.itemIds.length; i++)
        {
            widget.itemIds[i] = -1;
            widget.itemAmounts[i] = Integer.MAX_VALUE;
        }
        setPosition(184, 305);
        this.containerCount++;
        this.nextIndex++;

        widget = Widget.createItemContainer(this.nextId(), 6, 1, 66, 43, false, new String[]{ null, null, null });
        for (int i = 0; i < widget.itemIds.length; i++)
        {
            widget.itemIds[i] = -1;
            widget.itemAmounts[i] = Integer.MAX_VALUE;
        }
        setPosition(137, 358);
        this.containerCount++;
        this.nextIndex++;

        double x3 = 620;
        // Fifteen texts run leftwards from x 620 in 40-pixel steps to 60; only the first uses font
        // 2.
        for (int i = 0; i < 15; i++)
        {
            Widget.createText(this.nextId(), "", fonts, i > 0 ? 1 : 2, 0xffffff, false, false);
            setPosition((int) x3, 15);
            this.nextIndex++;

            x3 -= 40;
        }

        // chipValues needs an entry for every slot of the 5-by-1 container below, or the fill loop
        // indexes past its end.
        final int[] chipValues = new int[]{ 25, 100, 1000, 5000, 100000 };
        widget = Widget.createItemContainer(
                this.nextId(), 5, 1, 3, 43, true, new String[]{ "Bet amount", null, null });
        for (int i = 0; i < widget.itemIds.length; i++)
        {
            widget.itemIds[i] = 0x7552;
            widget.itemAmounts[i] = chipValues[i];
        }
        setPosition(570, 418);
        this.containerCount++;
        this.nextIndex++;

        addHoverTextLink(this.nextId(), "Repeat bet", "Repeat bet", fonts, 0, 0xD9C27E, true, 60, 15, 0xffffff);
        setPosition(482, 420);
        addHoverTextLink(this.nextId(), "Clear bet", "Clear bet", fonts, 0, 0xD9C27E, true, 60, 15, 0xffffff);
        setPosition(482, 440);
        Widget.createDisplay(this.nextId());
        setPosition(232, 101);
        addText(this.nextId(), "", fonts, 2, 0xffffff, true, true);
        setPosition(61, 343);
    }
}
