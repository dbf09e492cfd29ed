package unnamed;

/**
 * One MIDI instrument (music patch): for each of the 128 keys, the sample it plays and how.
 *
 * File format (integers big-endian, u = unsigned, i = signed):
 * <pre>
 *   u8  volumeFactor                  scales every key's velocity value
 *   u8  nodeCount                     sound-shaping records shared by keys, then nodeCount times:
 *       u8  n, then n x (u8 time, i8 level)   volume envelope (none when n = 0)
 *       u8  n, then n x (u8 time, i8 level)   release envelope (none when n = 0)
 *       u8  decay rate
 *       u8  key scaling of the decay, of the volume envelope and of the release envelope (3 bytes)
 *       u8  vibrato depth, u8 vibrato rate, u8 vibrato delay
 *   128 x key record, for keys 0 to 127:
 *       u16 sample id + 1, 0 for a silent key
 *       u16 tuning: the low 15 bits are the pitch (in 1/256 key) at which the sample plays at its
 *           own rate; bit 15 set loops the sample
 *       u8  velocity value
 *       u8  pan, 0 to 128 with 64 the centre
 *       i8  exclusive class, -1 for none
 *       u8  index of the key's sound-shaping record
 * </pre>
 * A sample id with bit 0 clear is a synthesized sound effect, with bit 0 set a Vorbis sample; bits 2
 * and up give its group (see MidiPcmStream.preloadSounds). An envelope time unit is 20 ms (less or
 * more with key scaling), the times of an envelope rise, and a level of 64 is unity. A volume
 * envelope ending on level 0, or the last point of the release envelope, ends the note.
 */
public class Instrument extends LinkedNode {

    /**
     * Sample id + 1 per key still to be loaded; 0 once loaded or for a silent key.
     */
    int[] pendingSamples = new int[128];

    AudioSample[] samples = new AudioSample[128];

    MusicPatchNode[] patchNodes = new MusicPatchNode[128];

    int[] groups = new int[128];

    int[] velocityValues = new int[128];

    int volumeFactor;

    byte[] panValues = new byte[128];

    short[] pitchOffsets = new short[128];

    Instrument(byte[] data) {
        Buffer buffer = new Buffer(data);
        this.volumeFactor = buffer.readUnsignedByte();
        // The count is a u8, so an instrument holds at most 255 records.
        MusicPatchNode[] nodes = new MusicPatchNode[buffer.readUnsignedByte()];
        for (int i = 0; i < nodes.length; i++) {
            MusicPatchNode node = nodes[i] = new MusicPatchNode();
            node.patchData = readEnvelope(buffer);
            node.patchIndex = readEnvelope(buffer);
            node.tickCount = buffer.readUnsignedByte();
            node.pitch = buffer.readUnsignedByte();
            node.sampleRate = buffer.readUnsignedByte();
            node.volume = buffer.readUnsignedByte();
            node.startTick = buffer.readUnsignedByte();
            node.endTick = buffer.readUnsignedByte();
            node.loopCount = buffer.readUnsignedByte();
        }
        for (int key = 0; key < 128; key++) {
            // Holds the sample id plus 1, so 0 marks a silent key.
            this.pendingSamples[key] = buffer.readUnsignedShort();
            // The cast turns bit 15 into the sign. For example 0x8100 becomes -32512: a looping
            // sample whose low 15 bits, 256, are one key.
            this.pitchOffsets[key] = (short) buffer.readUnsignedShort();
            this.velocityValues[key] = buffer.readUnsignedByte();
            // Signed byte; 64 is the centre.
            this.panValues[key] = buffer.readByte();
            // Signed, so -1 means no exclusive class.
            this.groups[key] = buffer.readByte();
            // The index must be below the record count or this throws. With no records, every key
            // throws.
            this.patchNodes[key] = nodes[buffer.readUnsignedByte()];
        }
    }

    private static byte[] readEnvelope(Buffer buffer) {
        int points = buffer.readUnsignedByte();
        if (points == 0) {
            return null;
        }
        // Each point is two bytes (time, level), so 3 points read 6 bytes.
        byte[] envelope = new byte[points * 2];
        buffer.readBytes(envelope, envelope.length);
        return envelope;
    }

    /**
     * Drops the loaded samples; their keys fall silent.
     */
    final void clearSamples() {
        for (int key = 0; key < 128; key++) {
            this.samples[key] = null;
        }
    }
}
