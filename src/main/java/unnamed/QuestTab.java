/*
 * Green-accented tab page showing a quest summary: a background box, a centred quest-points line,
 * an empty description text and a button box with a separate centred label over it.
 */
package unnamed;

public class QuestTab extends TabPage {
    public QuestTab() {
        super(80300);
    }

    @Override
    protected final String getTitle() {
        return "Ardent Quests";
    }

    @Override
    protected final int getColor() {
        return 0x2FBF2F;
    }

    @Override
    protected final void buildContent() {
        // Background
        int body;
        // The background takes its id from nextId, while the remaining widgets use fixed ids 80311
        // to 80314.
        addBox(body = nextId(), 186, 208, 0x2FBF2F, 0, 235);
        place(body, 3, 44);

        // Quest summary area
        addText(80311, "Quest Points: 0",
                fonts, 1, 0xFFCC33, true, true);
        place(80311, 96, 68);

        // Quest description
        addText(80312, "",
                fonts, 0, 0xB0A38C, true, true);
        place(80312, 96, 90);

        // "Open Journal" button
        Widget openBtn = Widget.createBox(
                80313, 150, 22, 0x241C13, 0, true);
        // The button box gets action type 1, a tooltip and the interactive flag; its label is a
        // separate text widget.
        openBtn.actionType = 1;
        openBtn.tooltip = "Open Quest Journal";
        openBtn.interactive = true;
        place(80313, 21, 140);
        addText(80314,
                "Open Quest Journal", fonts, 1, 0xFFFFFF, true, true);
        // At y 145 the label lies within the button's 140–162 span, and x 96 is the button's
        // centre (21 + 150/2).
        place(80314, 96, 145);
    }
}
