/*
 * Draws a horizontal slider as a knob over a track sprite and turns mouse drags into a value from
 * 0 to 1300. refreshChildren passes the click x to the sliders among the direct children of the
 * current tab interface and then of the open interface. On a hit, handleDrag moves the knob,
 * recomputes value, applies it and saves settings, using the baseX and baseY stored by the last
 * draw.
 */
package unnamed;

import com.fenrobex.Client;

public class Slider {

    private final Sprite[] sprites;
    private int baseX;
    private int baseY;
    public double value;
    public final double minValue;
    public final double maxValue;
    public final double trackLength;
    public int knobOffset;

    public Slider(Sprite knob, Sprite track) {
        knobOffset = 86;
        sprites = new Sprite[2];
        sprites[0] = knob;
        sprites[1] = track;
        value = 0.0;
        minValue = 0.0;
        maxValue = 1300.0;
        // The track's width is the drag range, and knobOffset runs from 0 to this value.
        trackLength = sprites[1].width;
    }

    public static void refreshChildren(int clickX) {
        int interfaceId = Client.tabInterfaceIds[Client.currentTab];
        Widget parent;
        Widget child;
        int[] childIds;
        if (interfaceId != -1) {
            // Interface 42500 is a wrapper: the sliders live in the interface named by its child
            // at index 9, so it needs at least ten children.
            if (interfaceId == 42500) {
                parent = Widget.interfaceCache[42500];
                if (parent == null || parent.children == null || parent.children.length <= 9) {
                    return;
                }

                interfaceId = parent.children[9];
            }

            parent = Widget.interfaceCache[interfaceId];
            if (parent == null || parent.children == null) {
                return;
            }

            childIds = parent.children;
            int count = childIds.length;

            for (int index = 0; index < count; ++index) {
                int childId = childIds[index];
                // Once variable 294 is 1, the method returns at once and skips the open interface
                // too.
                if (Client.instance.variables[294] == 1) {
                    return;
                }

                child = Widget.interfaceCache[childId];
                if (child != null && child.slider != null) {
                    child.slider.handleDrag(clickX, 0, 0);
                }
            }

            Client.tabAreaChanged = true;
        }

        int openId;
        if ((openId = Client.openInterfaceId) != -1) {
            if ((parent = Widget.interfaceCache[openId]) == null || parent.children == null) {
                return;
            }

            childIds = parent.children;
            int openCount = childIds.length;

            for (int openIndex = 0; openIndex < openCount; ++openIndex) {
                int openChildId = childIds[openIndex];
                child = Widget.interfaceCache[openChildId];
                if (child != null && child.slider != null) {
                    child.slider.handleDrag(clickX, 4, 4);
                }
            }
        }
    }

    public final void setPosition(int xbase, int ybase) {
        baseX = xbase;
        baseY = ybase;
        sprites[1].draw(xbase, ybase);
        // The knob's x loses a share of the knob's own width in proportion to the offset, which
        // keeps the knob inside the track. For a 200-wide track, a 10-wide knob and offset 100, it
        // draws at xbase + 95, centred vertically on the track.
        sprites[0].draw(xbase + knobOffset - (int) ((double) knobOffset / trackLength * sprites[0].width), ybase - sprites[0].height / 2 + sprites[1].height / 2);
    }

    public final void draw(int xbase, int ybase) {
        setPosition(xbase, ybase);
    }

    private void handleDrag(int width, int offsetX, int offsetY) {
        int mouseX = MouseHandler.mouseX;
        int mouseY = MouseHandler.mouseY;
        if (mouseX - offsetX >= baseX && mouseX - offsetX <= (double) baseX + trackLength && mouseY - offsetY >= baseY + sprites[1].height / 2 - sprites[0].height / 2 && mouseY - offsetY <= baseY + sprites[1].height / 2 + sprites[0].height / 2) {
            // The width argument is the click x; subtracting baseX and the offset gives the knob
            // position, which is then clamped to 0..trackLength.
            knobOffset = width - baseX - offsetX;
            if (knobOffset >= trackLength) {
                knobOffset = (int) trackLength;
            }

            if (knobOffset <= 0) {
                knobOffset = 0;
            }

            // The mapping is linear: offset 50 on a 200-wide track gives 50/200 × 1300 = 325.
            value = minValue + ((double) knobOffset / trackLength) * (maxValue - minValue);
            if (value < minValue) {
                value = minValue;
            }

            if (value > maxValue) {
                value = maxValue;
            }

            Client.applySliderValue((int) value);
            Client.instance.settingsStore.save();
        }
    }
}
