package unnamed;

/**
 * The game view: its size on the canvas (the fixed 765 by 503 layout until the client changes it)
 * and, for the 3D view ({@link ColorTable#viewport}), whether every span of a face is held to the
 * 3D bounds. With clipEnabled clear only faces that reach past the left or right edge are.
 */
public class Viewport {
    /**
     * width and height are static and shared by every Viewport; only clipEnabled is per instance.
     */
    public static int width = 765;
    public static int height = 503;

    public boolean clipEnabled = true;
}
