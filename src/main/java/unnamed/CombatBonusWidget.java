/*
 * Adds widgets to the interface whose base is 112000, placing each through placeChild at fixed x
 * offsets. Each add method derives several ids from one caller id by adding fixed offsets, so
 * callers must keep those derived ranges free. Within a method, later widgets are placed over
 * earlier ones, layering a backdrop, a clickable face and a text label.
 */
package unnamed;

public class CombatBonusWidget extends WidgetBase {
    public static final String[] bonusNames = {"Stab", "Slash", "Crush", "Ranged", "Magic", "M.Str", "R.Str", "M.Dmg", "Prayer"};
    /**
     * Starts at -1, below every valid index into bonusNames.
     */
    public static int selectedIndex = -1;

    public CombatBonusWidget() {
        super(112000);
    }

    public final void addLabel(final int id, final int y, final String text) {
        Widget.createWidget(id, 0, 16777215, false, text);
        placeChild(id, 362, y);
    }

    /**
     * Uses four ids from listId. For example, listId 3 gives backdrop 112113, clickable track
     * 112013, filled overlay 112313 and label 112213. The track and overlay sit one pixel in from
     * the backdrop.
     */
    public final void addRankingButtons(final int listId, final String text, final int y) {
        final Widget backdrop = Widget.createWidget(112110 + listId, 54, 22, 4864550, 0, true);
        backdrop.actionType = 0;
        placeChild(112110 + listId, 8, y);

        final Widget track = Widget.createWidget(112010 + listId, 52, 20, 2760728, 0, true);
        track.actionType = 1;
        track.tooltip = "View " + text + " ranking";
        placeChild(112010 + listId, 9, y + 1);

        final Widget scrollbar = Widget.createWidget(112310 + listId, 52, 20, 5915430, 40, true);
        scrollbar.actionType = 0;
        scrollbar.filled = true;
        placeChild(112310 + listId, 9, y + 1);

        Widget.createWidget(112210 + listId, 0, 16777215, true, text);
        placeChild(112210 + listId, 35, y + 5 + 1);
    }

    public final void addSlotSelector(final int slotId, final int centerX, final int y) {
        // Subtracting half of the 32-pixel width centres the slot on centerX. For example, centerX
        // 100 gives x 84.
        final int x = centerX - 16;

        final Widget socket = Widget.createWidget(112380 + slotId, 32, 32, 1840140, 90, true);
        socket.actionType = 0;
        placeChild(112380 + slotId, x, y);

        final Widget item = Widget.createWidget(112730 + slotId, 32, 32, 9071148, 150, true);
        item.actionType = 0;
        item.filled = true;
        placeChild(112730 + slotId, x, y);

        Widget.createWidget(112400 + slotId, 1, 1, 0, 0, false, false, new String[]{null, null, null, null, null});
        // The sizes are set through the widgets array after creation, so this widget ends up 32 by
        // 32 even though it was created at 1 by 1.
        Widget.widgets[112400 + slotId].width = 32;
        Widget.widgets[112400 + slotId].height = 32;
        placeChild(112400 + slotId, x, y);

        Widget.createWidget(112700 + slotId, "", "Select slot", Widget.fonts, 1, 16777215, false, 32, 32);
        placeChild(112700 + slotId, x, y);
    }

    /**
     * The backdrop takes id + 100 and the label takes id + 200. Only id itself has actionType 1
     * and the tooltip.
     */
    public final void addNamedButton(final int id, final String text, final int y, final String tooltip) {
        final Widget back = Widget.createWidget(id + 100, 120, 16, 4864550, 0, true);
        back.actionType = 0;
        placeChild(id + 100, 69, y);

        final Widget button = Widget.createWidget(id, 118, 14, 2760728, 0, true);
        button.actionType = 1;
        button.tooltip = tooltip;
        placeChild(id, 70, y + 1);

        Widget.createWidget(id + 200, 0, 16777215, true, text);
        placeChild(id + 200, 129, y + 2 + 1);
    }

    public final void addOptionalBox(final int id, final int y, final int width, final int height) {
        // A zero or negative size creates no widget at all, so nothing will exist under that id.
        if (width <= 0 || height <= 0) {
            return;
        }
        final Widget panel = Widget.createWidget(id, width, height, 1051398, 120, true);
        panel.actionType = 0;
        placeChild(id, 32, y);
    }
}
