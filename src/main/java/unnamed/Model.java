package unnamed;

/**
 * Unlit model data as read from the model archive: vertices, triangles, their colours, textures
 * and alpha, and the labels and bone links the animation code moves vertices and faces by.
 * {@link #toLitModel} turns it into a renderable {@link Model2}.
 * <p>
 * File layout (file 0 of group {@code id} in {@link Archives#modelArchive}, big-endian):
 * <pre>
 * u16 vertexCount
 * u16 faceCount
 * vertexCount x (i16 x, i16 y, i16 z)   positions; y grows downward, so negative y is above the origin
 * vertexCount x u8 label                a skeleton group lists the labels whose vertices it moves
 * faceCount x (u16 a, u16 b, u16 c)     vertex indices; the normal (b - a) x (c - a) points out of the model
 * faceCount x u16 colour                HSL: hue (6 bits) << 10 | saturation (3 bits) << 7 | luminance (7 bits)
 * faceCount x i16 texture               texture id, -1 for a plain coloured face
 * faceCount x u8 alpha                  0 opaque up to 255 invisible
 * faceCount x u8 label                  a skeleton group of type alpha lists the labels whose faces it fades
 * vertexCount x (u8 n, n x (u8 bone, u8 weight))
 *                                       bone links for skeletal animation; the weights of one vertex add up
 *                                       to 255, and n = 0 leaves the vertex out of skeletal poses
 * </pre>
 * Faces are smooth-shaded across shared vertex indices; a hard edge is made by giving each face
 * its own copies of the vertices.
 */
public class Model {
    public int vertexCount;
    public int[] verticesX;
    public int[] verticesY;
    public int[] verticesZ;
    public int[] vertexLabels;
    public int[][] vertexBones;
    public int[][] vertexWeights;

    public int faceCount;
    public int[] indices1;
    public int[] indices2;
    public int[] indices3;
    public short[] faceColors;
    public short[] faceTextures;
    public byte[] faceAlphas;
    public int[] faceLabels;

    /**
     * Decodes the layout at the top of this class.
     */
    public Model(byte[] data) {
        Buffer buffer = new Buffer(data);
        // Java evaluates arguments left to right, so the vertex count is read before the face
        // count, as the layout orders them.
        allocate(buffer.readUnsignedShort(), buffer.readUnsignedShort());
        for (int v = 0; v < vertexCount; v++) {
            // Signed reads, so coordinates run from -32768 to 32767.
            verticesX[v] = buffer.getShort();
            verticesY[v] = buffer.getShort();
            verticesZ[v] = buffer.getShort();
        }
        for (int v = 0; v < vertexCount; v++) {
            vertexLabels[v] = buffer.readUnsignedByte();
        }
        for (int f = 0; f < faceCount; f++) {
            indices1[f] = buffer.readUnsignedShort();
            indices2[f] = buffer.readUnsignedShort();
            indices3[f] = buffer.readUnsignedShort();
        }
        for (int f = 0; f < faceCount; f++) {
            // The cast keeps all 16 bits; colours above 0x7fff become negative shorts and are
            // masked back with 0xffff when lit.
            faceColors[f] = (short) buffer.readUnsignedShort();
        }
        for (int f = 0; f < faceCount; f++) {
            // Read signed, so -1 stays -1 and marks a plain coloured face.
            faceTextures[f] = (short) buffer.getShort();
        }
        for (int f = 0; f < faceCount; f++) {
            // Stored as a signed byte; alpha 255 reads back as -1 and users mask it with 0xff.
            faceAlphas[f] = buffer.readByte();
        }
        for (int f = 0; f < faceCount; f++) {
            faceLabels[f] = buffer.readUnsignedByte();
        }
        for (int v = 0; v < vertexCount; v++) {
            int links = buffer.readUnsignedByte();
            // A vertex with n = 0 gets empty arrays, never null.
            vertexBones[v] = new int[links];
            vertexWeights[v] = new int[links];
            for (int i = 0; i < links; i++) {
                vertexBones[v][i] = buffer.readUnsignedByte();
                vertexWeights[v][i] = buffer.readUnsignedByte();
            }
        }
    }

