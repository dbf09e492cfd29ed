/*
 * Parses a skeleton from one byte stream: an entry count, then a type byte for each entry, then a
 * length byte for each list, then each list's byte values. A bone table follows only when bytes
 * remain and its smart-encoded count is above zero.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public final class SkeletonDefinition extends LinkedNode implements RSSkeleton {
	public Skeleton skeletonTable;

	/**
	 * FrameSet's constructor compares this id to share one parsed definition across frames.
	 */
	int id;
	public int count;
	public int[] types;
	public int[][] lists;

	public SkeletonDefinition(int id, byte[] data) {
		this.id = id;
		Buffer buf = new Buffer(data);
		count = buf.readUnsignedByte();
		types = new int[count];
		lists = new int[count][];
		for (int i = 0; i < count; i++)
			types[i] = buf.readUnsignedByte();
		for (int i = 0; i < count; i++)
			lists[i] = new int[buf.readUnsignedByte()];
		for (int i = 0; i < count; i++)
			for (int j = 0; j < lists[i].length; j++)
				lists[i][j] = buf.readUnsignedByte();
		int boneCount;
		// Short data simply leaves skeletonTable null.
		if (buf.offset < buf.payload.length && (boneCount = buf.readSmart()) > 0)
			skeletonTable = new Skeleton(buf, boneCount);
	}
	
	@Override
	public final int getCount() {
		return count;
	}
	@Override
	public final int[] getTypes() {
		return types;
	}
	@Override
	public final int[][] getList() {
		return lists;
	}
}
