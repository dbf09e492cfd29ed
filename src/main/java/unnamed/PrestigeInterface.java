/*
 * Builds a prestige manager interface out of widgets registered by id, then sets out the layout.
 * The root (48090) holds a header, four category tabs, a prestige counter bar and four panels:
 * combat 48100, a container 48150 that wraps the scrolling list 48450, skilling 48500, and 48600,
 * which wraps the scrolling list 48605. Each widget is first created with an add* helper, and a
 * parent then places it with setChildren(n) followed by setChild(index, id, x, y). The count must
 * be set before any indexed placement, and the indices 0..n-1 must each be filled. Most labels get
 * only their initial text here.
 */
package unnamed;

public class PrestigeInterface extends Widget {
   static final int[] tabOffsets;
   /**
    * Read by tab index 0..3 in build, as are the tooltips below, so each array needs at least four
    * entries.
    */
   static final String[] categoryNames;
   static final String[] categoryTooltips;
   /**
    * Kept from the last call to build.
    */
   private static Font2[] fonts;

   /**
    * Panels are built before the root so that every id the root places already exists.
    */
   public static void build(Font2[] fonts) {
      PrestigeInterface.fonts = fonts;
      Widget root = addInterface(48090);
      addBackground(48201, 116);
      addText(48202, "Prestige Manager", fonts, 2, 16230949, true, true);
      addCloseButton(48203, 24, 25, false);
      addRectangle(48770, 0, 3813924, true, 468, 28);
      addRectangle(48771, 255, 2827288, false, 468, 28);

      // Each tab gets a border 48772+i, a click box 48300+i and a label 48776+i. The tooltip comes
      // from the same index, which keeps tab, tooltip and label aligned.
      for(int i = 0; i < 4; ++i) {
         addRectangle(48772 + i, 0, 4668978, false, 116, 24);
         Widget toggle = addClickBox(48300 + i, 114, 22, 2367254, 0, true);
         toggle.actionType = 1;
         toggle.tooltip = categoryTooltips[i];
         addText(48776 + i, categoryNames[i], fonts, 0, 16230949, true, true);
      }

      // These three rectangles form the prestige counter bar and are stacked in child order. The
      // inner one (48271) sits 2 px in on each side: it is 246x21 at (121,52) inside 250x25 at
      // (119,50).
      addRectangle(48272, 120, 0, true, 250, 25);
      addRectangle(48270, 0, 4668978, false, 250, 25);
      addRectangle(48271, 200, 1709584, true, 246, 21);
      addText(48210, "Your Current Prestige: 0", fonts, 2, 16777215, true, true);
      Widget combatPanel = addInterface(48100);
      addText(48204, "Now", fonts, 0, 16230949, true, true);
      addText(48226, "Next", fonts, 0, 65280, true, true);
      addText(48257, "Prestige bonus", fonts, 0, 16230949, false, true);
      addText(48750, "Attack", fonts, 0, 16777215, false, true);
      addText(48751, "Strength", fonts, 0, 16777215, false, true);
      addText(48752, "Defence", fonts, 0, 16777215, false, true);
      addText(48753, "Ranged", fonts, 0, 16777215, false, true);
      addText(48754, "Magic", fonts, 0, 16777215, false, true);
      addText(48755, "Hitpoints", fonts, 0, 11184810, false, true);
      addText(48756, "Prayer", fonts, 0, 11184810, false, true);
      addText(48757, "Drop rate", fonts, 0, 16766720, false, true);
      addText(48211, "0.00 %", fonts, 0, 16777215, true, true);
      addText(48212, "0.00 %", fonts, 0, 16777215, true, true);
      addText(48216, "0.00 %", fonts, 0, 16777215, true, true);
      addText(48215, "resets", fonts, 0, 11184810, true, true);
      addText(48214, "0.00 %", fonts, 0, 16777215, true, true);
      addText(48213, "0.00 %", fonts, 0, 16777215, true, true);
      addText(48225, "resets", fonts, 0, 11184810, true, true);
      addText(48217, "0.0%", fonts, 0, 16766720, true, true);
      addText(48218, "0.15 %", fonts, 0, 65280, true, true);
      addText(48219, "0.15 %", fonts, 0, 65280, true, true);
      addText(48223, "0.15 %", fonts, 0, 65280, true, true);
      addText(48222, "resets", fonts, 0, 11184810, true, true);
      addText(48221, "0.15 %", fonts, 0, 65280, true, true);
      addText(48220, "0.15 %", fonts, 0, 65280, true, true);
      addText(48227, "resets", fonts, 0, 11184810, true, true);
      addText(48224, "+0.3%", fonts, 0, 65280, true, true);
      // Sprite ids for the eight combat rows; row i also gets the label 48750+i.
      int[] statIds = new int[]{82, 84, 83, 86, 88, 85, 87, 105};

      int i;
      int id;
      for(i = 0; i < statIds.length; ++i) {
         // Each row takes a stride of 5 ids but uses only id..id+2, so the rows never collide. For
         // example, row 2 uses 48810 to 48812 and row 7 starts at 48835.
         id = 48800 + i * 5;
         // The fill colour alternates with the parity of the row to stripe the table.
         addRectangle(id, 120, (i & 1) == 0 ? 1709584 : 2367254, true, 458, 18);
         addRectangle(id + 1, 0, 4668978, false, 458, 18);
         addSprite(id + 2, statIds[i]);
      }

      addText(48758, "<col=ff4444>All seven combat skills reset to level 1.</col> <col=aaaaaa>Hitpoints and Prayer earn no bonus.</col>", fonts, 0, 13421772, true, true);
      addText(48880, "Next prestige reward", fonts, 0, 16230949, true, true);
      addItemContainer(48870, 10, 1, 6, 0, "Examine");
      // The cache entry exists only after addItemContainer, so this line has to follow that call.
      interfaceCache[48870].itemsDraggable = false;
      addTextButton(48230, "Click to prestige", 659, 660, "Prestige", fonts, 2, 16777215, 16776960);
      // 55 children are 3 header texts, 8 rows of 6 and 4 trailing widgets. The last setChild uses
      // i without ++ because it fills index 54.
      combatPanel.setChildren(55);
      i = 0;
      combatPanel.setChild(i++, 48257, 16, 2);
      combatPanel.setChild(i++, 48204, 300, 2);
      combatPanel.setChild(i++, 48226, 405, 2);
      // The value ids are not in ascending order; these arrays give the row mapping. For example,
      // row 2 (Defence) shows 48216 now and 48223 next, and row 5 (Hitpoints) shows the "resets"
      // texts.
      int[] nowIds = new int[]{48211, 48212, 48216, 48214, 48213, 48215, 48225, 48217};
      int[] nextIds = new int[]{48218, 48219, 48223, 48221, 48220, 48222, 48227, 48224};

      int y;
      for(int row = 0; row < 8; ++row) {
         id = 48800 + row * 5;
         // Rows are 18 px tall and packed edge to edge, so row 7 starts at y=140. The text is
         // drawn 5 px lower.
         y = 14 + row * 18;
         combatPanel.setChild(i++, id, 10, y);
         combatPanel.setChild(i++, id + 1, 10, y);
         combatPanel.setChild(i++, id + 2, 16, y + 1);
         combatPanel.setChild(i++, 48750 + row, 40, y + 5);
         combatPanel.setChild(i++, nowIds[row], 300, y + 5);
         combatPanel.setChild(i++, nextIds[row], 405, y + 5);
      }

      combatPanel.setChild(i++, 48758, 239, 162);
      combatPanel.setChild(i++, 48880, 239, 176);
      combatPanel.setChild(i++, 48870, 52, 188);
      combatPanel.setChild(i, 48230, 159, 222);
      Widget container = addInterface(48150);
      Widget perkList = addInterface(48450);
      perkList.scrollPosition = 0;
      perkList.contentType = 0;
      perkList.width = 440;
      perkList.height = 200;
      perkList.scrollMax = 420;
      // Six text children; the first five start empty and the sixth holds a fixed notice.
      perkList.setChildren(6);
      addText(48251, "", fonts, 1, 16750623, false, true);
      perkList.setChild(0, 48251, 5, 2);
      addText(48252, "", fonts, 0, 13421772, false, true);
      perkList.setChild(1, 48252, 5, 22);
      addText(48253, "", fonts, 0, 13421772, false, true);
      perkList.setChild(2, 48253, 5, 84);
      addText(48254, "", fonts, 0, 13421772, false, true);
      perkList.setChild(3, 48254, 5, 160);
      addText(48255, "", fonts, 0, 13421772, false, true);
      perkList.setChild(4, 48255, 5, 236);
      addText(48256, "<col=ff4444>Requires 99 Atk, Str, Def, Hp, Rng, Mag and no worn equipment.<br><col=ff4444>Those six and Prayer all reset to 1.<br><col=cccccc>Combat buffs are disabled in the Wilderness. Drop rate works everywhere.", fonts, 0, 13421772, false, true);
      perkList.setChild(5, 48256, 5, 354);
      // This overrides the 420 set above, so the list scrolls to 424.
      perkList.scrollMax = 424;
      container.setChildren(1);
      container.setChild(0, 48450, 0, 0);
      Widget skillingPanel = addInterface(48500);
      addText(48510, "Skilling Prestige: 0", fonts, 1, 16230949, true, true);
      addText(48796, "Prestige bonus", fonts, 0, 16230949, false, true);
      addText(48797, "Now", fonts, 0, 16230949, true, true);
      addText(48798, "Next", fonts, 0, 65280, true, true);
      addText(48792, "Skilling XP", fonts, 0, 16777215, false, true);
      addText(48793, "Pet chance", fonts, 0, 16777215, false, true);
      addText(48794, "Drop rate", fonts, 0, 16766720, false, true);
      addText(48795, "Prestige points", fonts, 0, 16777215, false, true);

      // The four skilling rows use now ids 48520+row and next ids 48525+row. Their backgrounds
      // take a stride of 3 from 48780, so row 3 uses 48789 and 48790.
      for(int row = 0; row < 4; ++row) {
         addText(48520 + row, "-", fonts, 0, 16777215, true, true);
         addText(48525 + row, "-", fonts, 0, 65280, true, true);
         id = 48780 + row * 3;
         addRectangle(id, 120, (row & 1) == 0 ? 1709584 : 2367254, true, 458, 18);
         addRectangle(id + 1, 0, 4668978, false, 458, 18);
      }

      addText(48530, "", fonts, 0, 13421772, true, true);
      addText(48531, "", fonts, 0, 13421772, true, true);
      addTextButton(48560, "Prestige", 659, 660, "Prestige", fonts, 2, 16777215, 16776960);
      addText(48860, "Next prestige reward", fonts, 0, 16230949, true, true);
      addItemContainer(48850, 10, 1, 6, 0, "Examine");
      interfaceCache[48850].itemsDraggable = false;
      // 29 children are 4 headers, 4 rows of 5 and 5 trailing widgets, which fill indices 0..28.
      // The last setChild uses i without ++.
      skillingPanel.setChildren(29);
      i = 0;
      skillingPanel.setChild(i++, 48510, 234, 4);
      skillingPanel.setChild(i++, 48796, 16, 26);
      skillingPanel.setChild(i++, 48797, 290, 26);
      skillingPanel.setChild(i++, 48798, 395, 26);

      for(int row = 0; row < 4; ++row) {
         id = 48780 + row * 3;
         // Skilling rows are 20 px apart, so row 3 sits at y=102.
         y = 42 + row * 20;
         skillingPanel.setChild(i++, id, 10, y);
         skillingPanel.setChild(i++, id + 1, 10, y);
         skillingPanel.setChild(i++, 48792 + row, 18, y + 5);
         skillingPanel.setChild(i++, 48520 + row, 290, y + 5);
         skillingPanel.setChild(i++, 48525 + row, 395, y + 5);
      }

      skillingPanel.setChild(i++, 48530, 234, 132);
      skillingPanel.setChild(i++, 48531, 234, 150);
      skillingPanel.setChild(i++, 48560, 159, 176);
      skillingPanel.setChild(i++, 48860, 234, 206);
      skillingPanel.setChild(i, 48850, 47, 218);
      Widget wildernessRoot = addInterface(48600);
      // This scroll list holds a single text that starts empty.
      Widget wildernessList = addInterface(48605);
      wildernessList.scrollPosition = 0;
      wildernessList.contentType = 0;
      wildernessList.width = 450;
      wildernessList.height = 200;
      wildernessList.scrollMax = 420;
      addText(48610, "", fonts, 0, 13421772, false, true);
      wildernessList.setChildren(1);
      wildernessList.setChild(0, 48610, 6, 2);
      wildernessRoot.setChildren(1);
      wildernessRoot.setChild(0, 48605, 0, 0);
      // 27 children are 3 background pieces, 4 tabs of 3 and 12 placed by literal index. The tab
      // loop must end with i at 15, or the literal indices below would overwrite tab entries.
      root.setChildren(27);
      i = 0;
      root.setChild(i++, 48201, 0, 0);
      root.setChild(i++, 48770, 10, 5);
      root.setChild(i++, 48771, 10, 5);

      for(int slot = 0; slot < 4; ++slot) {
         // Tabs are 116 px apart. The label sits at x+58, half a tab width in; for slot 3 that is
         // x=359 and the label is at 417.
         int x = 11 + slot * 116;
         root.setChild(i++, 48772 + slot, x, 7);
         root.setChild(i++, 48300 + slot, x + 1, 8);
         root.setChild(i++, 48776 + slot, x + 58, 14);
      }

      root.setChild(15, 48202, 244, 32);
      root.setChild(16, 48203, 465, 7);
      root.setChild(17, 48272, 119, 50);
      root.setChild(18, 48270, 119, 50);
      root.setChild(19, 48271, 121, 52);
      root.setChild(20, 48210, 244, 54);
      // All four panels share the same y of 78 and overlap in the same area.
      root.setChild(21, 48100, 5, 78);
      root.setChild(22, 48150, 10, 78);
      root.setChild(23, 48500, 10, 78);
      root.setChild(24, 48600, 10, 78);
      // Two empty texts with colour 0 fill the last two child slots, 25 and 26, at (0,0).
      addText(48999, "", fonts, 0, 0, false, false);
      root.setChild(25, 48999, 0, 0);
      addText(48998, "", fonts, 0, 0, false, false);
      root.setChild(26, 48998, 0, 0);
   }

   static {
      // The static initializer runs when the class loads, so these arrays are set before build
      // reads them.
      tabOffsets = new int[]{15, 128, 241, 354};
      categoryNames = new String[]{"Combat", "Combat Perks", "Skilling", "Skilling Perks"};
      categoryTooltips = new String[]{"Combat prestiging", "Combat perks", "Skilling prestiging", "Skilling perks"};
   }
}
