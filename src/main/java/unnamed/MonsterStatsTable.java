/*
 * Fills a static map from id to MonsterStats once, when the class initializes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MonsterStatsTable {

	private MonsterStatsTable() {}

	private static final Map<Integer, MonsterStats> statsById = new HashMap<>();

	static {
		register(8061, new MonsterStats(1500, 200, -20));
		register(12224, new MonsterStats(1100, 200, -26));
		register(9036, new MonsterStats(1350, 220, -14));
		register(12191, new MonsterStats(2600, 200, -30));
		register(655, new MonsterStats(560, 200, 4));
	}

	private static void register(int id, MonsterStats stats) {
		// Ids of zero or below are skipped without notice, and a repeated id replaces the earlier
		// stats.
		if (id > 0) statsById.put(id, stats);
	}
}
