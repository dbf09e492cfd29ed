/*
 * Moves the camera along a straight line from a start point to an end point. Each axis is
 * interpolated on its own by the same eased progress and rounded to the nearest unit.
 */
package unnamed;

public class LinearCameraPath extends CameraPath {
    private int startX;
    private int startY;
    private int startZ;
    private int endX;
    private int endY;
    private int endZ;

    public LinearCameraPath(int startX, int startY, int startZ, int endX, int endY, int endZ, int duration, int tweenDuration ) {
        super(duration, tweenDuration);

        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;

        this.endX = endX;
        this.endY = endY;
        this.endZ = endZ;
    }

    @Override
    public final int getCameraX() {
        // Gives startX at progress 0 and endX at 1; e.g. 0 to 10 at 0.25 gives 2.5, rounded to 3.
        return (int) Math.round(startX + getProgress() * (endX - startX));
    }

    @Override
    public final int getCameraY() {
        return (int) Math.round(startY + getProgress() * (endY - startY));
    }

    @Override
    public final int getCameraZ() {
        return (int) Math.round(startZ + getProgress() * (endZ - startZ));
    }

}
