package unnamed;

/**
 * A page whose children are registered by id and position, as in {@link WidgetBase}.
 */
public class InterfaceGroup extends WidgetBase {

    public InterfaceGroup(int index) {
        super(index);
    }

    /**
     * Places child index at (x, y) through writeThree.
     */
    public final void registerBox(int index, int x, int y) {
        writeThree(index, x, y);
    }
}
