// Stand-in for the game's cache (no cache exists on this machine): builds, in memory, every file the
// stand-in file server serves, in the formats the client's own readers define: the container, the
// reference table and the group content at the top of unnamed/Archive.java, the master index at the
// top of unnamed/CacheGroup.java. Contents, by archive id (config 0, model 1, sprite 2, font 3,
// frame 4, skeleton 5, keyframe 6 as in unnamed/CacheArchives.java; the audio archives 7 to 10 as
// the callers of SoundEffect.load, MusicPatch.load and MidiPcmStream.preloadSounds read them):
//   0  config: a few items, NPCs and sequences, as ItemDefinition, NpcDefinition and
//      SequenceDefinition decode them, in the Js5ConfigType groups
//   1  models: model 0, a plain box, as at the top of unnamed/Model.java, every vertex on label 0
//      and bone 0
//   2  sprites: the fonts' glyph sheets in groups 0-3 and a blank placeholder for each sprite id the
//      code names (SpriteWriter)
//   3  fonts: the metrics of the FontInfo fonts 0-3 (SpriteWriter)
//   4  frames: group 0 on skeleton 0 (unnamed/Frame.java): file 0 without transforms, file 1
//      tilting label 0 an eighth of a turn about its middle
//   5  skeletons: group 0 (unnamed/SkeletonDefinition.java): group 0 the origin and group 1 a
//      rotation of label 0, and one bone at rest
//   6  keyframes: group 0, file 0 (as unnamed/ModelDecodeTask.java reads it) on skeleton 0: bone 0
//      turning a quarter turn about the vertical axis over 40 frames
//   7  synthesized sound effects (unnamed/SoundEffect.java, unnamed/Tone.java), one group: effect 0
//      (file 0), a rising sine; file 1, a steady sine at middle C, the instrument's sample id 4
//      (one group, so sample id s is file s >> 2, see MidiPcmStream.preloadSounds)
//   8  songs: song 0 (group 0, file 0), four notes in MusicPatch's packed form
//   9  instruments: instrument 0 (bank 0, program 0; group 0, file 0), as at the top of
//      unnamed/Instrument.java, every key playing sample id 4
//   10 Vorbis samples (SoundEffectCache's instrument archive): none, no instrument uses one
// Groups and reference tables are gzip containers (compression 2); the master index is plain, as
// CacheGroup requires.
package standin;

import com.fenrobex.js5.util.Js5ConfigType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

public final class CacheGenerator
{
    public static final int CONFIG = 0;
    public static final int MODEL = 1;
    public static final int SPRITE = 2;
    public static final int FONT = 3;
    public static final int FRAME = 4;
    public static final int SKELETON = 5;
    public static final int KEYFRAME = 6;
    public static final int SOUND_EFFECT = 7;
    public static final int SONG = 8;
    public static final int INSTRUMENT = 9;
    public static final int VORBIS = 10;

    private static final int ARCHIVE_COUNT = 11;

    /** Files of one archive: group id, then file id, then content. */
    private final Map<Integer, TreeMap<Integer, TreeMap<Integer, byte[]>>> archives = new HashMap<>();

    private CacheGenerator()
    {
        for (int archive = 0; archive < ARCHIVE_COUNT; archive++)
        {
            archives.put(archive, new TreeMap<>());
        }
    }

    /**
     * Every container the server sends, by request key (archive << 16) + group: the groups, the
     * reference tables under archive 255 and the master index under (255 << 16) + 255.
     */
    public static Map<Integer, byte[]> generate()
    {
        CacheGenerator cache = new CacheGenerator();
        cache.writeConfigs();
        SpriteWriter.writeFonts(cache);
        SpriteWriter.writePlaceholders(cache);
        cache.put(MODEL, 0, 0, box());
        cache.writeAnimation();
        cache.put(SOUND_EFFECT, 0, 0, soundEffect());
        cache.put(SOUND_EFFECT, 0, 1, instrumentSample());
        cache.put(SONG, 0, 0, song());
        cache.put(INSTRUMENT, 0, 0, instrument());
        return cache.containers();
    }

    /** Adds one file. */
    void put(int archive, int group, int file, byte[] data)
    {
        archives.get(archive).computeIfAbsent(group, g -> new TreeMap<>()).put(file, data);
    }

