/*
 * Interpolates an int between two ends by the tween's eased progress.
 */
package unnamed;

public class IntTween extends Tween {
    private final int from;
    private final int to;

    public IntTween(int from, int to, int duration, int tweenDuration) {
        super(duration, tweenDuration);

        this.from = from;
        this.to   = to;
    }

    public final int interpolate() {
        // Rounds to nearest: 10 to 20 at progress 0.25 gives 12.5, then 13.
        return (int) Math.round(from + getProgress() * (to - from));
    }
}
