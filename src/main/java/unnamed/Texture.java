/*
 * Decodes one texture definition from a buffer and, when asked, renders its pixel array from
 * sprite files in an archive. The constructor reads the flags, the transparency byte, one to four
 * layer file ids with per-layer modes, offsets and colours, and then the animation direction and
 * speed. buildPixels fetches each layer's sprite through SpriteDecoder's static fields and expands
 * any cropped frame to its canvas. It then tints and brightens the palette and writes palette
 * colours into a square pixel array of the requested size. The u and v floats are only stored and
 * returned by their accessors.
 */
package unnamed;

import net.runelite.rs.api.RSTexture;

public class Texture extends Node implements RSTexture {

	public static int[] sharedPixels;
	public int animationDirection;
	public int animationSpeed;
	/**
	 * Sprite file ids in the archive, one per layer; the constructor allows only 1 to 4 of them.
	 */
	int[] fileIds;
	/**
	 * fileModes and fileOffsets have one entry for each layer after the first, so both stay null
	 * for a single-layer texture.
	 */
	int[] fileModes;
	int[] fileOffsets;
	/**
	 * One colour word per layer, read by buildPixels to decide whether that layer's palette is
	 * tinted.
	 */
	int[] fileColours;
	int flags;
	boolean transparent;
	/**
	 * Holds size*size palette colours, or null until buildPixels succeeds; TextureManager nulls it
	 * again to evict the texture or after a brightness change.
	 */
	public int[] pixels;
	public boolean loaded = false;
	private float u;
	private float v;

	/**
	 * Reads its fields in a fixed order, and the layer count sets how many bytes come before the
	 * colours. For example, count 2 reads two ushort ids, one mode byte, one offset byte and then
	 * two ints.
	 */
	Texture(Buffer buffer) {
		flags = buffer.readUShort();
		transparent = buffer.readUnsignedByte() == 1;
		int count;
		// A layer count of 0 or above 4 throws a RuntimeException, so no texture is built from
		// such a definition.
		if ((count = buffer.readUnsignedByte()) > 0 && count <= 4) {
			fileIds = new int[count];
			for (int i = 0; i < count; i++) {
				fileIds[i] = buffer.readUShort();
			}
			if (count > 1) {
				fileModes = new int[count - 1];
				for (int i = 0; i < count - 1; i++) {
					fileModes[i] = buffer.readUnsignedByte();
				}
			}
			if (count > 1) {
				fileOffsets = new int[count - 1];
				for (int i = 0; i < count - 1; i++) {
					fileOffsets[i] = buffer.readUnsignedByte();
				}
			}
			fileColours = new int[count];
			for (int i = 0; i < count; i++) {
				fileColours[i] = buffer.readInt();
			}
			animationDirection = buffer.readUnsignedByte();
			animationSpeed = buffer.readUnsignedByte();
			pixels = null;
		} else
			throw new RuntimeException();
	}

