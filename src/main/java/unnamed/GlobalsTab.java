/*
 * Red-accented tab page whose body is a framed background holding a scrollable list of twenty
 * teleport rows. buildContent adds the background box first, then a scroll container whose
 * children alternate between a row box and that row's option text, with rows 26 pixels apart.
 */
package unnamed;

public class GlobalsTab extends TabPage {
    public GlobalsTab() {
        super(80350);
    }

    @Override
    protected final String getTitle() {
        return "Ardent Globals";
    }

    @Override
    protected final int getColor() {
        return 0xE02020;
    }

    @Override
    protected final void buildContent() {
        // Background
        addBox(127201, 186, 210, 0xE02020, 0, 235);
        place(127201, 3, 44);

        // Scrollable teleport list
        Widget scroll = Widget.create(127200);
        // The 40 slots match the two children per row for the 20 rows filled below.
        Widget.initChildren(40, scroll);
        // Twenty rows of 26 pixels give 520 pixels of content, more than the 202-pixel visible
        // height, so the list scrolls.
        int contentHeight = 20 * 26;
        scroll.width = 184;
        scroll.height = 202;
        scroll.scrollMax = contentHeight;
        scroll.scrollPosition = 0;
        scroll.scrollable = true;
        place(127200, 4, 46);

        for (int i = 0; i < 20; i++) {
            int y = i * 26;
            addBox(127210 + i, 164, 22,
                    0xCBA24B, 0x120C06, 255);
            // Even slots hold row boxes and odd slots hold their text; for example, row 3 uses
            // slots 6 and 7 at y 78.
            scroll.setChild(i * 2, 127210 + i, 2, y);

            addOptionText(127240 + i, "",
                    "Teleport", fonts, 0, 0xB0A38C,
                    false, true, 158);
            // The text sits 6 pixels right of and 6 below its row box.
            scroll.setChild(i * 2 + 1, 127240 + i, 8, y + 6);
        }
    }
}
