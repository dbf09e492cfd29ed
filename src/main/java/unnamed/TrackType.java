package unnamed;

/**
 * What a keyframe track animates; the id is the track type byte of a keyframe file. Every type
 * keeps one curve slot per {@link TransformAxis}.
 */
public enum TrackType implements HasOrdinal {
    DEFAULT(0),
    BONE(1),
    SKIN(2),
    COLOR(3),
    OVERLAY(4),
    TEXTURE(5);

    private final int id;

    /** Length of the curve array a track of this type fills. */
    public final int axisCount = TransformAxis.values().length;

    /**
     * rsOrdinal gives id, the byte a keyframe file holds, not the enum order, so the ids must
     * follow the file format.
     */
    TrackType(int id) {
        this.id = id;
    }

    @Override
    public int rsOrdinal() {
        return id;
    }
}
