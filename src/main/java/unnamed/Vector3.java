/*
 * Holds an x, y, z float triple that callers read and write directly, and measures its length.
 */
package unnamed;

/**
 * A three-component float vector.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Takes the square root of the sum of squares in double and narrows it to float; for example,
     * 3, 4, 0 gives 5.
     */
    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