	/**
	 * Returns false without allocating anything if any layer's sprite file is not yet in the
	 * archive, so the caller can try again later. Otherwise it processes the layers in order. Only
	 * mode-0 layers write pixels, and each one overwrites all size*size entries.
	 */
	final boolean buildPixels(double brightness, int size, Archive archive) {
		for (int f = 0; f < fileIds.length; f++) {
			if (archive.getFile(fileIds[f]) == null) {
				return false;
			}
		}
		int pixelCount = size * size;
		pixels = new int[pixelCount];
		for (int frameIndex = 0; frameIndex < fileIds.length; frameIndex++) {
			byte[] data;
			int decoded;
			if ((data = archive.readFile(fileIds[frameIndex])) == null) {
				decoded = 0;
			} else {
				// decode leaves its results in SpriteDecoder's static fields. They are copied into
				// a new frame and then nulled, so the next decode does not see stale data.
				SpriteDecoder.decode(data);
				decoded = 1;
			}
			ImageFrame frame;
			if (decoded == 0) {
				frame = null;
			} else {
				ImageFrame newFrame;
				(newFrame = new ImageFrame()).canvasWidth = SpriteDecoder.canvasWidth;
				newFrame.canvasHeight = SpriteDecoder.canvasHeight;
				newFrame.offsetX = SpriteDecoder.offsetsX[0];
				newFrame.offsetY = SpriteDecoder.offsetsY[0];
				newFrame.width = SpriteDecoder.widths[0];
				newFrame.height = SpriteDecoder.heights[0];
				newFrame.palette = SpriteDecoder.palette;
				// Only the first sprite in the decoded file is used for the layer.
				newFrame.pixels = SpriteDecoder.pixelData[0];
				SpriteDecoder.offsetsX = null;
				SpriteDecoder.offsetsY = null;
				SpriteDecoder.widths = null;
				SpriteDecoder.heights = null;
				SpriteDecoder.palette = null;
				SpriteDecoder.pixelData = null;
				frame = newFrame;
			}
			ImageFrame target = frame;
			// Expand a cropped frame to its full canvas size
			if (target.width != target.canvasWidth || target.height != target.canvasHeight) {
				byte[] resizedPixels = new byte[target.canvasWidth * target.canvasHeight];
				int n = 0;
				for (int y = 0; y < target.height; y++) {
					for (int x = 0; x < target.width; x++) {
						// Each cropped row is copied at its offset inside the canvas. For example,
						// a crop at offset (2,3) on a 64-wide canvas puts source pixel 0 at index
						// 2 + 3*64 = 194.
						resizedPixels[x + (y + target.offsetY) * target.canvasWidth + target.offsetX] = target.pixels[n++];
					}
				}
				target.pixels = resizedPixels;
				target.width = target.canvasWidth;
				target.height = target.canvasHeight;
				target.offsetX = 0;
				target.offsetY = 0;
			}
			// frame and target are the same object, so these are the pixels after any expansion.
			byte[] framePixels = frame.pixels;
			int[] palette = frame.palette;
			int colour;
			// A top byte of 3 tints the grey palette entries with the given colour
			if (((colour = fileColours[frameIndex]) & ~0xffffff) == 50331648) {
				int rb = colour & 0xff00ff;
				int g = colour >> 8 & 0xff;
				for (int p = 0; p < palette.length; p++) {
					int c;
					// An entry counts as grey when its colour bytes are equal: for 0x808080, c>>8
					// is 0x8080, which equals c & 0xffff. The grey level then scales each tint
					// channel by level/256.
					if ((c = palette[p]) >> 8 == (c & 0xffff)) {
						int alpha = c & 0xff;
						// Red and blue are scaled together because the 0xff00ff mask leaves 8
						// spare bits between them. For example, tint 0xFF8040 on grey 0x808080
						// gives 0x7F0020 | 0x4000 = 0x7F4020, which halves each channel.
						palette[p] = rb * alpha >> 8 & 0xff00ff | g * alpha & 0xff00;
					}
				}
			}
			for (int p = 0; p < palette.length; p++) {
				// Brightness is applied after tinting, so tinted entries are brightened too; the
				// palette array is changed in place.
				palette[p] = ColorTable.applyBrightness(palette[p], brightness);
			}
			int mode;
			// The first layer is always drawn in mode 0; a later layer reads its mode from
			// fileModes[frameIndex - 1].
			if (frameIndex == 0) {
				mode = 0;
			} else {
				mode = fileModes[frameIndex - 1];
			}
			if (mode == 0) {
				// When the widths match, pixels are copied directly, which assumes the frame holds
				// at least size*size pixels.
				if (size == frame.width) {
					for (int k = 0; k < pixelCount; k++) {
						pixels[k] = palette[framePixels[k] & 0xff];
					}
				} else if (frame.width == 64 && size == 128) {
					// This branch scales a 64-wide frame up to 128, so each source pixel fills a
					// 2x2 block. For example, output row 5, column 9 reads source index 2*64 + 4 =
					// 132.
					int k = 0;
					for (int row = 0; row < size; row++) {
						for (int col = 0; col < size; col++) {
							pixels[k++] = palette[framePixels[(row >> 1 << 6) + (col >> 1)] & 0xff];
						}
					}
				} else {
					// Only the 128-to-64 downscale is left, and any other size pair throws. It
					// samples every second pixel: output row 3, column 4 reads source 6*128 + 8 =
					// 776.
					if (frame.width != 128 || size != 64) throw new RuntimeException();
					int k = 0;
					for (int row = 0; row < size; row++) {
						for (int col = 0; col < size; col++) {
							pixels[k++] = palette[framePixels[(col << 1) + (row << 1 << 7)] & 0xff];
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * u and v are stored only for callers of the RSTexture interface; nothing in this class reads
	 * them.
	 */
	@Override
	public float getU() {
		return u;
	}

	@Override
	public void setU(float u) {
		this.u = u;
	}

	@Override
	public float getV() {
		return v;
	}

	@Override
	public void setV(float v) {
		this.v = v;
	}

	@Override
	public int[] getPixels() {
		return pixels;
	}

	@Override
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public int getAnimationDirection() {
		return animationDirection;
	}
}
