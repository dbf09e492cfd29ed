/*
 * Tweens that give camera X, Z and Y positions from their eased progress.
 */
package unnamed;

public abstract class CameraPath extends Tween {
    public CameraPath(int duration, int tweenDuration) { super(duration, tweenDuration); }

    public abstract int getCameraX();
    public abstract int getCameraZ();
    public abstract int getCameraY();
}
