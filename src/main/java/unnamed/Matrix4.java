package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * A 4x4 float transform stored column-major in {@link #elements}: element (row r, column c) is
 * {@code elements[c * 4 + r]}, points are column vectors, and the translation sits in elements 12
 * to 14. {@code a.multiply(b)} makes a the transform "a, then b". Temporary matrices are pooled
 * through {@link #obtain()} and {@link #recycle()}.
 */
public class Matrix4 {
    /**
     * Shared instance; changing or recycling it alters every user.
     */
    public static final Matrix4 IDENTITY = new Matrix4();

    private static final ArrayDeque<Matrix4> POOL = new ArrayDeque<>();

    public final float[] elements = new float[16];

    /** Creates an identity matrix. */
    public Matrix4() {
        setIdentity();
    }

    public Matrix4(Matrix4 other) {
        set(other);
    }

    /** Reads 16 floats, each as the int bits of a float, in {@link #elements} order. */
    public Matrix4(Buffer buffer) {
        for (int i = 0; i < 16; i++) {
            elements[i] = Float.intBitsToFloat(buffer.readInt());
        }
    }

    /**
     * Returns a pooled matrix reset to the identity.
     */
    public static Matrix4 obtain() {
        Matrix4 m;
        synchronized (POOL) {
            m = POOL.poll();
        }
        // A new matrix is already the identity.
        if (m == null) {
            return new Matrix4();
        }
        // A recycled matrix still holds its last values.
        m.setIdentity();
        return m;
    }

    public static Matrix4 take() {
        return obtain();
    }

    /** Returns this matrix to the pool; the caller must not use it afterwards. */
    public void recycle() {
        synchronized (POOL) {
            // Recycling one matrix twice pools it twice, so two obtain calls would share it.
            POOL.push(this);
        }
    }

    public void release() {
        recycle();
    }

    private void setIdentity() {
        Arrays.fill(elements, 0.0F);
        elements[0] = 1.0F;
        elements[5] = 1.0F;
        elements[10] = 1.0F;
        elements[15] = 1.0F;
    }

    public void set(Matrix4 other) {
        System.arraycopy(other.elements, 0, elements, 0, 16);
    }

    /**
     * Appends transform m: this becomes m x this, so a point goes through this first, then m.
     */
    public void multiply(Matrix4 m) {
        float[] a = m.elements;
        float[] b = elements;
        // A separate result array keeps the inputs intact while the product is formed, even when m
        // is this.
        float[] r = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int row = 0; row < 4; row++) {
                r[c * 4 + row] = a[row] * b[c * 4] + a[4 + row] * b[c * 4 + 1] + a[8 + row] * b[c * 4 + 2] + a[12 + row] * b[c * 4 + 3];
            }
        }
        System.arraycopy(r, 0, elements, 0, 16);
    }

    /**
     * Replaces this with its inverse (Gauss-Jordan elimination with partial pivoting).
     */
    public void invert() {
        // Builds [M | I] in doubles. When elimination turns the left half into I, the right half
        // is the inverse.
        double[][] a = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int c = 0; c < 4; c++) {
                a[row][c] = elements[c * 4 + row];
            }
            a[row][4 + row] = 1.0;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) {
                if (Math.abs(a[row][col]) > Math.abs(a[pivot][col])) {
                    pivot = row;
                }
            }
            // Swaps the largest pivot up for stability. A singular matrix gives p = 0, filling the
            // result with infinities or NaN rather than throwing.
            double[] swap = a[col];
            a[col] = a[pivot];
            a[pivot] = swap;
            double p = a[col][col];
            for (int c = 0; c < 8; c++) {
                a[col][c] /= p;
            }
            for (int row = 0; row < 4; row++) {
                if (row != col) {
                    double f = a[row][col];
                    for (int c = 0; c < 8; c++) {
                        a[row][c] -= f * a[col][c];
                    }
                }
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int c = 0; c < 4; c++) {
                elements[c * 4 + row] = (float) a[row][4 + c];
            }
        }
    }

    /**
     * Sets this to the rotation of unit quaternion q, with no translation.
     */
    public void setRotation(Quaternion q) {
        float x = q.x;
        float y = q.y;
        float z = q.z;
        float w = q.w;
        setIdentity();
        // Assumes a unit quaternion; any other length also scales the result. Column-major, so
        // elements[1] is row 1, column 0.
        elements[0] = 1.0F - 2.0F * (y * y + z * z);
        elements[1] = 2.0F * (x * y + z * w);
        elements[2] = 2.0F * (x * z - y * w);
        elements[4] = 2.0F * (x * y - z * w);
        elements[5] = 1.0F - 2.0F * (x * x + z * z);
        elements[6] = 2.0F * (y * z + x * w);
        elements[8] = 2.0F * (x * z + y * w);
        elements[9] = 2.0F * (y * z - x * w);
        elements[10] = 1.0F - 2.0F * (x * x + y * y);
    }

    /**
     * Sets this to a scale by (x, y, z) along the axes.
     */
    public void setScale(float x, float y, float z) {
        setIdentity();
        elements[0] = x;
        elements[5] = y;
        elements[10] = z;
    }

    /**
     * Returns the rotation of this matrix as Euler angles {x, y, z} in radians, in the form
     * {@link SkinnedModel} rebuilds it: about Z first, then X, then Y. The axis scales are
     * divided out first.
     */
    public float[] toArray() {
        // Column lengths are the axis scales. A zero scale makes the divisions below give
        // infinities or NaN.
        float sx = new Vector3(elements[0], elements[1], elements[2]).length();
        float sy = new Vector3(elements[4], elements[5], elements[6]).length();
        float sz = new Vector3(elements[8], elements[9], elements[10]).length();
        // R = Ry * Rx * Rz gives R12 = -sin(x); with cos(x) = 0 only y + z is defined, so z is 0.
        double m12 = elements[9] / sz;
        // Near +1 or -1, cos(x) is about 0 and y and z cannot be told apart. For example m12 = -1
        // gives x = pi / 2.
        if (Math.abs(m12) < 0.999999) {
            return new float[]{
                (float) Math.asin(-m12),
                (float) Math.atan2(elements[8] / sz, elements[10] / sz),
                (float) Math.atan2(elements[1] / sx, elements[5] / sy)
            };
        }
        // Gimbal lock: all turn about the vertical axis goes into y.
        return new float[]{
            (float) (m12 < 0 ? Math.PI / 2 : -Math.PI / 2),
            (float) Math.atan2(-elements[2] / sx, elements[0] / sx),
            0.0F
        };
    }
}
