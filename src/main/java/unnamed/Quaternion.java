package unnamed;

import java.util.ArrayDeque;

/**
 * A rotation quaternion (x, y, z, w), pooled through {@link #take()} and {@link #release()}.
 * {@code a.multiply(b)} makes a the rotation "a, then b", the same order as
 * {@link Matrix4#multiply(Matrix4)}.
 */
public class Quaternion {
    /**
     * Shared by every thread; take and release lock it around each access.
     */
    private static final ArrayDeque<Quaternion> POOL = new ArrayDeque<>();

    public float x;
    public float y;
    public float z;
    public float w = 1.0F;

    /**
     * Returns a pooled quaternion reset to the identity rotation.
     */
    public static Quaternion take() {
        Quaternion q;
        synchronized (POOL) {
            q = POOL.poll();
        }
        if (q == null) {
            // An empty pool makes a fresh quaternion, already the identity because w starts at 1.
            return new Quaternion();
        }
        q.x = 0.0F;
        q.y = 0.0F;
        q.z = 0.0F;
        q.w = 1.0F;
        return q;
    }

    public void release() {
        synchronized (POOL) {
            // Push and poll both use the head, so the last one released is the first reused. A
            // released quaternion can be handed to another caller, so its old holder must not
            // touch it again.
            POOL.push(this);
        }
    }

    /**
     * Sets this to a rotation of angle radians about the unit axis (x, y, z).
     */
    public void setAxisAngle(float x, float y, float z, float angle) {
        // Half angles: an angle of pi about z gives (0, 0, 1, 0).
        float s = (float) Math.sin(angle * 0.5F);
        this.x = x * s;
        this.y = y * s;
        this.z = z * s;
        this.w = (float) Math.cos(angle * 0.5F);
    }

    /**
     * Appends rotation q: this becomes the Hamilton product q * this.
     */
    public void multiply(Quaternion q) {
        float nx = q.w * x + q.x * w + q.y * z - q.z * y;
        float ny = q.w * y - q.x * z + q.y * w + q.z * x;
        float nz = q.w * z + q.x * y - q.y * x + q.z * w;
        float nw = q.w * w - q.x * x - q.y * y - q.z * z;
        // All four are computed before any field changes, because each one reads the old x, y, z
        // and w.
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }
}
