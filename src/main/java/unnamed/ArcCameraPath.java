package unnamed;

/**
 * Moves the camera along a circular arc in the X/Z plane while Y moves linearly. The arc centre is
 * the circumcentre of the start, (xEnd, zEnd) and (xMid, zMid) points.
 */
public class ArcCameraPath extends CameraPath {
    private int startY;
    private int endY;
    private double centerX;
    private double centerZ;
    private double radius;
    private double startAngle;
    private double endAngle;

    /**
     * Arguments come in X, Z, Y order per point, unlike LinearCameraPath. Only the start point
     * carries a Y, and the final Y is given separately.
     */
    public ArcCameraPath(int xStart, int zStart, int yStart, int xMid, int zMid, int yEnd, int xEnd, int zEnd, int duration, int tweenDuration) {
        super(duration, tweenDuration);
        startY = yStart;
        endY = yEnd;

        // This is a cross-product test, so exact integer equality is enough to detect
        // collinearity. On that path radius stays 0 and both angles stay 0, so every frame returns
        // (xMid, zMid).
        if ((zMid - zEnd) * (xEnd - xStart) == (xMid - xEnd) * (zEnd - zStart)) {
            // Check if the points are collinear. If they are, stay at (xMid, zMid)
            centerX = xMid;
            centerZ = zMid;

            return;
        }

        // Find the perpendicular bisectors of the line connecting the start and (xEnd, zEnd)
        // and the line connecting (xEnd, zEnd) and (xMid, zMid)
        double ps_mx = (xEnd + xStart) / 2.0;
        double ps_my = (zEnd + zStart) / 2.0;
        double pm_mx = (xMid + xEnd) / 2.0;
        double pm_my = (zMid + zEnd) / 2.0;

        double ps_dx = xEnd - xStart;
        double ps_dz = zEnd - zStart;
        double pm_dx = xMid - xEnd;
        double pm_dz = zMid - zEnd;
        double ps_c = ps_dx * ps_mx + ps_dz * ps_my;
        double pm_c = pm_dx * pm_mx + pm_dz * pm_my;
        double det = ps_dx * pm_dz - pm_dx * ps_dz;

        // This intersects the two bisector lines dx * x + dz * z = dx * mx + dz * my. For example, start (0,0),
        // (xEnd,zEnd) = (2,2) and mid (4,0) give a centre of (2,0).
        centerX = (ps_c * pm_dz - pm_c * ps_dz) / det;
        centerZ = (ps_dx * pm_c - pm_dx * ps_c) / det;

        // Find the radius
        radius = Math.sqrt(Math.pow(centerX - xStart,2) + Math.pow(centerZ - zStart, 2));

        // Calculate the start and end angles
        startAngle = Math.atan2(zStart - centerZ, xStart - centerX);
        endAngle = Math.atan2(zMid - centerZ, xMid - centerX);

        // Shift the endAngle by a full turn towards the startAngle when the direct sweep would
        // miss (xEnd, zEnd)
        double throughAngle = Math.atan2(zEnd - centerZ, xEnd - centerX);
        if (!(Math.min(startAngle, endAngle) <= throughAngle && throughAngle <= Math.max(startAngle, endAngle))) {
            endAngle += Math.PI*((startAngle - endAngle) > 0 ? 2 : -2);
        }
    }

    @Override
    public final int getCameraX() {
        // The angle is interpolated linearly by eased progress, so the arc is swept at the easing
        // curve's pace rather than at constant speed.
        double angle = (startAngle + getProgress() * (endAngle - startAngle));
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public final int getCameraZ() {
        double angle = (startAngle + getProgress() * (endAngle - startAngle));
        return (int) Math.round(centerZ + radius * Math.sin(angle));
    }

    @Override
    public final int getCameraY() {
        // Y ignores the arc and eases straight from startY to endY.
        return (int) Math.round(startY + getProgress() * (endY - startY));
    }
}
