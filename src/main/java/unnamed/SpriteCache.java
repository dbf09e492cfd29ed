package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Sprite holder type and a sprite map keyed by int id; ItemDefLoader keeps the sprites it decoded
 * here.
 */
public final class SpriteCache {

	private SpriteCache() {}

	public static final class CachedSprite {

		final Sprite sprite;

		CachedSprite(Sprite sprite) {
			this.sprite = sprite;
		}
	}

	private static final Map<Integer, CachedSprite> sprites = new HashMap<>();

	/** The sprite kept under the id, or null. */
	static Sprite get(int id) {
		CachedSprite cached = sprites.get(id);
		return cached == null ? null : cached.sprite;
	}

	static void put(int id, Sprite sprite) {
		sprites.put(id, new CachedSprite(sprite));
	}
}
