package unnamed;

/**
 * The scene camera: its position in local units (z is height, larger is lower, as tile heights
 * are), its pitch and yaw in 2048ths of a turn, and the 3D zoom, the distance in pixels of the
 * projection plane.
 */
public class Camera {

    public int x;
    public int y;
    public int z;
    public int pitch = 128;
    public int yaw;
    private int zoom3d = 512;

    public int get3dZoom() {
        return zoom3d;
    }

    public void set3dZoom(int zoom) {
        zoom3d = zoom;
    }

    /**
     * Projects a scene point onto a viewport of the given size: {x, y} on the viewport, or null
     * when the point is behind the camera.
     */
    public int[] project(int localX, int localY, int height, int viewportWidth, int viewportHeight) {
        double dx = localX - x;
        double dy = localY - y;
        double dz = height - z;
        // 2048 units to a turn: yaw 512 is a quarter turn, and pitch 128 is 22.5 degrees.
        double yawRad = yaw * Math.PI / 1024.0;
        double pitchRad = pitch * Math.PI / 1024.0;
        // Turn the scene about the vertical axis so the camera looks along +y, then tilt it down.
        double rx = dx * Math.cos(yawRad) - dy * Math.sin(yawRad);
        double ry = dx * Math.sin(yawRad) + dy * Math.cos(yawRad);
        double depth = ry * Math.cos(pitchRad) + dz * Math.sin(pitchRad);
        double down = dz * Math.cos(pitchRad) - ry * Math.sin(pitchRad);
        // Points under 50 units ahead are culled, which also keeps the divisions below away from
        // zero depth.
        if (depth < 50) {
            return null;
        }
        // The offset from the viewport centre scales by zoom / depth: rx 64 at depth 512 with zoom
        // 512 lands 64 pixels right.
        return new int[] {
            viewportWidth / 2 + (int) (rx * zoom3d / depth),
            viewportHeight / 2 + (int) (down * zoom3d / depth)
        };
    }
}
