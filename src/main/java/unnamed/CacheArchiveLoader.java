package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSArchiveLoader;

public class CacheArchiveLoader implements RSArchiveLoader {
	/**
	 * Shared across loaders; nothing here adds to it.
	 */
	public static ArrayList<CacheArchiveLoader> instances = new ArrayList<>(10);

	public static int nextLoaderId;

	final CacheGroup archive;

	/**
	 * Read once at construction; later changes to the group are not seen.
	 */
	public final int groupCount;

	int loadCount = 0;

	public CacheArchiveLoader(CacheGroup group) {
		this.archive = group;
		this.groupCount = group.getGroupCount();
	}
}
