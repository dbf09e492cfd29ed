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

	/**
	 * Asks, through the normal queue, for every group not yet here, and returns the share of group
	 * ids whose group is here (ids the reference table does not list count as here), 0 to 100.
	 */
	public int getLoadedPercent() {
		if (groupCount == 0) {
			return 100;
		}
		loadCount = 0;
		for (int group = 0; group < groupCount; group++) {
			if (archive.requestGroup(group, false)) {
				++loadCount;
			}
		}
		return loadCount * 100 / groupCount;
	}
}
