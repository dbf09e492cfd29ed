/*
 * Builds a slayer instance window with a scrolling list of selectable rows. Its twelve fixed
 * children are a background, header and stat texts, a scrollbar, a select button, a close button,
 * a purchase label, and the row container, which is filled before being attached as child ten.
 */
package unnamed;

public class InstancePanelInterface extends Widget {

    public static void buildInstancePanel(FontRenderer[] p) {
        Widget window = addInterface(72950);
        window.totalChildren(12);

        addSprite(72951, 2371); //background
        window.child(0, 72951, 56, 5);


        addText(72953, "Slayer instances", p, 2, 0xff9040, true, true);
        window.child(1, 72953, 258, 14);
        addText(72954, "You can unlock locked creatures with slayer points at any slayer", p, 0, 0xff9040, true, true);
        window.child(2, 72954, 258, 45);
        addText(72955, "master. <col=ff0000>Every instance will spawn 5 monsters</col>.", p, 0, 0xff9040, true, true);
        window.child(3, 72955, 258, 60);

        addText(72958, "Combat level: <col=ffffff>0", p, 0, 0xff9040, true, true);
        window.child(4, 72958, 360, 293);
        addText(72959, "Slayer experience: <col=ffffff>50", p, 0, 0xff9040, true, true);
        window.child(5, 72959, 360, 308);

        Widget.addScrollbar(72960, 600, false); //scrollbar
        window.child(6, 72960, 285, 180);
        addText(72961, "Monster name", p, 2, 0xff9040, true, true);
        window.child(7, 72961, 350, 85);
        addSpriteButton(72962, "Select", 2372, 2373, 255);
        window.child(8, 72962, 67, 291);

        addCloseButton(72968, 107, 108, false); //exit button
        window.child(9, 72968, 428, 12);

        Widget slayer = addInterface 	(77970); //container
        slayer.totalChildren(40);
        slayer.width = 174;
        slayer.height = 204;
        // Twenty 17-pixel rows span 340 pixels, so 350 keeps the last row, with its sprite at y
        // 323, reachable within the 204-pixel view.
        slayer.scrollMax = 350; //scroll
        int interfaceID = 77971;
        int y = 3;
        int j = 0;
        int y2 = 0;
        // Each pass adds a sprite and then a text on consecutive IDs, so 20 passes fill all 40
        // container slots, IDs 77971 to 78010; change this count and totalChildren together.
        for (int i = 0; i < 20; i++) { //20 = how many options to show
            addSprite(interfaceID, 2374);
            // Sprite y starts at 0 and steps by 17; the text y below steps by 17 on its own
            // counter.
            slayer.child(j++, interfaceID++ , 5, y - 3);
            y+=17;
            // interfaceID already points past the sprite, so the label is this text's own ID,
            // which is 77972 on the first pass.
            addClickableText(interfaceID, "" + interfaceID, "View", p, 1, 0xff9b00, false, 120);
            slayer.child(j++, interfaceID++ , 10, 1 + y2);
            y2+=17;
        }

        window.child(10, 77970, 64, 80);

        addText(72995, "Purchase", p, 1, 65280, true, true);
        window.child(11, 72995, 115, 298);
    }
}
