package unnamed;

import com.fenrobex.Client;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Point;
import net.runelite.rs.api.RSFrame;
import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

/**
 * A lit model, ready to draw and to pose. It is built from a {@link Model} by
 * {@link Model#toLitModel}; animation works on a {@link #copy} so a cached model stays as lit.
 * <p>
 * Lighting: each face normal {@code (b - a) x (c - a)} is scaled to length 256; the normal of a
 * vertex is the sum of the normals of the faces using it, its magnitude the number of those faces.
 * A corner's lightness is {@code ambient + cos * 65536 / contrast}, where cos is the cosine between
 * the vertex normal and the light vector (pointing from the model towards the light). A plain face
 * stores per corner its HSL colour with the luminance multiplied by lightness / 128 (held to
 * 0..127) in {@link #faceColors1} to {@link #faceColors3}; a textured face stores the lightness
 * itself, held to 0..127.
 * <p>
 * Frame transforms ({@link Frame}) act on the group of the skeleton they name; the group's type
 * says how its three arguments x, y, z are read:
 * <pre>
 * 0 origin     the pivot becomes the mean position of the group's vertices plus (x, y, z); a frame
 *              starts with the pivot at 0, 0, 0
 * 1 translate  adds (x, y, z) to the group's vertices
 * 2 rotate     turns the group's vertices about the pivot: z about the Z axis, then x about the X
 *              axis, then y about the Y axis; 2048 units make a full turn
 * 3 scale      scales the group's vertices about the pivot by x / 128, y / 128, z / 128
 * 4 alpha      adds x to the alpha of the group's faces (held to 0..255)
 * </pre>
 * The group's list holds vertex labels (face labels for type 4), see {@link Model}.
 */
public class Model2 extends DualNode implements RSModel {
    /**
     * The group type codes of the frame transform table in the class comment.
     */
    static final int ORIGIN = 0;
    static final int TRANSLATE = 1;
    static final int ROTATE = 2;
    static final int SCALE = 3;
    static final int ALPHA = 4;
    /** The least camera-space depth of a drawn face's corners. */
    static final int NEAR = 50;

    public int vertexCount;
    public int[] verticesX;
    public int[] verticesY;
    public int[] verticesZ;
    /** Vertex indices by vertex label. */
    public int[][] vertexGroups;
    /** Bone links per vertex, as in {@link Model}. */
    public int[][] vertexBones;
    public int[][] vertexWeights;

    public int faceCount;
    public int[] indices1;
    public int[] indices2;
    public int[] indices3;
    public int[] faceColors1;
    public int[] faceColors2;
    public int[] faceColors3;
    public short[] faceTextures;
    public byte[] faceAlphas;
    /** Face indices by face label. */
    public int[][] faceGroups;

    /** Extent above the origin (the least y, negated). */
    public int height;
    /** Extent below the origin (the greatest y). */
    public int maxY;
    /** Greatest distance of a vertex from the Y axis, rounded up. */
    public int radius;
    /**
     * Cleared whenever vertices move, so calculateBoundsCylinder recomputes only when needed.
     */
    private boolean boundsCalculated;

    public boolean cacheable;
    public boolean renderable = true;
    public boolean shaded;
    public boolean singleTile;

    public int overrideHue;
    public int overrideSaturation;
    public int overrideLuminance;
    public int overrideAmount;
    public short overrideRadius;

    /** The pivot of rotate and scale transforms. */
    private int originX;
    /**
     * Set by each origin transform and reset to 0, 0, 0 at the start of every frame.
     */
    private int originY;
    private int originZ;

    private Model2() {
    }

