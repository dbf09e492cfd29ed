/*
 * Decodes NPC config records from the config archive into definitions, patches many ids with
 * hard-coded names, actions, models and combat levels, and keeps the results in a 64-entry node
 * cache. Transforming NPCs hold a list of child ids; getTransform reads a varbit or varp from the
 * static client to pick one, and getModel and getAnimatedModel follow that chain until they reach
 * a definition with no transforms. buildModel joins the model files, then applies recolors, tint
 * and retextures. getAnimatedModel lights the result once, caches it by id and override, then
 * animates and scales a copy for each call. The static head-icon settings change how later decodes
 * read opcode 102, so they must be set before the affected ids are first loaded.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;
import java.util.Set;

import net.runelite.api.HeadIcon;
import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNPCComposition;

/**
 * One NPC config record plus the RSNPCComposition view of it; instances come from load and are
 * shared through definitionCache, so a change to a cached instance is seen by every later caller.
 */
public class NpcDefinition extends Node implements RSNPCComposition {

	/**
	 * Not assigned anywhere in this class; isVisible returns true only when it is non-null, and
	 * equals, hashCode and toString recurse into it.
	 */
	public NpcDefinition definition;
	/**
	 * Must be set before hasValidTransform or getTransform runs, because both index its varps
	 * array.
	 */
	public static Client client;
	/**
	 * Holds lit base models built by getAnimatedModel, keyed by the NPC id combined with the
	 * override id, with room for 30 entries.
	 */
	public static EvictingDualNodeHashTable modelCache = new EvictingDualNodeHashTable(30);

	public int id;
	/**
	 * Stays as the four-letter text "null" when the record has no opcode 2 and no override renames
	 * it.
	 */
	public String name = "null";
	public String description = null;
	public int size = 1;
	public int height;
	/**
	 * Model file ids from opcode 1; getAnimatedModel builds its model from these, while getModel
	 * uses chatheadModels.
	 */
	public int[] models;
	/**
	 * Six slots written by opcodes 74 to 79 in order; a slot the record does not set stays 0.
	 */
	public int[] stats = new int[6];

	public int[] chatheadModels;
	public int standingAnimation = -1;
	public int idleRotateLeftAnimation = -1;
	public int idleRotateRightAnimation = -1;
	public int walkingAnimation = -1;
	public int rotate180Animation = -1;
	public int rotate90LeftAnimation = -1;
	public int rotate90RightAnimation = -1;
	public int headIconPrayer = -1;
	public long interfaceType;
	public boolean smoothWalk = true;
	public int runAnimation = -1;
	public int runRotate180Animation = -1;
	public int runRotateLeftAnimation = -1;
	/**
	 * Read only by the opcode 102 branch when singleHeadIcon is true; setSingleHeadIcon assigns
	 * it, and it applies to every decode made after that call.
	 */
	private static int singleHeadIconId = -1;
	private boolean rev210HeadIcons = true;
	public int runRotateRightAnimation = -1;
	public int crawlAnimation = -1;
	public int crawlRotate180Animation = -1;
	public int crawlRotateLeftAnimation = -1;
	public int crawlRotateRightAnimation = -1;
	/**
	 * -1 means no tint; buildModel applies it only when it is zero or more, and in this class only
	 * the seasonal fishing-spot overrides set it.
	 */
	public int tintHsl = -1;
	/**
	 * Parallel with recolorToReplace: opcode 40 fills both to the same length, and buildModel
	 * walks them by index, so any override that replaces one array has to replace the other with
	 * at least as many entries.
	 */
	public short[] recolorToFind;
	public short[] recolorToReplace;
	public short[] retextureToFind;
	public boolean largeHpBar;
	public short[] retextureToReplace;
	/**
	 * Five menu-option slots filled by opcodes 30 to 34; a null slot shows no option.
	 */
	public String[] actions = new String[5];
	public boolean minimapVisible = true;
	/**
	 * -1 until opcode 95 or an override sets it; several override paths test for values above or
	 * at most 0 before copying or defaulting it.
	 */
	public int combatLevel = -1;
	/**
	 * 128 is the unscaled value: getAnimatedModel calls rs$scale only when either scale differs
	 * from 128.
	 */
	public int widthScale = 128;
	public int heightScale = 128;
	public boolean hasRenderPriority;
	public int ambient;
	public int contrast;
	/**
	 * Parallel with headIconSpriteIndex; both use -1 for a slot the bitmask in opcode 102 leaves
	 * empty.
	 */
	public int[] headIconArchiveIds;
	public short[] headIconSpriteIndex;
	public int rotationSpeed = 32;
	/**
	 * Child NPC ids picked by the varbit or varp value; opcodes 106 and 118 size it to count + 2,
	 * and its last slot is the fallback used when the value is out of range.
	 */
	public int[] transforms;
	public int transformVarbit = -1;
	public int transformVarp = -1;
	public boolean interactable = true;
	public boolean rotationFlag = true;
	public boolean pet;
	/**
	 * Filled by opcode 249, but getParams returns null, so equals, hashCode and toString never see
	 * this table.
	 */
	ParamMap paramTable;

	public int category;
	/**
	 * Shared by every load call, keyed by NPC id; entries already hold all the id overrides, since
	 * those are applied before the put.
	 */
	public static NodeCache definitionCache = new NodeCache(64);

	/**
	 * Ids that load marks as pets after the override switch, which in turn makes the pet rule
	 * rewrite their actions.
	 */
	private static final Set<Integer> followerIds = Set.of(
			15822, 15851, 15862, 15852, 15853, 15854, 8729, 8730, 9399, 8011, 7675, 5884, 5558,
			3099, 6637, 6638, 2055, 6629, 6630, 6628, 318, 8010, 6632, 6634, 6631, 6633, 6640,
			6674, 6639, 2127, 2128, 2129, 2130, 2131, 2132, 6636, 5561, 5893, 5557, 5559, 5560,
			7892, 7893, 7671, 8029, 7520, 8201, 8202, 8203, 8204, 8205, 8492, 8493, 8494, 8495,
			6756, 6757, 6758, 6759, 12169, 6722, 7439, 7440, 7441, 7442, 7443, 7444, 7445, 7446,
			7447, 7448, 7449, 7450, 7711, 7736, 7737, 7351, 7352, 7353, 7354, 7355, 7356, 7357,
			7358, 7359, 7360, 7361, 7362, 7363, 7364, 7365, 7366, 7367, 8024, 7760, 7232, 4002, 7616,
			7368, 12153, 12155, 12156, 12154, 12005,
			3084, 8336, 8731, 11276, 11652, 6651, 15000, 15001, 15002, 15003, 15004, 15005, 15006, 15007, 15008, 15010
	);

