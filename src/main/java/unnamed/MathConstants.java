package unnamed;

/**
 * Float tolerances for the curve solver.
 */
public final class MathConstants {
    /** Absolute tolerance: values this close to zero count as zero. */
    public static final float EPSILON = 1.0E-5F;
    /** Tolerance relative to the size of the value compared; above float precision (2^-23). */
    public static final float RELATIVE_EPSILON = 1.0E-6F;

    /**
     * Holds constants only.
     */
    private MathConstants() {
    }
}