    /**
     * Joins the first count parts into one model, one after the other; null parts are skipped, so
     * an array of nulls gives an empty model.
     */
    public Model(Model[] parts, int count) {
        int vertices = 0;
        int faces = 0;
        for (int i = 0; i < count; i++) {
            if (parts[i] != null) {
                vertices += parts[i].vertexCount;
                faces += parts[i].faceCount;
            }
        }
        allocate(vertices, faces);
        int v = 0;
        int f = 0;
        for (int i = 0; i < count; i++) {
            Model part = parts[i];
            if (part == null) {
                continue;
            }
            System.arraycopy(part.verticesX, 0, verticesX, v, part.vertexCount);
            System.arraycopy(part.verticesY, 0, verticesY, v, part.vertexCount);
            System.arraycopy(part.verticesZ, 0, verticesZ, v, part.vertexCount);
            System.arraycopy(part.vertexLabels, 0, vertexLabels, v, part.vertexCount);
            // Bone and weight arrays are copied as references, so the joined model shares them
            // with its parts; bone numbers need no offset.
            System.arraycopy(part.vertexBones, 0, vertexBones, v, part.vertexCount);
            System.arraycopy(part.vertexWeights, 0, vertexWeights, v, part.vertexCount);
            for (int j = 0; j < part.faceCount; j++) {
                // Each part's indices are shifted past the vertices already placed. Example: after
                // a 10-vertex part, the next part's index 0 becomes 10.
                indices1[f + j] = part.indices1[j] + v;
                indices2[f + j] = part.indices2[j] + v;
                indices3[f + j] = part.indices3[j] + v;
            }
            System.arraycopy(part.faceColors, 0, faceColors, f, part.faceCount);
            System.arraycopy(part.faceTextures, 0, faceTextures, f, part.faceCount);
            System.arraycopy(part.faceAlphas, 0, faceAlphas, f, part.faceCount);
            // Labels are copied unshifted, so equal labels in different parts form one group and
            // animate together.
            System.arraycopy(part.faceLabels, 0, faceLabels, f, part.faceCount);
            v += part.vertexCount;
            f += part.faceCount;
        }
    }

    private void allocate(int vertices, int faces) {
        vertexCount = vertices;
        verticesX = new int[vertices];
        verticesY = new int[vertices];
        verticesZ = new int[vertices];
        vertexLabels = new int[vertices];
        // The inner arrays stay null until the decoder or the join fills them.
        vertexBones = new int[vertices][];
        vertexWeights = new int[vertices][];
        faceCount = faces;
        indices1 = new int[faces];
        indices2 = new int[faces];
        indices3 = new int[faces];
        faceColors = new short[faces];
        faceTextures = new short[faces];
        faceAlphas = new byte[faces];
        faceLabels = new int[faces];
    }

    /**
     * Decodes the model afresh on every call, so callers may recolour or scale what they get;
     * null while the file is not here (or the id is not listed).
     */
    public static Model getModel(int id) {
        byte[] data = Archives.modelArchive.getFile(id, 0);
        if (data == null) {
            return null;
        }
        return new Model(data);
    }

    public static Model load(int id) {
        return getModel(id);
    }

    /**
     * Scales about the origin; 128 on an axis leaves it unchanged, 256 doubles it.
     */
    public void scale(int x, int y, int z) {
        for (int v = 0; v < vertexCount; v++) {
            // Integer division truncates toward zero. Example: x 3 at scale 64 gives 3 * 64 / 128
            // = 1.
            verticesX[v] = verticesX[v] * x / 128;
            verticesY[v] = verticesY[v] * y / 128;
            verticesZ[v] = verticesZ[v] * z / 128;
        }
    }

    public void translate(int x, int y, int z) {
        for (int v = 0; v < vertexCount; v++) {
            verticesX[v] += x;
            verticesY[v] += y;
            verticesZ[v] += z;
        }
    }

    /**
     * Every face of colour from takes colour to.
     */
    public void rs$recolor(short from, short to) {
        for (int f = 0; f < faceCount; f++) {
            if (faceColors[f] == from) {
                faceColors[f] = to;
            }
        }
    }

    /**
     * Every face of texture from takes texture to.
     */
    public void rs$retexture(short from, short to) {
        for (int f = 0; f < faceCount; f++) {
            if (faceTextures[f] == from) {
                faceTextures[f] = to;
            }
        }
    }

    /**
     * Gives every face the hue and saturation of the HSL tint, keeping its own luminance.
     */
    public void setTint(short hsl) {
        for (int f = 0; f < faceCount; f++) {
            // 0xff80 keeps the tint's hue and saturation, 0x7f the face's own luminance. Example:
            // tint 0x2A40 on colour 0x0053 gives 0x2A53.
            faceColors[f] = (short) (hsl & 0xff80 | faceColors[f] & 0x7f);
        }
    }

    /**
     * Lights the model into a new {@link Model2}; see that class for the lighting rule. This model
     * is left as it is.
     */
    public Model2 toLitModel(int ambient, int contrast, int lightX, int lightY, int lightZ) {
        return new Model2(this, ambient, contrast, lightX, lightY, lightZ);
    }

    public Model2 light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
        return toLitModel(ambient, contrast, lightX, lightY, lightZ);
    }
}