	/**
	 * Chooses which of the two layouts the opcode 102 branch reads; set through setSingleHeadIcon.
	 */
	static boolean singleHeadIcon;

	/**
	 * stats starts at 0 for every slot, which is the value a record without opcodes 74 to 79
	 * keeps.
	 */
	public NpcDefinition() {
		Arrays.fill(stats, 0);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getRsOverheadIcon() {
		return 0;
	}

	@Override
	public boolean isSmoothWalk() {
		return smoothWalk;
	}

	@Override
	public String[] getActions() {
		return actions;
	}

	@Override
	public boolean isMinimapVisible() {
		return minimapVisible;
	}

	@Override
	public int getCombatLevel() {
		return combatLevel;
	}

	/**
	 * Returns the cached definition for id, or decodes one, applies the id overrides and caches
	 * it. A missing record still gives a cached definition with field defaults plus any overrides.
	 * Several overrides call load on other ids, which decodes and caches those too.
	 */
	public static NpcDefinition load(int id) {
		NpcDefinition ret;
		if ((ret = (NpcDefinition) definitionCache.get(id)) == null) {
			// May be null when the archive has no record for this id; decoding is then skipped and
			// only the defaults and overrides apply.
			byte[] data = Archives.configArchive.getConfigData(Js5ConfigType.NPC, id);

			ret = new NpcDefinition();
			ret.id = id;
			if (data != null) {
				Buffer buf = new Buffer(data);
				NpcDefinition target = ret;
				int value;
				// A record is a run of opcode bytes, each followed by its operands, ended by a 0
				// opcode; an opcode that matches no branch reads no operands, so the next byte is
				// taken as the next opcode.
				while ((value = buf.readUnsignedByte()) != 0) {
					int op = value;
					Buffer in = buf;
					NpcDefinition d = target;
					// Opcode 1 reads a count byte, then that many smart values; a count of 0
					// leaves an empty, non-null array.
					if (op == 1) {
						value = in.readUnsignedByte();
						d.models = new int[value];
						for (int i = 0; i < value; ++i) {
							d.models[i] = in.readSmart();
						}
					} else if (op == 2) {
						d.name = in.readStringCp1252NullTerminated();
					} else if (op == 12) {
						d.size = in.readUnsignedByte();
					} else if (op == 13) {
						d.standingAnimation = in.readSmart();
					} else if (op == 14) {
						d.walkingAnimation = in.readSmart();
					} else if (op == 15) {
						d.idleRotateLeftAnimation = in.readSmart();
					} else if (op == 16) {
						d.idleRotateRightAnimation = in.readSmart();
					} else if (op == 17) {
						d.walkingAnimation = in.readSmart();
						d.rotate180Animation = in.readSmart();
						d.rotate90LeftAnimation = in.readSmart();
						d.rotate90RightAnimation = in.readSmart();
					} else if (op == 18) {
						d.category = in.readSmart();
					} else if (op >= 30 && op < 35) {
						d.actions[op - 30] = in.readStringCp1252NullTerminated();
						if (d.actions[op - 30].equalsIgnoreCase("Hidden")) {
							d.actions[op - 30] = null;
						}
					} else if (op == 40) {
						// Find and replace values alternate in the stream, one pair per entry, and
						// are narrowed to short.
						value = in.readUnsignedByte();
						d.recolorToFind = new short[value];
						d.recolorToReplace = new short[value];
						for (int i = 0; i < value; ++i) {
							d.recolorToFind[i] = (short) in.readSmart();
							d.recolorToReplace[i] = (short) in.readSmart();
						}
					} else if (op == 41) {
						value = in.readUnsignedByte();
						d.retextureToFind = new short[value];
						d.retextureToReplace = new short[value];
						for (int i = 0; i < value; ++i) {
							d.retextureToFind[i] = (short) in.readSmart();
							d.retextureToReplace[i] = (short) in.readSmart();
						}
					} else if (op == 60) {
						value = in.readUnsignedByte();
						d.chatheadModels = new int[value];
						for (int i = 0; i < value; ++i) {
							d.chatheadModels[i] = in.readSmart();
						}
					} else if (op == 74) {
						// Each of opcodes 74 to 79 fills one fixed stats slot, 74 for slot 0 up to
						// 79 for slot 5.
						d.stats[0] = in.readSmart();
					} else if (op == 75) {
						d.stats[1] = in.readSmart();
					} else if (op == 76) {
						d.stats[2] = in.readSmart();
					} else if (op == 77) {
						d.stats[3] = in.readSmart();
					} else if (op == 78) {
						d.stats[4] = in.readSmart();
					} else if (op == 79) {
						d.stats[5] = in.readSmart();
					} else if (op == 93) {
						// Flag opcodes such as 93 and 99 have no operands; their presence alone
						// sets the field.
						d.minimapVisible = false;
					} else if (op == 95) {
						d.combatLevel = in.readSmart();
					} else if (op == 97) {
						d.widthScale = in.readSmart();
					} else if (op == 98) {
						d.heightScale = in.readSmart();
					} else if (op == 99) {
						d.hasRenderPriority = true;
					} else if (op == 100) {
						// readByte is signed here, so ambient and contrast can be negative;
						// getAnimatedModel later offsets and scales them for lighting.
						d.ambient = in.readByte();
					} else if (op == 101) {
						d.contrast = in.readByte();
					} else if (op == 102) {
						// With singleHeadIcon set, the record carries only one sprite index and
						// the archive id comes from the static singleHeadIconId rather than the
						// stream.
						if (singleHeadIcon) {
							d.headIconArchiveIds = new int[1];
							d.headIconSpriteIndex = new short[1];
							d.headIconArchiveIds[0] = singleHeadIconId;
							d.headIconSpriteIndex[0] = (short) in.readSmart();
						} else {
							value = in.readUnsignedByte();
							// bits becomes the position of the highest set bit plus one; for a
							// mask of 5 (binary 101) the loop sees 5, 2, 1 and ends with 3.
							int bits = 0;
							for (int v = value; v != 0; v >>= 1) {
								bits++;
							}
							d.headIconArchiveIds = new int[bits];
							d.headIconSpriteIndex = new short[bits];
							// Only set mask bits have data in the stream; for mask 5, slots 0 and
							// 2 each read an int and a sprite index, while slot 1 gets -1 in both
							// arrays without reading anything.
							for (int j = 0; j < bits; j++) {
								if ((value & 1 << j) == 0) {
									d.headIconArchiveIds[j] = -1;
									d.headIconSpriteIndex[j] = -1;
								} else {
									d.headIconArchiveIds[j] = in.readInt();
									short[] ss = d.headIconSpriteIndex;
									Buffer in2 = in;
									// Peeks at the next byte without consuming it: below 128 it
									// reads one byte and subtracts 1, so a byte of 0 gives -1 and
									// 10 gives 9; otherwise it reads a smart value and subtracts
									// 32769.
									ss[j] = (short) ((in.payload[in2.offset] & 0xff) < 128 ? in2.readUnsignedByte() - 1 : in2.readSmart() - 32769);
								}
							}
						}
					} else if (op == 103) {
						d.rotationSpeed = in.readSmart();
					} else if (op != 106 && op != 118) {
						if (op == 107) {
							d.interactable = false;
						} else if (op == 109) {
							d.smoothWalk = false;
						} else if (op == 111) {
							d.pet = true;
						} else if (op == 114) {
							d.runAnimation = in.readSmart();
						} else if (op == 115) {
							d.runAnimation = in.readSmart();
							d.runRotate180Animation = in.readSmart();
							d.runRotateLeftAnimation = in.readSmart();
							d.runRotateRightAnimation = in.readSmart();
						} else if (op == 116) {
							d.crawlAnimation = in.readSmart();
						} else if (op == 117) {
							d.crawlAnimation = in.readSmart();
							d.crawlRotate180Animation = in.readSmart();
							d.crawlRotateLeftAnimation = in.readSmart();
							d.crawlRotateRightAnimation = in.readSmart();
						} else if (op == 124) {
							d.height = in.readSmart();
						} else if (op == 200) {
							d.description = in.readStringCp1252NullTerminated();
						} else if (op == 249) {
							// Passes the current table in, so a second opcode 249 in one record is
							// handed what the first produced.
							d.paramTable = Buffer.readParamMap(in, d.paramTable);
						}
					} else {
						// 65535 read from the stream stands for "none" and is stored as -1, the
						// same sentinel the transform methods test.
						d.transformVarbit = in.readSmart();
						if (d.transformVarbit == 65535) {
							d.transformVarbit = -1;
						}

						d.transformVarp = in.readSmart();
						if (d.transformVarp == 65535) {
							d.transformVarp = -1;
						}

						// Only opcode 118 carries an explicit fallback id; for opcode 106 the last
						// slot stays -1, so an out-of-range var value hides the NPC.
						int trailing = -1;
						if (op == 118) {
							trailing = in.readSmart();
							if (trailing == 65535) {
								trailing = -1;
							}
						}

						// The count byte n is followed by n + 1 ids, and the array gets one extra
						// slot for the fallback; for n = 2 the loop fills slots 0 to 2 and slot 3
						// takes the trailing value.
						value = in.readUnsignedByte();
						d.transforms = new int[value + 2];

						for (int j = 0; j <= value; ++j) {
							d.transforms[j] = in.readSmart();
							if (d.transforms[j] == 65535) {
								d.transforms[j] = -1;
							}
						}

						d.transforms[value + 1] = trailing;
					}
				}
			}

			// These id checks run after decoding, so they replace whatever the record set; the
			// switch below runs after them and can overwrite the same fields again.
			if (id == 604) {
				ret.name = "Starfall Loyalty Shop";
			}

			if (id == 2980) {
				ret.name = "Vote Manager";
			}

			if (id == 12118) {
				ret.name = "Extinction Boss";
                ret.models = new int[] { 64115 };
                ret.widthScale = 512;
                ret.heightScale = 512;
				NpcDefinition target;
				// Calls load recursively for another id, which decodes and caches that id too; the
				// level is copied only when that definition has a positive combatLevel.
				if ((target = load(15683)) != null && target.combatLevel > 0) {
					ret.combatLevel = target.combatLevel;
				}
			};

            if (id == 13021) {
				ret.name = "Toxic Jaguar";
			};


			// Per-id overrides; many set combatLevel to 0 along with a fixed five-slot actions
			// array, replacing the decoded one rather than editing it.
			switch (id) {
				case 13:
					ret.actions = new String[]{"Talk-to", "Trade", "Manager", null, null};
					ret.name = "Achievement Manager";
					ret.description = "Exchange your achievement points.";
					ret.combatLevel = 0;
					break;
				case 308:
					ret.name = "Gamble Keeper";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 311:
					ret.name = "Ironman Manager";
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					ret.combatLevel = 0;
					break;
				case 366:
					ret.actions = new String[]{"Talk-to", null, null, null, null};
					ret.name = "Account Manager";
					ret.description = "Manages your account settings.";
					ret.combatLevel = 0;
					break;
				case 401:
					ret.name = "Slayer Master: Turael";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 402:
					ret.name = "Lvl 25 Slayer Master: Mazchna";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 403:
					ret.name = "Lvl 50 Slayer Master: Vannaka";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 404:
					ret.name = "Lvl 75 Slayer Master: Chaeldar";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 405:
					ret.name = "Lvl 99 Slayer Master: Duradel";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 528:
					ret.name = "Stardust Trader";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 604:
					ret.name = "Starfall Loyalty Shop";
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					ret.combatLevel = 0;
					break;
				case 1029:
					ret.name = "Inactivity Trader";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 1152:
					ret.actions = new String[]{"Heal", null, null, null, null};
					ret.name = "Healer";
					ret.description = "She can heal your wounds.";
					ret.combatLevel = 0;
					ret.combatLevel = 0;
					break;
				case 1448:
					ret.name = "Junk Dealer";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 1518:
					// Applied only when the summer event check is true at the moment of the first
					// load; since the result is cached, a later change in that check does not
					// reach these three ids.
					if (Client.isSummerEvent()) {
						ret.name = "Summer fishing spot";
						ret.tintHsl = 21436;
					}
					break;
				case 1519:
					if (Client.isSummerEvent()) {
						ret.name = "Summer fishing spot";
						ret.tintHsl = 10172;
					}
					break;
				case 1520:
					if (Client.isSummerEvent()) {
						ret.name = "Summer fishing spot";
						ret.tintHsl = 3004;
					}
					break;
				case 1613:
					ret.actions = new String[]{"Bank", "Exchange", null, null, null};
					break;
				case 1755:
					ret.name = "Void Island Shop";
					break;
				case 2108:
				case 2153:
				case 2181:
				case 2820:
				case 2822:
				case 2882:
				case 2883:
				case 2889:
				case 2891:
				case 5045:
				case 5051:
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2180:
					ret.name = "Collection Log Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2614:
					ret.name = "Skilling Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2617:
					ret.name = "Skilling Points Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2813:
					ret.name = "Resource Keeper";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2884:
					ret.name = "Ironman Supply Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 2980:
					ret.actions = new String[]{"Talk-to", "Trade", "Vote", null, null};
					ret.name = "Vote Manager";
					ret.description = "Spend your vote points on rewards.";
					ret.combatLevel = 0;
					break;
				case 3084:
					ret.name = "Fawkes";
					break;
				// load returns the cached instance for the source id, and assigning its arrays
				// shares them, so ret and the source use the same models array from then on.
				case 3100: {
					NpcDefinition target = load(2290);
					ret.name = "Title Manager";
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					ret.combatLevel = 0;
					ret.models = target.models;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					break;
				}
				case 3253:
					ret.name = "Prestige Master";
					ret.actions = new String[]{"Talk-to", "Manager", "Trade", null, null};
					ret.combatLevel = 0;
					break;
				case 3263:
					ret.actions = new String[]{null, null, "Pickpocket", null, null};
					break;
				case 3534:
					ret.actions = new String[]{"Talk-to", "Pickpocket", null, null, null};
					break;
				case 3871:
					ret.name = "Supply Shop";
					ret.actions = new String[]{"Talk-to", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 3894:
					ret.name = "Crystal Trader";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 4018:
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					ret.name = "Summer Fish Market";
					ret.description = "Sells nothing - but he'll buy your summer fish for tokens.";
					ret.combatLevel = 0;
					break;
				case 5523:
					ret.name = "Blackjack dealer";
					break;
				case 5792:
					ret.actions = new String[]{"Talk-to", "Trade", "Buy Bonds", null, null};
					ret.name = "Donator Shop";
					ret.description = "Purchase items with donator tickets.";
					ret.combatLevel = 0;
					break;
				case 5914:
					ret.name = "Respiratory system";
					ret.actions = new String[]{"Attack", null, null, null, null};
					ret.combatLevel = 50;
					ret.minimapVisible = true;
					ret.interactable = true;
					break;
				case 7316:
					ret.name = "Tournament Manager";
					break;
				case 7663:
					ret.name = "@pur@Mythic Slayer Master: Krystilia";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 8213:
					ret.name = "Skill Manager";
					break;
				case 8500:
					ret.name = "Stardust Shop";
					break;
				case 8532:
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					ret.combatLevel = 0;
					break;
				case 8921:
					ret.name = "Crystal Slayer Master";
					ret.actions = new String[]{"Get-task", "Trade", "Rewards", "Duo", null};
					ret.combatLevel = 0;
					ret.minimapVisible = true;
					ret.interactable = true;
					break;
				case 9085:
					ret.name = "Lvl 120 Slayer Master: Kuradal";
					ret.actions = new String[]{"Talk-to", "Get-task", null, null, null};
					ret.combatLevel = 0;
					break;
				case 10632:
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.name = "Stardust Shop";
					break;
				case 10962:
					ret.name = "Donator Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.combatLevel = 0;
					break;
				case 11040:
					ret.name = "Equipment Shop";
					ret.actions = new String[]{"Talk-to", "Trade", null, null, null};
					break;
				case 11232:
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.name = "Trivia Shop";
					ret.description = "Spend the Trivia points you earn answering questions in chat.";
					ret.combatLevel = 0;
					break;
				case 11296:
					// These cases replace only the model list; colors, animations and actions come
					// from the decoded record.
					ret.models = new int[]{43327, 35376, 29250, 48301, 48303, 48302, 33102, 31766, 36325};
					break;
				case 11297:
					ret.models = new int[]{43327, 35376, 29250, 498, 2444, 557, 33102, 31766, 36325, 558};
					break;
				case 11298:
					ret.models = new int[]{43327, 35376, 29250, 32358, 32361, 32360, 32359, 33102, 31766, 36325};
					break;
				case 11299:
					ret.models = new int[]{43255, 43280, 43271, 43263, 43284, 36325, 31227, 43327, 35376, 33102};
					break;
				case 11300:
					ret.models = new int[]{49935, 49958, 49928, 49930, 49937, 49952, 230, 36325, 31227, 43327, 35376, 33102};
					break;
				case 11434:
					ret.name = "Ironman Armour Shop";
					ret.actions = new String[]{"Trade", null, null, null, null};
					break;
				case 13511: {
					NpcDefinition target = load(403);
					ret.name = "Tribe Leader";
					ret.actions = new String[]{"Talk-to", "Invite duo", "Get task", null, null};
					ret.combatLevel = 0;
					ret.models = target.models;
					ret.chatheadModels = target.chatheadModels;
					ret.size = target.size;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.idleRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.rotate180Animation = target.rotate180Animation;
					ret.minimapVisible = true;
					ret.interactable = true;
					break;
				}
				case 14000: {
					NpcDefinition target = load(10632);
					ret.name = "Cartman";
					ret.models = new int[]{63136};
					ret.actions = new String[]{null, null, null, null, null};
					ret.combatLevel = 1400;
					ret.size = target.size;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					break;
				}
				case 14001: {
					NpcDefinition target = load(10632);
					ret.name = "Marlow";
					ret.models = new int[]{63172};
					ret.actions = new String[]{"Talk-to", null, null, null, null};
					ret.combatLevel = 1400;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					break;
				}
				case 14002: {
					NpcDefinition target = load(10632);
					ret.name = "Kenji";
					ret.models = new int[]{63135};
					ret.actions = new String[]{"Talk-to", null, "Trade", null, null};
					ret.combatLevel = 1400;
					ret.size = target.size;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					break;
				}
				case 14010: {
					NpcDefinition target = load(1399);
					ret.name = "Donator Ring Store";
					ret.actions = new String[]{"Trade", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					ret.combatLevel = 0;
					break;
				}
				case 15000: { //Beaver pet
					NpcDefinition target = load(12169);
					// Each pet in this group takes its combatLevel from definition 326 and its
					// look from the other loaded id.
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Beaver +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15001: { //Heron pet
					NpcDefinition target = load(6722);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Heron +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15002: { //Rock golem pet
					NpcDefinition target = load(7439);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Rock Golem +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15003: { //Squirrel pet
					NpcDefinition target = load(7351);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Giant Squirrel +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15004: { //Tangleroot pet
					NpcDefinition target = load(7352);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Tangleroot +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15005: { //Rocky pet
					NpcDefinition target = load(7353);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Rocky +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15006: { //Rift guardian pet
					NpcDefinition target = load(7354);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Rift guardian +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15007: { //Herbi Pet
					NpcDefinition target = load(7760);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Herbi +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15008: { //Baby mole Pet
					NpcDefinition target = load(6651);
					ret.combatLevel = load(326).combatLevel;
					ret.name = "Baby Mole +1";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target.models;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					break;
				}
				case 15009: {
					NpcDefinition target = load(326);
					ret.name = "Genie";
					ret.actions = new String[] {"Storage", "Toggle auto-loot", "Pick-up", null, null };
					ret.models = target.models;
					ret.recolorToFind = target.recolorToFind;
					ret.recolorToReplace = target.recolorToReplace;
					ret.combatLevel = target.combatLevel;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.size = target.size;
					ret.widthScale = 85;
					ret.heightScale = 85;
					break;
				}
				case 15010: { //Hellhound pet
					NpcDefinition target3 = load(5054);
					NpcDefinition parent = load(326);
					ret.name = "Pet Hellhound";
					ret.actions = new String[]{"Pick-up", null, null, null, null};
					ret.models = target3.models;
					ret.recolorToFind = target3.recolorToFind;
					ret.recolorToReplace = target3.recolorToReplace;
					ret.combatLevel = parent.combatLevel;
					ret.idleRotateLeftAnimation = target3.idleRotateLeftAnimation;
					ret.crawlRotateRightAnimation = target3.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target3.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target3.rotate90RightAnimation;
					ret.standingAnimation = target3.standingAnimation;
					ret.walkingAnimation = target3.walkingAnimation;
					ret.size = 1;
					ret.widthScale = 85;
					ret.heightScale = 85;
					break;
				}
				case 15015: {
					NpcDefinition target = load(3617);
					ret.name = "Fallen Warrior";
					// A source with no models is treated as empty; two extra model ids are
					// appended after the copied ones, so three source models give an array of
					// five.
					int[] baseModels = target.models != null ? target.models : new int[0];
					int[] expandedModels = new int[baseModels.length + 2];
					System.arraycopy(baseModels, 0, expandedModels, 0, baseModels.length);
					expandedModels[baseModels.length] = 32;
					expandedModels[baseModels.length + 1] = 33;
					ret.models = expandedModels;
					ret.actions = new String[]{"Talk-to", "Rewards", "Random-task", "Pick-task", null};
					ret.combatLevel = 0;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.idleRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.size = 1;
					// Four recolor pairs matched by index with the replacement array below; both
					// arrays must stay the same length for buildModel's loop.
					ret.recolorToFind = new short[]{10004, 10008, 7073, 7081};
					ret.recolorToReplace = new short[]{-16192, -16448, -16192, -16448};
					break;
				}
				case 15050: {
					NpcDefinition target = load(3308);
					ret.name = "Tutorial Guide";
					ret.models = target.models;
					ret.chatheadModels = target.chatheadModels;
					ret.actions = new String[]{"Talk-to", null, null, null, null};
					ret.combatLevel = 0;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.idleRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.size = target.size;
					ret.recolorToFind = target.recolorToFind;
					ret.recolorToReplace = target.recolorToReplace;
					break;
				}
				case 15810: {
					NpcDefinition target = load(403);
					ret.name = "Slayer Master";
					ret.actions = new String[]{"Get-task", "Trade", "Rewards", "Duo", null};
					ret.combatLevel = 0;
					ret.models = target.models;
					ret.chatheadModels = target.chatheadModels;
					ret.size = target.size;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.idleRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.rotate180Animation = target.rotate180Animation;
					ret.recolorToFind = target.recolorToFind;
					ret.recolorToReplace = target.recolorToReplace;
					ret.retextureToFind = target.retextureToFind;
					ret.retextureToReplace = target.retextureToReplace;
					ret.minimapVisible = true;
					ret.interactable = true;
					break;
				}
				case 15850:
					ret.actions = new String[]{"Talk-to", "Shop", "Exchange", null, null};
					ret.combatLevel = 0;
					break;
				case 15862: {
					NpcDefinition target = load(315);
					ret.name = "Starfall companion";
					ret.actions = new String[]{null, "Pick-up", null, null, null};
					ret.combatLevel = 0;
					ret.models = target.models;
					ret.chatheadModels = target.chatheadModels;
					ret.size = target.size;
					ret.standingAnimation = target.standingAnimation;
					ret.walkingAnimation = target.walkingAnimation;
					ret.idleRotateLeftAnimation = target.idleRotateLeftAnimation;
					ret.idleRotateRightAnimation = target.idleRotateRightAnimation;
					ret.rotate90LeftAnimation = target.rotate90LeftAnimation;
					ret.rotate90RightAnimation = target.rotate90RightAnimation;
					ret.rotate180Animation = target.rotate180Animation;
					ret.recolorToFind = target.recolorToFind;
					ret.recolorToReplace = target.recolorToReplace;
					ret.retextureToFind = target.retextureToFind;
					ret.retextureToReplace = target.retextureToReplace;
					ret.minimapVisible = true;
					ret.interactable = true;
					break;
				}
			}

			// Runs after the switch and can also mark ids whose record never set opcode 111.
			if (!ret.pet && followerIds.contains(id)) {
				ret.pet = true;
			}

			// This replaces any actions the switch gave a pet, except for 15009; for example 15000
			// is in followerIds, so it ends with "Pick-up" in slot 1 and nothing in slot 0.
			if (ret.pet && id != 15009) {
				ret.actions = new String[]{null, "Pick-up", null, null, null};
			}

			// These ranges become attackable with "Attack" in slot 1; a level of 0 or below
			// becomes 100, while a positive decoded or overridden level is kept.
			if ((id >= 11746 && id <= 11764) || (id >= 11770 && id <= 11773) || (id >= 11774 && id <= 11777)) {
				ret.actions = new String[]{null, "Attack", null, null, null};
				if (ret.combatLevel <= 0) {
					ret.combatLevel = 100;
				}
				ret.minimapVisible = true;
				ret.interactable = true;
			}

			// Same attack menu for this range, but combatLevel is left as decoded or overridden.
			if (id >= 15600 && id <= 15632) {
				ret.actions = new String[] { null, "Attack", null, null, null };
				ret.minimapVisible = true;
				ret.interactable = true;
			}

			// Stored only after every override, so later calls for this id skip decoding and get
			// the patched instance.
			definitionCache.put(ret, id);
		}

		return ret;

	}

	/**
	 * Only decodes made after this call see the new values; definitions already in definitionCache
	 * keep the head icons they were decoded with.
	 */
	public static void setSingleHeadIcon(boolean singleHeadIcon, int singleHeadIconId) {
		NpcDefinition.singleHeadIcon = singleHeadIcon;
		NpcDefinition.singleHeadIconId = singleHeadIconId;
	}

	/**
	 * Reports whether the current var value selects a real child id, without loading it; a
	 * definition with no transforms counts as valid.
	 */
	public final boolean hasValidTransform() {
		if (transforms == null) {
			return true;
		}
		// Stays -1 when neither var is set, which then falls to the last-slot check below.
		int index = -1;
		if (transformVarbit != -1) {
			index = Client.getVarbitValue(transformVarbit);
		} else if (-1 != transformVarp) {
			index = client.varps[transformVarp];
		}
		// For a transforms array of length 4, a value of 2 tests slot 2, while 7 or -1 falls
		// through and tests slot 3.
		if (index >= 0 && index < transforms.length) {
			if (-1 != transforms[index]) {
				return true;
			}
			return false;
		}
		// The last slot is the fallback: the trailing id from opcode 118, or -1 from opcode 106.
		if (transforms[transforms.length - 1] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Resolves which definition this NPC currently appears as. An out-of-range value uses the last
	 * slot. Returns null when the selected slot is -1. Any exception is logged and also yields null.
	 */
	public final NpcDefinition getTransform() {
		try {
			int slot = -1;
			if (transformVarbit != -1) {
				VarBitDefinition varBit = VarBitDefinition.load(transformVarbit);
				int index = varBit.baseVar;
				int lowBit = varBit.startBit;
				int highBit = varBit.endBit;
				// Extracts the varbit's bit range from its base varp. For example, startBit 4 and
				// endBit 6 shift the value right by 4 and mask it with bitMasks[2]. As in
				// hasValidTransform, out-of-range values use the fallback slot.
				int mask = Client.bitMasks[highBit - lowBit];
				slot = client.varps[index] >> lowBit & mask;
			} else if (transformVarp != -1) {
				slot = client.varps[transformVarp];
			}
			if (slot < 0 || slot >= transforms.length) {
				slot = transforms.length - 1;
			}
			if (transforms[slot] == -1) {
				return null;
			}
			// The loaded child can have its own transforms; getModel and getAnimatedModel keep
			// calling getTransform until they reach a definition without any.
			return load(transforms[slot]);
		} catch (Exception e) {
			System.err.println("There was an error getting configs for NPC " + this.id);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when any step of the transform chain selects -1 or fails, or when the final
	 * definition's model cannot be built yet.
	 */
	public final Model getModel(ModelOverride override) {
		NpcDefinition current = this;
		NpcDefinition next;
		// Each pass moves one step down the chain, so a chain whose ids lead back to each other
		// would keep looping.
		while (current.transforms != null) {
			if ((next = current.getTransform()) == null) {
				return null;
			}
			current = next;
		}
		// Builds from chatheadModels, not models, and the result is neither lit nor cached.
		return current.buildModel(current.chatheadModels, override);
	}

	/**
	 * Joins the given model files into one Model and applies this definition's recolors, tint and
	 * retextures; returns null when there is nothing to build or any file is not ready yet.
	 */
	private Model buildModel(int[] modelIds, ModelOverride override) {
		// Override model ids replace the passed list, but the recolor and retexture data still
		// come from this definition.
		if (override != null && override.models != null) {
			modelIds = override.models;
		}
		if (modelIds == null) {
			return null;
		}
		// Wait until every referenced model file is available
		boolean notReady = false;
		int[] ids = modelIds;
		int length = modelIds.length;
		for (int j = 0; j < length; ++j) {
			int modelId;
			// Ids of -1 are skipped in the readiness check.
			if ((modelId = ids[j]) != -1 && !Archives.modelArchive.isFileReady(modelId, 0)) {
				notReady = true;
			}
		}
		if (notReady) {
			return null;
		}
		// Model.load is called for every id in the array, -1 entries included.
		Model[] models = new Model[modelIds.length];
		for (int i = 0; i < modelIds.length; ++i) {
			models[i] = Model.load(modelIds[i]);
		}
		Model model;
		// A single loaded model is used directly; if it is null, or there are several, the Model
		// constructor merges the array instead.
		if (models.length == 1) {
			if ((model = models[0]) == null) {
				model = new Model(models, models.length);
			}
		} else {
			model = new Model(models, models.length);
		}
		// Recolors run before the tint and retextures after it; the replace arrays are indexed by
		// the find arrays' length.
		if (recolorToFind != null) {
			for (int i = 0; i < recolorToFind.length; ++i) {
				model.rs$recolor(recolorToFind[i], recolorToReplace[i]);
			}
		}
		// A cast of tintHsl to short; the overrides in load only use values that fit in a short.
		if (tintHsl >= 0) {
			model.setTint((short) tintHsl);
		}
		// Same index pairing as the recolors: retextureToReplace needs at least as many entries as
		// retextureToFind.
		if (retextureToFind != null) {
			for (int i = 0; i < retextureToFind.length; ++i) {
				model.rs$retexture(retextureToFind[i], retextureToReplace[i]);
			}
		}
		return model;
	}

	/**
	 * Resolves the transform chain, fetches or builds and caches the lit base model, then applies
	 * zero, one or two animation sequences and the definition's scale.
	 */
	public final Model2 getAnimatedModel(SequenceDefinition primary, int primaryFrame, SequenceDefinition secondary, int secondaryFrame, ModelOverride override) {
		NpcDefinition def;
		NpcDefinition next = this;
		// The same chain walk as getModel; a hidden step returns null before any model or cache
		// work.
		while (true) {
			if (next.transforms != null) {
				if ((def = next.getTransform()) == null) {
					return null;
				}
				next = def;
				continue;
			}
			break;
		}
		// The override id is shifted into bits 16 and up; with id 5 and override id 3 the key is 5
		// | 196608 = 196613, so the same NPC under different overrides gets separate entries.
		long key = next.id;
		if (override != null) {
			key |= override.id << 16;
		}
		Model2 base;
		// On a hit, buildModel and lighting are skipped; the cached base is reused for every later
		// call with the same key.
		if ((base = (Model2) modelCache.lookup(key)) == null) {
			Model model;
			if ((model = next.buildModel(next.models, override)) == null) {
				return null;
			}
			// Lighting inputs are derived from the decoded bytes: ambient 0 and contrast 0 give 64
			// and 850, while ambient -10 and contrast 2 give 54 and 860.
			base = model.light(next.ambient + 64, next.contrast * 5 + 850, -30, -50, -30);
			modelCache.put(base, key);
		}
		Model2 result;
		// Both sequences blend their frames, one sequence animates alone, and with neither the
		// base is copied so the scale below is applied to the copy.
		if (primary != null && secondary != null) {
			result = primary.animateBlend(base, primaryFrame, secondary, secondaryFrame);
		} else if (primary != null) {
			result = primary.animateFrame(base, primaryFrame);
		} else if (secondary != null) {
			result = secondary.animateFrame(base, secondaryFrame);
		} else {
			result = base.copy(true);
		}
		// widthScale is passed for the first and third axes and heightScale for the second; at the
		// default of 128 for both, no scaling call is made.
		if (next.widthScale != 128 || next.heightScale != 128) {
			result.rs$scale(next.widthScale, next.heightScale, next.widthScale);
		}
		return result;
	}

	@Override
	public int[] getModels() {
		return models;
	}

	/**
	 * Does nothing; definitions carry their id from load instead.
	 */
	@Override
	public void setIndex(int index) {
	}

	@Override
	public boolean isFollower() {
		return pet;
	}

	@Override
	public boolean isInteractible() {
		return interactable;
	}

	@Override
	public boolean isVisible() {
		// Depends only on whether the definition field is set, which nothing in this class
		// assigns.
		if (definition != null) {
			return true;
		}
		return false;
	}

	@Override
	public int[] getConfigs() {
		// Returns an empty array; the transforms list is not exposed here.
		return new int[0];
	}

	@Override
	public RSNPCComposition transform() {
		// Passes through getTransform, so it returns null whenever that does, including when the
		// selected slot is -1.
		return getTransform();
	}

	@Override
	public HeadIcon getOverheadIcon() {
		return null;
	}

	@Override
	public RSIterableNodeHashTable getParams() {
		// Returns null even after opcode 249 filled paramTable.
		return null;
	}

	@Override
	public void setParams(IterableHashTable table) {

	}

	@Override
	public void setParams(RSIterableNodeHashTable table) {

	}

	@Override
	public int getIntValue(int idx) {
		// Returns 0 for any key; values from paramTable are not looked up.
		return 0;
	}

	@Override
	public void setValue(int key, int value) {

	}

	@Override
	public String getStringValue(int idx) {
		return null;
	}

	@Override
	public void setValue(int key, String value) {

	}

	@Override
	public String toString() {
		// Lists nearly every field, recursing into definition; params prints as null because
		// getParams returns null.
		return "NpcDefinition(definition=" + definition + ", id=" + getId() + ", name=" + getName() + ", description=" + description
				+ ", size=" + getSize() + ", height=" + height + ", modelId=" + Arrays.toString(models) + ", stats="
				+ Arrays.toString(stats) + ", chatheadModels=" + Arrays.toString(chatheadModels) + ", standingAnimation=" + standingAnimation
				+ ", idleRotateLeftAnimation=" + idleRotateLeftAnimation + ", idleRotateRightAnimation=" + idleRotateRightAnimation + ", walkingAnimation=" + walkingAnimation
				+ ", rotate180Animation=" + rotate180Animation + ", rotate90LeftAnimation=" + rotate90LeftAnimation + ", rotate90RightAnimation=" + rotate90RightAnimation
				+ ", headIconPrayer=" + headIconPrayer + ", interfaceType=" + interfaceType + ", smoothWalk=" + isSmoothWalk()
				+ ", runAnimation=" + runAnimation + ", runRotate180Animation=" + runRotate180Animation + ", runRotateLeftAnimation=" + runRotateLeftAnimation
				+ ", rev210HeadIcons=" + rev210HeadIcons + ", runRotateRightAnimation=" + runRotateRightAnimation + ", crawlAnimation=" + crawlAnimation
				+ ", crawlRotate180Animation=" + crawlRotate180Animation + ", crawlRotateLeftAnimation=" + crawlRotateLeftAnimation
				+ ", crawlRotateRightAnimation=" + crawlRotateRightAnimation + ", tintHsl=" + tintHsl + ", recolorToFind=" + Arrays.toString(recolorToFind)
				+ ", recolorToReplace=" + Arrays.toString(recolorToReplace) + ", retextureToFind=" + Arrays.toString(retextureToFind)
				+ ", largeHpBar=" + largeHpBar + ", retextureToReplace=" + Arrays.toString(retextureToReplace) + ", actions="
				+ Arrays.deepToString(getActions()) + ", isMinimapVisible=" + isMinimapVisible() + ", combatLevel="
				+ getCombatLevel() + ", widthScale=" + widthScale + ", heightScale=" + heightScale + ", hasRenderPriority=" + hasRenderPriority
				+ ", ambient=" + ambient + ", contrast=" + contrast + ", headIconArchiveIds=" + Arrays.toString(headIconArchiveIds)
				+ ", headIconSpriteIndex=" + Arrays.toString(headIconSpriteIndex) + ", rotationSpeed=" + rotationSpeed + ", transforms="
				+ Arrays.toString(transforms) + ", transformVarbit=" + transformVarbit + ", transformVarp=" + transformVarp + ", isInteractable=" + interactable
				+ ", rotationFlag=" + rotationFlag + ", isPet=" + pet + ", params=" + getParams() + ", category=" + category + ")";
	}

	@Override
	public boolean equals(Object o) {
		// Compares the same field set that hashCode mixes, which keeps equal objects at equal hash
		// codes; any change to one list must be made to the other.
		if (o == this) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof NpcDefinition)) {
			return false;
		}
		NpcDefinition other = (NpcDefinition) o;
		if (getId() != other.getId()) {
			return false;
		}
		if (getSize() != other.getSize()) {
			return false;
		}
		if (height != other.height) {
			return false;
		}
		if (standingAnimation != other.standingAnimation) {
			return false;
		}
		if (idleRotateLeftAnimation != other.idleRotateLeftAnimation) {
			return false;
		}
		if (idleRotateRightAnimation != other.idleRotateRightAnimation) {
			return false;
		}
		if (walkingAnimation != other.walkingAnimation) {
			return false;
		}
		if (rotate180Animation != other.rotate180Animation) {
			return false;
		}
		if (rotate90LeftAnimation != other.rotate90LeftAnimation) {
			return false;
		}
		if (rotate90RightAnimation != other.rotate90RightAnimation) {
			return false;
		}
		if (headIconPrayer != other.headIconPrayer) {
			return false;
		}
		if (interfaceType != other.interfaceType) {
			return false;
		}
		if (isSmoothWalk() != other.isSmoothWalk()) {
			return false;
		}
		if (runAnimation != other.runAnimation) {
			return false;
		}
		if (runRotate180Animation != other.runRotate180Animation) {
			return false;
		}
		if (runRotateLeftAnimation != other.runRotateLeftAnimation) {
			return false;
		}
		if (rev210HeadIcons != other.rev210HeadIcons) {
			return false;
		}
		if (runRotateRightAnimation != other.runRotateRightAnimation) {
			return false;
		}
		if (crawlAnimation != other.crawlAnimation) {
			return false;
		}
		if (crawlRotate180Animation != other.crawlRotate180Animation) {
			return false;
		}
		if (crawlRotateLeftAnimation != other.crawlRotateLeftAnimation) {
			return false;
		}
		if (crawlRotateRightAnimation != other.crawlRotateRightAnimation) {
			return false;
		}
		if (tintHsl != other.tintHsl) {
			return false;
		}
		if (largeHpBar != other.largeHpBar) {
			return false;
		}
		if (isMinimapVisible() != other.isMinimapVisible()) {
			return false;
		}
		if (getCombatLevel() != other.getCombatLevel()) {
			return false;
		}
		if (widthScale != other.widthScale) {
			return false;
		}
		if (heightScale != other.heightScale) {
			return false;
		}
		if (hasRenderPriority != other.hasRenderPriority) {
			return false;
		}
		if (ambient != other.ambient) {
			return false;
		}
		if (contrast != other.contrast) {
			return false;
		}
		if (rotationSpeed != other.rotationSpeed) {
			return false;
		}
		if (transformVarbit != other.transformVarbit) {
			return false;
		}
		if (transformVarp != other.transformVarp) {
			return false;
		}
		if (interactable != other.interactable) {
			return false;
		}
		if (rotationFlag != other.rotationFlag) {
			return false;
		}
		if (pet != other.pet) {
			return false;
		}
		if (category != other.category) {
			return false;
		}
		// Recurses into the definition field, both for equality and in hashCode.
		NpcDefinition thisDefinition = this.definition;
		NpcDefinition otherDefinition = other.definition;
		if (thisDefinition == null ? otherDefinition != null : !thisDefinition.equals(otherDefinition)) {
			return false;
		}
		String thisName = getName();
		String otherName = other.getName();
		if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
			return false;
		}
		String thisDescription = this.description;
		String otherDescription = other.description;
		if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
			return false;
		}
		if (!Arrays.equals(models, other.models)) {
			return false;
		}
		if (!Arrays.equals(stats, other.stats)) {
			return false;
		}
		if (!Arrays.equals(chatheadModels, other.chatheadModels)) {
			return false;
		}
		if (!Arrays.equals(recolorToFind, other.recolorToFind)) {
			return false;
		}
		if (!Arrays.equals(recolorToReplace, other.recolorToReplace)) {
			return false;
		}
		if (!Arrays.equals(retextureToFind, other.retextureToFind)) {
			return false;
		}
		if (!Arrays.equals(retextureToReplace, other.retextureToReplace)) {
			return false;
		}
		// deepEquals compares actions slot by slot, treating two null slots as equal.
		if (!Arrays.deepEquals(getActions(), other.getActions())) {
			return false;
		}
		if (!Arrays.equals(headIconArchiveIds, other.headIconArchiveIds)) {
			return false;
		}
		if (!Arrays.equals(headIconSpriteIndex, other.headIconSpriteIndex)) {
			return false;
		}
		if (!Arrays.equals(transforms, other.transforms)) {
			return false;
		}
		// Both sides come from getParams, which returns null, so this check always passes.
		RSIterableNodeHashTable params = getParams();
		RSIterableNodeHashTable otherParams = other.getParams();
		if (params == null ? otherParams != null : !params.equals(otherParams)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and folds each field in with a multiplier of 59; with id 5 the first step
		// gives 1 * 59 + 5 = 64, and size is then added to 64 * 59.
		int result = 1;
		result = result * 59 + getId();
		result = result * 59 + getSize();
		result = result * 59 + height;
		result = result * 59 + standingAnimation;
		result = result * 59 + idleRotateLeftAnimation;
		result = result * 59 + idleRotateRightAnimation;
		result = result * 59 + walkingAnimation;
		result = result * 59 + rotate180Animation;
		result = result * 59 + rotate90LeftAnimation;
		result = result * 59 + rotate90RightAnimation;
		result = result * 59 + headIconPrayer;
		long type = this.interfaceType;
		// Folds the long to an int by XOR-ing its high 32 bits into its low 32 bits.
		result = result * 59 + (int) (type >>> 32 ^ type);
		// Booleans add 79 for true and 97 for false, so the two states always give different
		// values.
		result = result * 59 + (isSmoothWalk() ? 79 : 97);
		result = result * 59 + runAnimation;
		result = result * 59 + runRotate180Animation;
		result = result * 59 + runRotateLeftAnimation;
		result = result * 59 + (rev210HeadIcons ? 79 : 97);
		result = result * 59 + runRotateRightAnimation;
		result = result * 59 + crawlAnimation;
		result = result * 59 + crawlRotate180Animation;
		result = result * 59 + crawlRotateLeftAnimation;
		result = result * 59 + crawlRotateRightAnimation;
		result = result * 59 + tintHsl;
		result = result * 59 + (largeHpBar ? 79 : 97);
		result = result * 59 + (isMinimapVisible() ? 79 : 97);
		result = result * 59 + getCombatLevel();
		result = result * 59 + widthScale;
		result = result * 59 + heightScale;
		result = result * 59 + (hasRenderPriority ? 79 : 97);
		result = result * 59 + ambient;
		result = result * 59 + contrast;
		result = result * 59 + rotationSpeed;
		result = result * 59 + transformVarbit;
		result = result * 59 + transformVarp;
		result = result * 59 + (interactable ? 79 : 97);
		result = result * 59 + (rotationFlag ? 79 : 97);
		result = result * 59 + (pet ? 79 : 97);
		result = result * 59 + category;
		NpcDefinition thisDefinition = this.definition;
		// Null references add 43 and arrays use the Arrays hashing helpers, matching how equals
		// compares them.
		result = result * 59 + (thisDefinition == null ? 43 : thisDefinition.hashCode());
		String thisName = getName();
		result = result * 59 + (thisName == null ? 43 : thisName.hashCode());
		String thisDescription = this.description;
		result = result * 59 + (thisDescription == null ? 43 : thisDescription.hashCode());
		result = result * 59 + Arrays.hashCode(models);
		result = result * 59 + Arrays.hashCode(stats);
		result = result * 59 + Arrays.hashCode(chatheadModels);
		result = result * 59 + Arrays.hashCode(recolorToFind);
		result = result * 59 + Arrays.hashCode(recolorToReplace);
		result = result * 59 + Arrays.hashCode(retextureToFind);
		result = result * 59 + Arrays.hashCode(retextureToReplace);
		result = result * 59 + Arrays.deepHashCode(getActions());
		result = result * 59 + Arrays.hashCode(headIconArchiveIds);
		result = result * 59 + Arrays.hashCode(headIconSpriteIndex);
		result = result * 59 + Arrays.hashCode(transforms);
		RSIterableNodeHashTable params = getParams();
		return result * 59 + (params == null ? 43 : params.hashCode());
	}
}