    private Map<Integer, byte[]> containers()
    {
        Map<Integer, byte[]> out = new HashMap<>();
        Bytes master = new Bytes();
        for (int archive = 0; archive < ARCHIVE_COUNT; archive++)
        {
            Bytes table = new Bytes();
            table.u16(archives.get(archive).size());
            for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : archives.get(archive).entrySet())
            {
                Bytes content = new Bytes();
                for (byte[] file : group.getValue().values())
                {
                    content.i32(file.length).bytes(file);
                }
                byte[] container = container(2, content.toArray());
                out.put((archive << 16) + group.getKey(), container);
                table.u16(group.getKey()).i32(crc(container)).u16(group.getValue().size());
                for (int file : group.getValue().keySet())
                {
                    table.u16(file);
                }
            }
            byte[] container = container(2, table.toArray());
            out.put((255 << 16) + archive, container);
            master.i32(container.length).i32(crc(container));
        }
        out.put((255 << 16) + 255, container(0, master.toArray()));
        return out;
    }

    /** [compression][length u32][decompressed length u32 unless plain][data]: compression 0 plain, 2 gzip. */
    static byte[] container(int compression, byte[] data)
    {
        byte[] packed = data;
        if (compression == 2)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out))
            {
                gzip.write(data);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            packed = out.toByteArray();
        }
        Bytes container = new Bytes().u8(compression).i32(packed.length);
        if (compression != 0)
        {
            container.i32(data.length);
        }
        return container.bytes(packed).toArray();
    }

    static int crc(byte[] data)
    {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    /** Items, NPCs and sequences: opcode records ending in opcode 0. */
    private void writeConfigs()
    {
        item(0, "Bread roll", "Still warm.", 4, false, "Eat");
        item(1, "Coins", "Money.", 1, true, null);
        item(2, "Rope", "A coil of rope.", 18, false, null);
        item(3, "Lantern", "It lights the way.", 40, false, "Light");

        npc(0, "Guide", "Talk-to");
        npc(1, "Shopkeeper", "Trade");
        npc(2, "Chicken", null);

        // Sequence 0 holds frame (0, 0); sequence 1 steps through frames (0, 0) and (0, 1), a fifth
        // of a second each; sequence 2 plays the 40 frames of keyframe animation (0, 0).
        put(CONFIG, Js5ConfigType.SEQUENCE, 0, new Bytes().u8(1).u16(1).u16(10).u16(0).u16(0).u8(0).toArray());
        put(CONFIG, Js5ConfigType.SEQUENCE, 1, new Bytes().u8(1).u16(2).u16(10).u16(10).u16(0).u16(1).u16(0).u16(0)
                .u8(5).u8(1).u8(0).toArray());
        put(CONFIG, Js5ConfigType.SEQUENCE, 2, new Bytes().u8(14).i32(0).u8(16).u16(0).u16(40).u8(0).toArray());
    }

    /** Opcodes 1 model, 2 name, 3 description, 11 stackable, 12 price, 35 first inventory action. */
    private void item(int id, String name, String description, int price, boolean stackable, String action)
    {
        Bytes record = new Bytes().u8(1).u16(0).u8(2).string(name).u8(3).string(description);
        if (stackable)
        {
            record.u8(11);
        }
        record.u8(12).i32(price);
        if (action != null)
        {
            record.u8(35).string(action);
        }
        put(CONFIG, Js5ConfigType.ITEM, id, record.u8(0).toArray());
    }

    /** Opcodes 1 models, 2 name, 12 size, 13 standing and 14 walking sequence, 30 first action. */
    private void npc(int id, String name, String action)
    {
        Bytes record = new Bytes().u8(1).u8(1).u16(0).u8(2).string(name).u8(12).u8(1).u8(13).u16(0).u8(14).u16(1);
        if (action != null)
        {
            record.u8(30).string(action);
        }
        put(CONFIG, Js5ConfigType.NPC, id, record.u8(0).toArray());
    }

    /**
     * A 64 by 64 by 64 box standing on the origin (y grows downward), one colour, untextured and
     * opaque, every vertex on label 0 and bound to bone 0.
     */
    static byte[] box()
    {
        int[][] vertices = {
                {-32, -64, -32}, {32, -64, -32}, {32, -64, 32}, {-32, -64, 32},
                {-32, 0, -32}, {32, 0, -32}, {32, 0, 32}, {-32, 0, 32},
        };
        // Each face winds so that (b - a) x (c - a) points out of the box.
        int[][] faces = {
                {0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 5, 1}, {0, 4, 5},
                {3, 2, 6}, {3, 6, 7}, {0, 3, 7}, {0, 7, 4}, {1, 5, 6}, {1, 6, 2},
        };
        Bytes model = new Bytes().u16(vertices.length).u16(faces.length);
        for (int[] vertex : vertices)
        {
            model.u16(vertex[0]).u16(vertex[1]).u16(vertex[2]);
        }
        model.bytes(new byte[vertices.length]);
        for (int[] face : faces)
        {
            model.u16(face[0]).u16(face[1]).u16(face[2]);
        }
        for (int[] face : faces)
        {
            // Hue 8, saturation 4, luminance 64.
            model.u16(8 << 10 | 4 << 7 | 64);
        }
        for (int[] face : faces)
        {
            model.u16(-1);
        }
        model.bytes(new byte[faces.length * 2]);
        for (int[] vertex : vertices)
        {
            model.u8(1).u8(0).u8(255);
        }
        return model.toArray();
    }

    /** The frames, the skeleton and the keyframe animation of the archive list above. */
    private void writeAnimation()
    {
        put(FRAME, 0, 0, new Bytes().u16(0).u8(0).u8(0).toArray());
        // The pivot at label 0's middle, then 256 of 2048 about the Z axis.
        put(FRAME, 0, 1, new Bytes().u16(0).u8(0).u8(2).u8(0).u16(0).u16(0).u16(0).u8(1).u16(0).u16(0).u16(256)
                .toArray());
        // Two groups: types 0 (origin) and 2 (rotate), each listing label 0.
        Bytes skeleton = new Bytes().u8(2).u8(0).u8(2).u8(1).u8(1).u8(0).u8(0);
        // One root bone with one rest part: the identity matrix (column-major floats), then three floats.
        skeleton.u16(1).u8(1).u16(-1);
        for (int i = 0; i < 16; i++)
        {
            skeleton.f32(i % 5 == 0 ? 1 : 0);
        }
        put(SKELETON, 0, 0, skeleton.f32(0).f32(0).f32(0).toArray());
        // Version, skeleton, two unused shorts, rest part 0, one track: a bone track (type 1) of bone
        // 0 (64 - 64) on its y rotation (axis 1), two keys, no extrapolation, not monotonic; each
        // key's time, value (radians) and in and out tangents (time, value) making the turn linear.
        float turn = (float) (Math.PI / 2);
        put(KEYFRAME, 0, 0, new Bytes().u8(1).u16(0).u16(0).u16(0).u8(0).u16(1)
                .u8(1).u8(64).u8(1).u16(2).u8(0).u8(0).u8(0).u8(0)
                .u16(0).f32(0).f32(40).f32(turn).f32(40).f32(turn)
                .u16(40).f32(turn).f32(40).f32(turn).f32(40).f32(turn).toArray());
    }

    /**
     * Ten tone slots (the first a 300 ms sine rising from 440 to 880 Hz and fading out, the rest
     * empty), then loop start and end 0.
     */
    static byte[] soundEffect()
    {
        Bytes effect = new Bytes().u8(2).i32(440).i32(880).u8(2).u16(0).u16(0).u16(65535).u16(65535);
        effect.u8(2).u16(0).u16(65535).u16(65535).u16(0);
        effect.u16(300).u16(0).u8(0).u8(0);
        for (int slot = 1; slot < 10; slot++)
        {
            effect.u8(0);
        }
        return effect.u16(0).u16(0).toArray();
    }

    /** One second of a sine at 262 Hz (middle C), fading to a quarter. */
    static byte[] instrumentSample()
    {
        Bytes effect = new Bytes().u8(2).i32(262).i32(262).u8(1).u16(0).u16(0);
        effect.u8(2).u16(0).u16(65535).u16(65535).u16(16384);
        effect.u16(1000).u16(0).u8(0).u8(0);
        for (int slot = 1; slot < 10; slot++)
        {
            effect.u8(0);
        }
        return effect.u16(0).u16(0).toArray();
    }

    /**
     * One track on channel 0 with the default program: keys 60, 64, 67 and 72, each on for 48
     * ticks at 96 ticks a beat. Columns: event kinds (0 note on, 1 note off, 7 end of track), their
     * delta times, then the note key deltas, note-on velocity deltas, note-off velocity deltas,
     * and the trailer [track count u8][division u16].
     */
    static byte[] song()
    {
        return new byte[] {
                0, 1, 0, 1, 0, 1, 0, 1, 7,
                0, 48, 0, 48, 0, 48, 0, 48, 0,
                60, 0, 4, 0, 3, 0, 5, 0,
                100, 0, 0, 0,
                64, 0, 0, 0,
                1, 0, 96,
        };
    }

    /**
     * Volume factor 1; one sound-shaping record, no volume envelope and a release envelope from
     * level 64 to 0 in one time unit; every key plays sample id 4 (stored + 1), tuned so that key 60
     * plays it at its own rate, velocity value 64, centre pan, no exclusive class.
     */
    static byte[] instrument()
    {
        Bytes instrument = new Bytes().u8(1).u8(1).u8(0).u8(2).u8(0).u8(64).u8(1).u8(0);
        instrument.bytes(new byte[7]);
        for (int key = 0; key < 128; key++)
        {
            instrument.u16(5).u16(60 << 8).u8(64).u8(64).u8(-1).u8(0);
        }
        return instrument.toArray();
    }

    /** Big-endian writer. */
    static final class Bytes
    {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Bytes u8(int value)
        {
            return write(() -> out.writeByte(value));
        }

        Bytes u16(int value)
        {
            return write(() -> out.writeShort(value));
        }

        Bytes i32(int value)
        {
            return write(() -> out.writeInt(value));
        }

        Bytes f32(float value)
        {
            return i32(Float.floatToIntBits(value));
        }

        Bytes bytes(byte[] value)
        {
            return write(() -> out.write(value));
        }

        /** A zero-terminated Latin-1 string, as Buffer.readStringCp1252NullTerminated reads ASCII. */
        Bytes string(String value)
        {
            return bytes(value.getBytes(StandardCharsets.ISO_8859_1)).u8(0);
        }

        byte[] toArray()
        {
            return bytes.toByteArray();
        }

        private interface Write
        {
            void run() throws IOException;
        }

        private Bytes write(Write write)
        {
            try
            {
                write.run();
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            return this;
        }
    }
}
