package unnamed;

/**
 * One key of a {@link Curve}: a value at a time (in frames) with the tangents of the segments
 * that enter and leave it, linked to the next key of the curve.
 */
public class Key {
    /**
     * Measured in frames, like every time on the curve.
     */
    public float time;
    public float value;
    public float inTangentX;
    public float inTangentY;
    public float outTangentX;
    public float outTangentY;
    public Key next;
}
