package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class Matrix4Test
{
    private static Quaternion axis(float x, float y, float z, float angle)
    {
        Quaternion q = Quaternion.take();
        q.setAxisAngle(x, y, z, angle);
        return q;
    }

    private static Matrix4 rotation(Quaternion q)
    {
        Matrix4 m = new Matrix4();
        m.setRotation(q);
        return m;
    }

    @Test
    void matrixTimesItsInverseIsIdentity()
    {
        Matrix4 m = Matrix4.take();
        m.setScale(2f, 3f, 0.5f);
        // The axis (0, 0.6, 0.8) has length 1: 0.36 + 0.64.
        m.multiply(rotation(axis(0f, 0.6f, 0.8f, 1.1f)));
        // Filling elements 12 to 14 makes the inverse undo more than the 3 by 3 part.
        m.elements[12] = 5f;
        m.elements[13] = -7f;
        m.elements[14] = 1f;
        Matrix4 inverse = new Matrix4(m);
        inverse.invert();
        m.multiply(inverse);
        assertArrayEquals(Matrix4.IDENTITY.elements, m.elements, 1e-5f);
        // A pooled matrix comes back as the identity, as SkinnedModel.render relies on.
        m.release();
        assertArrayEquals(Matrix4.IDENTITY.elements, Matrix4.take().elements);
    }

    @Test
    void rotationComposesZThenXThenY()
    {
        // Three different angles, so a swapped axis order would change the result.
        float rx = 0.3f, ry = -1.2f, rz = 2.0f;
        // Built as SkinnedModel.applyRotation builds it.
        Quaternion combined = Quaternion.take();
        combined.multiply(axis(0f, 0f, 1f, rz));
        combined.multiply(axis(1f, 0f, 0f, rx));
        combined.multiply(axis(0f, 1f, 0f, ry));
        Matrix4 chained = rotation(axis(0f, 0f, 1f, rz));
        chained.multiply(rotation(axis(1f, 0f, 0f, rx)));
        chained.multiply(rotation(axis(0f, 1f, 0f, ry)));
        assertArrayEquals(chained.elements, rotation(combined).elements, 1e-5f);

        // toArray gives back the angles that composition used, with the axis scales divided out.
        Matrix4 scaled = new Matrix4();
        // Unequal scales of 2, 0.5 and 3 check that each axis is divided out on its own.
        scaled.setScale(2f, 0.5f, 3f);
        scaled.multiply(chained);
        assertArrayEquals(new float[]{rx, ry, rz}, scaled.toArray(), 1e-4f);
        // Z then X by a quarter turn each takes the x axis to z.
        Matrix4 quarter = rotation(axis(0f, 0f, 1f, (float) Math.PI / 2));
        quarter.multiply(rotation(axis(1f, 0f, 0f, (float) Math.PI / 2)));
        assertArrayEquals(new float[]{0f, 0f, 1f}, new float[]{quarter.elements[0], quarter.elements[1], quarter.elements[2]}, 1e-6f);
    }
}
