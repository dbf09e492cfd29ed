/*
 * Builds, caches and renders item definitions. getDefinition reads an item's config bytes from the
 * config archive and decodes them into this object's fields through an opcode loop. It then
 * patches many ids with fixed names, menus, descriptions and model settings, converts banknotes,
 * and stores the finished object in the shared itemCache. The model builders turn a definition
 * into a lit inventory model or an unlit worn model, picking a stack-size variant from the
 * transform tables, and keep inventory models in modelCache. The icon builders draw a model into a
 * small sprite by pointing the shared Drawing and ColorTable state at it and restoring that state
 * afterwards, and they cache sprites in iconCache. setDefaults must run before decode, and the
 * remaining public methods expose fields through the RuneLite item composition interface.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSItemComposition;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSModel;

/**
 * Definitions extend Node so that NodeCache can store them by key. Once cached, a definition is
 * one shared object: every later getDefinition call for that id returns the same instance. A
 * change to its public fields, or to an array it holds, is therefore seen by every caller. Any
 * array handed to another definition, as copyFrom does with the menu, is shared in the same way.
 */
public final class ItemDefinition extends Node implements RSItemComposition {

    /**
     * Finished definitions keyed by item id, capacity 1024. getDefinition adds an entry only after
     * every override and the note conversion have run, so anything read from this cache is in its
     * final form. clearCaches empties it, and the next lookup decodes and patches the id again.
     */
    public static NodeCache			itemCache			= new NodeCache(1024);
    // Items that get a "Store-belt" inventory action
    private static final Set<Integer> storeBeltIds = new HashSet<>(Arrays.asList(
            1351, 1349, 1353, 1361, 1355, 1357, 1359, 6739, 13241, 23673,
            1265, 1267, 1269, 12297, 1273, 1271, 1275, 11920, 13243, 23680,
            303, 305, 307, 309, 311, 10129, 301, 11323, 1585, 21028,
            23762, 313, 314, 3157, 590, 1733, 1755, 1785, 1595, 11065,
            1597, 1592, 5523, 9434, 4, 1599, 1594, 2976, 1596, 2961,
            946, 2347, 8794, 233, 5341, 5343, 952, 5325, 5329, 7409,
            5331, 5340, 6032, 10150, 10010, 10012, 10006, 10008, 11260, 1735,
            954, 1925, 1931, 229, 1734, 975, 6315, 6313, 6317, 4162,
            9418, 1523, 3188, 2574, 2575, 2576, 3470, 4548, 5509, 5510,
            5512, 5514
    ));
    /**
     * Lit inventory models keyed by the id of the definition actually rendered. For a stack
     * variant that is the variant's id, not the requested one, so each variant has its own entry.
     * Capacity 256, emptied by clearCaches.
     */
    public static EvictingDualNodeHashTable modelCache = new EvictingDualNodeHashTable(256);
    /**
     * Rendered item sprites, capacity 200. buildIcon keys its entries by a packed long made from
     * id, quantity, highlight, mode and tint. getIcon and getIconForMode key theirs by the bare
     * item id. All three methods share this one table.
     */
    public static EvictingDualNodeHashTable iconCache = new EvictingDualNodeHashTable(200);
    /**
     * Item value from opcode 12, default 1. getHaPrice returns 60% of it. copyFrom copies it from
     * a source item, and makeNote takes it from the linked item.
     */
    public int        price;
    /**
     * Set to -1 by the constructor and to the requested id by getDefinition before any override
     * runs. buildModel uses it as the modelCache key.
     */
    public int        id;
    /**
     * Unsigned byte from opcode 115; setDefaults resets it to 0.
     */
    public int        team;
    /**
     * Camera distance for icon rendering, default 2000, set by opcode 4. The icon builders split
     * it into depth and height offsets using the sin and cos of modelRotationZ. Some callers first
     * scale it by 1.5 or 1.04, so a larger value pushes the model further away and makes it look
     * smaller.
     */
    public int        modelZoom;
    /**
     * Rotation about X for icons, from opcode 6; it is the first rotation argument passed to
     * applyTransform.
     */
    public int        modelRotationX;
    /**
     * Rotation from opcode 5. The icon builders also use it as an index into the ColorTable sin
     * and cos arrays, so it must be a valid index into those tables.
     */
    public int        modelRotationZ;
    /**
     * Signed short from opcode 75. applyStackable zeroes it for items the data marks stackable,
     * straight after decode.
     */
    public int        yOffset;
    /**
     * Signed byte from opcode 13, range -128 to 127.
     */
    public int        xOffset2D;
    /**
     * Signed byte from opcode 14, range -128 to 127.
     */
    public int        yOffset2D;
    /**
     * Signed byte from opcode 27.
     */
    public int        zOffset;
    /**
     * Rotation from opcode 95, default 0; it is the second rotation passed to applyTransform.
     */
    public int        modelRotationY;
    /**
     * Model file id for the inventory and ground model, default 0, set by opcode 1. buildModel and
     * buildModelData load it with Model.load and return null when that load fails. Many overrides
     * in getDefinition point it at ids that are not in the decoded data.
     */
    public int        inventoryModel;
    /**
     * Primary worn model for gender 0, -1 when absent, read by opcode 23 together with maleOffset.
     * When it is -1, buildWornModelData returns null and isReady reports true for that gender.
     */
    public int        maleModel;
    /**
     * Second worn piece for gender 0, from opcode 24. It is merged only when not -1.
     */
    public int        maleModel2;
    /**
     * Third worn piece for gender 0, from opcode 78. It is merged only when the second piece is
     * also present.
     */
    public int        maleModel3;
    /**
     * Gender 1 counterpart of maleModel, read by opcode 25 together with femaleOffset.
     */
    public int        femaleModel;
    /**
     * Second gender 1 piece, from opcode 26.
     */
    public int        femaleModel2;
    /**
     * Third gender 1 piece, from opcode 79. It is used only when femaleModel2 is set.
     */
    public int        femaleModel3;
    /**
     * Head model from opcode 90, default -1.
     */
    public int        maleHeadModel;
    public int        femaleHeadModel;
    /**
     * Vertical shift applied to the gender 0 worn model when it is not zero. Opcode 23 reads it as
     * an unsigned byte (0 to 255), so negative shifts such as -80 come only from overrides in
     * getDefinition.
     */
    public int        maleOffset;
    /**
     * Second head model from opcode 91, default -1.
     */
    public int        maleHeadModel2;
    public int        femaleHeadModel2;
    /**
     * Gender 1 counterpart of maleOffset, read by opcode 25 with the same 0 to 255 range from
     * data.
     */
    public int        femaleOffset;
    /**
     * Horizontal icon offset. Opcode 7 reads an unsigned short and maps values above 32767 to
     * negatives, giving a range of -32768 to 32767.
     */
    public int        modelOffsetX;
    /**
     * Vertical icon offset, sign-converted by opcode 8 the same way as modelOffsetX. The icon
     * builders add it to the height term.
     */
    public int        modelOffsetY;
    /**
     * Per-axis model scale from opcodes 110 to 112, default 128. The value 128 means unscaled:
     * buildModel calls scale only when at least one axis differs from 128. copyFrom copies all
     * three axes.
     */
    private int       scaleX;
    private int       scaleY;
    private int       scaleZ;
    /**
     * Id of the note template whose models and colours a banknote borrows; -1 means the item is
     * not a note. When it is set, getDefinition calls makeNote after the overrides, and the icon
     * builders draw the linked item's icon over the note.
     */
    public int        note;
    /**
     * Id of the real item that a note stands for, from opcode 97. makeNote takes the name and
     * price from it, and the icon builders render it as the overlay.
     */
    public int        linkedNoteId;
    /**
     * Signed byte from opcode 113. buildModel lights the model with ambient + 64, so the default 0
     * gives 64 and 64 gives 128.
     */
    public int        ambient;
    /**
     * Signed byte from opcode 114. buildModel passes contrast + 768, so the default 0 gives 768.
     */
    public int        contrast;
    /**
     * Up to ten stack-size variant item ids from opcodes 100 to 109, at index opcode - 100. The
     * array stays null until the first such opcode; null means the item has no variants.
     */
    public int[]      transformIds;
    /**
     * Minimum stack count for each slot of transformIds. A threshold of 0 marks an unused slot and
     * is skipped. Variant lookups scan all ten slots and keep the last one whose threshold the
     * count reaches.
     */
    public int[]      transformThresholds;
    /**
     * Colour pairs from opcode 40. rs$recolor maps recolorFrom[i] to recolorTo[i]. The loops index
     * both arrays with one counter bounded by recolorFrom.length, so recolorTo must be at least as
     * long.
     */
    public short[]    recolorFrom;
    /**
     * Target colours paired with recolorFrom. It is only read at the same index as its partner.
     */
    public short[]    recolorTo;
    /**
     * Texture pairs from opcode 41, applied by rs$retexture. The same length rule as the colour
     * pair applies between this array and retextureTo.
     */
    public short[]    retextureFrom;
    /**
     * Target textures paired with retextureFrom at the same index.
     */
    public short[]    retextureTo;
    /**
     * Ids that getDefinition gives a Bury, Bury all and Drop menu. isBone scans this array in
     * order.
     */
    private static final int[] boneIds = { 526, 528, 530, 2859, 532, 3125, 3179, 534, 536, 4812, 4834, 6812, 6729, 11943, 22124, 22780, 22783, 22786, 19015, };
    /**
     * Five inventory menu slots, indexed 0 to 4; opcode 35 + n writes slot n. setDefaults puts
     * Drop in slot 4. Several overrides assign an array taken from another definition; that array
     * is shared with the source, not copied, so an in-place write to it would change both items.
     */
    public String[]   inventoryActions;
    /**
     * Five ground menu slots written by opcodes 30 to 34. By default only slot 2 holds Take.
     */
    public String[]   groundActions;
    /**
     * Display name. setDefaults fills it with the four-character string null, not a null
     * reference, so a definition with no data still has a non-null name.
     */
    public String     name;
    /**
     * Examine text from opcode 3. Many ids have it replaced in getDefinition, and makeNote writes
     * a generated sentence for notes.
     */
    public String     description;
    public static boolean     members;
    /**
     * Set by opcode 11 or by overrides. applyStackable, makeNote, copyFrom and the stack label in
     * buildIcon all read it.
     */
    public boolean    stackable;
    /**
     * Set only by overrides in getDefinition; decode has no opcode for it and setDefaults does not
     * reset it.
     */
    public boolean    lootbox;
    public boolean    hidden;
    /**
     * Set by opcode 65 or setTradeable; setDefaults starts it at false.
     */
    public boolean    tradeable;
    /**
     * Unsigned short from opcode 94.
     */
    public int        equipSlot;
    /**
     * Item whose icon the icon builders draw as an overlay when countId is not -1. Opcode 139 sets
     * it and the default is -1.
     */
    public int        countObjectId;
    /**
     * Opcode 140, default -1. Any other value makes the icon builders render countObjectId's icon
     * and draw it after the model.
     */
    public int        countId;
    /**
     * Default -2, set by opcode 42 as a signed byte.
     */
    public int        shiftClickIndex;
    /**
     * Item whose icon is drawn under the model when placeholderTemplateId is set. Opcode 148 sets
     * it and the default is -1.
     */
    public int        placeholderId;

