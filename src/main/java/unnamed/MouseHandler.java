package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse as the game reads it: the pointer position and the last press, in canvas
 * coordinates. An instance is the listener that keeps them.
 */
public class MouseHandler extends MouseAdapter {

    /**
     * -1 on both means the pointer is off the canvas; mouseExited sets it back.
     */
    public static int mouseX = -1;
    public static int mouseY = -1;

    /** Where the last press happened, and its button: 1 left, 2 right, 0 after it was taken. */
    public static int clickX = -1;
    public static int clickY = -1;
    public static int clickType;

    @Override
    public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // A drag is still pointer movement, so the position keeps up while a button is held.
        mouseMoved(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        mouseX = -1;
        mouseY = -1;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The position is updated as well, so a press with no move before it still places the
        // pointer.
        mouseMoved(e);
        clickX = e.getX();
        clickY = e.getY();
        // Only the right button gives 2; left, middle and any other button give 1.
        clickType = e.getButton() == MouseEvent.BUTTON3 ? 2 : 1;
    }
}
