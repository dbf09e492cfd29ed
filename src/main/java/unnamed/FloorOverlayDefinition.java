/*
 * Loads floor-overlay colour definitions from the configs archive on demand and caches each by id
 * in a shared 64-node cache. getFloorOverlay fetches the raw bytes and has post read the opcode
 * stream into the colour, texture and underlay fields. It then converts the colours to 0–255 hue,
 * saturation and lightness through setHsl. setHsl writes into the shared hue fields, so the
 * secondary colour is converted and copied aside before the primary colour is converted last.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlayDefinition extends Node implements RSFloorOverlayDefinition {

	public static NodeCache cache = new NodeCache(64);

	public int primaryRgb;

	public int id;

	public int texture;

	public boolean hideUnderlay;

	public int secondaryRgb;

	public int hue;

	public int saturation;

	public int lightness;

	public int secondaryHue;

	public int secondarySaturation;

	public int secondaryLightness;


	public FloorOverlayDefinition() {
		this.primaryRgb = 0;
		this.texture = -1;
		this.hideUnderlay = true;
		// -1 means there is no secondary colour, and getFloorOverlay checks for it before deriving
		// the secondary HSL fields.
		this.secondaryRgb = -1;
	}

	public static FloorOverlayDefinition getFloorOverlay(int id){
		FloorOverlayDefinition definition;
		// A cache hit returns the stored instance; a miss builds, decodes and stores a new one.
		if ((definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(id)) == null) {
			byte[] data = Archives.configs.getConfigData(Js5ConfigType.OVERLAY, id);
			definition = new FloorOverlayDefinition();
			// With no data for this id the defaults remain, so primaryRgb 0 converts to hue,
			// saturation and lightness of 0, and this default entry is still cached.
			if (null != data) {
				Buffer buffer = new Buffer(data);
				definition.post(buffer);
			}
			// The secondary colour must be converted first, because setHsl overwrites hue,
			// saturation and lightness, and those fields must end up holding the primary values.
			if (definition.secondaryRgb != -1) {
				definition.setHsl(definition.secondaryRgb);
				definition.secondaryHue = definition.hue;
				definition.secondarySaturation = definition.saturation;
				definition.secondaryLightness = definition.lightness;
			}
			definition.setHsl(definition.primaryRgb);
			definition.id = id;
			FloorOverlayDefinition.cache.put(definition, id);
		}
		return definition;
	}

	private void post(Buffer stream) {
		int opcode;
		// Opcode 0 ends the stream; opcodes other than 1, 2, 5 and 7 read no payload, so the next
		// byte is taken as the next opcode.
		while ((opcode = stream.readUnsignedByte()) != 0) {
			if (opcode == 1) {
				this.primaryRgb = stream.readMedium();
			} else if (opcode == 2) {
				this.texture = stream.readUnsignedByte();
			} else if (opcode == 5) {
				this.hideUnderlay = false;
			} else if (opcode == 7) {
				this.secondaryRgb = stream.readMedium();
			}
		}
	}

	/**
	 * Each channel is divided by 256, so components lie between 0 and 255/256, and the results are
	 * scaled back by 256. Example: 0xFF0000 gives min 0, max about 0.996, lightness 0.498 (stored
	 * as 127), saturation 1.0 (256, clamped to 255) and hue 0.
	 */
	private void setHsl(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (min != max) {
			if (l < 0.5D) {
				s = (max - min) / (min + max);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			// Before the division by 6, h counts sixths of the colour wheel. It is negative when
			// red is the maximum and blue exceeds green: 0xFF00FF gives h -1 and hue -42, and hue
			// is never clamped.
			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (max == green) {
				h = 2.0D + (blue - red) / (max - min);
			} else if (blue == max) {
				h = 4.0D + (red - green) / (max - min);
			}
		}

		h /= 6.0D;
		this.hue = (int) (h * 256.0D);
		this.saturation = (int) (s * 256.0D);
		this.lightness = (int) (l * 256.0D);
		if (this.saturation < 0) {
			this.saturation = 0;
		} else if (this.saturation > 255) {
			this.saturation = 255;
		}

		if (this.lightness < 0) {
			this.lightness = 0;
		} else if (this.lightness > 255) {
			this.lightness = 255;
		}

	}

	@Override
	public String toString() {
		return "FloorOverlayDefinition(primaryRgb=" + this.primaryRgb + ", id=" + this.id + ", texture=" + this.texture + ", hideUnderlay=" + this.hideUnderlay + ", secondaryRgb=" + this.secondaryRgb + ", hue=" + this.hue + ", saturation=" + this.saturation + ", lightness=" + this.lightness + ", secondaryHue=" + this.secondaryHue + ", secondarySaturation=" + this.secondarySaturation + ", secondaryLightness=" + this.secondaryLightness + ")";
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof FloorOverlayDefinition)) {
			return false;
		} else {
			FloorOverlayDefinition that = (FloorOverlayDefinition) other;
			if (this.primaryRgb != that.primaryRgb) {
				return false;
			} else if (this.id != that.id) {
				return false;
			} else if (this.texture != that.texture) {
				return false;
			} else if (this.hideUnderlay != that.hideUnderlay) {
				return false;
			} else if (this.secondaryRgb != that.secondaryRgb) {
				return false;
			} else if (this.hue != that.hue) {
				return false;
			} else if (this.saturation != that.saturation) {
				return false;
			} else if (this.lightness != that.lightness) {
				return false;
			} else if (this.secondaryHue != that.secondaryHue) {
				return false;
			} else if (this.secondarySaturation != that.secondarySaturation) {
				return false;
			} else {
				return this.secondaryLightness == that.secondaryLightness;
			}
		}
	}

	@Override
	public int hashCode() {
		// Mixes every field that equals compares, using multiplier 59, so equal definitions hash
		// equally; the boolean contributes 79 or 97.
		int result = 59 + this.primaryRgb;
		result = result * 59 + this.id;
		result = result * 59 + this.texture;
		result = result * 59 + (this.hideUnderlay ? 79 : 97);
		result = result * 59 + this.secondaryRgb;
		result = result * 59 + this.hue;
		result = result * 59 + this.saturation;
		result = result * 59 + this.lightness;
		result = result * 59 + this.secondaryHue;
		result = result * 59 + this.secondarySaturation;
		result = result * 59 + this.secondaryLightness;
		return result;
	}
}