    Model2(Model model, int ambient, int contrast, int lightX, int lightY, int lightZ) {
        vertexCount = model.vertexCount;
        // Vertices, indices, textures and alpha are cloned so posing this model leaves the source
        // Model as decoded; bone links are shared and only read.
        verticesX = model.verticesX.clone();
        verticesY = model.verticesY.clone();
        verticesZ = model.verticesZ.clone();
        vertexGroups = group(model.vertexLabels);
        vertexBones = model.vertexBones;
        vertexWeights = model.vertexWeights;
        faceCount = model.faceCount;
        indices1 = model.indices1.clone();
        indices2 = model.indices2.clone();
        indices3 = model.indices3.clone();
        faceTextures = model.faceTextures.clone();
        faceAlphas = model.faceAlphas.clone();
        faceGroups = group(model.faceLabels);

        VertexNormal[] normals = new VertexNormal[vertexCount];
        for (int v = 0; v < vertexCount; v++) {
            normals[v] = new VertexNormal();
        }
        for (int f = 0; f < faceCount; f++) {
            // A zero-area face has a zero normal but still counts in its vertices' magnitude.
            FaceNormal normal = faceNormal(indices1[f], indices2[f], indices3[f]);
            for (int v : new int[]{indices1[f], indices2[f], indices3[f]}) {
                normals[v].x += normal.x;
                normals[v].y += normal.y;
                normals[v].z += normal.z;
                normals[v].magnitude++;
            }
        }

        // With a zero light vector cos is 0 / 0, NaN, which casts to 0, leaving only ambient.
        double lightLength = Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
        faceColors1 = new int[faceCount];
        faceColors2 = new int[faceCount];
        faceColors3 = new int[faceCount];
        for (int f = 0; f < faceCount; f++) {
            // Masking undoes the sign extension of the stored short.
            int colour = model.faceColors[f] & 0xffff;
            boolean textured = faceTextures[f] != -1;
            int[] corners = {indices1[f], indices2[f], indices3[f]};
            int[] lit = new int[3];
            for (int k = 0; k < 3; k++) {
                VertexNormal normal = normals[corners[k]];
                int lightness = ambient;
                if (normal.magnitude > 0) {
                    // Dividing by 256 times the face count averages the unit face normals; the
                    // mean is not brought back to length 1.
                    double cos = (lightX * normal.x + lightY * normal.y + lightZ * normal.z) / (256.0 * normal.magnitude * lightLength);
                    // Example: cos 1 and contrast 768 add 65536 / 768 = 85, so ambient 64 gives
                    // 149.
                    lightness += (int) (cos * 65536 / contrast);
                }
                // Example: luminance 64 at lightness 149 gives 64 * 149 >> 7 = 74; a negative
                // lightness ends at 0 after the clamp.
                lit[k] = textured ? clamp(lightness, 0, 127) : colour & 0xff80 | clamp((colour & 0x7f) * lightness >> 7, 0, 127);
            }
            faceColors1[f] = lit[0];
            faceColors2[f] = lit[1];
            faceColors3[f] = lit[2];
        }
    }

    private FaceNormal faceNormal(int a, int b, int c) {
        int ux = verticesX[b] - verticesX[a];
        int uy = verticesY[b] - verticesY[a];
        int uz = verticesZ[b] - verticesZ[a];
        int wx = verticesX[c] - verticesX[a];
        int wy = verticesY[c] - verticesY[a];
        int wz = verticesZ[c] - verticesZ[a];
        // The cross product is taken in double because coordinate differences up to 65535 would
        // overflow int products.
        double nx = (double) uy * wz - (double) uz * wy;
        double ny = (double) uz * wx - (double) ux * wz;
        double nz = (double) ux * wy - (double) uy * wx;
        double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
        FaceNormal normal = new FaceNormal();
        if (length > 0) {
            normal.x = (int) (nx * 256 / length);
            normal.y = (int) (ny * 256 / length);
            normal.z = (int) (nz * 256 / length);
        }
        return normal;
    }

