package unnamed;

/**
 * Spline curve for keyframe animation.
 * <p>
 * The curve is defined by keys and evaluated with step, hold, Bezier or
 * polynomial segments between them, and with an extrapolation mode before the
 * first key and after the last key. It can be baked into per-frame values for
 * fast access.
 */
public class Curve {

	/**
	 * Indicates whether the curve is constant or varying.
	 */
	private boolean constant;

	/**
	 * Whether segments are evaluated as Bezier curves rather than plain polynomials.
	 */
	public boolean monotonic;

	/**
	 * Flag indicating whether the curve needs recalculation.
	 */
	private boolean dirty = true;

	/**
	 * Flag indicating whether the current segment is a simple linear segment.
	 */
	private boolean linearSegment;

	/** Extrapolation modes for values after the last key and before the first key. */
	public ExtrapMode postBehavior, preBehavior;

	// Curve data storage
	/** The keys defining this curve. */
	public Key[] keys;

	/** Start of the current segment for curve evaluation. */
	private float segStart, segEnd;

	/** Values returned before the first and after the last baked frame. */
	public float leftValue, rightValue;

	/** A coefficients for evaluation. */
	private float[] coefA = new float[4];

	/** B coefficients for evaluation. */
	private float[] coefB = new float[4];

	/** Pre-evaluated curve values. */
	public float[] values;

	/** Last index used for curve evaluation. */
	private int lastIndex = 0;

	/** First and last baked frames. */
	public int firstFrame, lastFrame;

	/**
	 * Precalculates and saves the values of keys packed into an array for faster
	 * access. It only allows to evaluate keys between the start and end time.
	 * <p>
	 * This method converts the curve from a keyframe-based representation to a
	 * sampled array representation for efficient frame-by-frame access.
	 */
	public final void bake () {

		// Set time interval of baked keys
		firstFrame = (int)keys[0].time;
		// Frame bounds truncate the first and last key times toward zero, so fractional key times
		// are baked from the truncated frame.
		lastFrame  = (int)keys[keyCount()-1].time;

		// One slot per whole frame, both ends included: keys at 10 and 14 give span 4 and 5
		// values.
		values = new float[span() +1 ];
		for (int t = firstFrame; t <= lastFrame; t++)
			values[t - firstFrame] = evaluate(this,t);

		// Surroundings bindings
		leftValue  = evaluate(this, firstFrame-1);
		// The values one frame outside the range follow the extrapolation modes and are reused by
		// sample for every time beyond the baked range.
		rightValue = evaluate(this, lastFrame+1);

		// Keys are dropped after baking, so keyCount becomes 0 and evaluate returns 0 from then
		// on; only sample gives meaningful values.
		keys = null;

	}

	/**
	 * Returns the value of the baked animation at the given time.
	 * <p>
	 * This method provides fast access to sampled animation values for times
	 * within the bake range, and handles extrapolation for times outside the
	 * range. The {@link #bake()} method must be called before using this method.
	 *
	 * @param t the time to sample, in animation frames
	 * @return the interpolated value at the specified time
	 * @throws NullPointerException if 'bake' method wasn't called previously
	 */
	public final float sample (int t) {
		// The offset is used only when t lies within the baked frames, so it never indexes out of
		// range.
		int z = t - firstFrame;
		return t < firstFrame
			? leftValue
			: t > lastFrame
				? rightValue
				: values[z];
	}

	/**
	 * Returns this curve duration (last frame - first frame).
	 * <p>
	 * @return The time span of the animation curve in frames
	 */
	public final int span () {
		return lastFrame - firstFrame;
	}

