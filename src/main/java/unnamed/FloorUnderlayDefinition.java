/*
 * Loads floor-underlay colour definitions from the configs archive on demand and caches each by id
 * in a shared 64-node cache. getFloorUnderlay decodes the single RGB opcode through post. setHsl
 * then derives saturation and lightness on a 0–255 scale, plus a hue scaled by a weight,
 * hueMultiplier, that depends on saturation and lightness.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlayDefinition extends Node implements RSFloorUnderlayDefinition{

	public static NodeCache cache = new NodeCache(64);

	int rgb;

	public int id;


	public int hue;

	public int saturation;

	public int lightness;

	public int hueMultiplier;

	public FloorUnderlayDefinition() {
		this.rgb = 0;
	}

	public static FloorUnderlayDefinition getFloorUnderlay(int id) {
		FloorUnderlayDefinition definition;
		if ((definition = (FloorUnderlayDefinition) FloorUnderlayDefinition.cache.get(id)) == null) {
			byte[] data = Archives.configs.getConfigData(Js5ConfigType.UNDERLAY, id);
			definition = new FloorUnderlayDefinition();
			// Without data the rgb stays 0, which yields saturation and lightness 0, hueMultiplier
			// 1 and hue 0, and that entry is still cached.
			if (null != data) {
				Buffer buffer = new Buffer(data);
				definition.post(buffer);
			}

			definition.setHsl(definition.rgb);
			definition.id = id;
			FloorUnderlayDefinition.cache.put(definition, id);
		}

		return definition;
	}

	private void post(Buffer stream) {
		int opcode;
		// Only opcode 1 carries a value; any other non-zero opcode reads nothing further.
		while ((opcode = stream.readUnsignedByte()) != 0) {
			if (opcode == 1) {
				this.rgb = stream.readMedium();
			}
		}
	}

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
		double l = (max + min) / 2.0D;
		if (min != max) {
			if (l < 0.5D) {
				s = (max - min) / (max + min);
			}

			if (l >= 0.5D) {
				s = (max - min) / (2.0D - max - min);
			}

			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = 2.0D + (blue - red) / (max - min);
			} else if (blue == max) {
				h = 4.0D + (red - green) / (max - min);
			}
		}

		// The stored saturation and lightness are clamped, but the multiplier below uses the
		// unclamped s and l.
		double hueFraction = h / 6.0D;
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

		// The weight peaks at mid-lightness and falls toward 0 at black and white. Example:
		// 0xFF0000 gives s 1.0 and l 255/512, so the else branch yields 255 and hue 0 × 255 = 0.
		if (l > 0.5D) {
			this.hueMultiplier = (int) (s * 512.0D * (1.0D - l));
		} else {
			this.hueMultiplier = (int) (l * s * 512.0D);
		}

		// Greys have s 0, so their multiplier comes out as 0 and is raised to 1, and their hue
		// fraction is 0.
		if (this.hueMultiplier <= 0) {
			this.hueMultiplier = 1;
		}

		// hue is hueFraction times the weight and is not clamped, so it can be negative when red
		// is the maximum and blue exceeds green.
		this.hue = (int) (hueFraction * (double) this.hueMultiplier);
	}

	@Override
	public String toString() {
		return "FloorUnderlayDefinition(rgb=" + this.rgb + ", id=" + this.id + ", hue=" + this.hue + ", saturation=" + this.saturation + ", lightness=" + this.lightness + ", hueMultiplier=" + this.hueMultiplier + ")";
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof FloorUnderlayDefinition)) {
			return false;
		} else {
			FloorUnderlayDefinition that = (FloorUnderlayDefinition) other;
			if (this.rgb != that.rgb) {
				return false;
			} else if (this.id != that.id) {
				return false;
			} else if (this.hue != that.hue) {
				return false;
			} else if (this.saturation != that.saturation) {
				return false;
			} else if (this.lightness != that.lightness) {
				return false;
			} else {
				return this.hueMultiplier == that.hueMultiplier;
			}
		}
	}

	@Override
	public int hashCode() {
		int result = 59 + this.rgb;
		result = result * 59 + this.id;
		result = result * 59 + this.hue;
		result = result * 59 + this.saturation;
		result = result * 59 + this.lightness;
		return result * 59 + this.hueMultiplier;
	}
}
