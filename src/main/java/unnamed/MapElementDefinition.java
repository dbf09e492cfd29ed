/*
 * Holds a world map element's icon ids, label, menu options, alignment and polygon bounds, decoded
 * from an opcode stream. Definitions come from the static definitions array, which must be
 * assigned before getDefinition is called. decode fills the fields through decodeOpcode, and
 * computeBounds then reduces the decoded bounds to min and max extents. The static cache holds
 * icon sprites keyed by sprite id for getMapIconSprite.
 */
package unnamed;

import com.fenrobex.cache.def.graphics.HorizontalAlignment;
import com.fenrobex.cache.def.graphics.VerticalAlignment;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public final class MapElementDefinition extends Node implements RSWorldMapElement {

	public static MapElementDefinition[] definitions;

	public static NodeCache cache = new NodeCache(256);

	public final int index;

	public int mapIconId;


	int mapIconSecondaryId;

	public String name;

	public int rotation;

	public int type;

	public boolean visible = true;

	public boolean hidden = false;

	public String[] options;

	public String tooltip;

	int[] bounds;

	int minX;

	int minY;

	int maxX;

	int maxY;

	public HorizontalAlignment horizontalAlignment;

	public VerticalAlignment verticalAlignment;

	int[] extraValues;

	byte[] extraBytes;

	public int textureId;

	public MapElementDefinition(int index) {
		type = 0;
		mapIconId = -1;
		mapIconSecondaryId = -1;
		// Five slots, one for each of opcodes 10 to 14.
		options = new String[5];
		// Extreme starting values, so that computeBounds replaces them with the first coordinate
		// it reads.
		minX = Integer.MAX_VALUE;
		minY = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		horizontalAlignment = HorizontalAlignment.HorizontalAlignment_centered;
		verticalAlignment = VerticalAlignment.VerticalAlignment_centered;
		textureId = -1;
		this.index = index;
	}

	public static MapElementDefinition getDefinition(int id) {
		// Ids outside the array, or with an empty slot, get a fresh undecoded instance holding
		// defaults, and it is not stored back.
		if (id >= 0 && id < MapElementDefinition.definitions.length && MapElementDefinition.definitions[id] != null) {
			return MapElementDefinition.definitions[id];
		} else {
			return new MapElementDefinition(id);
		}
	}

	public final void decode(Buffer stream) {
		int opcode;
		// Reads opcodes until a 0 byte; each call to decodeOpcode consumes that opcode's payload.
		while ((opcode = stream.readUnsignedByte()) != 0) {
			this.decodeOpcode(stream, opcode);
		}
	}

	private void decodeOpcode(Buffer stream, int opcode) {
		if (opcode == 1) {
			this.mapIconId = stream.readNullableLargeSmart();
		} else if (opcode == 2) {
			this.mapIconSecondaryId = stream.readNullableLargeSmart();
		} else if (opcode == 3) {
			this.name = stream.readStringCp1252NullTerminated();
		} else if (opcode == 4) {
			this.rotation = stream.readMedium();
		} else if (opcode == 5) {
			// Opcodes 5, 8, 18, 21–25 and 28 read and discard their payload, so later opcodes stay
			// aligned.
			stream.readMedium();
		} else if (opcode == 6) {
			this.type = stream.readUnsignedByte();
		} else if (opcode == 7) {
			int flags = stream.readUnsignedByte();
			// Bit 0 clear makes the element not visible and bit 1 set marks it hidden; each only
			// moves its field away from the default.
			if ((flags & 1) == 0) {
				this.visible = false;
			}

			if ((flags & 2) == 2) {
				this.hidden = true;
			}
		} else if (opcode == 8) {
			stream.readUnsignedByte();
		} else if (opcode >= 10 && opcode <= 14) {
			this.options[opcode - 10] = stream.readStringCp1252NullTerminated();
		} else if (opcode == 15) {
			// Layout: count, then count x,y pairs as shorts, a skipped int, a byte length followed
			// by that many ints, then count bytes. Example: count 2 reads four shorts into bounds
			// and two bytes into extraBytes.
			int count = stream.readUnsignedByte();
			this.bounds = new int[count * 2];

			int i;
			for (i = 0; i < count * 2; ++i) {
				this.bounds[i] = stream.readShort();
			}

			stream.readInt();
			this.extraValues = new int[stream.readUnsignedByte()];

			for (i = 0; i < this.extraValues.length; ++i) {
				this.extraValues[i] = stream.readInt();
			}

			this.extraBytes = new byte[count];

			for (i = 0; i < count; ++i) {
				this.extraBytes[i] = stream.readSignedByte();
			}
		} else if (opcode == 16) {
			// opcode 16 carries no data
		} else if (opcode == 17) {
			this.tooltip = stream.readStringCp1252NullTerminated();
		} else if (opcode == 18) {
			stream.readNullableLargeSmart();
		} else if (opcode == 19) {
			this.textureId = stream.readUShort();
		} else if (opcode == 21) {
			stream.readInt();
		} else if (opcode == 22) {
			stream.readInt();
		} else if (opcode == 23) {
			stream.readUnsignedByte();
			stream.readUnsignedByte();
			stream.readUnsignedByte();
		} else if (opcode == 24) {
			stream.readShort();
			stream.readShort();
		} else if (opcode == 25) {
			stream.readNullableLargeSmart();
		} else if (opcode == 28) {
			stream.readUnsignedByte();
		} else if (opcode == 29) {
			// The unsigned byte read picks one of the three listed alignments through
			// ArrayUtil.findEnumerated.
			this.horizontalAlignment = ArrayUtil.findEnumerated(new HorizontalAlignment[]{HorizontalAlignment.field2010, HorizontalAlignment.HorizontalAlignment_centered, HorizontalAlignment.field2008}, stream.readUnsignedByte());
		} else if (opcode == 30) {
			this.verticalAlignment = ArrayUtil.findEnumerated(new VerticalAlignment[]{VerticalAlignment.field2073, VerticalAlignment.field2072, VerticalAlignment.VerticalAlignment_centered}, stream.readUnsignedByte());
		}

	}

	public final void computeBounds() {
		// Run after decode, since only opcode 15 sets bounds; with no bounds the starting values
		// remain. Even indices hold x and odd indices hold y.
		if (this.bounds != null) {
			for (int i = 0; i < this.bounds.length; i += 2) {
				if (this.bounds[i] < this.minX) {
					this.minX = this.bounds[i];
				} else if (this.bounds[i] > this.maxX) {
					this.maxX = this.bounds[i];
				}

				if (this.bounds[i + 1] < this.minY) {
					this.minY = this.bounds[i + 1];
				} else if (this.bounds[i + 1] > this.maxY) {
					this.maxY = this.bounds[i + 1];
				}
			}
		}

	}

	public static Sprite getMapIconSprite(int id) {
		// Negative ids, such as the default -1, return null without touching the cache.
		if (id < 0) {
			return null;
		} else {
			Sprite sprite;
			if ((sprite = (Sprite) cache.get(id)) != null) {
				return sprite;
			}

			// A load that returns null is not cached, so the next call tries to load again.
			if ((sprite = Sprite.load(id)) != null) {
				cache.put(sprite, id);
			}
			return sprite;
		}
	}

	@Override
	public final RSSpritePixels getMapIcon(boolean flag) {
		return MapElementDefinition.getMapIconSprite(this.mapIconId);
	}
}
