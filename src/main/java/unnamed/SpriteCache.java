package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Empty sprite holder type and a sprite map keyed by int id.
 */
public final class SpriteCache {

	private SpriteCache() {}

	public static final class CachedSprite {}

	private static final Map<Integer, CachedSprite> sprites = new HashMap<>();
}
