/*
 * Wraps a UiComponent stream chosen by index and writes value/depth pairs to it, each stamped with
 * an increasing sequence number. Two-argument writes go to the index most recently handed out,
 * nextIndex - 1. If tracking is enabled and a component exists at that index, it is refreshed
 * first. Three-argument writes name their index explicitly. The many id and placement methods are
 * plain aliases of allocateIndex, writeTwo and writeThree.
 */
package unnamed;

public abstract class WidgetBase extends UiComponent {
    private final int baseIndex;
    final UiComponent stream;
    private int sequence;
    public int nextIndex;

    public WidgetBase(int index) {
        baseIndex = index;
        stream = UiComponent.forIndex(index);
        stream.setState(0);
        sequence = 0;
        // Allocation starts one past the base, so the first allocateIndex returns baseIndex + 1.
        nextIndex = baseIndex + 1;
    }

    public final void writeTwo(int value, int depth) {
        UiComponent child;
        if (trackingEnabled && (child = instances[nextIndex - 1]) != null) {
            child.refresh();
        }
        stream.write(nextSequence(), nextIndex - 1, value, depth);
    }

    @Override
    public final void writeThree(int index, int value, int depth) {
        stream.write(nextSequence(), index, value, depth);
    }

    /**
     * Calls touch on the stream before taking the number; numbers start at 0 and rise by one for
     * each write.
     */
    private int nextSequence() {
        touch(1, stream);
        return sequence++;
    }

    /**
     * Returns the index and then increments it, so nextIndex - 1 is always the index last handed
     * out, which writeTwo targets.
     */
    public final int allocateIndex() {
        return nextIndex++;
    }

    public final int nextId() {
        return allocateIndex();
    }

    public final int nextChildId() {
        return allocateIndex();
    }

    public final int getId() {
        return allocateIndex();
    }

    public final int id() {
        return allocateIndex();
    }

    public final void setPosition(int x, int y) {
        writeTwo(x, y);
    }

    public final void placeLast(int x, int y) {
        writeTwo(x, y);
    }

    public final void setOwnPosition(int x, int y) {
        writeTwo(x, y);
    }

    public final void placeChild(int x, int y) {
        writeTwo(x, y);
    }

    public final void setPosition(int index, int x, int y) {
        writeThree(index, x, y);
    }

    public final void place(int index, int x, int y) {
        writeThree(index, x, y);
    }

    /**
     * Overridden by pages that place their children relative to an origin of their own.
     */
    public void placeChild(int index, int x, int y) {
        writeThree(index, x, y);
    }

    public final void positionChild(int index, int x, int y) {
        writeThree(index, x, y);
    }

    public final void addChild(int index, int x, int y) {
        writeThree(index, x, y);
    }

    public final void setWidgetPosition(int index, int x, int y) {
        writeThree(index, x, y);
    }
}
