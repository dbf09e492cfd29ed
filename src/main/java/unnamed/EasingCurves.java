package unnamed;

/**
 * The 28 easing curves a {@link Tween} can follow. Curve 0 is linear. Curves 1 to 27 are nine
 * families in the order sine, quad, cubic, quart, quint, expo, circ, back, bounce; each family
 * takes three ids in turn: ease-in, ease-out, ease-in-out. So curve 1 is sine in, 5 is quad out
 * and 27 is bounce in-out. Every curve gives 0 at step 0 and 1 from step duration on.
 */
public final class EasingCurves {

    private EasingCurves() {
    }

    /**
     * Returns the eased progress after step of duration steps for the given curve.
     */
    public static double ease(int step, int duration, int curveType) {
        // This also covers duration 0 for any step of 0 or more, avoiding division by zero.
        if (step >= duration) {
            return 1.0;
        }
        double t = (double) step / duration;
        if (curveType == 0) {
            return t;
        }
        // Example: curve 5 gives family 1 (quad) and remainder 1, which is ease-out.
        int family = (curveType - 1) / 3;
        switch ((curveType - 1) % 3) {
            case 0:
                return easeIn(family, t);
            case 1:
                return 1.0 - easeIn(family, 1.0 - t);
            default:
                // Each half runs the ease-in over half the time: quad in-out at t 0.25 gives (0.5
                // * 0.5) / 2 = 0.125.
                return t < 0.5 ? easeIn(family, 2.0 * t) / 2.0 : 1.0 - easeIn(family, 2.0 - 2.0 * t) / 2.0;
        }
    }

    private static double easeIn(int family, double t) {
        switch (family) {
            case 0:
                return 1.0 - Math.cos(t * Math.PI / 2.0);
            case 1:
                return t * t;
            case 2:
                return t * t * t;
            case 3:
                return t * t * t * t;
            case 4:
                return t * t * t * t * t;
            case 5:
                // The formula gives about 0.001 at t 0, so 0 is returned exactly there.
                return t == 0.0 ? 0.0 : Math.pow(2.0, 10.0 * (t - 1.0));
            case 6:
                return 1.0 - Math.sqrt(1.0 - t * t);
            case 7:
                // Pulls back below 0 before accelerating to 1.
                return t * t * (2.70158 * t - 1.70158);
            default:
                return 1.0 - bounceOut(1.0 - t);
        }
    }

    private static double bounceOut(double t) {
        if (t < 1.0 / 2.75) {
            return 7.5625 * t * t;
        } else if (t < 2.0 / 2.75) {
            t -= 1.5 / 2.75;
            return 7.5625 * t * t + 0.75;
        } else if (t < 2.5 / 2.75) {
            t -= 2.25 / 2.75;
            return 7.5625 * t * t + 0.9375;
        }
        t -= 2.625 / 2.75;
        return 7.5625 * t * t + 0.984375;
    }
}
