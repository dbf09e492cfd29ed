package unnamed;

/**
 * Polynomial with float coefficients, lowest degree first, used for root
 * finding in the animation system.
 */
public class Polynomial {

	/** The degree of the polynomial. */
	public float[] coefficients;
	/** Coefficients of the polynomial, in order. */
	public int degree;

	/**
	 * Creates a polynomial from an array.
	 * <p>
	 * @param a the coefficients array.
	 * @param n the degree.
	 */
	public Polynomial (float[] a, int n) {
		coefficients = a;
		degree       = n;
	}

	/**
	 * Evaluates a polynomial at a given time.
	 * <p>
	 * @param c coefficients array
	 * @param n polynomial degree
	 * @param x time value to evaluate at
	 * @return evaluated value
	 */
	public static float evaluatePoly (float[] c, int n, float x) {
		  // Horner evaluation, coefficients lowest degree first; c must hold at least n + 1
		  // entries.
		  float result = c[n];
		  for (int i = n - 1; i >= 0; i--)
				result = x * result + c[i];
		  return result;
	}

	/**
	 * Computes the derivative of a polynomial.
	 * <p>
	 * @param n polynomial degree
	 * @param a coefficients array
	 * @return derivative coefficients
	 */
	static float[] derivative (int n, float[] a) {
		  // The result keeps length n + 1, so its last entry stays 0 and the array can also be
		  // read at the lower degree.
		  float result[] = new float[1+n];
		  for ( int i = 1; i <= n; ++i )
				result[i - 1] = a[i] * i;
		  return result;
	}
	
}
