package unnamed;

/**
 * A component that a {@link WidgetBase} page builds and appends children to one by one: the
 * page's root, stored in {@link Widget#interfaceCache} like any widget.
 */
public class UiComponent extends Widget {

    /**
     * The components made by {@link #forIndex(int)}, by id; the same objects are in the widget
     * cache.
     */
    public static UiComponent[] instances = new UiComponent[interfaceCache.length];

    /**
     * When set, a page refreshes the component it is about to place before placing it.
     */
    public static boolean trackingEnabled;

    /**
     * Creates the container id (as {@link Widget#addInterface(int)} does) as a component.
     */
    public static UiComponent forIndex(int id) {
        // Stored both in instances and in interfaceCache under the same id; the two arrays share
        // one length, so an id past it throws.
        return instances[id] = container(id, new UiComponent());
    }

    /**
     * Grows the child slots of component by count empty slots, keeping those it has.
     */
    public static void touch(int count, UiComponent component) {
        // A component without children starts from zero slots; the three arrays are replaced
        // together, so their lengths always stay equal.
        int size = component.children == null ? 0 : component.children.length;
        int[] children = new int[size + count];
        int[] childX = new int[size + count];
        int[] childY = new int[size + count];
        if (size > 0) {
            System.arraycopy(component.children, 0, children, 0, size);
            System.arraycopy(component.childX, 0, childX, 0, size);
            System.arraycopy(component.childY, 0, childY, 0, size);
        }
        component.children = children;
        component.childX = childX;
        component.childY = childY;
    }

    public void setState(int count) {
        setChildCount(count);
    }

    public void write(int slot, int childId, int x, int y) {
        setChild(slot, childId, x, y);
    }

    /**
     * Puts this component back in the widget cache under its id, in case a later builder replaced
     * it there.
     */
    public void refresh() {
        interfaceCache[id] = this;
    }

    /**
     * Appends widget index as a new child of this component, drawn at x,y.
     */
    public void writeThree(int index, int x, int y) {
        touch(1, this);
        // After growing by one, the new slot is the last index; each append copies every slot the
        // component already has.
        setChild(children.length - 1, index, x, y);
    }

    /**
     * Builds the page's widgets; pages with a layout of their own override it.
     */
    public void buildLayout() {
    }
}
