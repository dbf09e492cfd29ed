package unnamed;

/**
 * Extrapolation modes for animation curves.
 * <p>
 * Extrapolation defines what happens when animation time falls outside the
 * range of keyframes (i.e., before the first key or after the last key).
 * This class provides various modes for how values should be calculated
 * outside the defined curve range.
 */
public class ExtrapMode implements HasOrdinal {

	/** The index value of this mode. */
	final int index;

	/** Extrapolation constant. */
	public static final ExtrapMode CONSTANT = new ExtrapMode(0,0),

	/** Extrapolation linear. */
	LINEAR = new ExtrapMode(1,1),

	/** Extrapolation cycle. */
	CYCLE = new ExtrapMode(4,4),

	/** Extrapolation spline (bezier). */
	SPLINE = new ExtrapMode(2,2),

	/** Extrapolation offseted cycle. */
	CYCLE_OFFSET = new ExtrapMode(3,3);

	/** Ordinal value for extrapolation mode. */
	final int ordinal;

	/**
	 * Constructs an extrapolation mode with the specified index and ordinal.
	 *
	 * @param idx the ExtrapMode index value
	 * @param o ordinal corresponding to the extrapolation mode.
	 */
	private ExtrapMode (int idx, int o) {index = idx; ordinal = o;};

	/**
	 * Returns the extrapolation mode corresponding to an ordinal index.
	 *
	 * @param i the ordinal index
	 * @return ExtrapMode for the index, defaulting to CONSTANT if none is found
	 */
	public static ExtrapMode fromOrdinal (int i) {
		// The array order maps ordinals 0 to 4 to CONSTANT, LINEAR, SPLINE, CYCLE_OFFSET, CYCLE,
		// matching each mode's ordinal value.
		ExtrapMode r = ArrayUtil.get(
			new ExtrapMode[]{CONSTANT, LINEAR, SPLINE, CYCLE_OFFSET, CYCLE},
			i
		);
		// Unknown ordinals fall back to CONSTANT.
		if (r==null) r = CONSTANT;
		return r;
	}

	@Override
	public int rsOrdinal () {
		return ordinal;
	}

}
