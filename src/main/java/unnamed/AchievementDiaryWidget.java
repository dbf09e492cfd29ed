/*
 * Builds the achievement diary interface under container 39400: a background sprite, four
 * translucent panels, a strip of four difficulty tabs with labels, reward and requirement text, an
 * item container, a progress bar and a scrolling list container 39430. Each element is first
 * registered under its own id and then placed in the parent as an indexed child at an x/y offset.
 * The list holds 100 alternating row sprites, each with a selectable text line over it, stacked 18
 * pixels apart.
 */
package unnamed;

public class AchievementDiaryWidget extends Widget {
    public static void buildInterface(Font2[] withShadow) {
        int id = 39400;
        Widget r = Widget.addContainer(id);

        addSprite(39401, 1167);
        // Slots 0 to 34 are filled below, so this count of 35 has to grow with any added child.
        int index = 35;
        // These offsets are used only for the background sprite at child 0.
        int xs = 5;
        int ys = 18;
        addCloseButton(39402 , 24,25, false);

        addText(39404, "", withShadow, 2, 16230949, true, true);

        // Each panel is a pair of rectangles of the same size at the same spot: the filled one is
        // the background, and the unfilled one is the border and comes after it in child order.
        addAlphaRectangle(39560, 40,1709584, true,146,226);
        addAlphaRectangle(39561, 0,4668978, false, 146,226);

        addAlphaRectangle(39562, 40,1709584, true, 318,120);
        addAlphaRectangle(39563, 0,4668978, false, 318,120);

        addAlphaRectangle(39564, 40,1709584, true, 156,92);
        addAlphaRectangle(39565, 0,4668978, false, 156,92);

        addAlphaRectangle(39566, 40,1709584, true, 156,92);
        addAlphaRectangle(39567, 0,4668978, false, 156,92);

        addText(39405, "", withShadow, 2, 16748608, true, true);

        addText(39406, "Item Rewards", withShadow, 1, 16748608, true, true);
        addText(39407, "Other Rewards", withShadow, 1, 16748608, true, true);

        // The tab strip has a 490x28 backing at (9,45), a 490x24 bar at (10,47) and an outline at
        // (9,45) placed after both.
        addAlphaRectangle(39555, 0, 3813924, true, 490,28);
        addAlphaRectangle(39550, 0, 5458496, true, 490,24);

        addAlphaRectangle(39554,255,2827288, false,490,28);
        // The separators at x 130, 249 and 369 fall on the boundaries between the tabs, which
        // start at x 11, 131, 250 and 370.
        addAlphaRectangle(39551, 0, 2827288,true,1,24);//separator
        addAlphaRectangle(39552, 0,2827288, true,1,24);//separator
        addAlphaRectangle(39553, 0, 2827288, true,1,24);//separator

        addHoverButton(39408,1160,-1,-1,119,24,"Easy",0,1160,false);
        addHoverButton(39409,1161,-1,-1,119,24,"Medium",0,1161,false);
        addHoverButton(39410,1162,-1,-1,120,24,"Hard",0,1162,false);
        addHoverButton(39411,1163,-1,-1,120,24,"Elite",0,1163,false);

        // Each label has its tab's width and x, sits 3 pixels lower, and is coloured by
        // difficulty.
        addTooltipText(39412,"Easy", withShadow,1, 65280, true, true,"",119);
        addTooltipText(39413,"Medium", withShadow,1, 16776960, true, true,"",119);
        addTooltipText(39414,"Hard", withShadow,1, 16711680, true, true,"",120);
        addTooltipText(39415,"Elite", withShadow,1, 13369599, true, true,"",120);

        addItemContainer(39416,3,2,10,8,0, false, true, true, new String[0]);

        addProgressBar(39417, 300,22, 0,2761752, 3650836);

        addText(39418, "", withShadow,1, 16777215, true, true);

        addText(39419, "", withShadow,0, 16777215, true, true);
        addText(39420, "", withShadow,0, 16777215, false, true);
        addText(39421, "Easy", withShadow, 2, 16230949, true, true);

        r.setChildCount(index);
        r.setChild(0, id+1, xs, ys);//background sprite
        r.setChild(1, 39560, 10,88);//panel one background
        r.setChild(2, 39561, 10,88);//panel one border

        r.setChild(3, 39562, 172,72);//panel two background
        r.setChild(4, 39563, 172,72);//panel two border

        r.setChild(5, 39564, 172,200);//panel three background
        r.setChild(6, 39565, 172,200);//panel three border


        r.setChild(7, 39566, 334,200);//panel four background
        r.setChild(8, 39567, 334,200);//panel four border

        r.setChild(9, id+2, 480, 27);//exit button
        r.setChild(10, id+4, 255, 27);//header in first row
        r.setChild(11, id+5, 331,82);//rewards header

        r.setChild(12, id+6,412, 208);//item rewards label
        r.setChild(13, id+7,250, 208);//other rewards label

        r.setChild(14, 39555, 9,45);//slider background
        r.setChild(15, 39550, 10,47);//slider widget

        r.setChild(16, 39554,9,45);//cover

        r.setChild(17, 39551, 130,47);//separator1
        r.setChild(18, 39552, 249,47);//separator2
        r.setChild(19, 39553, 369,47);//separator3

        r.setChild(20, id+8, 11,47);
        r.setChild(21, id+9, 131,47);
        r.setChild(22, id+10, 250,47);
        r.setChild(23, id+11, 370,47);

        r.setChild(24, id+12, 11,50);
        r.setChild(25, id+13, 131,50);
        r.setChild(26, id+14, 250,50);
        r.setChild(27, id+15, 370,50);

        r.setChild(28, id+16,380, 228);//reward items

        r.setChild(29, id+17, 181,160);//progress bar

        r.setChild(30, id+18, 331,164);//description text
        r.setChild(31, id+19, 331,112);//description text
        r.setChild(32, id+20, 182,228);//requirement text
        r.setChild(33, id+21, 83,76);//easy text
        // Only the id is needed here; container 39430 itself is built just below.
        r.setChild(34, 39430, 14,92);//achievement list
        int id2 = 39430;
        Widget scroll = Widget.addContainer(id2);
        scroll.scrollPosition = 0;
        scroll.contentType = 0;
        scroll.width = 138;
        scroll.height = 218;
        // The rows end at 5 + 100 × 18 = 1805, so 1900 leaves slack past the last row in the
        // 218-high view.
        scroll.scrollMax = 1900;

        // Slots 0–99 hold the row sprites and 100–199 the text lines, so row K's text is child
        // K+100.
        scroll.setChildCount(200);

        int h = 5;
        for (int K = 0; K < 100; K++) {
            int gg = K % 2 == 0 ? 1057 : 1058;
            addListRowSprite(39600+K, gg);
            scroll.setChild(K, 39600+K, 0, h);

            // Text ids 39431..39530 start just past the list id and stay below the rectangle ids,
            // which begin at 39550.
            addTooltipText(39431+K, "", withShadow,1, 16711680, false, true,"Select achievement", 138);
            setHoverColor(39431+K, -1);
            scroll.setChild(K+100, 39431+K, 5, h + 2);
            h += 18;
        }
    }
}
