/*
 * Tracks steps elapsed out of a duration and caches the eased progress for them, recomputing it on
 * each advance until elapsed reaches duration.
 */
package unnamed;

public abstract class Tween {
    private int duration;
    private int elapsed = 0;
    private double progress = 0;
    private int curveType;

    public Tween(int duration, int tweenDuration) {
        this.duration = duration;
        // Unknown curve types fall back to curve 0
        curveType = (tweenDuration >= 0 && tweenDuration <= 27) ? tweenDuration : 0;
        progress = EasingCurves.ease(elapsed, this.duration, curveType);
    }

    public final void advance() {
        // Once elapsed equals duration, further calls leave progress unchanged.
        if (elapsed < duration) {
            progress = EasingCurves.ease(++elapsed, this.duration, curveType);
        }
    }

    protected final double getProgress() {
        return progress;
    }
}
