/*
 * Holds a static access-ordered sprite map bounded by maxEntries and a set of key strings.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruArtworkCache {
	private LruArtworkCache() {
	}

	static int maxEntries = 128;

	/**
	 * With access order on, reads move an entry to the end, so the entry evicted is the least
	 * recently used one, once size passes maxEntries.
	 */
	private static final Map<String, Sprite> cache = new LinkedHashMap<>(32, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Sprite> eldest) {
			if (size() > maxEntries) {
				return true;
			}
			return false;
		}
	};

	private static final Set<String> loadedKeys = new HashSet<>();
}
