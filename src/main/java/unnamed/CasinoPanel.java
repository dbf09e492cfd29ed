/*
 * Lays out the full-screen casino lobby: background, title, close button, a Home/All games tab
 * pair and two game cards, each card built from a hover button, title, volatility label and
 * sprite. Component ids come from nextId in call order, so inserting or removing a call shifts the
 * id of every component after it.
 */
package unnamed;

public class CasinoPanel extends WidgetBase
{
    public CasinoPanel()
    {
        super(70000);
        this.fullScreen = true;
    }

    public final void buildCasino()
    {
        addSprite(this.nextId(), 2379);
        setPosition(0, 0);
        addText(this.nextId(), "$SCAPE Casino", fonts, 2, 0xD9C27E, true, true);
        setPosition(382, 19);
        addTextButton(this.nextId(), 2380, 2381, "Close", 1, 0xFF9933, "", false);
        setPosition(728, 17);
        addSprite(this.nextId(), 2382);
        setPosition(14, 42);
        addText(this.nextId(), "", fonts, 2, 0xD9C27E, true, true);
        setPosition(382, 55);
        addText(this.nextId(), "", fonts, 0, 0xffffff, true, true);
        setPosition(382, 75);
        addText(this.nextId(), "", fonts, 0, 0xffffff, true, true);
        setPosition(382, 90);
        addTextLink(this.nextId(), "", "", fonts, 0, 0xD9C27E, true, 200, 15);
        setPosition(282, 105);
        // nextId runs before the string is built, so the number shown is the id the next
        // component, the Home tab, receives.
        addText(this.nextId(), "1,000,000 x $SCAPE " + nextIndex, fonts, 1, 0xffffff, false, true);
        setPosition(20, 470);
        // The two tabs share every argument but the label and the seventh, 0 for Home and 1 for
        // All games.
        addConfigButton(this.nextId(), 70900, 2387, 2388, "Home", 0x41f, 0, 8888);
        setPosition(12, 134);
        addConfigButton(this.nextId(), 70900, 2387, 2388, "All games", 0x41f, 1, 8888);
        setPosition(113, 134);
        // HOME uses the same gold as the titles and ALL GAMES white; each is centered near its
        // tab.
        addText(this.nextId(), "HOME", fonts, 2, 0xD9C27E, true, true);
        setPosition(62, 142);
        addText(this.nextId(), "ALL GAMES", fonts, 2, 0xffffff, true, true);
        setPosition(162, 142);
        addHoverButton(this.nextId(), "Gates of Yelps", 2383, 2384);
        setPosition(15, 165);
        addText(this.nextId(), "Gates of Yelps", fonts, 2, 0xD9C27E, true, true);
        setPosition(106, 172);
        addText(this.nextId(), "Volatility:", fonts, 0, 0xffffff, false, true);
        setPosition(24, 440);
        addSprite(this.nextId(), 2386);
        setPosition(75, 437);
        // The Roulette card repeats the first card's layout 184 pixels to the right (15 to 199,
        // and 106 to 291 for its title).
        addHoverButton(this.nextId(), "Roulette", 2402, 2403);
        setPosition(199, 165);
        addText(this.nextId(), "Roulette", fonts, 2, 0xD9C27E, true, true);
        setPosition(291, 172);
        addText(this.nextId(), "Volatility:", fonts, 0, 0xffffff, false, true);
        setPosition(207, 440);
        addSprite(this.nextId(), 2386);
        setPosition(258, 437);
        addSpriteImage(this.nextId(), 2400);
        setPosition(154, 47);
        addHoverTextLink(this.nextId(), "Try your luck today at the Gates of Yelps!", "View", fonts, 0,
                0xD9C27E, false, 150, 15, 0xffffff);
        setPosition(282, 114);
    }
}