    /** Lists the indices holding each label, by label. */
    private static int[][] group(int[] labels) {
        // Grows to the highest label plus 1; labels that never occur get empty groups, and no
        // labels give no groups.
        int[] sizes = new int[0];
        for (int label : labels) {
            if (label >= sizes.length) {
                sizes = java.util.Arrays.copyOf(sizes, label + 1);
            }
            sizes[label]++;
        }
        int[][] groups = new int[sizes.length][];
        for (int label = 0; label < sizes.length; label++) {
            groups[label] = new int[sizes[label]];
            // Counts are reset to reuse them as fill positions in the next loop.
            sizes[label] = 0;
        }
        for (int i = 0; i < labels.length; i++) {
            // Indices go in ascending order within each group.
            groups[labels[i]][sizes[labels[i]]++] = i;
        }
        return groups;
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Sets height, maxY and radius from the vertices, unless they are still valid.
     */
    public void calculateBoundsCylinder() {
        if (boundsCalculated) {
            return;
        }
        height = 0;
        maxY = 0;
        long radiusSquared = 0;
        for (int v = 0; v < vertexCount; v++) {
            // height and maxY start at 0, so both stay at least 0 when all vertices lie on one
            // side of the origin.
            height = Math.max(height, -verticesY[v]);
            maxY = Math.max(maxY, verticesY[v]);
            // Squared in long, since scaled or posed coordinates can leave the 16-bit range.
            radiusSquared = Math.max(radiusSquared, (long) verticesX[v] * verticesX[v] + (long) verticesZ[v] * verticesZ[v]);
        }
        radius = (int) Math.ceil(Math.sqrt(radiusSquared));
        boundsCalculated = true;
    }

    /**
     * Marks the bounds stale after the vertices moved; the next calculateBoundsCylinder computes them.
     */
    public void resetBounds() {
        boundsCalculated = false;
    }

    /**
     * A copy with its own vertex positions, to be posed or scaled; faces, colours and groups are
     * shared. The face alpha is shared when shareAlpha is set, and copied otherwise, for frames
     * that fade faces. Bounds, renderable and shaded are kept.
     */
    public Model2 copy(boolean shareAlpha) {
        Model2 copy = new Model2();
        copy.vertexCount = vertexCount;
        // Only vertex positions (and alpha when not shared) are copied; changing colours or faces
        // of the copy changes this model too.
        copy.verticesX = verticesX.clone();
        copy.verticesY = verticesY.clone();
        copy.verticesZ = verticesZ.clone();
        copy.vertexGroups = vertexGroups;
        copy.vertexBones = vertexBones;
        copy.vertexWeights = vertexWeights;
        copy.faceCount = faceCount;
        copy.indices1 = indices1;
        copy.indices2 = indices2;
        copy.indices3 = indices3;
        copy.faceColors1 = faceColors1;
        copy.faceColors2 = faceColors2;
        copy.faceColors3 = faceColors3;
        copy.faceTextures = faceTextures;
        // Alpha transforms write faceAlphas, so sharing it there would fade this model as well.
        copy.faceAlphas = shareAlpha ? faceAlphas : faceAlphas.clone();
        copy.faceGroups = faceGroups;
        copy.height = height;
        copy.maxY = maxY;
        copy.radius = radius;
        // The vertices are identical, so the bounds carried over are still right.
        copy.boundsCalculated = boundsCalculated;
        copy.renderable = renderable;
        copy.shaded = shaded;
        return copy;
    }

    public Model2 applyTo(boolean shareAlpha) {
        return copy(shareAlpha);
    }

    /**
     * Scales about the origin; 128 on an axis leaves it unchanged.
     */
    public void rs$scale(int x, int y, int z) {
        for (int v = 0; v < vertexCount; v++) {
            verticesX[v] = verticesX[v] * x / 128;
            verticesY[v] = verticesY[v] * y / 128;
            verticesZ[v] = verticesZ[v] * z / 128;
        }
        resetBounds();
    }

    /**
     * Applies every transform of the frame at that file id.
     */
    public void applyFrame(FrameSet frames, int file) {
        applyFrameMasked(frames, file, null, false);
    }

    /**
     * Applies the transforms of the frame whose group is in the mask (inMask set) or not in it
     * (inMask clear); a null mask holds no group. Origin transforms always apply, so the pivots
     * of the chosen transforms are right.
     */
    public void applyFrameMasked(FrameSet frames, int file, int[] mask, boolean inMask) {
        Frame frame = frames.frames[file];
        SkeletonDefinition skeleton = frame.skeleton;
        // Transforms before the frame's first origin turn and scale about 0, 0, 0.
        originX = originY = originZ = 0;
        for (int i = 0; i < frame.transformCount; i++) {
            int group = frame.transformGroups[i];
            // Origin transforms run whatever the mask says, so a masked-out group still sets the
            // pivot for the transforms after it.
            if (skeleton.types[group] == ORIGIN || contains(mask, group) == inMask) {
                transform(skeleton.types[group], skeleton.lists[group], frame.transformX[i], frame.transformY[i], frame.transformZ[i]);
            }
        }
        resetBounds();
    }

    /**
     * Blends two frames: the first moves the groups outside the mask, the second those in it.
     */
    public void applyFrames(FrameSet frames, int file, FrameSet maskedFrames, int maskedFile, int[] mask) {
        // Each call resets the pivot, so the second frame's transforms use only its own origins.
        applyFrameMasked(frames, file, mask, false);
        applyFrameMasked(maskedFrames, maskedFile, mask, true);
    }

    private static boolean contains(int[] mask, int group) {
        if (mask != null) {
            for (int entry : mask) {
                if (entry == group) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the frame at file, each transform moved progress / length of the way towards the
     * matching transform (the next one of the same group, in order) of the next frame. With no
     * next frame (null set or file -1), or one on another skeleton, the frame applies as it is.
     * A length below 1 counts as 1, as in {@link SequenceDefinition#getFrameDuration}.
     */
    public void interpolateFrames(RSFrames frames, int file, FrameSet nextFrames, int nextFile, int progress, int length) {
        Frame frame = (Frame) frames.getFrames()[file];
        Frame next = nextFrames != null && nextFile >= 0 ? nextFrames.frames[nextFile] : null;
        if (next != null && next.skeleton.id != frame.skeleton.id) {
            next = null;
        }
        if (length < 1) {
            length = 1;
        }
        SkeletonDefinition skeleton = frame.skeleton;
        originX = originY = originZ = 0;
        // The search only moves forward, so each transform of the next frame is matched at most
        // once and a group listed twice pairs in order.
        int searchFrom = 0;
        for (int i = 0; i < frame.transformCount; i++) {
            int group = frame.transformGroups[i];
            int type = skeleton.types[group];
            int x = frame.transformX[i];
            int y = frame.transformY[i];
            int z = frame.transformZ[i];
            // When no match follows searchFrom, the values stay as they are and searchFrom does
            // not move.
            for (int k = searchFrom; next != null && k < next.transformCount; k++) {
                if (next.transformGroups[k] == group) {
                    x += step(type, x, next.transformX[k], progress, length);
                    y += step(type, y, next.transformY[k], progress, length);
                    z += step(type, z, next.transformZ[k], progress, length);
                    searchFrom = k + 1;
                    break;
                }
            }
            transform(type, skeleton.lists[group], x, y, z);
        }
        resetBounds();
    }

    /** The part of the way from a to b covered after progress of length; angles take the short way round. */
    private static int step(int type, int a, int b, int progress, int length) {
        int difference = b - a;
        if (type == ROTATE) {
            // Wraps the difference into -1024..1023. Example: a 2000 and b 40 give -1960 & 2047 =
            // 88, a step forward through 0.
            difference &= 2047;
            if (difference >= 1024) {
                difference -= 2048;
            }
        }
        // Integer arithmetic truncating toward zero. Example: difference 100, progress 1, length 3
        // gives 33.
        return difference * progress / length;
    }

    private void transform(int type, int[] labels, int x, int y, int z) {
        if (type == ALPHA) {
            for (int label : labels) {
                // Labels past the model's highest label are skipped, so a skeleton may name groups
                // this model lacks.
                if (label < faceGroups.length) {
                    for (int f : faceGroups[label]) {
                        // The stored byte is read as 0..255 before adding x, so 255 is not taken
                        // as -1.
                        faceAlphas[f] = (byte) clamp((faceAlphas[f] & 255) + x, 0, 255);
                    }
                }
            }
            return;
        }
        if (type == ORIGIN) {
            long sumX = 0;
            long sumY = 0;
            long sumZ = 0;
            int count = 0;
            for (int label : labels) {
                if (label < vertexGroups.length) {
                    for (int v : vertexGroups[label]) {
                        sumX += verticesX[v];
                        sumY += verticesY[v];
                        sumZ += verticesZ[v];
                        count++;
                    }
                }
            }
            // The mean truncates toward zero; a group with no vertices puts the pivot at (x, y,
            // z).
            originX = (count > 0 ? (int) (sumX / count) : 0) + x;
            originY = (count > 0 ? (int) (sumY / count) : 0) + y;
            originZ = (count > 0 ? (int) (sumZ / count) : 0) + z;
            return;
        }
        // 1024 units are half a turn, so 512 is a quarter turn.
        double sinX = Math.sin(x * Math.PI / 1024);
        double cosX = Math.cos(x * Math.PI / 1024);
        double sinY = Math.sin(y * Math.PI / 1024);
        double cosY = Math.cos(y * Math.PI / 1024);
        double sinZ = Math.sin(z * Math.PI / 1024);
        double cosZ = Math.cos(z * Math.PI / 1024);
        for (int label : labels) {
            if (label >= vertexGroups.length) {
                continue;
            }
            for (int v : vertexGroups[label]) {
                if (type == TRANSLATE) {
                    verticesX[v] += x;
                    verticesY[v] += y;
                    verticesZ[v] += z;
                } else if (type == ROTATE) {
                    double dx = verticesX[v] - originX;
                    double dy = verticesY[v] - originY;
                    double dz = verticesZ[v] - originZ;
                    double t = dx * cosZ - dy * sinZ;
                    dy = dx * sinZ + dy * cosZ;
                    dx = t;
                    t = dy * cosX - dz * sinX;
                    dz = dy * sinX + dz * cosX;
                    dy = t;
                    t = dx * cosY + dz * sinY;
                    dz = dz * cosY - dx * sinY;
                    dx = t;
                    // Each rotation rounds back to integers, so repeated transforms carry their
                    // rounding forward.
                    verticesX[v] = originX + (int) Math.round(dx);
                    verticesY[v] = originY + (int) Math.round(dy);
                    verticesZ[v] = originZ + (int) Math.round(dz);
                } else if (type == SCALE) {
                    // Integer division truncates toward the pivot.
                    verticesX[v] = originX + (verticesX[v] - originX) * x / 128;
                    verticesY[v] = originY + (verticesY[v] - originY) * y / 128;
                    verticesZ[v] = originZ + (verticesZ[v] - originZ) * z / 128;
                }
            }
        }
    }

    /**
     * Poses every bone of the keyframe animation's skeleton at the frame and moves the vertices
     * with their bones.
     */
    public void animateSkinned(SkinnedModel animation, int frame) {
        applySkeleton(animation.frameSet, animation, frame, null, false, true);
    }

    /**
     * Poses the bones of the skeleton whose mask flag equals maskValue (all of them with a null
     * mask) at the frame of the animation. With finish set the vertices then move with their
     * bones; a blend of two keyframe animations poses its bones in two calls and finishes in the
     * second.
     */
    public void applySkeleton(SkeletonDefinition skeleton, SkinnedModel animation, int frame, boolean[] mask, boolean maskValue, boolean finish) {
        Skeleton bones = skeleton.skeletonTable;
        bones.visitBones(animation::render, frame, mask, maskValue);
        if (!finish) {
            return;
        }
        for (int v = 0; v < vertexCount; v++) {
            int[] links = vertexBones[v];
            // Vertices without links keep the position the frame transforms gave them.
            if (links == null || links.length == 0) {
                continue;
            }
            // Inputs are read before any output is written, so all links of a vertex see the same
            // position.
            float x = verticesX[v];
            float y = verticesY[v];
            float z = verticesZ[v];
            float newX = 0;
            float newY = 0;
            float newZ = 0;
            for (int i = 0; i < links.length; i++) {
                // The 4x4 matrix is read column by column: elements 12 to 14 are the translation.
                float[] m = bones.bones[links[i]].worldAt(animation.frameIndex).elements;
                // Weights are divided by 255, so a set that adds up to 255 blends the bone
                // positions with total weight 1.
                float weight = vertexWeights[v][i] / 255.0F;
                newX += weight * (m[0] * x + m[4] * y + m[8] * z + m[12]);
                newY += weight * (m[1] * x + m[5] * y + m[9] * z + m[13]);
                newZ += weight * (m[2] * x + m[6] * y + m[10] * z + m[14]);
            }
            verticesX[v] = Math.round(newX);
            verticesY[v] = Math.round(newY);
            verticesZ[v] = Math.round(newZ);
        }
        resetBounds();
    }

    /**
     * Draws the model into Drawing's target through {@link ColorTable#rasterizer}. Each vertex is
     * turned by roll about the Z axis, then by yaw about the Y axis (both as a frame's rotate
     * turns), moved by (x, y, z), and turned by pitch about the X axis: the camera looks down at
     * pitch, so a move of distance * (sin, cos) of pitch along y and z puts the model's origin that
     * far in front of it. The result is camera space (x right, y down, z away), projected as
     * {@link ColorTable} says. Faces turned away from the camera or with a corner nearer than
     * {@link #NEAR} are left out; the rest are drawn far to near, each at its alpha.
     */
    public void renderWidgetModel(int yaw, int roll, int pitch, int x, int y, int z) {
        int[] sin = ColorTable.sineTable;
        int[] cos = ColorTable.cosineTable;
        int[] cameraX = new int[vertexCount];
        int[] cameraY = new int[vertexCount];
        int[] cameraZ = new int[vertexCount];
        int[] columns = new int[vertexCount];
        int[] rows = new int[vertexCount];
        for (int v = 0; v < vertexCount; v++) {
            int vx = verticesX[v];
            int vy = verticesY[v];
            int vz = verticesZ[v];
            // Angles wrap with & 2047, and every product is shifted right 16 bits, so table
            // entries act as multiples of 1/65536.
            int t = vx * cos[roll & 2047] - vy * sin[roll & 2047] >> 16;
            vy = vx * sin[roll & 2047] + vy * cos[roll & 2047] >> 16;
            vx = t;
            t = vx * cos[yaw & 2047] + vz * sin[yaw & 2047] >> 16;
            vz = vz * cos[yaw & 2047] - vx * sin[yaw & 2047] >> 16;
            vx = t + x;
            vy += y;
            vz += z;
            cameraX[v] = vx;
            cameraY[v] = vy * cos[pitch & 2047] - vz * sin[pitch & 2047] >> 16;
            cameraZ[v] = vy * sin[pitch & 2047] + vz * cos[pitch & 2047] >> 16;
            // Vertices nearer than NEAR get no screen position; any face using one is skipped
            // below, so their zero columns and rows are never drawn.
            if (cameraZ[v] >= NEAR) {
                columns[v] = ColorTable.originY + cameraX[v] * ColorTable.scale / cameraZ[v];
                rows[v] = ColorTable.originX + cameraY[v] * ColorTable.scale / cameraZ[v];
            }
        }

        // Visible faces keyed by their summed depth above the face index, sorted far to near.
        long[] order = new long[faceCount];
        int visible = 0;
        for (int f = 0; f < faceCount; f++) {
            int a = indices1[f];
            int b = indices2[f];
            int c = indices3[f];
            if (cameraZ[a] < NEAR || cameraZ[b] < NEAR || cameraZ[c] < NEAR) {
                continue;
            }
            // A face whose corners run counter-clockwise on the screen faces away.
            if ((long) (columns[b] - columns[a]) * (rows[c] - rows[a]) - (long) (rows[b] - rows[a]) * (columns[c] - columns[a]) >= 0) {
                continue;
            }
            // Depth goes in the high 32 bits and the face index in the low ones, so sorting orders
            // by depth, then by index; every depth is at least 3 * NEAR, never negative.
            order[visible++] = (long) (cameraZ[a] + cameraZ[b] + cameraZ[c]) << 32 | f;
        }
        java.util.Arrays.sort(order, 0, visible);

        TriangleRasterizer rasterizer = ColorTable.rasterizer;
        // From the greatest depth down, so nearer faces are painted over farther ones.
        for (int i = visible - 1; i >= 0; i--) {
            int f = (int) order[i];
            int a = indices1[f];
            int b = indices2[f];
            int c = indices3[f];
            ColorTable.alpha = faceAlphas[f] & 0xff;
            // Clipping is on when the viewport asks for it or a corner's column falls outside
            // 0..spanLimit.
            ColorTable.clipping = ColorTable.viewport.clipEnabled
                    || Math.min(columns[a], Math.min(columns[b], columns[c])) < 0
                    || Math.max(columns[a], Math.max(columns[b], columns[c])) > ColorTable.spanLimit;
            if (faceTextures[f] != -1) {
                rasterizer.drawTexturedFlat(rows[a], rows[b], rows[c], columns[a], columns[b], columns[c],
                        cameraZ[a], cameraZ[b], cameraZ[c], faceColors1[f], faceColors2[f], faceColors3[f],
                        cameraX[a], cameraX[b], cameraX[c], cameraY[a], cameraY[b], cameraY[c],
                        cameraZ[a], cameraZ[b], cameraZ[c], faceTextures[f]);
            } else if (faceColors1[f] == faceColors2[f] && faceColors2[f] == faceColors3[f]) {
                rasterizer.drawFaceSimple(rows[a], rows[b], rows[c], columns[a], columns[b], columns[c],
                        cameraZ[a], cameraZ[b], cameraZ[c], ColorTable.palette[faceColors1[f]]);
            } else {
                rasterizer.drawFace(rows[a], rows[b], rows[c], columns[a], columns[b], columns[c],
                        cameraZ[a], cameraZ[b], cameraZ[c], faceColors1[f], faceColors2[f], faceColors3[f]);
            }
        }
        // The alpha is shared state; resetting it keeps the last face's alpha off later drawing.
        ColorTable.alpha = 0;
    }

    public void applyTransform(int yaw, int roll, int pitch, int x, int y, int z) {
        renderWidgetModel(yaw, roll, pitch, x, y, z);
    }

    /**
     * The outline on the game canvas of the model standing at local (x, y) on ground height
     * tileHeight, turned by orientation (2048 units a full turn, x towards z): the convex hull of
     * its vertices as the client's camera projects them; null when none is on the canvas.
     */
    @Override
    public Shape getConvexHull(int x, int y, int orientation, int tileHeight) {
        net.runelite.api.Client client = (net.runelite.api.Client) Client.instance;
        double sin = Math.sin(orientation * Math.PI / 1024);
        double cos = Math.cos(orientation * Math.PI / 1024);
        List<Point> points = new ArrayList<>();
        for (int v = 0; v < vertexCount; v++) {
            // Turns the model by orientation, then places it at (x, y).
            int localX = x + (int) Math.round(verticesX[v] * cos + verticesZ[v] * sin);
            int localY = y + (int) Math.round(verticesZ[v] * cos - verticesX[v] * sin);
            // y grows downward in the model, so verticesY is added to tileHeight.
            Point point = client.localToCanvas(localX, localY, tileHeight + verticesY[v]);
            // Vertices the camera cannot put on the canvas are left out of the hull.
            if (point != null) {
                points.add(point);
            }
        }
        if (points.isEmpty()) {
            return null;
        }
        // Monotone chain: sort by x then y, build the lower and the upper chain.
        points.sort((a, b) -> a.getX() != b.getX() ? Integer.compare(a.getX(), b.getX()) : Integer.compare(a.getY(), b.getY()));
        // Each chain holds at most every point once, so twice the point count is enough.
        Point[] hull = new Point[points.size() * 2];
        int size = 0;
        for (int pass = 0; pass < 2; pass++) {
            int start = size;
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(pass == 0 ? i : points.size() - 1 - i);
                // Popping on a zero cross product also drops collinear points, so only corners
                // stay.
                while (size >= start + 2 && cross(hull[size - 2], hull[size - 1], p) <= 0) {
                    size--;
                }
                hull[size++] = p;
            }
            // The last point of each chain is the first of the other, so it is dropped once.
            size--;
        }
        Polygon polygon = new Polygon();
        // A single point leaves size at 0; the max still adds that point, giving a one-point
        // polygon.
        for (int i = 0; i < Math.max(size, 1); i++) {
            polygon.addPoint(hull[i].getX(), hull[i].getY());
        }
        return polygon;
    }

    private static long cross(Point o, Point a, Point b) {
        return (long) (a.getX() - o.getX()) * (b.getY() - o.getY()) - (long) (a.getY() - o.getY()) * (b.getX() - o.getX());
    }
}
