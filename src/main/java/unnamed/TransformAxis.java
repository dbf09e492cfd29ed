package unnamed;

/**
 * The slot a keyframe curve drives. The id read from a keyframe file is the slot index: 0 to 2
 * rotation, 3 to 5 translation and 6 to 8 scale, each in x, y, z order.
 */
public enum TransformAxis {
    /**
     * Declaration order is both the keyframe file id and the curve index; reordering the constants
     * changes both.
     */
    ROTATION_X,
    ROTATION_Y,
    ROTATION_Z,
    TRANSLATION_X,
    TRANSLATION_Y,
    TRANSLATION_Z,
    SCALE_X,
    SCALE_Y,
    SCALE_Z;

    /** Index of this axis in a track's curve array. */
    public final int index = ordinal();

    /**
     * Returns the axis stored under id, or null for an id outside 0..8.
     */
    public static TransformAxis forId(int id) {
        TransformAxis[] axes = values();
        // Negative ids and ids past SCALE_Z give null rather than throwing.
        return id >= 0 && id < axes.length ? axes[id] : null;
    }
}