	/**
	 * Finds the key that contains the specified time.
	 * <p>
	 * This method uses a binary search algorithm to locate the segment
	 * containing the requested time. It also stores the last found index,
	 * which is checked first for sequential queries.
	 * <p>
	 * If the requested time is outside the first and last frame, null is
	 * returned.
	 *
	 * @param t the time to search for
	 * @return the key that precedes or contains the specified time, or null if
	 *         not found
	 */
	private Key findKey (float t) {

		// The cached index is tried first because consecutive frames usually fall in the same
		// segment.
		int idx;

		// Quick search by frames sequence
		if (lastIndex >= 0 && lastIndex < keys.length

			&& keys[lastIndex].time <= t

			&& (null == keys[lastIndex].next
					||
				keys[lastIndex].next.time > t))

			idx = lastIndex;

		else if (!(t < keys[0].time) && !(t > keys[keyCount()-1].time)) {

			// Binary search of the key starting the segment
			int count = keyCount();
			// If the search finds nothing, the previous index is kept.
			int found = lastIndex;
			if (count > 0) {
				int low = 0;
				int high = count - 1;
				do {
					// Addition binds tighter than the shift, so this is (high + low) / 2.
					int mid = high + low >> 1;
					if (t < keys[mid].time) {
						// Assumes mid is above 0 here: with t below keys[0].time this would index
						// -1, but callers handle times before the first key earlier.
						if (t > keys[mid - 1].time) {
							found = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						// An exact hit on a key time selects the segment that starts at that key.
						if (!(t > keys[mid].time)) {
							found = mid;
							break;
						}
						// Reached only when t is past keys[mid].time, and the range check above
						// keeps t at or below the last key time.
						if (t < keys[mid + 1].time) {
							found = mid;
							break;
						}
						low = mid + 1;
					}
				} while (low <= high);
			}

			// Changing segment marks the cached coefficients stale so evaluate rebuilds them for
			// the new key pair.
			if (lastIndex != found) {
				lastIndex =  found;
				dirty	  =  true;
			}

			idx = lastIndex;
		}

		else
			idx = -1;

		// A cached index left over from a longer key array is rejected here instead of indexing
		// out of range.
		return (idx < 0 || idx >= keys.length ? null :  keys[idx]);

	}

	/**
	 * Returns the curve keys count.
	 * <p>
	 * @return The number of keyframes in this curve
	 */
	public final int keyCount () {return keys == null ? 0 : keys.length;}

	/**
	 * Evaluates a spline curve at the given time.
	 * <p>
	 * This method calculates the value along a spline curve defined by the given
	 * keys at the specified time. It handles various segment types including:
	 * <ul>
	 * <li>Step segments keeping the key value</li>
	 * <li>Hold segments switching to the next key value</li>
	 * <li>Bezier or polynomial interpolation for smooth transitions</li>
	 * </ul>
	 *
	 * @param c    the curve to evaluate
	 * @param time the time value to evaluate at
	 * @return the calculated value at the given time, or 0 if the curve is null or empty
	 */
	public static float evaluate (Curve c, float time) {

		// Null and empty curves both evaluate to 0, which includes curves whose keys were released
		// by bake.
		if (c == null || c.keyCount()==0) return 0;

		// Out from boundaries
		if (time < c.keys[0].time) return
			ExtrapMode.CONSTANT == c.preBehavior
				? c.keys[0].value
				: extrapolate(c,time,true);

		else
			if (time > c.keys[c.keyCount()-1].time) return
				(c.postBehavior == ExtrapMode.CONSTANT)
					? c.keys[c.keyCount()-1].value
					: extrapolate(c,time,false);

		// Only one time value return its value
		if (c.constant) return c.keys[0].value;

		// SEARCH start time from previous
		Key k = c.findKey(time);

		// No time values available
		if (k == null) return 0;

		// Very large outtangent is step function
		boolean isConst 	  =   0.0         ==  k.outTangentX  	&&  0.0          ==   k.outTangentY;
		// Both tangent components must equal Float.MAX_VALUE for a hold segment; one of them alone
		// is treated as a normal curve.
		boolean isHoldSegment = Float.MAX_VALUE ==  k.outTangentX  	&&  Float.MAX_VALUE  == k.outTangentY;

		// Setup polynomial on initial interpolation key
		if (isConst   ||  //zero slope and tangent is equivalent to a step function or hold
			isHoldSegment || //constant segment
			(isConst = (k.next == null )) // at last key time the key value is kept
		) {}

		// Check to update current segment
		else if (c.dirty) {

			// Control points of a cubic Bezier: the key, one third along each tangent, and the
			// next key.
			float[] xs = new float[4]; // X = time points
			float[] ys = new float[4]; // Y = value points

			xs [0] = k.time;
			ys [0] = k.value ;

			// A third of the out-tangent gives the first inner control point, the usual
			// Hermite-to-Bezier conversion.
			xs [ 1 ]  =  xs [ 0 ]  +  1 / 3f     *   k.outTangentX;
			ys [ 1 ]  =  ys [ 0 ]  +  1 / 3f     *   k.outTangentY;

			xs [3] = k.next.time;
			ys [3] = k.next.value;

			// The in-tangent of the next key is subtracted, so it points into the segment from the
			// right.
			xs [2]	=  xs [3]  -  1 / 3f * k.next.inTangentX;
			ys [2]	=  ys [3]  -  1 / 3f * k.next.inTangentY;

			// Additional aligns
			if (c.monotonic)
				setupBezier(c, xs, ys);
			else
				fitPolynomial(c, xs, ys);

			// The coefficients stay cached until findKey moves to another segment.
			c.dirty = false;

		}

		// Evaluate the current segment
		if (isConst) return
				k.value;

		else if (isHoldSegment) return
				(time != k.time && k.next != null)
					? k.next.value
					: k.value;

		else if (c.monotonic)
				return solveBezier(c, time);
		else
				return evalPolynomial(c, time);

	}

	/**
	 * Precalculates the polynomial coefficients for fast evaluation of a Bezier
	 * curve.
	 * <p>
	 * This method performs several steps to prepare a bezier curve segment for
	 * efficient evaluation:
	 * <ol>
	 * <li>Normalizes and validates the control points</li>
	 * <li>Clamps the control points when they leave the valid range</li>
	 * <li>Converts the Bezier parameters to polynomial coefficients</li>
	 * </ol>
	 * <p>
	 * The resulting coefficients are used by {@link #solveBezier}.
	 *
	 * @param c  curve to set the segment in
	 * @param xs x coordinates of the 4 control points
	 * @param ys y coordinates of the 4 control points
	 */
	private static void setupBezier (Curve c, float[] xs, float[] ys) {

		// Valid params
		if (c == null) return;

		// Zero-length segments leave the previous coefficients in place.
		float time = xs[3] - xs[0];
		if (time == 0) return;

		float x1 = xs[1] - xs[0];
		float x2 = xs[2] - xs[0];

		Float t0 = x1 / time;
		Float t1 = x2 / time;

		// Inner points at exactly one third and two thirds of the span make time linear in the
		// parameter, so solveBezier can skip root solving.
		c.linearSegment
			= t0.floatValue() == 1 / 3f
			&& t1.floatValue() == 2 / 3f;

		// The unclamped fractions are kept to detect which control points moved and to rescale
		// their values.
		float s0 = t0;
		float s1 = t1;

		if (t0.floatValue() < 0)
			t0 = 0f;

		if (t1.floatValue() > 1)
			t1 = 1f;

		if (t0.floatValue() > 1  ||  t1 < -1) {

			Float s = t0;
			Float o = 1 - t1;

			if (t0 < 0) s = 0f;
			if (o < 0) o = 0f;

			if (s > 1 || o > 1 ) {

				// Scaled-down clamping is applied only when this quadratic test in s and o is
				// non-negative within EPSILON.
				float t = (float) (s * (s - 2 + o) + o.floatValue() * (o.floatValue() - 2.0) + 1.0);

				if ( t + MathConstants.EPSILON > 0 ) {

					float[] u = clampControlPoints(s.floatValue(), o.floatValue());

					s  =  u[0];
					o  =  u[1];

				}

			}

			t1 = 1 - o;
			t0 = s;

		} // Synchronize

		// A moved control point keeps its tangent direction: its value is rescaled by the ratio of
		// new to old time fraction.
		if (t0.floatValue() != s0) {
			xs[1] = xs[0] + t0 * time;
			if (0 != s0)
				ys[1] = ys[0] + t0 * (ys[1] - ys[0])/s0;
		}

		if (t1.floatValue() != s1) {
			xs[2] = xs[0] + t1 * time;
			if (s1 != 1)
				ys[2] = (float) (ys[3] - (ys[3] - ys[2]) * (1.0 - t1) / (1.0 - s1));
		}

		// BEZIER coefficient for evaluation
		c.segStart  =  xs[0];
		c.segEnd	=  xs[3];

		float d0	=  t0 - 0;
		float d1	=  t1 - t0;
		float d2	=  1 - t1;
		float dd	=  d1 - d0;

		// Cubic power-basis coefficients of the normalized time curve, from the Bezier differences
		// d0..d2.
		c.coefA[3] 	=  d2 - d1 - dd;
		c.coefA[2] 	=  dd + dd + dd;
		c.coefA[1] 	=  d0 + d0 + d0;
		c.coefA[0] 	=  0;

		float e0	=  ys[1] - ys[0];
		float e1	=  ys[2] - ys[1];
		float e2	=  ys[3] - ys[2];
		float ee	=  e1 - e0;

		// The same conversion for the value curve, with the start value as constant term.
		c.coefB[3] 	=  e2 - e1 - ee;
		c.coefB[2]	=  ee + ee + ee;
		c.coefB[1]	=  e0 + e0 + e0;
		c.coefB[0]	=  ys[0];

	}

	/**
	 * Extrapolates value for times out of curve left and right boundaries.
	 * <p>
	 * This method handles extrapolation when evaluating a curve outside the range
	 * defined by the first and last keys. It supports various extrapolation
	 * modes:
	 * <ul>
	 * <li>SPLINE: repeats the curve</li>
	 * <li>CYCLE: alternates forward and mirrored repetitions of the curve</li>
	 * <li>CYCLE_OFFSET: repeats the curve with a continuous offset</li>
	 * <li>LINEAR: continues with the tangent slope</li>
	 * </ul>
	 *
	 * @param c     the curve to extrapolate
	 * @param time  the time value outside the curve's range
	 * @param isPre whether extrapolating before the first key (true) or after the
	 *              last key (false)
	 * @return the extrapolated value
	 */
	private static float extrapolate (Curve c, float time, boolean isPre) {

			 // Empty curves evaluate to 0, matching evaluate.
			 if (c == null || c.keyCount()==0) return 0;

			 float a = c.keys[0].time;
			 float b = c.keys[c.keyCount()-1].time;
			 float frames = b - a;

			 // impossible to calculate the position, return as X key
			 if (frames == 0)
				 return
					 c.keys[0].value;

			 // s counts curve lengths past the boundary; beyond b it is positive, before a
			 // negative.
			 float s = time > b
					 ? (time-b)/frames
					 : (time-a)/frames;

			 // The integer part is the number of whole cycles; the fractional part maps back into
			 // the key range.
			 double cycles = (int) s;
			 float x0 = frames * Math.abs((float) (s - cycles));

			 // Example: s = -1.25 gives cycles -1 and count 2, while s = 2.5 gives count 3; the
			 // count sets parity and the CYCLE_OFFSET shift.
			 double count = Math.abs(cycles) + 1.0;
			 double half  = count / 2.0;
			 // parity is 0 for an even count and 0.5 for an odd one.
			 float parity = (float) (half - (int) half);

			 if (isPre) {
					 if (c.preBehavior == ExtrapMode.CYCLE) {
							 if ( 0 == parity )//is even
								 x0 = b - x0;
							 else
								 x0 = a + x0;
					 }

					 else
							 if ((ExtrapMode.SPLINE == c.preBehavior) || (ExtrapMode.CYCLE_OFFSET == c.preBehavior))
								 x0 = b - x0;
							 else
								 if ((c.preBehavior == ExtrapMode.LINEAR)) {
									 Key first = c.keys[0];
									 float v = first.value;
									 // A vertical in-tangent keeps the first value instead of
									 // dividing by zero.
									 if (first.inTangentX != 0)
										 v -= (a - time) * first.inTangentY / first.inTangentX;
									 return v;
								 }
			 } else {
				 if (ExtrapMode.CYCLE == c.postBehavior)
					 if ( 0 == parity ) //is even
						 x0 = a + x0;
					 else
						 x0 = b - x0;

				 else
					 if ((ExtrapMode.SPLINE == c.postBehavior)
						 || (ExtrapMode.CYCLE_OFFSET == c.postBehavior)
					 )
						 x0  =  a + x0;
					 else
						 if (ExtrapMode.LINEAR == c.postBehavior) {
							 Key last = c.keys[c.keyCount()-1];
							 float v = last.value;
							 // A vertical out-tangent keeps the last value instead of dividing by
							 // zero.
							 if (last.outTangentX != 0)
								 v += (time - b) * last.outTangentY / last.outTangentX;
							 return v;
						 }

			 } // Returns to valid range to evaluate

			 // x0 lies inside the key range, so this call does not extrapolate again.
			 float  v =  evaluate(c, x0);

		// CYCLE_OFFSET shifts each repetition by the full first-to-last value change times the
		// cycle count.
		return
			( isPre
				&& (ExtrapMode.CYCLE_OFFSET == c.preBehavior)
			) ? (float) (v - (c.keys[c.keyCount()-1].value
				  -  c.keys[0].value) * count)
		: (!isPre
			&& (ExtrapMode.CYCLE_OFFSET == c.postBehavior)
		) ? (float) (v + count * (c.keys[c.keyCount()-1].value
				  -  c.keys[0].value))
		: v;

		}

		/**
		 * Converts the segment end points and tangents to polynomial coefficients.
		 * <p>
		 * This method fits a cubic polynomial of the form ax^3+bx^2+cx+d to the
		 * 4 control points, which allows for faster evaluation. The conversion
		 * calculates the coefficients a, b, c, and d for the current segment in
		 * the specified curve.
		 *
		 * @param c  the curve to store the polynomial in
		 * @param xs x coordinates of the 4 Bezier control points
		 * @param ys y coordinates of the 4 Bezier control points
		 */
		private static void fitPolynomial (Curve c, float[] xs, float[] ys) {

				// Valid params
				if (c == null) return;

				// Coefficients are in local time measured from the segment start, highest power
				// first.
				c.segStart =  xs[0];

				float width  =  xs[3]  -  xs[0];
				float height =  ys[3]  -  ys[0];

				float x1 = xs[1] - xs[0];
				// Tangent slopes from the inner control points; vertical handles are taken as
				// flat.
				float t0 = 0 != x1   ?   (ys[1] - ys[0])  /      x1   : 0;

				float x2 = xs[3] - xs[2];
				float t1 = 0 != x2   ?   (ys[3] - ys[2])  /      x2   : 0;

				// Cubic Hermite fit from end values and slopes; a zero-width segment gives
				// infinite or NaN coefficients.
				float x3     =  1 / (width * width);
				float slope0 =  width * t0;
				float slope1 =  t1 * width;

				c.coefA[0]  =  x3  *  (slope1  +  slope0  -  height  -  height) / width;
				c.coefA[1]  =  x3  *  (height  +  height  +  height  -  slope0  -  slope0  -  slope1);
				c.coefA[2]  =  t0;
				c.coefA[3]  =  ys[0];

		}

		/**
		 * Evaluates a polynomial at a given time.
		 * <p>
		 * This method evaluates a polynomial of the form ax^3+bx^2+cx+d using
		 * Horner's method.
		 *
		 * @param c    the curve containing the polynomial coefficients
		 * @param time the time value to evaluate at
		 * @return the evaluated polynomial value at the given time
		 */
		private static float evalPolynomial (Curve c, float time) {

				// Valid params
				if (c == null) return 0;

				float x = time - c.segStart;

				// Horner's method for polynomial evaluation
				return c.coefA[3]   +  x  *
				   ( c.coefA[2]  +    x
				   * ( c.coefA[1]  +  x  * c.coefA[0])
				   );

		}

		/**
		 * Solves a cubic Bezier curve for the given time.
		 * <p>
		 * This method finds the parameter value (0-1) on the Bezier curve segment
		 * that corresponds to the input time, then evaluates the curve at that
		 * parameter to get the resulting value.
		 *
		 * @param c    the curve to evaluate
		 * @param time the time value to evaluate at
		 * @return the value of the curve at the given time
		 */
		private static float solveBezier (Curve c, float time) {

				// Valid params
				if (c == null) return 0;

				// The segment ends map exactly to parameters 0 and 1, avoiding rounding at the
				// keys.
				float t = ( c.segStart  == time )  ?  0
								:( c.segEnd  == time )    ?    1
								: (time - c.segStart)  /  (c.segEnd - c.segStart);

				// Find the curve parameter whose time matches
				if (!c.linearSegment){

					// The roots of x(u) - t = 0 in [0, 1] give the Bezier parameter u for this
					// time.
					float[] p = {c.coefA[0] - t, c.coefA[1], c.coefA[2], c.coefA[3]};
					float[] b = new float[5];

					// Anything other than exactly one root falls back to parameter 0.
					t = solveRoots(p, 3, 0, true, 1, true, b) == 1
						? b[0] : 0;

				}

		return t
				*   ( c.coefB[1]  +  t
					* ( c.coefB[2]  +
						t *   c.coefB[3]))  +  c.coefB[0];

		}

		/**
		 * Sorted list of roots is placed in result.
		 * <p>
		 * The return value is the number of solutions iff the solver succeeds.
		 * <p>
		 * Returns -1 if the solver fails.
		 * <p>
		 * The roots are searched between the roots of the derivative, which are
		 * found recursively, and refined with Brent's method.
		 *
		 * @param p The {@code p.length == 1 + highestDegree}
		 * @return Sorted list of roots is placed into {@code result[]}.
		 */
		private static int solveRoots
			(
				float[] p,
				int highestDegree,
				float start, boolean isStartInclusive,
				float end, boolean isEndInclusive,
				float[] result
			) {

			// GATHER COEFFICIENTS MAGNITUDE
			float sum  = 0;
			for (int i = 0; i < 1+highestDegree; ++i)
					sum += Math.abs(p[i]);
			// The tolerance scales with the interval size and the degree.
			float epsilon = (Math.abs(start) + Math.abs(end)) * (highestDegree+1)	* MathConstants.EPSILON;

			// Polynomial almost zero, THEN ALL ZEROS
			if (sum <= epsilon)
			  return -1;

			// POLY NORMALIZATION 	DIVIDE THROUGH ON THE COEFFICIENTS MAGNITUDE
			float[] coefficients = new float[highestDegree + 1];
			// Dividing by the sum of magnitudes keeps the coefficients between -1 and 1, so
			// epsilon compares alike across polynomials.
			for (int i = 0; i < highestDegree+1; ++i)
				coefficients[i] =
					p[i] * (1f / sum);

			// If leading coefficients near zero, decrement polynomial degree
			while (Math.abs(coefficients[highestDegree]) < epsilon)
				--highestDegree;

			int solutionCount = 0;

			// ALL CONSTANT, NO SOLUTIONS
			if (highestDegree == 0) {
			  return 0;

			} else // LINEAR
				if (highestDegree == 1) {
						// Root of c0 + c1*x.
						result[0] = -coefficients[0] / coefficients[1];

						boolean	k = 	isStartInclusive ? start < result[0] + epsilon :  start < result[0] - epsilon,
							 			b =  	isEndInclusive   ? end > result[0] - epsilon   :  end > result[0] + epsilon;

						// method is 1 when the root lies in the interval within epsilon; a root
						// just outside an inclusive end is clamped onto it.
						int method = (k && b) ? 1 : 0;

					if (method>0){
						if (isStartInclusive && result[0] < start)
							result[0] = start;

						else if (isEndInclusive && result[0] > end)
							result[0] = end;

					}

					return method;

			}

			// *** COMPUTE POLYNOMIAL THAT REPRESENTS SLOPE OF ORIGINAL ***
		  Polynomial poly = new Polynomial(coefficients, highestDegree);

			// Extrema of the polynomial split the interval into monotonic spans with at most one
			// root each.
			float[] coefficientsOfDerivative = Polynomial.derivative( highestDegree, coefficients);
			float[] slopes					 = new float[1+highestDegree];

		// FIND VERTICAL TANGENT POINTS
		int slopeCount = solveRoots(coefficientsOfDerivative, highestDegree-1, start, false, end, false, slopes);

		 // If the derivative solve fails, no roots are reported.
		 if (slopeCount == -1)
				return 0;

			boolean skipNext = false;
			float rightOut = 0, rightEvaluation = 0;

			// *** CONVERT SLOPE ROOTS INTO ORIGINAL SPACE ***
			for (int i = 0; i <= slopeCount; ++i) {

				//Solutions count overload
				if (solutionCount > highestDegree)
					return
						solutionCount;

				float leftOut, leftEvaluation;

				if (i == 0) {
					leftOut = start;
					// A root exactly at an inclusive start is recorded before the spans are
					// scanned.
					if (Math.abs(leftEvaluation  = Polynomial.evaluatePoly(coefficients, highestDegree, start)) <= epsilon
						&& isStartInclusive)
						result[solutionCount++] = start;
				} else {
					leftOut = rightOut;
					leftEvaluation = rightEvaluation;
				}

				// The last span always ends at the interval end.
				if (i == slopeCount) {
					rightOut = end;
					skipNext = false;
				} else
					rightOut = slopes[i];

				rightEvaluation = Polynomial.evaluatePoly(coefficients, highestDegree, rightOut);

				if (skipNext)
					skipNext = false;

				else if (Math.abs(rightEvaluation) < epsilon) {

					// Root on the span end, not found again in the next span
					if (i != slopeCount || isEndInclusive) {
						// skipNext stops the same endpoint root from being counted again from the
						// next span.
						result[solutionCount++] = rightOut;
						skipNext = true;
					}

				} else if ((leftEvaluation < 0 && rightEvaluation > 0)
					||  (leftEvaluation > 0 && rightEvaluation < 0)) {

						// FOUND SOLUTION IN THIS SPAN
						result[solutionCount++] =

							brentSolve (poly, leftOut, rightOut);

							// SKIP WRONG SOLUTION (ONE IS TOO CLOSE TO OTHER ONE)
							if ((solutionCount > 1)
							&&  result[solutionCount-2] >=
								result[solutionCount-1] - epsilon)	{

								// AVG THEM
								result[solutionCount-2] =
									0.5f * (result[solutionCount-1]
									+ 			result[solutionCount-2]);
								// DISCARD ONE
								solutionCount=solutionCount-1;

							}

				}

			}

			return solutionCount;

	}

		/**
		 * Implementation for Brent's method of finding root of an equation. This
		 * module is augmented to solve polynomials, hence the pass in Polynomial
		 * structure.
		 * <p>
		 * @param p The {@code polynomial} object containing the function to solve
		 * @param lx The left x-boundary value
		 * @param rx The right x-boundary value
		 * @return The {@code float} root found
		 */
		private static float brentSolve (final Polynomial p, float lx, float rx) {

				// Endpoints already close to zero are returned without iterating.
				float fa =  Polynomial.evaluatePoly(p.coefficients,  p.degree, lx);

			if (Math.abs(fa) < MathConstants.EPSILON)
				return lx;

			float fb = Polynomial.evaluatePoly( p.coefficients,  p.degree, rx);

			if (Math.abs(fb) < MathConstants.EPSILON)
				return rx;

			float	d 		=  0,
					c 		=  0,
					e 		=  0,
					fc 		=  0;

			boolean reset = true;
			boolean doContinue;

			// LOOP FOR SOLUTION
			do {

					doContinue = false;

					// (RE)INITIALIZATION OF THE BRACKET
					if (reset) {
						c = lx;
						fc = fa;
						// c is the bracket end opposite rx; e and d hold the last two step sizes.
						e = d = rx - lx;
						reset = false;
					}

					// INTERCHANGE C & B
					if (Math.abs(fc) < Math.abs(fb)) {
						// Keeps rx as the best estimate, with the smaller residual.
						lx  =  rx;
						rx 	=  c;
						c   =  lx;
						fa 	=  fb;
						fb	=  fc;
						fc  =  fa;
					}

					// The convergence tolerance is relative to the size of the current estimate.
					float tolp  =  MathConstants.RELATIVE_EPSILON * Math.abs(rx)  +  0;
					float m  	=  0.5f *(c - rx);

					if (((Math.abs(m) > tolp) && (0 != fb))){

						if (!(Math.abs(e) < tolp) && !(Math.abs(fa) <= Math.abs(fb))) {

								// SOME SORT OF INTERPOLATION
								float sign = fb / fa;
								float num, den;

								if (c == lx) {
									//SECANT METHOD
									num   =   m * 2 * sign;
									den   =   1 - sign;
								}

								else {
									//INVERSE QUADRATIC METHOD
									float help  = fa / fc;
									float ratio = fb / fc;
									num = sign * (help * m * 2 * (help - ratio) - (rx - lx) * (ratio - 1));
									den = (sign - 1) * (ratio - 1) * (help - 1);
								}

								if (num > 0)
									den = -den;

								else
									num = -num;

								float previous = e;
								e			   = d;

							// The interpolated step is accepted only if it stays inside the
							// bracket and shrinks fast enough; otherwise bisection is used.
							if (((2 * num)  < den * m * 3 - Math.abs(tolp * den))
							&&  (num < Math.abs(den * previous * 0.5f)))
								//INTERPOLATION LOOKS GOOD SO TAKE IT
								d  = num / den;

							else {
								//USE BISECTION
								d 	=  m;
								e 	=  m;
							}

						}

						else {
								// BISECT SINCE NO OTHER METHOD WORKS HERE
								d = m;
								e = m;
						}

					lx 		=  rx;
					fa 		=  fb;

					// Steps are at least tolp so the estimate always moves.
					if (Math.abs(d) > tolp)
					  rx  	+=  d;
					else
						if (m > 0)
							rx  	 +=  tolp;
						else
							rx 	  -=  tolp;

					fb = Polynomial.evaluatePoly(p.coefficients,  p.degree, rx);

					// If fb has the same sign as fc the root is no longer bracketed by c, so the
					// bracket is rebuilt from the last point.
					if (( fb * ( fc / Math.abs( fc ) ) ) > 0)
						reset = true;

					doContinue = true;

				}

			} while (doContinue);

			return rx;

		}

		/**
		 * Clamps Bezier control points to ensure valid curve behavior.
		 * <p>
		 * This method adjusts the control point parameters when necessary so
		 * that they stay in the valid range.
		 *
		 * @param t0 first control point parameter value
		 * @param t1 second control point parameter value
		 * @return array of clamped parameter values [t0', t1']
		 */
		private static float[] clampControlPoints (float t0, float t1) {

		// t0 limit of four thirds; beyond it both parameters are pinned just inside.
		final float x = 1f + 1/3f;

		// Valid setup
		if (t0+MathConstants.EPSILON < x) {

			 float s = t0 - 1;
				 float u = t0 - 2;
				 // Bounds for t1 are the roots of a quadratic in t1 with coefficients from t0;
				 // EPSILON keeps t1 strictly inside.
				 float p = (float) Math.sqrt(u*u - s*s*4);
				 float s0 = 0.5f * (p + -u);

					 if (t1+MathConstants.EPSILON > s0)
					 t1 = s0 - MathConstants.EPSILON;
				 else {
					 float s1 = 0.5f * (-u - p);
					 if (t1 < s1 + MathConstants.EPSILON)
						  t1 = s1 + MathConstants.EPSILON;
				 }

		}

		else {
			 t0 = x - MathConstants.EPSILON;
			t1 = (1/3f) - MathConstants.EPSILON;
		}

		return new float[]{t0, t1};

	}

}
