package unnamed;

import net.runelite.rs.api.RSFrame;

/**
 * One pose of a frame-based animation: a list of transforms, each applied to one group of the
 * skeleton it is bound to.
 * <p>
 * File layout (big-endian):
 * <pre>
 * u16 skeletonId       id of the skeleton in the skeleton archive (read by FrameSet)
 * u8  showing          non-zero when the frame changes face alpha, so a posed copy of a model
 *                      must not share the alpha array of the source model
 * u8  transformCount
 * per transform:
 *   u8  group          index into the skeleton's types and lists
 *   i16 x, i16 y, i16 z  the transform's arguments, read as the group's type says
 * </pre>
 */
public class Frame implements RSFrame {
    public SkeletonDefinition skeleton;
    public boolean showing;
    public int transformCount;
    public int[] transformGroups;
    public int[] transformX;
    public int[] transformY;
    public int[] transformZ;

    public Frame(byte[] data, SkeletonDefinition skeleton) {
        this.skeleton = skeleton;
        Buffer buffer = new Buffer(data);
        // Skips the u16 skeleton id, which FrameSet has already read to choose the skeleton passed
        // in.
        buffer.offset = 2;
        // Any non-zero byte counts as showing, not just 1.
        showing = buffer.readUnsignedByte() != 0;
        transformCount = buffer.readUnsignedByte();
        transformGroups = new int[transformCount];
        transformX = new int[transformCount];
        transformY = new int[transformCount];
        transformZ = new int[transformCount];
        // A transform count of 0 leaves all four arrays empty.
        for (int i = 0; i < transformCount; i++) {
            transformGroups[i] = buffer.readUnsignedByte();
            // Each argument is a signed i16, so a group can move or turn either way.
            transformX[i] = buffer.getShort();
            transformY[i] = buffer.getShort();
            transformZ[i] = buffer.getShort();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