    /**
     * Second text field, read by opcode 9 as a CP1252 string.
     */
    public String     examineText2;
    /**
     * From opcode 149, default -1. Any other value makes the icon builders treat the item as a
     * placeholder and draw placeholderId's icon under the model.
     */
    public int placeholderTemplateId;
    /**
     * Parameter map from opcode 249. The current map is passed to Buffer.readParams, and the map
     * it returns replaces this one.
     */
    ParamMap params;
    /**
     * These counters start at 0, and setDefaults sets them back to 0 on every build. Among the
     * overrides, only item 5021 changes varpId, setting it to 6484.
     */
    public int stateA = 0;
    public int stateB = 0;
    public int stateC = 0;
    public int varpId = 0;
    public int stateD = 0;
    /**
     * Returns the shared definition for id. On a cache miss it fetches the config bytes, applies
     * defaults, decodes, and runs the per-id overrides, the note conversion and the final switch,
     * then caches the result. It never returns null: an id with no data gives a definition holding
     * only defaults and overrides. Overrides that borrow from other ids call this method
     * recursively, so those sources are fully built and cached before this one.
     */
    public static ItemDefinition getDefinition(int id)
    {
        ItemDefinition itemComposition;
        // On a cache hit the stored object is returned without further work, so the overrides
        // below run once per id until clearCaches empties the cache.
        if ((itemComposition = (ItemDefinition) itemCache.get(id)) == null) {
            // Config bytes for this id from the item group of the config archive; null when the
            // archive has no entry for it.
            byte[] data = ArchiveHub.configs.fetch(Js5ConfigType.ITEM, id);
            itemComposition = new ItemDefinition();
            // Defaults must be set before decode. Decode writes into the inventory and ground
            // action arrays created here, and it would fail on a null array when it meets opcodes
            // 30 to 39.
            itemComposition.setDefaults();
            // The id is stored before any override so that buildModel can later key modelCache by
            // it.
            itemComposition.id = id;
            // With no data the definition keeps its defaults: the name is the string null, zoom is
            // 2000, slot 4 holds Drop, and every worn model is -1.
            if (data != null) {
                itemComposition.decode(new Buffer(data));
            }
            // Runs right after decode, so only stackable flags that come from the data zero
            // yOffset. Items made stackable by overrides further down keep their decoded yOffset.
            itemComposition.applyStackable();

            // Item 4051 gets a name and a single Open entry. The menu is replaced as a whole, so
            // slot 4 no longer holds Drop.
            if (id == 4051)
            {
                itemComposition.name = "Tool Belt";
                itemComposition.inventoryActions = new String[]
                        {
                                "Open",
                                null,
                                null,
                                null,
                                null
                        };
            }
            // Ids in storeBeltIds get a Store-belt entry in the highest free slot among 1 to 3.
            // All other decoded actions are kept.
            if (storeBeltIds.contains(id))
            {
                if (itemComposition.inventoryActions == null)
                {
                    itemComposition.inventoryActions = new String[] {null, null, null, null, null};
                }

                // -1 means no free slot was found; the menu then stays exactly as decoded.
                int beltSlot = -1;
                // Checks slots 3, 2 and 1 in that order; slots 0 and 4 are never used. With the
                // default menu {null, null, null, null, Drop}, slot 3 is chosen. If slot 3 holds a
                // decoded action and slot 2 is empty, slot 2 is used instead.
                for (int i = 3; i > 0; i--)
                {
                    if (itemComposition.inventoryActions[i] == null)
                    {
                        beltSlot = i;
                        break;
                    }
                }

                if (beltSlot != -1)
                {
                    // At this point the array is still the fresh one setDefaults created for this
                    // definition, so the write affects only this item.
                    itemComposition.inventoryActions[beltSlot] = "Store-belt";
                }
            }
            // Bone ids lose every decoded action, including any Store-belt entry added above, and
            // get Bury in slot 0, Bury all in slot 1 and Drop in slot 4.
            if (isBone(id))
            {
                itemComposition.inventoryActions = new String[]
                        {
                                "Bury",
                                "Bury all",
                                null,
                                null,
                                "Drop"
                        };
            }

            // Six ids share a Fill, Check, Empty menu. Ids 4052 and 30550 are renamed further
            // down; those later blocks leave this menu alone.
            if (id == 12019
                    || id == 12020
                    || id == 13226
                    || id == 13639
                    || id == 4052
                    || id == 30550)
            {
                itemComposition.inventoryActions = new String[]
                        {
                                "Fill",
                                "Check",
                                "Empty",
                                null,
                                "Drop"
                        };
            }

            // Only the name changes here, so the Fill, Check, Empty menu from the group above
            // stays.
            if (id == 4052)
            {
                itemComposition.name = "Plank Sack";
            }

            // Both casket ids are made stackable and point at custom inventory models; each gets a
            // menu array of its own.
            if (id == 7956)
            {
                itemComposition.name = "Locked-DivineX Casket";
                itemComposition.inventoryModel = 64102;
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // The key keeps only Drop, in slot 4.
            if (id == 8866)
            {
                itemComposition.name = "DivineX Casket Key";
                itemComposition.inventoryModel = 64103;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // The three chart ids borrow display settings and colours from another item: 4274 for
            // 30853 and 2576 for the other two.
            if (id == 30852 || id == 30853 || id == 30854)
            {
                // The source is built through getDefinition and is therefore cached before this
                // id. The recolour arrays copied below are references shared with the source's
                // cached definition, not copies.
                ItemDefinition maybe = id == 30853 ? getDefinition(4274) : getDefinition(2576);
                if (maybe != null)
                {
                    itemComposition.inventoryModel = maybe.inventoryModel;
                    itemComposition.modelZoom = maybe.modelZoom;
                    itemComposition.modelRotationZ = maybe.modelRotationZ;
                    itemComposition.modelRotationX = maybe.modelRotationX;
                    itemComposition.modelRotationY = maybe.modelRotationY;
                    itemComposition.modelOffsetX = maybe.modelOffsetX;
                    itemComposition.modelOffsetY = maybe.modelOffsetY;
                    itemComposition.ambient = maybe.ambient;
                    itemComposition.contrast = maybe.contrast;
                    itemComposition.recolorFrom = maybe.recolorFrom;
                    itemComposition.recolorTo = maybe.recolorTo;
                }
                // The menu is set after the copy, so only Drop remains whichever source was used.
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
                // Each of the three ids gets its own name inside the shared block.
                if (id == 30852) {
                    itemComposition.name = "Waterlogged tide chart";
                }
                if (id == 30853) {
                    itemComposition.name = "Torn chart fragment";
                }
                if (id == 30854) {
                    itemComposition.name = "Restored tide chart";
                }

            }

            // These two ids become stackable after applyStackable has already run, so their
            // yOffset keeps its decoded value.
            if (id == 4670 || id == 24777) {
                itemComposition.stackable = true;
            }
            // The lines that follow change only description, replacing any examine text from
            // opcode 3. The four Angler pieces share one string.
            if (id == 13258)
                itemComposition.description = "Part of the Angler outfit: +2% Fishing xp, and the full set sometimes catches two summer fish at once.";
            if (id == 13259)
                itemComposition.description = "Part of the Angler outfit: +2% Fishing xp, and the full set sometimes catches two summer fish at once.";
            if (id == 13260)
                itemComposition.description = "Part of the Angler outfit: +2% Fishing xp, and the full set sometimes catches two summer fish at once.";
            if (id == 13261)
                itemComposition.description = "Part of the Angler outfit: +2% Fishing xp, and the full set sometimes catches two summer fish at once.";
            // Description-only overrides: name, models and menu stay as decoded unless a later
            // block changes them. For example, 24543 and 7939 get a name and menu in the scratch
            // card blocks further down.
            if (id == 6805)
                itemComposition.description = "Consume to enter the Summer Crab's lair - one scroll, up to three kills.";
            if (id == 6949)
                itemComposition.description = "Recolours a chosen BIS weapon. Craft it at the Divine Forge.";
            // Each single-line override writes only the description field, so several can apply to
            // one id without conflict as long as they touch different fields.
            if (id == 413)
                itemComposition.description = "Summer tokens. Used for Summer upgrades and the Summer Reward Chest.";
            if (id == 7541)
                itemComposition.description = "Redeem the whole stack for Summer points - 1 point each. Player-tradeable, but not on the Trading Post.";
            if (id == 8929)
                itemComposition.description = "A rare Summer drop. Sells to Captain Summers for 500 Summer points.";
            if (id == 25606)
                itemComposition.description = "A rare Summer drop. Sells to Captain Summers for 500 Summer points.";
            // Item 600 gets a name, a description, and a menu with Check in slot 0, Teleport in
            // slot 2 and Drop in slot 4.
            if (id == 600)
            {
                itemComposition.name = "Summer Fishing Tracker";
                itemComposition.description = "Like a slayer gem: checks the fish left on your task, and teleports you to the water it needs.";
                itemComposition.inventoryActions = new String[]{"Check", null, "Teleport", null, "Drop"};
            }
            // The scroll gets Consume in slot 0 and a new description.
            if (id == 6804)
            {
                itemComposition.name = "Extinction Boss Unlock Scroll";
                itemComposition.description = "This unlocks the Extinction mass boss, goodluck!";
                itemComposition.inventoryActions = new String[]{"Consume", null, null, null, "Drop"};
            }
            // Each tool id gets a description and a new menu. Most have only Drop; 30849 also has
            // Wear in slot 1.
            if (id == 30845)
            {
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.description = "Tier 1 tool for the Summer Fishing Island. Fishes the shallow water.";
            }
            if (id == 30846)
            {
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.description = "Tier 2 tool for the Crystal Currents. Faster than the Summer pot.";
            }
            if (id == 30847)
            {
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.description = "Tier 2 tool for the Crystal Currents. Slower than the Summer harpoon, and cheaper.";
            }
            if (id == 30849)
            {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
                itemComposition.description = "Tier 3 tool for the Abyss - wear it or carry it. Slower than the Summer karambwan vessel, and cheaper.";
            }
            if (id == 30850)
            {
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.description = "The fastest tool on the island - catches any Summer fish, in every zone.";
            }
            // Both drinkable unlock items put Drink in slot 0 and Drop in slot 4.
            if (id == 30848)
            {
                itemComposition.inventoryActions = new String[]{"Drink", null, null, null, "Drop"};
                itemComposition.description = "Drink to permanently open the Crystal Currents - the island's tier 2 water.";
            }
            if (id == 30851)
            {
                itemComposition.inventoryActions = new String[]{"Drink", null, null, null, "Drop"};
                itemComposition.description = "Drink to permanently open the Abyss - the island's tier 3 water.";
            }
            // Item 3347 gets its menu and description here, and its name and models in the set
            // blocks further down. Both run in file order, and each assignment replaces only the
            // fields it names.
            if (id == 3347)
            {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Worn on your back. Sells to Captain Summers for 10 Summer points.";
            }
            // Description-only overrides for set pieces. Several of these ids get names, models
            // and menus later; those later lines do not touch description, so the text set here
            // stays.
            if (id == 4083)
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Worn on your feet - sit on it and ride. Sells to Captain Summers for 100 Summer points.";
            if (id == 4119)
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Worn on your feet. Sells to Captain Summers for 10 Summer points.";
            // Item 7939 also gets a name and a Scratch menu further down; its preloaded sprite is
            // handled separately in getIconForMode.
            if (id == 7939)
                itemComposition.description = "Buy these from Captain Summers for 500 Summer points. Scratch one for a guaranteed Summer event prize.";
            if (id == 10400)
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Worn on the body. Sells to Captain Summers for 10 Summer points.";
            if (id == 10402)
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Worn on the legs. Sells to Captain Summers for 10 Summer points.";
            // The Beach and Sunset pieces follow the same pattern as the Watermelon ones: a
            // description here, with models set in the blocks further down.
            if (id == 10404)
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Worn on the body. Sells to Captain Summers for 20 Summer points.";
            if (id == 10406)
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Worn on the legs. Sells to Captain Summers for 20 Summer points.";
            if (id == 10408)
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Worn on the body. Sells to Captain Summers for 15 Summer points.";
            if (id == 10410)
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Worn on the legs. Sells to Captain Summers for 15 Summer points.";
            if (id == 21209)
                itemComposition.description = "Part of the Watermelon set, dropped by the Summer Seagull. Held in your weapon hand. Sells to Captain Summers for 100 Summer points.";
            // The description of 24543 is set here; its name, Scratch menu and stackable flag come
            // later in the scratch card section.
            if (id == 24543)
                itemComposition.description = "The Summer event's scratch card. Two boards, and every card wins - summer tokens, coins, cosmetics, or the Crab Teleport jackpot.";
            if (id == 30810)
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Held in your weapon hand. Sells to Captain Summers for 200 Summer points.";
            if (id == 30811)
            {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Worn on your back. Sells to Captain Summers for 20 Summer points.";
            }
            // Items 30812, 30816 and 4083 share a seat-and-ride wording. Their models and Wear
            // menus are set in the set blocks below.
            if (id == 30812)
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Worn on your feet - sit on it and ride. Sells to Captain Summers for 200 Summer points.";
            if (id == 30813)
                itemComposition.description = "Part of the Beach set, dropped by the Summer Tortoise. Worn on your feet. Sells to Captain Summers for 20 Summer points.";
            if (id == 30814)
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Held in your weapon hand. Sells to Captain Summers for 150 Summer points.";
            if (id == 30815)
            {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Worn on your back. Sells to Captain Summers for 15 Summer points.";
            }
            if (id == 30816)
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Worn on your feet - sit on it and ride. Sells to Captain Summers for 150 Summer points.";
            if (id == 30817)
                itemComposition.description = "Part of the Sunset set, dropped by the Summer Cavebug. Worn on your feet. Sells to Captain Summers for 15 Summer points.";
            // Fish descriptions come in groups of three consecutive ids, raw, cooked and burnt,
            // running from 30818 to 30844. Only the text changes, so edible actions come from the
            // decoded data.
            if (id == 30818)
                itemComposition.description = "Raw sunspeck shrimp - caught in the shallow water on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30819)
                itemComposition.description = "A cooked sunspeck shrimp from the Summer Fishing Island. Heals 3 hitpoints.";
            if (id == 30820)
                itemComposition.description = "A burnt sunspeck shrimp. Even the Sous-Chef won't take this one.";
            if (id == 30821)
                itemComposition.description = "Raw tidepool sardine - caught in the shallow water on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30822)
                itemComposition.description = "A cooked tidepool sardine from the Summer Fishing Island. Heals 4 hitpoints.";
            if (id == 30823)
                itemComposition.description = "A burnt tidepool sardine. Even the Sous-Chef won't take this one.";
            if (id == 30824)
                itemComposition.description = "Raw driftwood herring - caught in the shallow water on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30825)
                itemComposition.description = "A cooked driftwood herring from the Summer Fishing Island. Heals 5 hitpoints.";
            if (id == 30826)
                itemComposition.description = "A burnt driftwood herring. Even the Sous-Chef won't take this one.";
            // The Crystal Currents fish start at 30827 and keep the same three-id pattern.
            if (id == 30827)
                itemComposition.description = "Raw lagoon bass - caught in the Crystal Currents on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30828)
                itemComposition.description = "A cooked lagoon bass from the Summer Fishing Island. Heals 9 hitpoints.";
            if (id == 30829)
                itemComposition.description = "A burnt lagoon bass. Even the Sous-Chef won't take this one.";
            if (id == 30830)
                itemComposition.description = "Raw emberfin tuna - caught in the Crystal Currents on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30831)
                itemComposition.description = "A cooked emberfin tuna from the Summer Fishing Island. Heals 10 hitpoints.";
            if (id == 30832)
                itemComposition.description = "A burnt emberfin tuna. Even the Sous-Chef won't take this one.";
            if (id == 30833)
                itemComposition.description = "Raw duskscale salmon - caught in the Crystal Currents on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30834)
                itemComposition.description = "A cooked duskscale salmon from the Summer Fishing Island. Heals 9 hitpoints.";
            if (id == 30835)
                itemComposition.description = "A burnt duskscale salmon. Even the Sous-Chef won't take this one.";
            // The Abyss fish start at 30836 and end at 30844 with the last burnt entry.
            if (id == 30836)
                itemComposition.description = "Raw coralback shark - caught in the Abyss on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30837)
                itemComposition.description = "A cooked coralback shark from the Summer Fishing Island. Heals 20 hitpoints.";
            if (id == 30838)
                itemComposition.description = "A burnt coralback shark. Even the Sous-Chef won't take this one.";
            if (id == 30839)
                itemComposition.description = "Raw sunhaze swordfish - caught in the Abyss on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30840)
                itemComposition.description = "A cooked sunhaze swordfish from the Summer Fishing Island. Heals 14 hitpoints.";
            if (id == 30841)
                itemComposition.description = "A burnt sunhaze swordfish. Even the Sous-Chef won't take this one.";
            if (id == 30842)
                itemComposition.description = "Raw mirage anglerfish - caught in the Abyss on the Summer Fishing Island. Cook it at the island fire or the Skilling Citadel; nowhere else will take it.";
            if (id == 30843)
                itemComposition.description = "A cooked mirage anglerfish from the Summer Fishing Island. Heals 22 hitpoints.";
            if (id == 30844)
                itemComposition.description = "A burnt mirage anglerfish. Even the Sous-Chef won't take this one.";
            // The two arena unlock items get descriptions only.
            if (id == 7629)
            {
                itemComposition.description = "Consume this to unlock the Arena of Decay.";
            }
            if (id == 25706)
            {
                itemComposition.description = "Consume this to unlock the Arena of Shadows.";
            }
            // Item 23071 gets a name, a custom inventory model, an Open menu and the stackable
            // flag.
            if (id == 23071)
            {
                itemComposition.name = "DivineX Master Casket";
                itemComposition.inventoryModel = 64074;
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // Set pieces get custom inventory and worn models, with the same id for both genders.
            // Only maleModel and femaleModel are set, so any second or third worn piece from the
            // data still merges in buildWornModelData.
            if (id == 10402) {
                itemComposition.name = "Watermelon elegant legs";
                itemComposition.inventoryModel = 64076;
                itemComposition.maleModel = 64075;
                itemComposition.femaleModel = 64075;
            }
            // The shirt follows the legs: a separate inventory model and one worn model shared by
            // both genders.
            if (id == 10400) {
                itemComposition.name = "Watermelon elegant shirt";
                itemComposition.inventoryModel = 64078;
                itemComposition.maleModel = 64077;
                itemComposition.femaleModel = 64077;
            }
            // Item 21209's worn model becomes 64079. The Beach and Sunset balloons below copy its
            // framing through copyFrom.
            if (id == 21209) {
                itemComposition.name = "Watermelon balloons";
                itemComposition.inventoryModel = 64080;
                itemComposition.maleModel = 64079;
                itemComposition.femaleModel = 64079;
            }
            // The shell's worn model is shifted by -80 for both genders. buildWornModelData
            // applies this through translate because the offset is not zero.
            if (id == 3347) {
                itemComposition.name = "Watermelon shell";
                itemComposition.inventoryModel = 64081;
                itemComposition.maleModel = 64081;
                itemComposition.femaleModel = 64081;
                itemComposition.maleOffset = -80;
                itemComposition.femaleOffset = -80;
            }
            // The sled uses one model for inventory and both genders, and gets a Wear menu in slot
            // 1.
            if (id == 4083) {
                itemComposition.name = "Watermelon sled";
                itemComposition.inventoryModel = 64082;
                itemComposition.maleModel = 64082;
                itemComposition.femaleModel = 64082;
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            // The boots use one model for inventory and both worn slots; the menu stays as
            // decoded.
            if (id == 4119) {
                itemComposition.name = "Watermelon boots";
                itemComposition.inventoryModel = 64083;
                itemComposition.maleModel = 64083;
                itemComposition.femaleModel = 64083;
            }
            // The Beach legs and shirt follow the Watermelon pattern without copyFrom; framing
            // stays as decoded.
            if (id == 10406) {
                itemComposition.name = "Beach elegant legs";
                itemComposition.inventoryModel = 64085;
                itemComposition.maleModel = 64084;
                itemComposition.femaleModel = 64084;
            }
            if (id == 10404) {
                itemComposition.name = "Beach elegant shirt";
                itemComposition.inventoryModel = 64087;
                itemComposition.maleModel = 64086;
                itemComposition.femaleModel = 64086;
            }
            // copyFrom(21209) runs first and brings in that item's framing, scale, menu, price and
            // stackable flag. The lines after it then replace the name, models and menu. Item
            // 21209 was overridden above, so getDefinition returns it with those overrides already
            // applied.
            if (id == 30810) {
                copyFrom(itemComposition, 21209);
                itemComposition.name = "Beach balloons";
                itemComposition.inventoryModel = 64089;
                itemComposition.maleModel = 64088;
                itemComposition.femaleModel = 64088;
                itemComposition.inventoryActions = new String[]{null, "Wield", null, null, "Drop"};
            }
            // copyFrom(3347) replaces the menu set for 30811 in its earlier block with 3347's
            // array, which is shared with 3347's cached definition. The earlier description stays
            // because copyFrom does not touch it.
            if (id == 30811) {
                copyFrom(itemComposition, 3347);
                itemComposition.name = "Beach shell";
                itemComposition.inventoryModel = 64090;
                itemComposition.maleModel = 64090;
                itemComposition.femaleModel = 64090;
                itemComposition.maleOffset = -80;
                itemComposition.femaleOffset = -80;
            }
            // The sleds and boots copy framing from 4083 and 4119, then set their own models and a
            // fresh Wear menu, so their arrays are not shared with the source.
            if (id == 30812) {
                copyFrom(itemComposition, 4083);
                itemComposition.name = "Beach sled";
                itemComposition.inventoryModel = 64091;
                itemComposition.maleModel = 64091;
                itemComposition.femaleModel = 64091;
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            if (id == 30813) {
                copyFrom(itemComposition, 4119);
                itemComposition.name = "Beach boots";
                itemComposition.inventoryModel = 64092;
                itemComposition.maleModel = 64092;
                itemComposition.femaleModel = 64092;
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            // The Sunset legs and shirt mirror the Beach ones: models only, framing as decoded.
            if (id == 10410) {
                itemComposition.name = "Sunset elegant legs";
                itemComposition.inventoryModel = 64094;
                itemComposition.maleModel = 64093;
                itemComposition.femaleModel = 64093;
            }
            if (id == 10408) {
                itemComposition.name = "Sunset elegant shirt";
                itemComposition.inventoryModel = 64096;
                itemComposition.maleModel = 64095;
                itemComposition.femaleModel = 64095;
            }
            // Same as the Beach balloons, but with Sunset model ids and its own Wield menu.
            if (id == 30814) {
                copyFrom(itemComposition, 21209);
                itemComposition.name = "Sunset balloons";
                itemComposition.inventoryModel = 64098;
                itemComposition.maleModel = 64097;
                itemComposition.femaleModel = 64097;
                itemComposition.inventoryActions = new String[]{null, "Wield", null, null, "Drop"};
            }
            // Like the Beach shell, the menu comes from copyFrom(3347) and is shared with it; the
            // -80 worn offset is set again because copyFrom does not copy offsets.
            if (id == 30815) {
                copyFrom(itemComposition, 3347);
                itemComposition.name = "Sunset shell";
                itemComposition.inventoryModel = 64099;
                itemComposition.maleModel = 64099;
                itemComposition.femaleModel = 64099;
                itemComposition.maleOffset = -80;
                itemComposition.femaleOffset = -80;
            }
            // Same copy-then-override pattern as the Beach sled.
            if (id == 30816) {
                copyFrom(itemComposition, 4083);
                itemComposition.name = "Sunset sled";
                itemComposition.inventoryModel = 64100;
                itemComposition.maleModel = 64100;
                itemComposition.femaleModel = 64100;
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            // Same as the Beach boots, but with the Sunset model id.
            if (id == 30817) {
                copyFrom(itemComposition, 4119);
                itemComposition.name = "Sunset boots";
                itemComposition.inventoryModel = 64101;
                itemComposition.maleModel = 64101;
                itemComposition.femaleModel = 64101;
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            // Item 30550 keeps the Fill, Check, Empty menu from the earlier group and gains only a
            // name and models here.
            if (id == 30550) {
                itemComposition.name = "Ore Satchel";
                itemComposition.inventoryModel = 63104;
                itemComposition.maleModel = 63103;
                itemComposition.femaleModel = 63103;
            }
            // The three key tiers share one set of icon angles and zoom 1100; only the model id
            // and name differ.
            if (id == 30441)
            {
                itemComposition.name = "Slayer key (tier 2)";
                itemComposition.inventoryModel = 63320;
                itemComposition.maleModel = 63320;
                itemComposition.femaleModel = 63320;
                itemComposition.modelZoom = 1100;
                itemComposition.modelRotationZ = 420;
                itemComposition.modelRotationX = 2040;
                itemComposition.modelRotationY = 0;
            }
            if (id == 30442)
            {
                itemComposition.name = "Slayer key (tier 3)";
                itemComposition.inventoryModel = 63321;
                itemComposition.maleModel = 63321;
                itemComposition.femaleModel = 63321;
                itemComposition.modelZoom = 1100;
                itemComposition.modelRotationZ = 420;
                itemComposition.modelRotationX = 2040;
                itemComposition.modelRotationY = 0;
            }
            if (id == 30443)
            {
                itemComposition.name = "Slayer key (tier 4)";
                itemComposition.inventoryModel = 63322;
                itemComposition.maleModel = 63322;
                itemComposition.femaleModel = 63322;
                itemComposition.modelZoom = 1100;
                itemComposition.modelRotationZ = 420;
                itemComposition.modelRotationX = 2040;
                itemComposition.modelRotationY = 0;
            }
            // The helmet's menu has Disassemble in slot 2 next to Wear, and its zoom is fixed at
            // 750.
            if (id == 30460) {
                itemComposition.name = "Corrupted slayer helmet";
                itemComposition.inventoryModel = 63325;
                itemComposition.maleModel = 63324;
                itemComposition.femaleModel = 63324;
                itemComposition.modelZoom = 750;
                itemComposition.inventoryActions = new String[]{null, "Wear", "Disassemble", null, "Drop"};
            }
            // The resource bags change name, model and zoom only.
            if (id == 30580) {
                itemComposition.name = "Small Resource Bag";
                itemComposition.inventoryModel = 63326;
                itemComposition.modelZoom = 1100;
            }

            if (id == 30581) {
                itemComposition.name = "Medium Resource Bag";
                itemComposition.inventoryModel = 63327;
                itemComposition.modelZoom = 1100;
            }
            if (id == 30582) {
                itemComposition.name = "Large Resource Bag";
                itemComposition.inventoryModel = 63328;
                itemComposition.modelZoom = 1100;
            }
            // The lamps change name and model only and keep their decoded zoom.
            if (id == 30583) {
                itemComposition.name = "Small XP Lamp";
                itemComposition.inventoryModel = 63329;
            }
            if (id == 30584) {
                itemComposition.name = "Medium XP Lamp";
                itemComposition.inventoryModel = 63330;
            }
            if (id == 30585) {
                itemComposition.name = "Large XP Lamp";
                itemComposition.inventoryModel = 63331;
            }
            // The booster ids get names only.
            if (id == 31300) {
                itemComposition.name = "Drop booster";
            }
            if (id == 31301) {
                itemComposition.name = "Raid booster";
            }
            if (id == 31302) {
                itemComposition.name = "Pet booster";
            }
            if (id == 31303) {
                itemComposition.name = "Gauntlet booster";
            }
            // Copies display and recolour fields from 12921 (built recursively), then sets its own
            // name and a Drop-only menu. Worn models are not copied, so they stay as decoded.
            if (id == 31364) {
                ItemDefinition trident = getDefinition(12921);
                if (trident != null) {
                    itemComposition.inventoryModel = trident.inventoryModel;
                    itemComposition.modelZoom = trident.modelZoom;
                    itemComposition.modelRotationZ = trident.modelRotationZ;
                    itemComposition.modelRotationX = trident.modelRotationX;
                    itemComposition.modelRotationY = trident.modelRotationY;
                    itemComposition.modelOffsetX = trident.modelOffsetX;
                    itemComposition.modelOffsetY = trident.modelOffsetY;
                    itemComposition.ambient = trident.ambient;
                    itemComposition.contrast = trident.contrast;
                    itemComposition.recolorFrom = trident.recolorFrom;
                    itemComposition.recolorTo = trident.recolorTo;
                }
                itemComposition.name = "DivineX companion";
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
            }
            // Same as the block above, except that it copies the worn models from 22516 rather
            // than the recolour arrays; the decoded colours stay.
            if (id == 31368) {
                ItemDefinition sword = getDefinition(22516);
                if (sword != null) {
                    itemComposition.inventoryModel = sword.inventoryModel;
                    itemComposition.modelZoom = sword.modelZoom;
                    itemComposition.modelRotationZ = sword.modelRotationZ;
                    itemComposition.modelRotationX = sword.modelRotationX;
                    itemComposition.modelRotationY = sword.modelRotationY;
                    itemComposition.modelOffsetX = sword.modelOffsetX;
                    itemComposition.modelOffsetY = sword.modelOffsetY;
                    itemComposition.ambient = sword.ambient;
                    itemComposition.contrast = sword.contrast;
                    itemComposition.maleModel = sword.maleModel;
                    itemComposition.femaleModel = sword.femaleModel;
                }
                itemComposition.name = "Dawnbringer (u)";
                itemComposition.inventoryActions = new String[]{null, "Wield", null, null, "Drop"};
            }
            // Only the name changes for 32025.
            if (id == 32025) itemComposition.name = "Divine spirit shield";
            // Sets the icon angles and zoom 1500 directly rather than copying them from another
            // item.
            if (id == 30586) {
                itemComposition.name = "Bonus XP Token";
                itemComposition.inventoryModel = 63332;
                itemComposition.modelRotationZ = 512;
                itemComposition.modelRotationX = 0;
                itemComposition.modelRotationY = 0;
                itemComposition.modelZoom = 1500;
            }
            // The four seed ids each use one model for inventory and both worn slots, with zoom
            // 1100.
            if (id == 30740) {
                itemComposition.name = "Hespori seed (Combat Boost)";
                itemComposition.inventoryModel = 63510;
                itemComposition.maleModel = 63510;
                itemComposition.femaleModel = 63510;
                itemComposition.modelZoom = 1100;
            }
            if (id == 30741) {
                itemComposition.name = "Hespori seed (Double Keys)";
                itemComposition.inventoryModel = 63511;
                itemComposition.maleModel = 63511;
                itemComposition.femaleModel = 63511;
                itemComposition.modelZoom = 1100;
            }
            if (id == 30742) {
                itemComposition.name = "Hespori seed (Resource Boost)";
                itemComposition.inventoryModel = 63512;
                itemComposition.maleModel = 63512;
                itemComposition.femaleModel = 63512;
                itemComposition.modelZoom = 1100;
            }
            if (id == 30743) {
                itemComposition.name = "Hespori seed (Skilling Boost)";
                itemComposition.inventoryModel = 63513;
                itemComposition.maleModel = 63513;
                itemComposition.femaleModel = 63513;
                itemComposition.modelZoom = 1100;
            }
            // These two ids get a single verb in slot 0 with Drop in slot 4.
            if (id == 30744) {
                itemComposition.inventoryActions = new String[]{"Sharpen", null, null, null, "Drop"};
            }
            if (id == 30745) {
                itemComposition.inventoryActions = new String[]{"Cut", null, null, null, "Drop"};
            }
            // Item 30620 is flagged as a lootbox and opened from slot 0.
            if (id == 30620)
            {
                itemComposition.name = "Vote Box";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.lootbox = true;
            }

            // Slot 3 gets Empty alongside Open in slot 0.
            if (id == 12791) {
                itemComposition.inventoryActions = new String[]{"Open", null, null, "Empty", "Drop"};
            }

            // Item 4155's menu has no Drop entry; slot 4 is null.
            if (id == 4155) {
                itemComposition.inventoryActions = new String[]{"Teleport", null, "Check", null, null};
            }

            if (id == 962) {
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            // Wear in slot 1 for these ids, replacing any decoded menu.
            if (id == 22986) {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }
            if (id == 25539 || id == 25541) {
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
            }

            // Item 19013 is renamed and given Eat in slot 0.
            if (id == 19013)
            {
                itemComposition.name = "Sardine";
                itemComposition.inventoryActions = new String[] {"Eat", null, null, null, "Drop"};
            }

            // Unusual fish
            if (id == 19083)
            {
                // copyFrom(363) runs before the name and menu lines, so the Drop-only menu set
                // after it replaces the copied one.
                copyFrom(itemComposition, 363);
                itemComposition.name = "Raw Unusual Fish";
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
            }

            // Copies from 365, then sets a fresh Eat menu so the menu is not shared with 365.
            if (id == 19084)
            {
                copyFrom(itemComposition, 365);
                itemComposition.name = "Cooked Unusual Fish";
                itemComposition.inventoryActions = new String[] {"Eat", null, null, null, "Drop"};
            }
            // Items 5504 and 23905 are reduced to a Drop-only menu.
            if (id == 5504)
            {
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
            }
            // Framing comes from 3150, then the name and a fresh Drop-only menu are set.
            if (id == 3151)
            {
                copyFrom(itemComposition, 3150);
                itemComposition.name = "Karambwanji";
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
            }
            if (id == 23905)
            {
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
            }
            // Wield in slot 1 for both ids.
            if (id == 23906 || id == 23907)
            {
                itemComposition.inventoryActions = new String[] {null, "Wield", null, null, "Drop"};
            }
            // Unusual fish
            if (id == 3703)
            {
                // Besides the inventory menu, this id gets a fresh ground menu with Take in slot
                // 2, matching what setDefaults gives by default.
                copyFrom(itemComposition, 365);
                itemComposition.name = "Unusual Fish";
                itemComposition.inventoryActions = new String[] {"Eat", null, null, null, "Drop"};
                itemComposition.groundActions = new String[] {null, null, "Take", null, null};
            }
            // Insanity lootbox
            if (id == 10993)
            {
                // copyFrom(6199) runs after the name, menu and stackable lines, so the menu and
                // stackable flag left in place are those of 6199's cached definition, which the
                // 6199 block below marks stackable. Every field set after the copy keeps the value
                // given here.
                itemComposition.name = "Insanity lootbox";
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
                copyFrom(itemComposition, 6199);
                itemComposition.inventoryModel = 63341;
                itemComposition.maleModel = 63341;
                itemComposition.femaleModel = 63341;
                // A single retexture pair on fresh arrays, so the source's arrays are not changed.
                itemComposition.retextureFrom = new short[] {241};
                itemComposition.retextureTo = new short[] {134};
                // Fixed lighting: buildModel passes 64 + 64 = 128 as ambient and 0 + 768 = 768 as
                // contrast.
                itemComposition.ambient = 64;
                itemComposition.contrast = 0;
                // Keeps the zoom copied from 6199 if it is positive, otherwise uses 1200; a copied
                // 0 or a negative value becomes 1200.
                itemComposition.modelZoom = itemComposition.modelZoom > 0 ? itemComposition.modelZoom : 1200;
                itemComposition.lootbox = true;
            }

            // Item 5021 is the only id here that sets varpId, to 6484. It is also made stackable
            // and tradeable.
            if (id == 5021)
            {
                itemComposition.name = "Inactivity ticket";
                itemComposition.stackable = true;
                itemComposition.varpId = 6484;
                itemComposition.tradeable = true;
            }

            // Item 3269 is renamed and made stackable after applyStackable has run, so yOffset is
            // unchanged.
            if (id == 3269)
            {
                itemComposition.name = "Slayer key";
                itemComposition.stackable = true;
            }

            // Lootbox variants copy from 13438, then map the same two source colours to colours of
            // their own. Negative short literals are unsigned 16-bit values stored in a short, the
            // same way opcode 40 casts what it reads.
            if (id == 10994)
            {
                copyFrom(itemComposition, 13438);
                itemComposition.name = "Lucky lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {6550, 6674};
                itemComposition.recolorTo = new short[] {9152, 18211};
                itemComposition.stackable = true;
            }

            // Same source and source colours as the Lucky box, with a different second target
            // colour.
            if (id == 30005)
            {
                copyFrom(itemComposition, 13438);
                itemComposition.name = "AFK lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {6550, 6674};
                itemComposition.recolorTo = new short[] {13, -25686};
                itemComposition.stackable = true;
            }

            // The second version differs from the first only in its second target colour.
            if (id == 30003)
            {
                copyFrom(itemComposition, 13438);
                itemComposition.name = "AFK lootbox V2";
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {6550, 6674};
                itemComposition.recolorTo = new short[] {13, -21816};
                itemComposition.stackable = true;
            }

            // copyFrom does not touch recolour arrays, so this box keeps whatever colours its own
            // data decoded.
            if (id == 30006) // Common lootbox
            {
                copyFrom(itemComposition, 13438);
                itemComposition.name = "Common lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }

            // No copyFrom here: the models are set directly and the lootbox flag is raised, so
            // framing stays as decoded.
            if (id == 30007) // Uncommon lootbox
            {
                itemComposition.name = "Uncommon lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.inventoryModel = 63344;
                itemComposition.maleModel = 63344;
                itemComposition.femaleModel = 63344;
                itemComposition.stackable = true;
                itemComposition.lootbox = true;
            }

            // Same pattern as the Uncommon box, with model 63343.
            if (id == 30008) // Rare lootbox
            {
                itemComposition.name = "Rare lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.inventoryModel = 63343;
                itemComposition.maleModel = 63343;
                itemComposition.femaleModel = 63343;
                itemComposition.stackable = true;
                itemComposition.lootbox = true;
            }

            // The set ids get a name and an Open menu only.
            if (id == 21049) // Ancestral robes set
            {
                itemComposition.name = "Ancestral robes set";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            if (id == 22438) // Justiciar armour set
            {
                itemComposition.name = "Justiciar armour set";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            if (id == 30596) // Torva armour set
            {
                itemComposition.name = "Torva armour set";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            if (id == 30597) // Virtus armour set
            {
                itemComposition.name = "Virtus armour set";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }
            // The sigil box copies 6199 first, so its own menu and stackable lines come after the
            // copy and win.
            if (id == 30014)
            {
                copyFrom(itemComposition, 6199);
                itemComposition.name = "Box of sigils";
                itemComposition.lootbox = true;
                itemComposition.recolorFrom = new short[] {22410, 2999};
                itemComposition.recolorTo = new short[] {0, 9152};
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // 6199 itself is made stackable. Any definition that calls copyFrom(6199) inherits
            // this flag, because getDefinition(6199) runs this line before caching.
            if (id == 6199)
            {
                itemComposition.stackable = true;
            }
            // The Epic box copies 13438 and then replaces the models, so only the copied zoom,
            // angles, offsets, scale and price remain from the source.
            if (id == 30009) // Epic lootbox
            {
                copyFrom(itemComposition, 13438);
                itemComposition.name = "Epic lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.inventoryModel = 63340;
                itemComposition.maleModel = 63340;
                itemComposition.femaleModel = 63340;
                itemComposition.stackable = true;
                itemComposition.lootbox = true;
            }
            // The Legendary box sets its models directly, without copyFrom.
            if (id == 30013) // Legendary lootbox
            {
                itemComposition.name = "Legendary lootbox";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
                itemComposition.inventoryModel = 63342;
                itemComposition.maleModel = 63342;
                itemComposition.femaleModel = 63342;
                itemComposition.stackable = true;
                itemComposition.lootbox = true;
            }
            // Framing comes from 23490, then the name and a Drop-only menu are set.
            if (id == 30053)
            {
                copyFrom(itemComposition, 23490);
                itemComposition.name = "Enhanced Larran's key";
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
            }
            // Item 30420 is renamed with an Open menu.
            if (id == 30420)
            {
                itemComposition.name = "Barrows Casket";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            // Item 11180 becomes a stackable item with Play in slot 0. getIconForMode also gives
            // this id a preloaded sprite when one is available.
            if (id == 11180)
            {
                itemComposition.name = "Slot machine coin";
                itemComposition.inventoryActions = new String[] {"Play", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }

            // Copies from 455 first, then sets the name and a fresh Open menu.
            if (id == 30640)
            {
                copyFrom(itemComposition, 455);
                itemComposition.name = "Scratch Card";
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }

            // Scratch cards
            if (id == 13658)
            {
                // Scratch card ids are made stackable with Scratch in slot 0. Items 24543 and 7939
                // already received descriptions above; these blocks add the name and menu.
                itemComposition.name = "Double Scratcher";
                itemComposition.inventoryActions = new String[]{"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.inventoryModel = 64105;
            }
            if (id == 24543)
            {
                itemComposition.name = "Summer Scratcher";
                itemComposition.inventoryActions = new String[]{"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            if (id == 7939)
            {
                itemComposition.name = "Summer Scratcher Coin";
                itemComposition.inventoryActions = new String[]{"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // The multi-game card is stackable with Play in slot 0 and a custom inventory model.
            if (id == 10600)
            {
                itemComposition.name = "Multi-game card";
                itemComposition.inventoryActions = new String[]{"Play", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.inventoryModel = 64104;
            }
            // Only the inventory model changes for 11849.
            if (id == 11849)
            {
                itemComposition.inventoryModel = 64106;
            }

            // The four pack ids share an Open and Wear menu; each then gets its own name and
            // models below.
            if (id == 30560 || id == 30561 || id == 30562 || id == 30563) {
                itemComposition.inventoryActions = new String[]{"Open", "Wear", null, null, "Drop"};
            }

            if (id == 30560) {
                itemComposition.name = "Wanderer's Pack";
                itemComposition.inventoryModel = 63251;
                itemComposition.maleModel = 63250;
                itemComposition.femaleModel = 63250;
            }

            if (id == 30561) {
                itemComposition.name = "Ranger's Pack";
                itemComposition.inventoryModel = 63253;
                itemComposition.maleModel = 63252;
                itemComposition.femaleModel = 63252;
            }
            if (id == 30562) {
                itemComposition.name = "Vagabond's Pack";
                itemComposition.inventoryModel = 63255;
                itemComposition.maleModel = 63254;
                itemComposition.femaleModel = 63254;
            }

            if (id == 30563) {
                itemComposition.name = "Heavyweight Pack";
                itemComposition.inventoryModel = 63257;
                itemComposition.maleModel = 63256;
                itemComposition.femaleModel = 63256;
            }
            // Vote tickets
            if (id == 621 || id == 619) {
                // Items 619 and 621 become the same stackable ticket with Redeem and Claim All.
                itemComposition.name = "Vote Ticket";
                itemComposition.stackable = true;
                itemComposition.inventoryActions = new String[]{"Redeem", "Claim All", null, null, "Drop"};
                itemComposition.inventoryModel = 64107;
            }

            // Item 2996 gets a fresh ground menu with Take in slot 2, a Drop-only inventory menu
            // and its own model. The scratch-off blocks further down copy framing from this id.
            if (id == 2996) {
                itemComposition.name = "Donator Ticket";
                itemComposition.stackable = true;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
                itemComposition.groundActions = new String[] {null, null, "Take", null, null};
                itemComposition.inventoryModel = 64108;
            }
            if (id == 2996) {
                itemComposition.name = "Donator Ticket";
                itemComposition.stackable = true;
            }

            // Every listed id gets Open in slot 0 and Drop in slot 4, replacing whatever the data
            // had.
            if (id == 12972 ||  id == 12863 || id == 12865 || id == 12867 || id == 12869 || id == 12871
                    || id == 12873 || id == 12875 || id == 12877 || id == 12879 || id == 12881 || id == 12883
                    || id == 13000 || id == 13012 || id == 13024 || id == 13161 || id == 23110 || id == 23113
                    || id == 23116 || id == 23119 || id == 12728 || id == 12730 || id == 12732 || id == 12738
                    || id == 12736 || id == 12734) {
                itemComposition.inventoryActions = new String[]{"Open", null, null, null, "Drop"};
            }
            // Item 28767's menu holds only Open-Bank.
            if (id == 28767) {
                itemComposition.inventoryActions = new String[]{"Open-Bank", null, null, null, null};
            }
            // Only the icon framing changes for 30024.
            if (id == 30024) {
                itemComposition.modelZoom = 1950;
                itemComposition.modelRotationX = 120;
                itemComposition.modelRotationZ = 288;
                itemComposition.modelOffsetY = -12;
            }

            // Angles, offsets and zoom come from 12422, while the models are set directly.
            // getDefinition never returns null, so the source's fields are read without a check.
            if (id == 30010)
            {
                ItemDefinition bootsOfStone = getDefinition(12422);

                itemComposition.name = "Seismic Wand";
                itemComposition.inventoryActions = new String[] { null, "Wear", null, null, "Drop" };
                itemComposition.inventoryModel = 63011;
                itemComposition.maleModel = 63010;
                itemComposition.femaleModel = 63010;
                itemComposition.modelOffsetY = bootsOfStone.modelOffsetY;
                itemComposition.modelOffsetX = bootsOfStone.modelOffsetX;
                itemComposition.modelRotationZ = bootsOfStone.modelRotationZ;
                itemComposition.modelRotationX = bootsOfStone.modelRotationX;
                itemComposition.modelRotationY = bootsOfStone.modelRotationY;
                itemComposition.modelZoom = bootsOfStone.modelZoom;
            }

            // The relic ids get names only.
            if(id == 28011)
            {
                itemComposition.name = "Upgrade relic T3";
            }

            if(id == 28013)
            {
                itemComposition.name = "Upgrade relic T2";
            }

            if(id == 28015)
            {
                itemComposition.name = "Upgrade relic T1";
            }

            // Tiers +1 to +3 reuse 22545: the menu array, models, offsets, angles and zoom are
            // copied, while recolours and lighting stay as this id decoded them. The menu array is
            // the source's own object.
            if (id == 31000) // Viggora's chainmace +1
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Viggora's chainmace +1";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            // Same fields as +1. If 22545 was already built for an earlier tier, this call is a
            // cache hit and does no decoding.
            if (id == 31001) // Viggora's chainmace +2
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Viggora's chainmace +2";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            // The last tier on the 22545 base; only the name changes from the two tiers above.
            if (id == 31002) // Viggora's chainmace +3
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Viggora's chainmace +3";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }

            // Tiers +4 to +7 switch the source to 27660; the same fields are copied.
            if (id == 31003) // Ursine chainmace +4
            {
                ItemDefinition chainmace = getDefinition(27660);
                itemComposition.name = "Ursine chainmace +4";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            // Same as +4, with a different name.
            if (id == 31004) // Ursine chainmace +5
            {
                ItemDefinition chainmace = getDefinition(27660);
                itemComposition.name = "Ursine chainmace +5";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            if (id == 31005) // Ursine chainmace +6
            {
                ItemDefinition chainmace = getDefinition(27660);
                itemComposition.name = "Ursine chainmace +6";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            if (id == 31006) // Ursine chainmace +7
            {
                ItemDefinition chainmace = getDefinition(27660);
                itemComposition.name = "Ursine chainmace +7";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = chainmace.inventoryModel;
                itemComposition.maleModel = chainmace.maleModel;
                itemComposition.femaleModel = chainmace.femaleModel;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }

            // Tiers +8 to +10 take offsets, angles, zoom and menu from 22545, but use fixed
            // models: 63187 for inventory and 63188 for both worn slots.
            if (id == 31007) // Bloodline chainmace +8
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Bloodline chainmace +8";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = 63187;
                itemComposition.maleModel = 63188;
                itemComposition.femaleModel = 63188;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }
            // Same fixed models as +8.
            if (id == 31008) // Bloodline chainmace +9
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Bloodline chainmace +9";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = 63187;
                itemComposition.maleModel = 63188;
                itemComposition.femaleModel = 63188;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;

            }
            if (id == 31009) // Bloodline chainmace +10
            {
                ItemDefinition chainmace = getDefinition(22545);
                itemComposition.name = "Bloodline chainmace +10";
                itemComposition.inventoryActions = chainmace.inventoryActions;
                itemComposition.inventoryModel = 63187;
                itemComposition.maleModel = 63188;
                itemComposition.femaleModel = 63188;
                itemComposition.modelOffsetY = chainmace.modelOffsetY;
                itemComposition.modelOffsetX = chainmace.modelOffsetX;
                itemComposition.modelRotationZ = chainmace.modelRotationZ;
                itemComposition.modelRotationX = chainmace.modelRotationX;
                itemComposition.modelRotationY = chainmace.modelRotationY;
                itemComposition.modelZoom = chainmace.modelZoom;
            }

            // Bow tiers follow the same pattern: +1 to +3 copy from 20997 and +4 to +10 from
            // 28540. Models are copied at every tier, with recolours and lighting left as decoded.
            if (id == 31010) // Twisted bow +1
            {
                ItemDefinition twistedBow = getDefinition(20997);

                itemComposition.name = "Twisted bow +1";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;

                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;

            }
            // Same source as +1. The menu array is shared with 20997's cached definition.
            if (id == 31011) // Twisted bow +2
            {
                ItemDefinition twistedBow = getDefinition(20997);

                itemComposition.name = "Twisted bow +2";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }
            if (id == 31012) // Twisted bow +3
            {
                ItemDefinition twistedBow = getDefinition(20997);

                itemComposition.name = "Twisted bow +3";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            // From +4 on, the source is 28540 for all remaining bow tiers.
            if (id == 31013) // Corrupted Twisted bow +4
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Corrupted Twisted bow +4";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            if (id == 31014) // Corrupted Twisted bow +5
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Corrupted Twisted bow +5";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            if (id == 31015) // Corrupted Twisted bow +6
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Corrupted Twisted bow +6";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            if (id == 31016) // Corrupted Twisted bow +7
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Corrupted Twisted bow +7";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            // Tiers +8 to +10 use the same source as +4 to +7; only the name differs.
            if (id == 31017) // Bloody Twisted bow +8
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Bloody Twisted bow +8";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            if (id == 31018) // Bloody Twisted bow +9
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Bloody Twisted bow +9";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            if (id == 31019) // Bloody Twisted bow +10
            {
                ItemDefinition twistedBow = getDefinition(28540);

                itemComposition.name = "Bloody Twisted bow +10";
                itemComposition.inventoryActions = twistedBow.inventoryActions;
                itemComposition.inventoryModel = twistedBow.inventoryModel;
                itemComposition.maleModel = twistedBow.maleModel;
                itemComposition.femaleModel = twistedBow.femaleModel;
                itemComposition.modelOffsetY = twistedBow.modelOffsetY;
                itemComposition.modelOffsetX = twistedBow.modelOffsetX;
                itemComposition.modelRotationZ = twistedBow.modelRotationZ;
                itemComposition.modelRotationX = twistedBow.modelRotationX;
                itemComposition.modelRotationY = twistedBow.modelRotationY;
                itemComposition.modelZoom = twistedBow.modelZoom;
            }

            // craw's bow
            if (id == 31020) // Craw's bow +1
            {
                // Tiers +1 to +3 of this bow copy their menu, models and framing from 22550.
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Craw's bow +1";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = crawsBow.inventoryModel;
                itemComposition.maleModel = crawsBow.maleModel;
                itemComposition.femaleModel = crawsBow.femaleModel;

                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;

            }
            if (id == 31021) // Craw's bow +2
            {
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Craw's bow +2";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = crawsBow.inventoryModel;
                itemComposition.maleModel = crawsBow.maleModel;
                itemComposition.femaleModel = crawsBow.femaleModel;
                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;
            }
            if (id == 31022) // Craw's bow +3
            {
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Craw's bow +3";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = crawsBow.inventoryModel;
                itemComposition.maleModel = crawsBow.maleModel;
                itemComposition.femaleModel = crawsBow.femaleModel;
                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;
            }

            // webweaver
            if (id == 31023) // webweaver bow +4
            {
                // Tiers +4 to +7 use 27655 as their source.
                ItemDefinition webweaverBow = getDefinition(27655);

                itemComposition.name = "Webweaver bow +4";
                itemComposition.inventoryActions = webweaverBow.inventoryActions;
                itemComposition.inventoryModel = webweaverBow.inventoryModel;
                itemComposition.maleModel = webweaverBow.maleModel;
                itemComposition.femaleModel = webweaverBow.femaleModel;

                itemComposition.modelOffsetY = webweaverBow.modelOffsetY;
                itemComposition.modelOffsetX = webweaverBow.modelOffsetX;
                itemComposition.modelRotationZ = webweaverBow.modelRotationZ;
                itemComposition.modelRotationX = webweaverBow.modelRotationX;
                itemComposition.modelRotationY = webweaverBow.modelRotationY;
                itemComposition.modelZoom = webweaverBow.modelZoom;

            }
            if (id == 31024) // webweaver bow +5
            {
                ItemDefinition webweaverBow = getDefinition(27655);

                itemComposition.name = "Webweaver bow +5";
                itemComposition.inventoryActions = webweaverBow.inventoryActions;
                itemComposition.inventoryModel = webweaverBow.inventoryModel;
                itemComposition.maleModel = webweaverBow.maleModel;
                itemComposition.femaleModel = webweaverBow.femaleModel;
                itemComposition.modelOffsetY = webweaverBow.modelOffsetY;
                itemComposition.modelOffsetX = webweaverBow.modelOffsetX;
                itemComposition.modelRotationZ = webweaverBow.modelRotationZ;
                itemComposition.modelRotationX = webweaverBow.modelRotationX;
                itemComposition.modelRotationY = webweaverBow.modelRotationY;
                itemComposition.modelZoom = webweaverBow.modelZoom;
            }
            if (id == 31025) // webweaver bow +6
            {
                ItemDefinition webweaverBow = getDefinition(27655);

                itemComposition.name = "Webweaver bow +6";
                itemComposition.inventoryActions = webweaverBow.inventoryActions;
                itemComposition.inventoryModel = webweaverBow.inventoryModel;
                itemComposition.maleModel = webweaverBow.maleModel;
                itemComposition.femaleModel = webweaverBow.femaleModel;
                itemComposition.modelOffsetY = webweaverBow.modelOffsetY;
                itemComposition.modelOffsetX = webweaverBow.modelOffsetX;
                itemComposition.modelRotationZ = webweaverBow.modelRotationZ;
                itemComposition.modelRotationX = webweaverBow.modelRotationX;
                itemComposition.modelRotationY = webweaverBow.modelRotationY;
                itemComposition.modelZoom = webweaverBow.modelZoom;
            }
            if (id == 31026) // webweaver bow +7
            {
                ItemDefinition webweaverBow = getDefinition(27655);

                itemComposition.name = "Webweaver bow +7";
                itemComposition.inventoryActions = webweaverBow.inventoryActions;
                itemComposition.inventoryModel = webweaverBow.inventoryModel;
                itemComposition.maleModel = webweaverBow.maleModel;
                itemComposition.femaleModel = webweaverBow.femaleModel;
                itemComposition.modelOffsetY = webweaverBow.modelOffsetY;
                itemComposition.modelOffsetX = webweaverBow.modelOffsetX;
                itemComposition.modelRotationZ = webweaverBow.modelRotationZ;
                itemComposition.modelRotationX = webweaverBow.modelRotationX;
                itemComposition.modelRotationY = webweaverBow.modelRotationY;
                itemComposition.modelZoom = webweaverBow.modelZoom;
            }
            // Tiers +8 to +10 keep 22550's framing and menu but use fixed models: 63196 for
            // inventory and 63197 for both worn slots.
            if (id == 31027) // bloodline bow +8
            {
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Bloodline bow +8";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = 63196;
                itemComposition.maleModel = 63197;
                itemComposition.femaleModel = 63197;
                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;
            }

            if (id == 31028) // bloodline bow +9
            {
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Bloodline bow +9";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = 63196;
                itemComposition.maleModel = 63197;
                itemComposition.femaleModel = 63197;
                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;
            }

            if (id == 31029) // bloodline bow +10
            {
                ItemDefinition crawsBow = getDefinition(22550);

                itemComposition.name = "Bloodline bow +10";
                itemComposition.inventoryActions = crawsBow.inventoryActions;
                itemComposition.inventoryModel = 63196;
                itemComposition.maleModel = 63197;
                itemComposition.femaleModel = 63197;

                itemComposition.modelOffsetY = crawsBow.modelOffsetY;
                itemComposition.modelOffsetX = crawsBow.modelOffsetX;
                itemComposition.modelRotationZ = crawsBow.modelRotationZ;
                itemComposition.modelRotationX = crawsBow.modelRotationX;
                itemComposition.modelRotationY = crawsBow.modelRotationY;
                itemComposition.modelZoom = crawsBow.modelZoom;
            }

            // Scythe tiers: +1 to +3 copy from 22325, +4 to +7 from 25736 and +8 to +10 from
            // 28543, each taking menu, models and framing.
            if (id == 31030) // Scythe of vitur +1
            {
                ItemDefinition scythe = getDefinition(22325);

                itemComposition.name = "Scythe of vitur +1";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }
            if (id == 31031) // Scythe of vitur +2
            {
                ItemDefinition scythe = getDefinition(22325);

                itemComposition.name = "Scythe of vitur +2";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            if (id == 31032) // Scythe of vitur +3
            {
                ItemDefinition scythe = getDefinition(22325);

                itemComposition.name = "Scythe of vitur +3";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }
            // The source changes to 25736 here and stays the same through +7.
            if (id == 31033) // Holy scythe of vitur +4
            {
                ItemDefinition scythe = getDefinition(25736);
                itemComposition.name = "Holy scythe of vitur +4";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            if (id == 31034) // Holy scythe of vitur +5
            {
                ItemDefinition scythe = getDefinition(25736);
                itemComposition.name = "Holy scythe of vitur +5";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }
            if (id == 31035) // Holy scythe of vitur +6
            {
                ItemDefinition scythe = getDefinition(25736);
                itemComposition.name = "Holy scythe of vitur +6";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            if (id == 31036) // Holy scythe of vitur +7
            {
                ItemDefinition scythe = getDefinition(25736);
                itemComposition.name = "Holy scythe of vitur +7";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            // The last three tiers use 28543.
            if (id == 31037) // Bloody scythe of vitur +8
            {
                ItemDefinition scythe = getDefinition(28543);
                itemComposition.name = "Bloody scythe of vitur +8";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            if (id == 31038) // Bloody scythe of vitur +9
            {
                ItemDefinition scythe = getDefinition(28543);
                itemComposition.name = "Bloody scythe of vitur +9";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            if (id == 31039) // Bloody scythe of vitur +10
            {
                ItemDefinition scythe = getDefinition(28543);
                itemComposition.name = "Bloody scythe of vitur +10";
                itemComposition.inventoryActions = scythe.inventoryActions;
                itemComposition.inventoryModel = scythe.inventoryModel;
                itemComposition.maleModel = scythe.maleModel;
                itemComposition.femaleModel = scythe.femaleModel;

                itemComposition.modelOffsetY = scythe.modelOffsetY;
                itemComposition.modelOffsetX = scythe.modelOffsetX;
                itemComposition.modelRotationZ = scythe.modelRotationZ;
                itemComposition.modelRotationX = scythe.modelRotationX;
                itemComposition.modelRotationY = scythe.modelRotationY;
                itemComposition.modelZoom = scythe.modelZoom;
            }

            // Angles and offsets come from 25975, but the inventory model and zoom are fixed at
            // 26262 and 3100, and no worn models are set.
            if (id == 31040) // Pet Hellhound
            {
                ItemDefinition def = getDefinition(25975);
                itemComposition.name = "Pet Hellhound";
                itemComposition.inventoryModel = 26262;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = 3100;
            }

            // Each pet tier copies the source's inventory model and icon framing and gets a fresh
            // Drop-only menu; worn models stay as decoded.
            if (id == 31041) // Pet Heron +1
            {
                ItemDefinition def = getDefinition(13320);
                itemComposition.name = "Pet Heron +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Same pattern as the heron, with 13322 as the source.
            if (id == 31042) // Pet Beaver +1
            {
                ItemDefinition def = getDefinition(13322);
                itemComposition.name = "Pet Beaver +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31043) // Pet Rock golem +1
            {
                ItemDefinition def = getDefinition(13321);
                itemComposition.name = "Pet Rock golem +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Same pattern with 20659; the copied zoom is used as it is.
            if (id == 31044) // Pet Giant squirrel +1
            {
                ItemDefinition def = getDefinition(20659);
                itemComposition.name = "Pet Giant squirrel +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31045) // Pet Tangleroot +1
            {
                ItemDefinition def = getDefinition(20661);
                itemComposition.name = "Pet Tangleroot +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31046) // Pet Rocky +1
            {
                ItemDefinition def = getDefinition(20663);
                itemComposition.name = "Pet Rocky +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31047) // Pet Rift guardian +1
            {
                ItemDefinition def = getDefinition(20665);
                itemComposition.name = "Pet Rift guardian +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Same pattern with 21509.
            if (id == 31048) // Pet Herbi +1
            {
                ItemDefinition def = getDefinition(21509);
                itemComposition.name = "Pet Herbi +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31049) // Pet Baby mole +1
            {
                ItemDefinition def = getDefinition(12646);
                itemComposition.name = "Pet Baby mole +1";
                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Framing comes from 20724 with a fixed model 63212, and Invigorate goes in slot 0.
            if (id == 31050) // Overload heart
            {
                ItemDefinition def = getDefinition(20724);
                itemComposition.name = "Overload heart";
                itemComposition.inventoryModel = 63212;
                itemComposition.inventoryActions = new String[]{"Invigorate", null, null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Only the name changes for 24719.
            if (id == 24719) // Engagement Token
            {
                itemComposition.name = "Engagement Token";
            }

            // The armour pieces take framing from 22625, 22628 and 22631 respectively, and set
            // their own inventory and worn models with a fresh Wear menu.
            if (id == 31051) // Dinh's helmet
            {
                ItemDefinition def = getDefinition(22625);
                itemComposition.name = "Dinh's helmet";

                itemComposition.inventoryModel = 63201;
                itemComposition.maleModel = 63202;
                itemComposition.femaleModel = 63202;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31052) // Dinh's platebody
            {
                ItemDefinition def = getDefinition(22628);
                itemComposition.name = "Dinh's platebody";

                itemComposition.inventoryModel = 63203;
                itemComposition.maleModel = 63204;
                itemComposition.femaleModel = 63204;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31053) // Dinh's platelegs
            {
                ItemDefinition def = getDefinition(22631);
                itemComposition.name = "Dinh's platelegs";

                itemComposition.inventoryModel = 63205;
                itemComposition.maleModel = 63206;
                itemComposition.femaleModel = 63206;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // For the rings only the inventory model is set, so worn models stay as decoded;
            // framing comes from the listed base ring.
            if (id == 31054) // Brimstone ring (i)
            {
                ItemDefinition def = getDefinition(22975);
                itemComposition.name = "Brimstone ring (i)";

                itemComposition.inventoryModel = 63215;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31056) // Reavers ring
            {
                ItemDefinition def = getDefinition(6737);
                itemComposition.name = "Reavers ring";

                itemComposition.inventoryModel = 63217;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31057) // Channeller's ring
            {
                ItemDefinition def = getDefinition(6731);
                itemComposition.name = "Channeller's ring";

                itemComposition.inventoryModel = 63218;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            if (id == 31058) // Champion's ring
            {
                ItemDefinition def = getDefinition(6735);
                itemComposition.name = "Champion's ring";

                itemComposition.inventoryModel = 63219;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Separate worn models for male and female, unlike most blocks here; framing comes
            // from 1038.
            if (id == 31059) // Infernal Partyhat
            {
                ItemDefinition def = getDefinition(1038);
                itemComposition.name = "Infernal Partyhat";

                itemComposition.inventoryModel = 63222;
                itemComposition.maleModel = 63220;
                itemComposition.femaleModel = 63221;

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Models and framing come from 1038, plus one recolour pair on fresh arrays. This
            // replaces 1038's recolour arrays entirely rather than adding to them, and 1038's
            // cached definition is not changed.
            if (id == 31060) // Cyan Partyhat
            {
                ItemDefinition def = getDefinition(1038);
                itemComposition.name = "Cyan Partyhat";

                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.maleModel = def.maleModel;
                itemComposition.femaleModel = def.femaleModel;

                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {31477};

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Same as the Cyan block with a different target colour.
            if (id == 31061) // Pink Partyhat
            {
                ItemDefinition def = getDefinition(1038);
                itemComposition.name = "Pink Partyhat";

                itemComposition.inventoryModel = def.inventoryModel;
                itemComposition.maleModel = def.maleModel;
                itemComposition.femaleModel = def.femaleModel;

                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {-12808};

                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};

                itemComposition.modelOffsetY = def.modelOffsetY;
                itemComposition.modelOffsetX = def.modelOffsetX;
                itemComposition.modelRotationZ = def.modelRotationZ;
                itemComposition.modelRotationX = def.modelRotationX;
                itemComposition.modelRotationY = def.modelRotationY;
                itemComposition.modelZoom = def.modelZoom;
            }

            // Godsword tiers copy menu, models and framing: from 11802 for +1 to +3, 20368 for +4
            // to +7 and 28537 for +8 to +10.
            if (id == 31062) // Armadyl godsword +1
            {
                ItemDefinition gs = getDefinition(11802);

                itemComposition.name = "Armadyl godsword +1";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31063) // Armadyl godsword +2
            {
                ItemDefinition gs = getDefinition(11802);

                itemComposition.name = "Armadyl godsword +2";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31064) // Armadyl godsword +3
            {
                ItemDefinition gs = getDefinition(11802);

                itemComposition.name = "Armadyl godsword +3";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            // The source changes to 20368 for the middle tiers.
            if (id == 31065) // Armadyl godsword +4
            {
                ItemDefinition gs = getDefinition(20368);

                itemComposition.name = "Armadyl godsword +4";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31066) // Armadyl godsword +5
            {
                ItemDefinition gs = getDefinition(20368);

                itemComposition.name = "Armadyl godsword +5";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31067) // Armadyl godsword +6
            {
                ItemDefinition gs = getDefinition(20368);

                itemComposition.name = "Armadyl godsword +6";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31068) // Armadyl godsword +7
            {
                ItemDefinition gs = getDefinition(20368);

                itemComposition.name = "Armadyl godsword +7";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            // The top three tiers use 28537.
            if (id == 31069) // Armadyl godsword +8
            {
                ItemDefinition gs = getDefinition(28537);

                itemComposition.name = "Armadyl godsword +8";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31070) // Armadyl godsword +9
            {
                ItemDefinition gs = getDefinition(28537);

                itemComposition.name = "Armadyl godsword +9";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            if (id == 31071) // Armadyl godsword +10
            {
                ItemDefinition gs = getDefinition(28537);

                itemComposition.name = "Armadyl godsword +10";
                itemComposition.inventoryActions = gs.inventoryActions;
                itemComposition.inventoryModel = gs.inventoryModel;
                itemComposition.maleModel = gs.maleModel;
                itemComposition.femaleModel = gs.femaleModel;

                itemComposition.modelOffsetY = gs.modelOffsetY;
                itemComposition.modelOffsetX = gs.modelOffsetX;
                itemComposition.modelRotationZ = gs.modelRotationZ;
                itemComposition.modelRotationX = gs.modelRotationX;
                itemComposition.modelRotationY = gs.modelRotationY;
                itemComposition.modelZoom = gs.modelZoom;
            }

            // Claw tiers use 13652 for +1 to +3, 26708 for +4 to +7 and 28534 for +8 to +10,
            // copying menu, models and framing.
            if (id == 31072) // Dragon claws +1
            {
                ItemDefinition claws = getDefinition(13652);

                itemComposition.name = "Dragon claws +1";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31073) // Dragon claws +2
            {
                ItemDefinition claws = getDefinition(13652);

                itemComposition.name = "Dragon claws +2";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31074) // Dragon claws +3
            {
                ItemDefinition claws = getDefinition(13652);

                itemComposition.name = "Dragon claws +3";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            // The middle claw tiers switch to 26708.
            if (id == 31075) // Dragon claws +4
            {
                ItemDefinition claws = getDefinition(26708);

                itemComposition.name = "Dragon claws +4";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31076) // Dragon claws +5
            {
                ItemDefinition claws = getDefinition(26708);

                itemComposition.name = "Dragon claws +5";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31077) // Dragon claws +6
            {
                ItemDefinition claws = getDefinition(26708);

                itemComposition.name = "Dragon claws +6";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31078) // Dragon claws +7
            {
                ItemDefinition claws = getDefinition(26708);

                itemComposition.name = "Dragon claws +7";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            // The top claw tiers switch to 28534.
            if (id == 31079) // Dragon claws +8
            {
                ItemDefinition claws = getDefinition(28534);

                itemComposition.name = "Dragon claws +8";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31080) // Dragon claws +9
            {
                ItemDefinition claws = getDefinition(28534);

                itemComposition.name = "Dragon claws +9";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            if (id == 31081) // Dragon claws +10
            {
                ItemDefinition claws = getDefinition(28534);

                itemComposition.name = "Dragon claws +10";
                itemComposition.inventoryActions = claws.inventoryActions;
                itemComposition.inventoryModel = claws.inventoryModel;
                itemComposition.maleModel = claws.maleModel;
                itemComposition.femaleModel = claws.femaleModel;

                itemComposition.modelOffsetY = claws.modelOffsetY;
                itemComposition.modelOffsetX = claws.modelOffsetX;
                itemComposition.modelRotationZ = claws.modelRotationZ;
                itemComposition.modelRotationX = claws.modelRotationX;
                itemComposition.modelRotationY = claws.modelRotationY;
                itemComposition.modelZoom = claws.modelZoom;
            }

            // Only the name changes for 2396.
            if (id == 2396) itemComposition.name = "$25 Scroll";

            // Copies models, framing and the recolour arrays from 1319, then sets the name and a
            // Wear menu. The recolour arrays are shared references.
            if (id == 30037)
            {
                ItemDefinition zamorakSword = getDefinition(1319);
                itemComposition.name = "Korvan's 2h sword";
                itemComposition.inventoryActions = new String[]{null, "Wear", null, null, "Drop"};
                itemComposition.inventoryModel = zamorakSword.inventoryModel;
                itemComposition.maleModel = zamorakSword.maleModel;
                itemComposition.femaleModel = zamorakSword.femaleModel;
                itemComposition.modelOffsetY = zamorakSword.modelOffsetY;
                itemComposition.modelOffsetX = zamorakSword.modelOffsetX;
                itemComposition.modelRotationZ = zamorakSword.modelRotationZ;
                itemComposition.modelRotationX = zamorakSword.modelRotationX;
                itemComposition.modelRotationY = zamorakSword.modelRotationY;
                itemComposition.modelZoom = zamorakSword.modelZoom;
                itemComposition.recolorFrom = zamorakSword.recolorFrom;
                itemComposition.recolorTo = zamorakSword.recolorTo;
            }

            // Name-only changes for these scroll ids.
            if (id == 607) itemComposition.name = "$50 Scroll";
            if (id == 608) itemComposition.name = "$100 Scroll";

            // The lamp ids get names only.
            if (id == 28409) itemComposition.name = "Double Drops Lamp";
            if (id == 28551) itemComposition.name = "Double XP Lamp";
            if (id == 28552) itemComposition.name = "Double Resources Lamp";
            if (id == 28553) itemComposition.name = "Slayer Points Lamp";
            // Item 22320 is made stackable with Chug in slot 0.
            if (id == 22320) {
                itemComposition.name = "Trinity Lamp";
                itemComposition.inventoryActions = new String[]{"Chug", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // Item 11740 is reduced to a Drop-only menu. Several scroll variants below copy their
            // framing from it.
            if (id == 11740) {
                itemComposition.name = "Scroll of Imbuement";
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
            }
            if (id == 786) {
                itemComposition.name = "Scroll of Protection";
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
            }

            if (id == 7968) {
                itemComposition.name = "15% luck booster";
                itemComposition.inventoryActions = new String[]{null, null, null, null, "Drop"};
            }

            // Item 10586's menu uses four slots: Storage, Toggle auto-loot, Check Perks and Drop.
            if (id == 10586) {
                itemComposition.name = "Genie";
                itemComposition.inventoryActions = new String[]{"Storage", "Toggle auto-loot", "Check Perks", null, "Drop"};
            }

            // The pet mystery boxes share model 2426 and identical framing. 13346 keeps its
            // decoded colours, while 30049 to 30052 map the same two source colours to colours of
            // their own.
            if (id == 13346) {
                itemComposition.name = "Common pet mystery box";
                itemComposition.inventoryModel = 2426;
                itemComposition.modelZoom = 1180;
                itemComposition.modelRotationZ = 172;
                itemComposition.modelRotationX = 204;
                itemComposition.modelRotationY = 0;
                itemComposition.modelOffsetX = 1;
                itemComposition.modelOffsetY = -4;
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }

            // Same framing as the common box, plus a two-entry recolour.
            if (id == 30049) {
                itemComposition.name = "Medium pet mystery box";
                itemComposition.inventoryModel = 2426;
                itemComposition.modelZoom = 1180;
                itemComposition.modelRotationZ = 172;
                itemComposition.modelRotationX = 204;
                itemComposition.modelRotationY = 0;
                itemComposition.modelOffsetX = 1;
                itemComposition.modelOffsetY = -4;
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410, 2999};
                itemComposition.recolorTo = new short[] {7919, 7915};
                itemComposition.stackable = true;
            }
            if (id == 30050) {
                itemComposition.name = "Rare pet mystery box";
                itemComposition.inventoryModel = 2426;
                itemComposition.modelZoom = 1180;
                itemComposition.modelRotationZ = 172;
                itemComposition.modelRotationX = 204;
                itemComposition.modelRotationY = 0;
                itemComposition.modelOffsetX = 1;
                itemComposition.modelOffsetY = -4;
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410, 2999};
                itemComposition.recolorTo = new short[] {13, 524};
                itemComposition.stackable = true;
            }
            if (id == 30051) {
                itemComposition.name = "Epic pet mystery box";
                itemComposition.inventoryModel = 2426;
                itemComposition.modelZoom = 1180;
                itemComposition.modelRotationZ = 172;
                itemComposition.modelRotationX = 204;
                itemComposition.modelRotationY = 0;
                itemComposition.modelOffsetX = 1;
                itemComposition.modelOffsetY = -4;
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410, 2999};
                itemComposition.recolorTo = new short[] {7677, 4211};
                itemComposition.stackable = true;
            }
            if (id == 30052) {
                itemComposition.name = "Legendary pet mystery box";
                itemComposition.inventoryModel = 2426;
                itemComposition.modelZoom = 1180;
                itemComposition.modelRotationZ = 172;
                itemComposition.modelRotationX = 204;
                itemComposition.modelRotationY = 0;
                itemComposition.modelOffsetX = 1;
                itemComposition.modelOffsetY = -4;
                itemComposition.inventoryActions = new String[] {"Open", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410, 2999};
                itemComposition.recolorTo = new short[] {7677, 9152};
                itemComposition.stackable = true;
            }
            // collection log 25/50/75/100%
            if (id == 30060) {
                // The collection log capes copy models and framing from 13280, but not
                // modelRotationY, so that angle stays as decoded.
                ItemDefinition bh = getDefinition(13280);
                itemComposition.name = "Collection log cape (25%)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.maleModel = bh.maleModel;
                itemComposition.femaleModel = bh.femaleModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
            }
            if (id == 30061) {
                ItemDefinition bh = getDefinition(13280);
                itemComposition.name = "Collection log cape (50%)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.maleModel = bh.maleModel;
                itemComposition.femaleModel = bh.femaleModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
            }
            if (id == 30062) {
                ItemDefinition bh = getDefinition(13280);
                itemComposition.name = "Collection log cape (75%)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.maleModel = bh.maleModel;
                itemComposition.femaleModel = bh.femaleModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
            }
            if (id == 30063) {
                ItemDefinition bh = getDefinition(13280);
                itemComposition.name = "Collection log cape (100%)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.maleModel = bh.maleModel;
                itemComposition.femaleModel = bh.femaleModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
            }
            if (id == 30064) {
                // The scroll variants copy framing from 11740 and each maps one source colour to
                // its own colour. Bank space and other scrolls are stackable.
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Gold weapon scroll";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Use", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410};
                itemComposition.recolorTo = new short[] {9152};
                itemComposition.stackable = true;
            }
            if (id == 30065) {
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Bank space upgrade (+10)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Redeem", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410};
                itemComposition.recolorTo = new short[] {6067};
                itemComposition.stackable = true;
            }
            if (id == 30066) {
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Bank space upgrade (+25)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Redeem", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410};
                itemComposition.recolorTo = new short[] {115};
                itemComposition.stackable = true;
            }
            if (id == 30067) {
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Bank space upgrade (+50)";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Redeem", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410};
                itemComposition.recolorTo = new short[] {9152};
                itemComposition.stackable = true;
            }
            if (id == 30068) {
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Special attack upgrade scroll";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Use", null, null, null, "Drop"};
                itemComposition.recolorFrom = new short[] {22410};
                itemComposition.recolorTo = new short[] {926};
                itemComposition.stackable = true;
            }
            // name change scroll
            if (id == 30055) {
                // The name change scroll copies the same framing but sets no recolour, so decoded
                // colours remain.
                ItemDefinition bh = getDefinition(11740);
                itemComposition.name = "Name Change Scroll";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Use", null, null, null, "Drop"};
                itemComposition.stackable = true;
            }
            // dice bag
            if (id == 30056) {
                // The dice bag takes framing from 11941 and gets Roll in slot 0; it is not made
                // stackable here.
                ItemDefinition bh = getDefinition(11941);
                itemComposition.name = "Dice Bag";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Roll", null, null, null, "Drop"};
            }
            // Scratch offs
            if (id == 30057) {
                // The scratch-offs copy framing from 2996 and differ only in name and in the
                // single target colour for source colour 926.
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$5 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {6020};
            }
            if (id == 30058) {
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$10 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {33};
            }
            if (id == 30059) {
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$25 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {127};
            }
            if (id == 30070) {
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$50 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {7385};
            }
            if (id == 30071) {
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$75 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {926};
            }
            if (id == 30072) {
                ItemDefinition bh = getDefinition(2996);
                itemComposition.name = "$100 Scratch Off";
                itemComposition.inventoryModel = bh.inventoryModel;
                itemComposition.modelZoom = bh.modelZoom;
                itemComposition.modelRotationZ = bh.modelRotationZ;
                itemComposition.modelRotationX = bh.modelRotationX;
                itemComposition.modelOffsetX = bh.modelOffsetX;
                itemComposition.modelOffsetY = bh.modelOffsetY;
                itemComposition.inventoryActions = new String[] {"Scratch", null, null, null, "Drop"};
                itemComposition.stackable = true;
                itemComposition.recolorFrom = new short[] {926};
                itemComposition.recolorTo = new short[] {-22429};
            }
            // Only the name changes for 24486.
            if (id == 24486) {
                itemComposition.name = "Fawkes";
            }

            // Framing is taken from 4657 and shifted by fixed amounts; for example, a source zoom
            // of 1000 becomes 880 and an X rotation of 0 becomes 525. Lighting is set to 75
            // ambient and 95 contrast.
            if (id == 30011) // Luck of the Dwarves
            {
                ItemDefinition lotd = getDefinition(4657);
                itemComposition.name = "Luck of the Dwarves";
                itemComposition.inventoryActions = new String[]{null, "Wear", "Disassemble", null, "Drop"};
                itemComposition.inventoryModel = 63012;
                itemComposition.modelOffsetY = lotd.modelOffsetY + 30;
                itemComposition.modelOffsetX = lotd.modelOffsetX - 7;
                itemComposition.modelRotationZ = lotd.modelRotationZ - 50;
                itemComposition.modelRotationX = lotd.modelRotationX + 525;
                itemComposition.modelRotationY = lotd.modelRotationY + 15;
                itemComposition.modelZoom = lotd.modelZoom - 120;
                itemComposition.contrast = 95;
                itemComposition.ambient = 75;
            }

            // Only the name changes for 298.
            if (id == 298) {
                itemComposition.name = "Wilderness Key";
            }

            // Framing and lighting come from 1692 with a custom inventory model; no worn models
            // are set.
            if (id == 30012) {// amulet of souls
                ItemDefinition amuletOfAlchemy = getDefinition(1692);
                itemComposition.name = "Amulet of Souls";
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                itemComposition.inventoryModel = 63009;
                itemComposition.modelOffsetY = amuletOfAlchemy.modelOffsetY;
                itemComposition.modelOffsetX = amuletOfAlchemy.modelOffsetX;
                itemComposition.modelRotationZ = amuletOfAlchemy.modelRotationZ;
                itemComposition.modelRotationX = amuletOfAlchemy.modelRotationX;
                itemComposition.modelRotationY = amuletOfAlchemy.modelRotationY;
                itemComposition.modelZoom = amuletOfAlchemy.modelZoom;
                itemComposition.contrast = amuletOfAlchemy.contrast;
                itemComposition.ambient = amuletOfAlchemy.ambient;

            }

            // Only maleModel is set, so femaleModel stays as decoded and buildWornModelData for
            // gender 1 uses that value.
            if (id == 30000) {// completionist cape
                itemComposition.name = "Completionist cape";
                itemComposition.inventoryActions = new String[] {null, "Wear", "Features", null, "Drop"};
                itemComposition.inventoryModel = 70003;
                itemComposition.maleModel = 70004;
                itemComposition.modelOffsetY = 5;
                itemComposition.modelOffsetX = -4;
                itemComposition.modelRotationZ = 461;
                itemComposition.modelRotationX = 1018;
                itemComposition.modelRotationY = 9;
                itemComposition.modelZoom = 2113;

            }
            // Framing and lighting come from 9807, with custom models for inventory and both worn
            // slots.
            if (id == 30276) {
                ItemDefinition hc = getDefinition(9807);
                itemComposition.name = "Completionist cape";
                itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                itemComposition.inventoryModel = 63106;
                itemComposition.maleModel = 63103;
                itemComposition.femaleModel = 63103;
                itemComposition.modelOffsetY = hc.modelOffsetY;
                itemComposition.modelOffsetX = hc.modelOffsetX;
                itemComposition.modelRotationZ = hc.modelRotationZ;
                itemComposition.modelRotationX = hc.modelRotationX;
                itemComposition.modelRotationY = hc.modelRotationY;
                itemComposition.modelZoom = hc.modelZoom;
                itemComposition.contrast = hc.contrast;
                itemComposition.ambient = hc.ambient;
            }

            // The four armour ids get a Disassemble entry in slot 2 and a shared description.
            if (id == 25438 || id == 25434)
            {
                itemComposition.inventoryActions = new String[] {null, "Wear", "Disassemble", null, "Drop"};
                itemComposition.description = "5% Prayer XP bonus. Full set: 20% XP, 15% bone save at 99 Prayer. Use armor to infuse stats.";
            }

            if (id == 25436 || id == 25440)
            {
                itemComposition.inventoryActions = new String[] {null, "Wear", "Disassemble", null, "Drop"};
                itemComposition.description = "5% Prayer XP bonus. Full set: 20% XP, 15% bone save at 99 Prayer. Use armor to infuse stats.";
            }
            // Item 6055 is reduced to Drop only.
            if (id == 6055) {
                itemComposition.inventoryActions = new String[] {null, null, null, null, "Drop"};
            }
            // Drink in slot 0 for both ids.
            if (id == 1913 || id == 5747){
                itemComposition.inventoryActions = new String[] {"Drink", null, null, null, "Drop"};
            }

            // partyhats
            if ( id == 1038 || id == 1040 || id == 1042 || id == 1044 || id == 1046 || id == 1048 || id == 1050
                    || id == 1053 || id == 1055 || id == 1057 || id == 11847 || id == 11862 || id == 11863
                    || id == 12399 || id == 13343 || id == 13342 || id == 13344) {
                // Every listed partyhat id gets Wear and Disassemble. The recoloured hats built
                // from 1038 above set their own menus and do not reuse this one.
                itemComposition.inventoryActions = new String[] {null, "Wear", "Disassemble", null, "Drop"};
            }
            // The six base partyhats get plain names.
            if (id == 1038) itemComposition.name = "Red partyhat";
            if (id == 1040) itemComposition.name = "Yellow partyhat";
            if (id == 1042) itemComposition.name = "Blue partyhat";
            if (id == 1044) itemComposition.name = "Green partyhat";
            if (id == 1046) itemComposition.name = "Purple partyhat";
            if (id == 1048) itemComposition.name = "White partyhat";

            // Same Wear and Disassemble menu for 20017 and 20005.
            if (id == 20017 || id == 20005) itemComposition.inventoryActions = new String[] {
                    null, "Wear", "Disassemble", null, "Drop"
            };

            // Copies framing plus both the recolour and retexture arrays from 20767, as shared
            // references.
            if (id == 23951) // 23951 - Enhanced Crystal key
            {
                ItemDefinition crystalKey = getDefinition(20767);
                itemComposition.name = "Enhanced Crystal Key";
                itemComposition.inventoryModel = crystalKey.inventoryModel;
                itemComposition.modelOffsetY = crystalKey.modelOffsetY;
                itemComposition.modelOffsetX = crystalKey.modelOffsetX;
                itemComposition.modelRotationZ = crystalKey.modelRotationZ;
                itemComposition.modelRotationX = crystalKey.modelRotationX;
                itemComposition.modelRotationY = crystalKey.modelRotationY;
                itemComposition.modelZoom = crystalKey.modelZoom;
                itemComposition.recolorFrom = crystalKey.recolorFrom;
                itemComposition.recolorTo = crystalKey.recolorTo;
                itemComposition.retextureFrom = crystalKey.retextureFrom;
                itemComposition.retextureTo = crystalKey.retextureTo;
            }


            // The bond range is inclusive and covers five ids. All of them take framing from 13190
            // but set their own inventory model, and all are stackable with Redeem.
            if (id >= 31200 && id <= 31204) {
                ItemDefinition plank = getDefinition(13190);
                itemComposition.stackable = true;
                itemComposition.inventoryActions = new String[] {"Redeem", null, null, null, "Drop"};

                itemComposition.modelZoom = plank.modelZoom;
                itemComposition.modelRotationZ = plank.modelRotationZ;
                itemComposition.modelRotationX = plank.modelRotationX;
                itemComposition.modelOffsetX = plank.modelOffsetX;
                itemComposition.modelOffsetY = plank.modelOffsetY;

                // Each bond name is wrapped in col markup tags, and the inventory model is chosen
                // per id.
                if (id == 31200) {
                    itemComposition.name = "<col=ffffff>Bond (5)</col>";
                    itemComposition.inventoryModel = 64030;
                }
                if (id == 31201) {
                    itemComposition.name = "<col=ffffff>Bond (10)</col>";
                    itemComposition.inventoryModel = 64031;
                }
                if (id == 31202) {
                    itemComposition.name = "<col=ffffff>Bond (20)</col>";
                    itemComposition.inventoryModel = 64032;
                }
                if (id == 31203) {
                    itemComposition.name = "<col=ffffff>Bond (50)</col>";
                    itemComposition.inventoryModel = 64033;
                }
                if (id == 31204) {
                    itemComposition.name = "<col=ffffff>Bond (100)</col>";
                    itemComposition.inventoryModel = 64034;
                }
            }
            // Note conversion runs after all the id overrides, so for a note the models, colours,
            // name, price, stackable flag and description all come from makeNote, even if an
            // override above set them.
            if (itemComposition.note != -1)
            {
                itemComposition.makeNote();
            }

            // This switch runs after note conversion, so its names and menus are final for these
            // six ids.
            switch(id)
            {
                case 11850:
                    itemComposition.name = "Spirit angler headband";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
                case 11852:
                    itemComposition.name = "Spirit angler cape";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
                case 11854:
                    itemComposition.name = "Spirit angler top";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
                case 11856:
                    itemComposition.name = "Spirit angler waders";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
                case 11858:
                    itemComposition.name = "Spirit angler gloves";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
                case 11860:
                    itemComposition.name = "Spirit angler boots";
                    itemComposition.inventoryActions = new String[] {null, "Wear", null, null, "Drop"};
                    break;
            }

            // Cached only now, after every override. Any other ids fetched by recursive calls
            // above are already cached by this point.
            itemCache.put(itemComposition, id);
        }
        return itemComposition;
    }
    /**
     * Reads opcode-tagged fields until opcode 0. Each opcode writes one field or group of fields;
     * flags such as 11, 16 and 65 carry no payload. An opcode not listed is only logged to
     * standard error, and the loop reads the next byte as a new opcode.
     */
    private void decode(Buffer b)
    {
        int opcode;
        // readUnsignedByte gives 0 to 255, and a 0 ends the record.
        while ((opcode = b.readUnsignedByte()) != 0)
        {
            if (opcode == 1)
            {
                inventoryModel = b.readUnsignedShort();
            }
            else if (opcode == 2)
            {
                // Strings are read as CP1252 and end at a zero byte.
                name = b.readStringCp1252NullTerminated();
            }
            else if (opcode == 3)
            {
                description = b.readStringCp1252NullTerminated();
            }
            else if (opcode == 4)
            {
                modelZoom = b.readUnsignedShort();
            }
            else if (opcode == 5)
            {
                modelRotationZ = b.readUnsignedShort();
            }
            else if (opcode == 6)
            {
                modelRotationX = b.readUnsignedShort();
            }
            else if (opcode == 7)
            {
                // Converts the unsigned short to a signed value: 65530 becomes 65530 - 65536 = -6,
                // while 32767 stays positive.
                modelOffsetX = b.readUnsignedShort();
                if (modelOffsetX > 32767)
                {
                    modelOffsetX -= 65536;
                }
            }
            else if (opcode == 8)
            {
                // Same signed conversion as the X offset: 32768 becomes -32768.
                modelOffsetY = b.readUnsignedShort();
                if (modelOffsetY > 32767)
                {
                    modelOffsetY -= 65536;
                }
            }

            else if (opcode == 9)
            {
                examineText2 = b.readStringCp1252NullTerminated();
            }
            else if (opcode == 11)
            {
                // A flag with no payload; the next byte is already the next opcode.
                stackable = true;
            }
            else if (opcode == 12)
            {
                // Four-byte price.
                price = b.readInt();
            }
            else if (opcode == 13)
            {
                // readByte is signed, so the offset ranges from -128 to 127.
                xOffset2D = b.readByte();
            }
            else if (opcode == 14)
            {
                yOffset2D = b.readByte();
            }

            else if (opcode == 16)
            {
                members = true;
            }

            else if (opcode == 23)
            {
                // A worn model id is followed by a one-byte offset read as unsigned, 0 to 255.
                maleModel = b.readUnsignedShort();
                maleOffset = b.readUnsignedByte();
            }
            else if (opcode == 24)
            {
                maleModel2 = b.readUnsignedShort();
            }
            else if (opcode == 25)
            {
                // Gender 1 model and offset, read in the same layout as opcode 23.
                femaleModel = b.readUnsignedShort();
                femaleOffset = b.readUnsignedByte();
            }
            else if (opcode == 26)
            {
                femaleModel2 = b.readUnsignedShort();
            }
            else if (opcode == 27)
            {
                zOffset = b.readByte();
            }
            else if (opcode >= 30 && opcode < 35)
            {
                // Opcodes 30 to 34 map to ground slots 0 to 4; for example, opcode 32 writes slot
                // 2. The array must already exist, which setDefaults ensures.
                groundActions[opcode - 30] = b.readStringCp1252NullTerminated();
                // A slot named Hidden, in any letter case, is cleared to null so that no menu
                // entry shows.
                if (groundActions[opcode - 30].equalsIgnoreCase("Hidden"))
                {
                    groundActions[opcode - 30] = null;
                }
            }
            else if (opcode >= 35 && opcode < 40)
            {
                // Opcodes 35 to 39 fill inventory slots 0 to 4. The Hidden check used for ground
                // actions is not applied here.
                inventoryActions[opcode - 35] = b.readStringCp1252NullTerminated();
            }
            else if (opcode == 40)
            {
                // A count byte is followed by that many pairs of unsigned shorts, each cast to
                // short, so values above 32767 are stored as negatives. A count of 0 leaves empty
                // arrays, and the recolour loops then do nothing.
                int length = b.readUnsignedByte();
                recolorFrom = new short[length];
                recolorTo = new short[length];
                for (int i = 0; i < length; i++)
                {
                    recolorFrom[i] = (short) b.readUnsignedShort();
                    recolorTo[i] = (short) b.readUnsignedShort();
                }
            }
            else if (opcode == 41)
            {
                // Same layout as opcode 40, filling the texture pair instead.
                int length = b.readUnsignedByte();
                retextureFrom = new short[length];
                retextureTo = new short[length];
                for (int i = 0; i < length; i++)
                {
                    retextureFrom[i] = (short) b.readUnsignedShort();
                    retextureTo[i] = (short) b.readUnsignedShort();
                }
            }
            else if (opcode == 42)
            {
                // Signed byte, -128 to 127.
                shiftClickIndex = b.readByte();
            }

            else if (opcode == 65)
            {
                tradeable = true;
            }

            else if (opcode == 75)
            {
                // Signed short, unlike the unsigned reads around it.
                yOffset = b.readShort();
            }

            else if (opcode == 78)
            {
                maleModel3 = b.readUnsignedShort();
            }
            else if (opcode == 79)
            {
                femaleModel3 = b.readUnsignedShort();
            }
            else if (opcode == 90)
            {
                maleHeadModel = b.readUnsignedShort();
            }
            else if (opcode == 91)
            {
                maleHeadModel2 = b.readUnsignedShort();
            }
            else if (opcode == 92)
            {
                femaleHeadModel = b.readUnsignedShort();
            }
            else if (opcode == 93)
            {
                femaleHeadModel2 = b.readUnsignedShort();
            }
            else if (opcode == 94)
            {
                // Unsigned short for the equip slot.
                equipSlot = b.readUnsignedShort();
            }
            else if (opcode == 95)
            {
                modelRotationY = b.readUnsignedShort();
            }
            else if (opcode == 97)
            {
                // Together with opcode 98, this makes the item a note; makeNote reads both values.
                linkedNoteId = b.readUnsignedShort();
            }
            else if (opcode == 98)
            {
                note = b.readUnsignedShort();
            }
            else if (opcode >= 100 && opcode < 110)
            {
                // Both variant arrays are created on the first opcode in 100 to 109, with ten
                // slots each. Slots never written keep id 0 and threshold 0, and lookups skip a
                // threshold of 0.
                if (transformIds == null)
                {
                    transformIds = new int[10];
                    transformThresholds = new int[10];
                }
                // Opcode 100 + n sets slot n; for example, opcode 103 fills slot 3 with an id and
                // a threshold.
                transformIds[opcode - 100] = b.readUnsignedShort();
                transformThresholds[opcode - 100] = b.readUnsignedShort();
            }

            else if (opcode == 110)
            {
                // Scale values are stored as read; 128 counts as unscaled in buildModel.
                scaleX = b.readUnsignedShort();
            }
            else if (opcode == 111)
            {
                scaleY = b.readUnsignedShort();
            }
            else if (opcode == 112)
            {
                scaleZ = b.readUnsignedShort();
            }
            else if (opcode == 113)
            {
                // Signed byte; buildModel adds 64 to it.
                ambient = b.readByte();
            }
            else if (opcode == 114)
            {
                // Signed byte; buildModel adds 768 to it.
                contrast = b.readByte();
            }
            else if (opcode == 115)
            {
                team = b.readUnsignedByte();
            }
            else if (opcode == 139)
            {
                countObjectId = b.readUnsignedShort();
            }
            else if (opcode == 140)
            {
                countId = b.readUnsignedShort();
            }
            else if (opcode == 148)
            {
                placeholderId = b.readUnsignedShort();
            }
            else if (opcode == 149)
            {
                placeholderTemplateId = b.readUnsignedShort();
            }

            else if (opcode == 249)
            {
                // Buffer.readParams consumes the parameter block and returns the map to keep.
                params = Buffer.readParams(b, params);
            }
            else
            {
                System.err.printf("Error unrecognised {Items} opcode: %d%n%n", opcode);
            }

        }
    }

    /**
     * Copies icon framing, scale, menu, price and stackable flag from another item's fully built
     * definition. Recolours, retextures, worn models, lighting, name and description are not
     * touched, so callers set those afterwards when needed. The menu array is assigned by
     * reference and stays shared with the source until replaced.
     */
    private static void copyFrom(ItemDefinition item, int otherItemId)
    {
        // Builds the source through getDefinition, including its own overrides; it is never null.
        ItemDefinition source = getDefinition(otherItemId);

        item.inventoryModel = source.inventoryModel;
        item.modelZoom = source.modelZoom;
        item.modelRotationZ = source.modelRotationZ;
        item.modelRotationX = source.modelRotationX;
        item.modelRotationY = source.modelRotationY;
        item.scaleX = source.scaleX;
        item.scaleY = source.scaleY;
        item.scaleZ = source.scaleZ;
        item.modelOffsetX = source.modelOffsetX;
        item.modelOffsetY = source.modelOffsetY;
        item.inventoryActions = source.inventoryActions;
        item.price = source.price;
        item.stackable = source.stackable;
    }


    /**
     * Resets every field that decode may leave unset. -1 marks absent models and links, 128 means
     * no scaling, and both action arrays are created fresh for each definition so that writes from
     * decode stay with this item.
     */
    private void setDefaults()
    {
        name = "null";
        modelZoom = 2000;
        modelRotationZ = 0;
        modelRotationX = 0;
        modelRotationY = 0;
        modelOffsetX = 0;
        modelOffsetY = 0;
        stackable = false;
        price = 1;
        members = false;
        // Default ground menu: Take in slot 2.
        groundActions = new String[] {
                null, null, "Take", null, null
        };
        // Default inventory menu: Drop in slot 4, which the store-belt search never uses.
        inventoryActions = new String[] {
                null, null, null, null, "Drop"
        };
        // -2 is the default until opcode 42 sets a value.
        shiftClickIndex = -2;
        maleModel = -1;
        maleModel2 = -1;
        maleOffset = 0;
        femaleModel = -1;
        femaleModel2 = -1;
        femaleOffset = 0;
        maleModel3 = -1;
        femaleModel3 = -1;
        maleHeadModel = -1;
        femaleHeadModel = -1;
        maleHeadModel2 = -1;
        femaleHeadModel2 = -1;
        linkedNoteId = -1;
        note = -1;
        // 128 on every axis means buildModel skips scaling.
        scaleX = 128;
        scaleY = 128;
        scaleZ = 128;
        ambient = 0;
        contrast = 0;
        team = 0;
        tradeable = false;
        countObjectId = -1;
        countId = -1;
        placeholderId = -1;
        placeholderTemplateId = -1;
        // The default model id is 0 rather than -1.
        inventoryModel = 0;
        transformIds = null;
        transformThresholds = null;
        hidden = false;
        stateA = 0;
        stateB = 0;
        stateC = 0;
        varpId = 0;
        stateD = 0;
        recolorFrom = null;
        recolorTo = null;
    }

    /**
     * Turns a definition into a banknote. Framing, colours and textures come from the note
     * template; name and price come from the linked item; the note is forced stackable and gets a
     * generated description. Both lookups go through getDefinition, so the template and the linked
     * item are built and cached first.
     */
    private void makeNote()
    {
        // The template's fields replace this item's own models and colours, with the arrays shared
        // by reference.
        ItemDefinition template = ItemDefinition.getDefinition(note);
        inventoryModel = template.inventoryModel;
        modelZoom = template.modelZoom;
        modelRotationZ = template.modelRotationZ;
        modelRotationX = template.modelRotationX;
        modelRotationY = template.modelRotationY;
        modelOffsetX = template.modelOffsetX;
        modelOffsetY = template.modelOffsetY;
        recolorFrom = template.recolorFrom;
        recolorTo = template.recolorTo;
        retextureFrom = template.retextureFrom;
        retextureTo = template.retextureTo;

        // The linked item is fetched without a -1 check, so this code expects linkedNoteId to be
        // set whenever note is.
        ItemDefinition linked = ItemDefinition.getDefinition(linkedNoteId);
        name = linked.name;
        price = linked.price;
        // Forced stackable even though applyStackable has already run, so yOffset stays as
        // decoded.
        stackable = true;
        String article = "a";
        String itemName = linked.name;

        // Only a capital A, E, I, O or U selects an; for example, Iron bar gives an Iron bar,
        // while a lowercase first letter keeps a.
        if (itemName.startsWith("A") || itemName.startsWith("E") || itemName.startsWith("I") || itemName.startsWith("O") || itemName.startsWith("U"))
        {
            article = "an";
        }

        // For example, the linked name Iron bar gives: Swap this note at any bank for an Iron bar.
        description = "Swap this note at any bank for " + article + " " + linked.name + ".";
    }


    /**
     * Builds the lit inventory model for a stack of stackCount. It picks a stack variant when one
     * applies, then loads, scales, recolours, retextures and lights the model. Results are cached
     * by the rendered definition's id. Returns null when the model file cannot be loaded, and
     * caches nothing in that case.
     */
    public final Model2 buildModel(int stackCount)
    {
        ItemDefinition itemComposition = this;
        // Variants apply only for counts above 1 and only when the data defined variant slots.
        if (itemComposition.transformIds != null && stackCount > 1)
        {
            int transformId = -1;
            // Scans all ten slots and keeps the last whose non-zero threshold is reached. With
            // thresholds {2, 5, 10, 0, ...} and a count of 7, slots 0 and 1 match and
            // transformIds[1] wins.
            for (int i = 0; i < 10; i++)
            {
                if (stackCount >= itemComposition.transformThresholds[i] && itemComposition.transformThresholds[i] != 0)
                {
                    transformId = itemComposition.transformIds[i];
                }
            }
            if (transformId != -1)
            {
                // The variant's own definition, with its own model, colours and lighting, is used
                // from here on.
                itemComposition = ItemDefinition.getDefinition(transformId);
            }
        }
        // The cache is checked after variant selection, so each variant has its own entry and a
        // hit skips all loading and lighting.
        Model2 model = (Model2) modelCache.lookup(itemComposition.id);
        if (model != null)
        {
            return model;
        }
        Model model1 = Model.load(itemComposition.inventoryModel);
        if (model1 == null)
        {
            return null;
        }
        // Scaling is skipped when all three axes are 128.
        if (itemComposition.scaleX != 128 || itemComposition.scaleY != 128 || itemComposition.scaleZ != 128)
        {
            model1.scale(itemComposition.scaleX, itemComposition.scaleY, itemComposition.scaleZ);
        }
        if (itemComposition.recolorFrom != null)
        {
            // Pair i maps recolorFrom[i] to recolorTo[i] on the loaded model before lighting.
            for (int i = 0; i < itemComposition.recolorFrom.length; i++)
            {
                model1.rs$recolor(itemComposition.recolorFrom[i], itemComposition.recolorTo[i]);
            }
        }
        if (itemComposition.retextureFrom != null)
        {
            for (int i = 0; i < itemComposition.retextureFrom.length; i++)
            {
                model1.rs$retexture(itemComposition.retextureFrom[i], itemComposition.retextureTo[i]);
            }
        }
        // Lighting uses ambient offset by 64 and contrast offset by 768, with a fixed light
        // direction of (-50, -10, -50). With the defaults that is 64 and 768.
        model = model1.toLitModel(itemComposition.ambient + 64, itemComposition.contrast + 768, -50, -10, -50);
        // Marked cacheable before being stored.
        model.cacheable = true;
        modelCache.put(model, itemComposition.id);
        return model;
    }

    /**
     * Returns the raw, unlit model with recolours and retextures applied but no scaling. It is not
     * cached, so every call loads a new copy. Returns null when the model file is missing.
     */
    public final Model buildModelData(int stackCount)
    {
        ItemDefinition itemComposition = this;
        if (itemComposition.transformIds != null && stackCount > 1)
        {
            int transformId = -1;
            for (int i = 0; i < 10; i++)
            {
                if (10 >= itemComposition.transformThresholds[i] && itemComposition.transformThresholds[i] != 0)
                {
                    transformId = itemComposition.transformIds[i];
                }
            }
            if (transformId != -1)
            {
                itemComposition = ItemDefinition.getDefinition(transformId);
            }
        }
        // Loads a new model on each call; callers get their own copy to change.
        Model model1 = Model.load(itemComposition.inventoryModel);
        if (model1 == null)
        {
            return null;
        }
        if (itemComposition.recolorFrom != null)
        {
            for (int i = 0; i < itemComposition.recolorFrom.length; i++)
            {
                model1.rs$recolor(itemComposition.recolorFrom[i], itemComposition.recolorTo[i]);
            }
        }
        if (itemComposition.retextureFrom != null)
        {
            for (int i = 0; i < itemComposition.retextureFrom.length; i++)
            {
                model1.rs$retexture(itemComposition.retextureFrom[i], itemComposition.retextureTo[i]);
            }
        }
        return model1;
    }


    /**
     * Builds the worn model for a gender: 1 selects the female ids and any other value the male
     * ids. Up to three pieces are merged, then the vertical offset, recolours and retextures are
     * applied. Returns null when the primary id is -1 or its file cannot be loaded.
     */
    public final Model buildWornModelData(int gender)
    {
        int maleId = this.maleModel;
        int maleId2 = this.maleModel2;
        int maleId3 = this.maleModel3;
        // Any value other than 1 uses the male ids, but the offset step below applies only for
        // exactly 0 or 1.
        if (gender == 1)
        {
            maleId = this.femaleModel;
            maleId2 = this.femaleModel2;
            maleId3 = this.femaleModel3;
        }
        if (maleId == -1)
        {
            return null;
        }
        else
        {
            Model model = Model.load(maleId);
            if (model == null)
            {
                return null;
            }

            // A third piece is merged only together with a second; a third id with no second id
            // set is ignored.
            if (maleId2 != -1)
            {
                if (maleId3 != -1)
                {
                    Model model1 = Model.load(maleId2);
                    Model model2 = Model.load(maleId3);
                    Model model3[] =
                            {
                                    model, model1, model2
                            };
                    // Merges the three pieces into one new model.
                    model = new Model(model3, 3);
                }
                else
                {

                    Model model1 = Model.load(maleId2);
                    Model models[] =
                            {
                                    model, model1
                            };
                    // Merges the two pieces into one new model.
                    model = new Model(models, 2);
                }
            }
            // The offset is applied only for gender 0 or 1 exactly, and only when it is not zero;
            // the shell overrides above shift by -80 this way.
            if (gender == 0 && maleOffset != 0)
            {
                model.translate(0, maleOffset, 0);
            }
            if (gender == 1 && femaleOffset != 0)
            {
                model.translate(0, femaleOffset, 0);
            }
            // Colours and textures are applied after merging, so they affect every piece.
            if (this.recolorFrom != null)
            {
                for (int index = 0; index < this.recolorFrom.length; index++)
                {
                    model.rs$recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }
            if (retextureFrom != null)
            {
                for (int index = 0; index < retextureFrom.length; index++)
                {
                    model.rs$retexture(retextureFrom[index], retextureTo[index]);
                }
            }
            return model;
        }
    }
    /**
     * Zeroes yOffset for stackable items. getDefinition calls it once, right after decode.
     */
    private void applyStackable()
    {
        if (stackable)
        {
            yOffset = 0;
        }
    }

    /**
     * Reports whether every worn model file for the gender is available in the model archive. An
     * item with no primary worn model counts as ready; buildWornModelData then returns null for
     * it.
     */
    public final boolean isReady(int gender)
    {
        int maleId = this.maleModel;
        int maleId2 = this.maleModel2;
        int maleId3 = this.maleModel3;
        if (gender == 1)
        {
            maleId = this.femaleModel;
            maleId2 = this.femaleModel2;
            maleId3 = this.femaleModel3;
        }
        if (maleId == -1)
        {
            return true;
        }
        // Each id that is not -1 is checked with isFileReady, and any piece that is not ready
        // makes the result false.
        boolean ready = ArchiveHub.models.isFileReady(maleId);
        if (maleId2 != -1 && !ArchiveHub.models.isFileReady(maleId2))
        {
            ready = false;
        }
        if (maleId3 != -1 && !ArchiveHub.models.isFileReady(maleId3))
        {
            ready = false;
        }
        return ready;
    }

    /**
     * Empties all three caches. The next getDefinition decodes and patches each id again, and
     * models and icons are rebuilt.
     */
    public static void clearCaches()
    {
        modelCache.clear();
        iconCache.clear();
        itemCache.clear();
    }

    /**
     * Renders an item as a 36 by 32 sprite, with an optional outline, tint and stack label, and
     * caches it unless icon is true. The model is drawn by pointing the shared Drawing and
     * ColorTable target at the new sprite, then restoring the previous target, clip and viewport.
     * Notes, count items and placeholders recurse to build an overlay sprite; if that overlay
     * fails, the whole call returns null.
     */
    public static Sprite buildIcon(int itemId, int quantity, int highlight, int tint, int mode, boolean icon)
    {
        // A quantity of -1 forces mode 0, which means no label. Mode 2 falls back to mode 1 unless
        // the quantity is exactly 1.
        if (quantity == -1) {
            mode = 0;
        } else if (mode == 2 && quantity != 1) {
            mode = 1;
        }
        // Packs the request into a cache key: the item id in the low bits, quantity shifted by 16,
        // highlight by 38, mode by 40 and tint by 42, all added together. For example, id 995 with
        // quantity 1 and every other value 0 gives 995 + 65536 = 66531.
        long key = ((long) highlight << 38) + itemId + ((long) quantity << 16) + ((long) mode << 40) + ((long) tint << 42);
        Sprite sprite;
        // Calls with icon true skip both this lookup and the store at the end, so their sprites
        // are rebuilt every time.
        if (!icon && (sprite = (Sprite) iconCache.lookup(key)) != null) {
            return sprite;
        }
        ItemDefinition definition = ItemDefinition.getDefinition(itemId);
        // The variant is chosen here by quantity, and then buildModel(1) is called so that
        // buildModel does not choose again.
        if (quantity > 1 && definition.transformIds != null) {
            int stagedId = -1;
            for (int stageIndex = 0; stageIndex < 10; stageIndex++) {
                if (quantity >= definition.transformThresholds[stageIndex] && definition.transformThresholds[stageIndex] != 0) {
                    stagedId = definition.transformIds[stageIndex];
                }
            }
            if (stagedId != -1) {
                definition = getDefinition(stagedId);
            }
        }
        // Returns null before any drawing state is touched when the model cannot be built.
        Model2 model = definition.buildModel(1);
        if (model == null) {
            return null;
        }
        Sprite overSprite = null;
        if (definition.note != -1) {
            // Note overlays render the linked item with quantity 10, highlight 1 and icon true, so
            // they are not cached and are drawn at 1.5 times the zoom.
            overSprite = buildIcon(definition.linkedNoteId, 10, 1, 0, 0, true);
            if (overSprite == null) {
                return null;
            }
        } else if (definition.countId != -1) {
            // Count overlays reuse the caller's quantity, highlight and tint, with mode 0.
            overSprite = buildIcon(definition.countObjectId, quantity, highlight, tint, 0, false);
            if (overSprite == null) {
                return null;
            }
        } else if (definition.placeholderTemplateId != -1) {
            // Placeholder overlays render placeholderId with no highlight, tint or mode.
            overSprite = buildIcon(definition.placeholderId, quantity, 0, 0, 0, false);
            if (overSprite == null) {
                return null;
            }
        }
        // The current target, size, depth buffer and clip are saved here. No return happens
        // between this point and the restore at the end.
        int[] originPixels = Drawing.pixels;
        int originWidth = Drawing.width;
        int originHeight = Drawing.height;
        float[] originDepth = Drawing.depth;
        int[] originClipping;
        Drawing.saveClip(originClipping = new int[4]);
        // The sprite is 36 wide and 32 high, and the viewport centre is set at (16, 16).
        int width = 36;
        int height = 32;
        Sprite icon32 = new Sprite(width, height);
        ColorTable.setTarget(icon32.pixels, width, height, (float[]) null);
        Drawing.clear();
        ColorTable.resetViewport();
        int viewportCenterOffset = 16;
        ColorTable.setCenter(viewportCenterOffset, viewportCenterOffset);
        ColorTable.viewport.clipEnabled = false;
        // The model's renderable flag is cleared while it is drawn into the icon and set back at
        // the end.
        model.renderable = false;
        // Placeholder overlays go under the model; count overlays are drawn after the model, and
        // note overlays last, so a note sits on top.
        if (definition.placeholderTemplateId != -1 && overSprite != null) {
            overSprite.drawTransparent(0, 0);
        }
        // Zoom example: modelZoom 2000 becomes 3000 with icon set, or 2080 when highlight is 2.
        int mz = definition.modelZoom;
        if (icon) {
            mz = (int) (1.5D * mz);
        } else if (highlight == 2) {
            mz = (int) ((double) mz * 1.04D);
        }
        // The sin and cos tables are fixed-point values. Multiplying by the zoom and shifting
        // right by 16 splits the zoom into depth and height parts according to the Z rotation.
        int snap2d = ColorTable.sin[definition.modelRotationZ];
        int cos2d = ColorTable.cos[definition.modelRotationZ];
        int offsetZ = mz * snap2d >> 16;
        int offsetX = mz * cos2d >> 16;
        model.calculateBoundsCylinder();
        // Positions the model with the definition's rotations and offsets, centred on half its
        // height plus the zoom-derived offsets.
        model.applyTransform(definition.modelRotationX, definition.modelRotationY, definition.modelRotationZ, definition.modelOffsetX, model.height / 2 + offsetZ + definition.modelOffsetY, offsetX + definition.modelOffsetY);
        if (definition.countId != -1 && overSprite != null) {
            overSprite.drawTransparent(0, 0);
        }
        // Highlight 1 draws an outline in colour 1; a highlight of 2 or more also adds a white
        // outline.
        if (highlight > 0) {
            icon32.outline(1);
        }
        if (highlight >= 2) {
            icon32.outline(0xffffff);
        }
        // A tint other than zero is applied after the outlines.
        if (tint != 0) {
            icon32.tint(tint);
        }
        // Points the target back at the sprite before the note overlay and the label are drawn.
        ColorTable.setTarget(icon32.pixels, width, height, (float[]) null);
        if (definition.note != -1 && overSprite != null) {
            overSprite.drawTransparent(0, 0);
        }
        // && binds tighter than ||, so the label shows for mode 1, or for mode 2 when the item is
        // stackable.
        if (mode == 1 || mode == 2 && definition.stackable) {
            Client.chatbox.drawString(formatStackCount(quantity), 0, 9, 16776960, 1);
        }
        // Only non-icon renders are cached, under the packed key.
        if (!icon) {
            iconCache.put(icon32, key);
        }
        // Restores the caller's target, clip, viewport and clipping flag in that order.
        ColorTable.setTarget(originPixels, originWidth, originHeight, originDepth);
        Drawing.restoreClip(originClipping);
        ColorTable.resetViewport();
        ColorTable.viewport.clipEnabled = true;
        model.renderable = true;
        return icon32;
    }

    /**
     * Renders a 32 by 32 icon with an outline and a fixed tint, cached by bare item id. The 3D
     * zoom is forced to 512 for the render and restored in finally, so it is put back even after
     * an early return.
     */
    public static Sprite getIcon(int itemId, int quantity) {
        int zoom2d = Client.camera.get3dZoom();
        Client.camera.set3dZoom(512);
        try {
            int originalQuantity = quantity;
            Sprite iconSprite;
            // A cached sprite is reused only when its height equals quantity; otherwise it is
            // unlinked from the cache and rebuilt.
            if ((iconSprite = (Sprite) iconCache.lookup(itemId)) != null && iconSprite.height != quantity) {
                iconSprite.unlink();
                iconSprite = null;
            }
            if (iconSprite != null) {
                return iconSprite;
            }
            ItemDefinition itemComposition;
            // Items without variants get quantity -1, which skips the variant lookup.
            if ((itemComposition = ItemDefinition.getDefinition(itemId)).transformIds == null) {
                quantity = -1;
            }
            if (quantity > 1) {
                int id = -1;
                for (int i = 0; i < 10; i++)
                    if (quantity >= itemComposition.transformThresholds[i] && itemComposition.transformThresholds[i] != 0)
                        id = itemComposition.transformIds[i];
                if (id != -1)
                    itemComposition = ItemDefinition.getDefinition(id);
            }
            Model2 model;
            if ((model = itemComposition.buildModel(1)) == null)
                return null;
            Sprite sprite = null;
            if (itemComposition.note != -1) {
                // Note, count and placeholder overlays are built with getIconForMode at quantity
                // 10 and mode -1, so they are drawn at 1.5 times the zoom and not cached.
                if ((sprite = getIconForMode(itemComposition.linkedNoteId, 10, -1)) == null) return null;
            } else if (itemComposition.countId != -1) {
                if ((sprite = getIconForMode(itemComposition.countObjectId, 10, -1)) == null) return null;
            } else if (itemComposition.placeholderTemplateId != -1 && (sprite = getIconForMode(itemComposition.placeholderId, 10, -1)) == null) return null;
            int[] originPixels = Drawing.pixels;
            int originWidth = Drawing.width;
            int originHeight = Drawing.height;
            float[] originDepth = Drawing.depth;
            int[] originClipping = new int[4];
            Drawing.saveClip(originClipping);
            Sprite iconSprite1 = new Sprite(32, 32);
            ColorTable.setTarget(iconSprite1.pixels, 32, 32, (float[])null);
            Drawing.clear();
            ColorTable.resetViewport();
            ColorTable.setCenter(16, 16);
            ColorTable.viewport.clipEnabled = false;
            model.renderable = false;
            // The overlay's width and height are set to 32 for drawing and then put back, since
            // the overlay may be a shared sprite.
            if (itemComposition.placeholderTemplateId != -1 && sprite != null) {
                int spriteWidth = sprite.width;
                int spriteHeight = sprite.height;
                sprite.width = 32;
                sprite.height = 32;
                sprite.draw(0, 0);
                sprite.width = spriteWidth;
                sprite.height = spriteHeight;
            }
            // Unlike buildIcon, the zoom is used without scaling.
            int zoom = itemComposition.modelZoom;
            int offsetZ = ColorTable.sin[itemComposition.modelRotationZ] * zoom >> 16;
            int offsetX = ColorTable.cos[itemComposition.modelRotationZ] * zoom >> 16;
            model.calculateBoundsCylinder();
            model.applyTransform(itemComposition.modelRotationX, itemComposition.modelRotationY, itemComposition.modelRotationZ, itemComposition.modelOffsetX, offsetZ + model.height / 2 + itemComposition.modelOffsetY, offsetX + itemComposition.modelOffsetY);
            if (itemComposition.countId != -1) iconSprite1.drawTransparent(0, 0);
            iconSprite1.outline(1);
            iconSprite1.tint(3153952);
            ColorTable.setTarget(iconSprite1.pixels, 32, 32, (float[])null);
            if (itemComposition.note != -1 && sprite != null) {
                int spriteWidth = sprite.width;
                int spriteHeight = sprite.height;
                sprite.width = 32;
                sprite.height = 32;
                sprite.draw(0, 0);
                sprite.width = spriteWidth;
                sprite.height = spriteHeight;
            }
            // The label uses the quantity the caller passed, not the -1 substituted for items
            // without variants.
            if (originalQuantity > 1) {
                Client.chatbox.drawString(formatStackCount(originalQuantity), 0, 9, 16776960, 1);
            }
            // Stored under the bare item id.
            iconCache.put(iconSprite1, itemId);
            ColorTable.setTarget(originPixels, originWidth, originHeight, originDepth);
            Drawing.restoreClip(originClipping);
            ColorTable.resetViewport();
            ColorTable.viewport.clipEnabled = true;
            model.renderable = true;
            return iconSprite1;
        }
        finally {
            Client.camera.set3dZoom(zoom2d);
        }
    }

    /**
     * Works like getIcon, but mode sets the styling: 0 uses the cache and tints, -1 zooms out to
     * 1.5 times, and positive values zoom in by 4% and add a white outline. Ids 11180 and 7939
     * return a preloaded sprite when one exists.
     */
    public static Sprite getIconForMode(int itemId, int quantity, int mode)
    {
        if (itemId == 11180) {
            Sprite sprite = ItemDefLoader.loadSprite(6014);
            // Falls through to normal rendering when the preloaded sprite is null or Sprite.EMPTY.
            if (sprite != null && sprite != Sprite.EMPTY) {
                return sprite;
            }
        }
        if (itemId == 7939) {
            Sprite sprite = ItemDefLoader.loadSprite(6023);
            if (sprite != null && sprite != Sprite.EMPTY) {
                return sprite;
            }
        }
        int modelCamera = Client.camera.get3dZoom();
        Client.camera.set3dZoom(512);
        try {
            ItemDefinition definition;
            Sprite sprite;
            // Only mode 0 reads the cache, and a hit is reused only when the sprite's height
            // equals quantity.
            if (mode == 0 && (sprite = (Sprite) iconCache.lookup(itemId)) != null) {
                if (sprite.height != quantity) {
                    sprite.unlink();
                    sprite = null;
                }
                if (sprite != null) {
                    return sprite;
                }
            }
            definition = ItemDefinition.getDefinition(itemId);
            // Items without variants skip the variant lookup.
            if (definition.transformIds == null) {
                quantity = -1;
            }
            if (quantity > 1) {
                int transformId = -1;
                for (int transformIndex = 0; transformIndex < 10; transformIndex++) {
                    if (quantity >= definition.transformThresholds[transformIndex] && definition.transformThresholds[transformIndex] != 0) {
                        transformId = definition.transformIds[transformIndex];
                    }
                }
                if (transformId != -1) {
                    definition = getDefinition(transformId);
                }
            }
            Model2 model;
            if ((model = definition.buildModel(1)) == null) {
                return null;
            }
            Sprite overSprite = null;
            if (definition.note != -1) {
                if ((overSprite = getIconForMode(definition.linkedNoteId, 10, -1)) == null) {
                    return null;
                }
            } else if (definition.countId != -1) {
                if ((overSprite = getIconForMode(definition.countObjectId, 10, -1)) == null) {
                    return null;
                }
            } else if (definition.placeholderTemplateId != -1 && (overSprite = getIconForMode(definition.placeholderId, 10, -1)) == null) {
                return null;
            }
            int[] originPixels = Drawing.pixels;
            int originWidth = Drawing.width;
            int originHeight = Drawing.height;
            float[] originDepth = Drawing.depth;
            int[] originClipping;
            Drawing.saveClip(originClipping = new int[4]);
            Sprite icon = new Sprite(32, 32);
            ColorTable.setTarget(icon.pixels, 32, 32, (float[]) null);
            Drawing.clear();
            ColorTable.resetViewport();
            ColorTable.setCenter(16, 16);
            ColorTable.viewport.clipEnabled = false;
            model.renderable = false;
            if (definition.placeholderTemplateId != -1 && overSprite != null) {
                int spriteWidth = overSprite.width;
                int spriteHeight = overSprite.height;
                overSprite.width = 32;
                overSprite.height = 32;
                overSprite.draw(0, 0);
                overSprite.width = spriteWidth;
                overSprite.height = spriteHeight;
            }
            int mz = definition.modelZoom;
            // For example, modelZoom 2000 becomes 3000 for mode -1 and 2080 for a positive mode.
            if (mode == -1) {
                mz = (int) ((double) mz * 1.5D);
            }
            if (mode > 0) {
                mz = (int) ((double) mz * 1.04D);
            }
            int snap2d = ColorTable.sin[definition.modelRotationZ];
            int cos2d = ColorTable.cos[definition.modelRotationZ];
            int offsetZ = mz * snap2d >> 16;
            int offsetX = mz * cos2d >> 16;
            model.calculateBoundsCylinder();
            model.applyTransform(definition.modelRotationX, definition.modelRotationY, definition.modelRotationZ, definition.modelOffsetX, model.height / 2 + offsetZ + definition.modelOffsetY, offsetX + definition.modelOffsetY);
            if (definition.countId != -1) {
                icon.drawTransparent(0, 0);
            }
            // The outline in colour 1 is always drawn; the white outline only for positive modes.
            icon.outline(1);
            if (mode > 0) {
                icon.outline(0xffffff);
            }
            if (mode == 0) {
                icon.tint(3153952);
            }
            ColorTable.setTarget(icon.pixels, 32, 32, (float[]) null);
            if (definition.note != -1 && overSprite != null) {
                int spriteWidth = overSprite.width;
                int spriteHeight = overSprite.height;
                overSprite.width = 32;
                overSprite.height = 32;
                overSprite.draw(0, 0);
                overSprite.width = spriteWidth;
                overSprite.height = spriteHeight;
            }
            // Only mode 0 results are stored, under the bare item id.
            if (mode == 0) {
                iconCache.put(icon, itemId);
            }
            ColorTable.setTarget(originPixels, originWidth, originHeight, originDepth);
            Drawing.restoreClip(originClipping);
            ColorTable.resetViewport();
            ColorTable.viewport.clipEnabled = true;
            model.renderable = true;
            return icon;
        } finally {
            Client.camera.set3dZoom(modelCamera);
        }
    }

    /**
     * Below 100000 it shows the exact count in yellow, below 10 million the thousands with K in
     * white, and otherwise the millions with M in green. Examples: 99999, 150K, 25M. Integer
     * division truncates, so 1999999 shows 1999K.
     */
    private static String formatStackCount(int i)
    {
        if (i < 100000)
        {
            return "<col=ffff00>" + i + "</col>";
        }
        else if (i < 10000000)
        {
            return "<col=ffffff>" + i / 1000 + "K</col>";
        }
        else
        {
            return "<col=00ff80>" + i / 1000000 + "M</col>";
        }
    }

    /**
     * Starts with id -1; getDefinition sets the real id before decoding.
     */
    public ItemDefinition()
    {
        id = -1;
    }

    /**
     * A linear scan of the nineteen bone ids; it returns on the first match.
     */
    private static boolean isBone(int itemID)
    {
        for (int bonesID : boneIds) if (bonesID == itemID) return true;
        return false;
    }


    /**
     * 60% of price, truncated after float multiplication: a price of 1000 gives 600, and the
     * default 1 gives 0.
     */
    @Override
    public final int getHaPrice()
    {
        return (int) (this.getPrice() * 0.6f);
    }

    @Override
    public final boolean isStackable()
    {
        return stackable;
    }


    @Override
    public final void setShiftClickActionIndex(int index)
    {

    }

    @Override
    public final void resetShiftClickActionIndex()
    {

    }

    @Override
    public final int getIntValue(int id)
    {
        return 0;
    }

    @Override
    public final void setValue(int id, int value)
    {
    }

    @Override
    public final String getStringValue(int id)
    {
        return null;
    }

    @Override
    public final void setValue(int id, String value)
    {

    }

    /**
     * Returns the name field, which is the string null for items without a name.
     */
    @Override
    public final String getName()
    {
        return name;
    }

    /**
     * Changes the cached shared instance, so every holder of this definition sees the new name.
     */
    @Override
    public final void setName(String name)
    {
        this.name = name;
    }

    @Override
    public final int getId()
    {
        return id;
    }

    @Override
    public final int getNote()
    {
        return note;
    }

    @Override
    public final int getLinkedNoteId()
    {
        return linkedNoteId;
    }

    @Override
    public final int getPlaceholderId()
    {
        return 0;
    }

    @Override
    public final int getPlaceholderTemplateId()
    {
        return placeholderTemplateId;
    }

    @Override
    public final int getPrice()
    {
        return price;
    }

    @Override
    public final boolean isMembers()
    {
        return false;
    }

    @Override
    public final boolean isTradeable()
    {
        return tradeable;
    }

    /**
     * Changes the shared cached definition in place.
     */
    @Override
    public final void setTradeable(boolean tradeable)
    {
        this.tradeable = tradeable;
    }

    @Override
    public final int getIsStackable()
    {
        return 0;
    }

    @Override
    public final int getMaleModel()
    {
        return maleModel;
    }

    /**
     * Returns the live array, not a copy; a write to it changes the cached definition and any
     * other definition sharing the array.
     */
    @Override
    public final String[] getInventoryActions()
    {
        return inventoryActions;
    }

    @Override
    public final String[] getGroundActions()
    {
        return groundActions;
    }

    @Override
    public final int getShiftClickActionIndex()
    {
        return shiftClickIndex;
    }

    @Override
    public final int getInventoryModel()
    {
        return inventoryModel;
    }

    @Override
    public final short[] getColorToReplaceWith()
    {
        return recolorTo;
    }

    @Override
    public final short[] getTextureToReplaceWith()
    {
        return retextureTo;
    }

    @Override
    public final RSIterableNodeHashTable getParams()
    {
        return null;
    }

    @Override
    public final void setParams(IterableHashTable table)
    {

    }

    @Override
    public final void setParams(RSIterableNodeHashTable table)
    {

    }

    /**
     * Forwards the item count to buildModel, so callers of this RuneLite method get the same
     * cached, variant-aware model.
     */
    @Override
    public final RSModel getModel(int itemCount)
    {
        return buildModel(itemCount);
    }

}
