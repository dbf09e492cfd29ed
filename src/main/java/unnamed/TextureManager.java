/*
 * Decodes every texture definition in group 0 of an index archive when constructed, then serves
 * rendered pixel arrays through a bounded recency cache. getPixels returns a texture's built
 * pixels. If none exist, it builds them from the sprite archive using the current brightness and
 * resolution. The build uses up a free slot, or strips the pixels from the deque's last node when
 * no slot is left. Changing the brightness discards all built arrays through clearCache. A static
 * helper also levels an 8x8 block of tile heights in the client's landscape and joins it to its
 * neighbours.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureManager implements TextureSource, RSTextureProvider {
	/**
	 * Indexed by the texture file id and sized by the group's file count; ids without a definition
	 * stay null.
	 */
	public final Texture[] textures;
	/**
	 * Holds textures with built pixels; each texture served is appended, and the eviction victim
	 * is whatever pollLast returns.
	 */
	private NodeDeque2 cache = new NodeDeque2();
	private int maxSize;
	/**
	 * The number of builds that can still happen before eviction starts; clearCache resets it to
	 * maxSize.
	 */
	private int freeSlots;
	private double brightness;
	/**
	 * Side length of the built pixel arrays; isSize64 reports whether it is 64.
	 */
	public int resolution;
	private final Archive archive;

	public TextureManager(Archive index, Archive spriteArchive, int resolution) {
		archive = spriteArchive;
		maxSize = 20;
		freeSlots = maxSize;
		brightness = 0.8;
		this.resolution = resolution;
		int[] fileIds;
		// The array index is the file id itself, so every listed id must be below
		// getGroupFileCount(0).
		int length = (fileIds = index.getFileIds(0)).length;
		textures = new Texture[index.getGroupFileCount(0)];
		for (int i = 0; i < length; i++) {
			Buffer buffer = new Buffer(index.readFile(0, fileIds[i]));
			Texture texture = new Texture(buffer);
			int fileId;
			// These textures always animate in direction 4 at speed 1
			if ((fileId = fileIds[i]) == 134 || fileId == 136 || fileId == 141 || fileId == 169 || fileId == 186 || fileId == 187 || fileId == 190
					|| fileId == 240 || fileId == 241) {
				// Replaces the direction and speed that the constructor read from the definition.
				texture.animationDirection = 4;
				texture.animationSpeed = 1;
			}
			textures[fileId] = texture;
		}
		// Replaces the earlier value of 20 for both fields, so up to 128 textures can hold built
		// pixels at once.
		setMaxSize(128);
		setSize(128);
	}

	/**
	 * Counts sprite files across all textures, duplicates included, and returns the share present
	 * in the archive as a truncated percentage. For example, 7 of 9 gives 700/9 = 77. It returns 0
	 * when no texture lists any files, which avoids dividing by zero.
	 */
	public final int getLoadedPercent() {
		int total = 0;
		int loadedCount = 0;
		Texture[] textureArray;
		int length = (textureArray = this.textures).length;
		for (int i = 0; i < length; i++) {
			Texture texture;
			if ((texture = textureArray[i]) != null && texture.fileIds != null) {
				total += texture.fileIds.length;
				int[] ids;
				int j = (ids = texture.fileIds).length;
				for (int k = 0; k < j; k++) {
					int fileId = ids[k];
					if (archive.hasFile(fileId)) {
						loadedCount++;
					}
				}
			}
		}
		if (total == 0) {
			return 0;
		}
		return loadedCount * 100 / total;
	}

	@Override
	public double getBrightness() {
		return brightness;
	}

	@Override
	public void setBrightness(double brightness) {
		// Built pixels already include the old brightness, so all of them must be rebuilt.
		this.brightness = brightness;
		clearCache();
	}

	@Override
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Sets the free-slot count directly, not the number of cached textures; clearCache later
	 * resets it to maxSize.
	 */
	@Override
	public void setSize(int freeSlots) {
		this.freeSlots = freeSlots;
	}

	@Override
	public RSTexture[] getTextures() {
		return textures;
	}

	/**
	 * Delegates to getPixels, so a load also counts as a use and may evict another texture.
	 */
	@Override
	public int[] load(int textureId) {
		return getPixels(textureId);
	}

	@Override
	public final int[] getPixels(int textureId) {
		Texture texture;
		if ((texture = textures[textureId]) != null) {
			// An already built texture is appended to the deque again as a fresh use and returned
			// without a rebuild.
			if (texture.pixels != null) {
				cache.appendNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
			// A false result means sprite files are still missing: nothing is cached and null is
			// returned.
			if (texture.buildPixels(brightness, resolution, archive)) {
				// With no slot left, the texture returned by pollLast loses its pixels and must
				// rebuild them on its next request. Eviction happens before the append, so the new
				// texture cannot be its own victim.
				if (freeSlots == 0) {
					((Texture) cache.pollLast()).pixels = null;
				} else {
					freeSlots--;
				}
				cache.appendNode(texture);
				texture.loaded = true;
				return texture.pixels;
			}
		}
		return null;
	}

	@Override
	public final int getFlags(int textureId) {
		// An id without a definition reads as flags 0.
		if (textures[textureId] != null) {
			return textures[textureId].flags;
		}
		return 0;
	}

	@Override
	public final boolean isTransparent(int textureId) {
		return textures[textureId].transparent;
	}

	@Override
	public final boolean isSize64() {
		if (resolution == 64) {
			return true;
		}
		return false;
	}


	/**
	 * Nulls the pixels of every texture, including any not held in the deque, then starts a new
	 * deque with all maxSize slots free.
	 */
	public final void clearCache() {
		Texture[] textureArray;
		int length = (textureArray = this.textures).length;
		for (int i = 0; i < length; i++) {
			Texture texture;
			if ((texture = textureArray[i]) != null) {
				texture.pixels = null;
			}
		}
		cache = new NodeDeque2();
		freeSlots = maxSize;
	}

	/**
	 * Zeroes the 8x8 block of heights that starts at (x, y) on the plane, then copies the
	 * neighbouring column x-1 and row y-1 into the block's edge for offsets 1 to 7. The indices
	 * x+7 and y+7 must be in range.
	 */
	public static final void smoothTileHeights(int plane, int x, int y) {
		for (int dx = 0; dx < 8; dx++) {
			for (int dy = 0; dy < 8; dy++) {
				Client.landscape.tileHeights[plane][dx + x][dy + y] = 0;
			}
		}
		if (x > 0) {
			for (int k = 1; k < 8; k++) {
				Client.landscape.tileHeights[plane][x][k + y] = Client.landscape.tileHeights[plane][x - 1][k + y];
			}
		}
		if (y > 0) {
			for (int k = 1; k < 8; k++) {
				Client.landscape.tileHeights[plane][k + x][y] = Client.landscape.tileHeights[plane][k + x][y - 1];
			}
		}
		// The corner takes the first non-zero height among the left, lower and diagonal
		// neighbours, and stays 0 if none exists.
		if (x > 0 && Client.landscape.tileHeights[plane][x - 1][y] != 0) {
			Client.landscape.tileHeights[plane][x][y] = Client.landscape.tileHeights[plane][x - 1][y];
		} else if (y > 0 && Client.landscape.tileHeights[plane][x][y - 1] != 0) {
			Client.landscape.tileHeights[plane][x][y] = Client.landscape.tileHeights[plane][x][y - 1];
		} else if (x > 0 && y > 0 && Client.landscape.tileHeights[plane][x - 1][y - 1] != 0) {
			Client.landscape.tileHeights[plane][x][y] = Client.landscape.tileHeights[plane][x - 1][y - 1];
		}
	}
}
