/*
 * Tests sound-effect decoding on effects written byte by byte. archive() builds an Archive whose
 * groups are already held in memory, effect() writes one tone with an optional filter, and peak()
 * measures the loudest PCM byte. The tests check the sample length and loop points at 22050
 * samples per second, the silence before the tone's start, an empty effect, and the gain the
 * filter applies.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SoundEffectTest {

    /** An archive whose groups are all here: group g holds the files files[g]. */
    static Archive archive(byte[][]... files) {
        Archive archive = new Archive() {
            // Every file is already in memory, so a request has nothing to fetch.
            @Override
            public void requestFile(int group, int file) {
            }
        };
        archive.fileIds = new int[files.length][];
        for (int g = 0; g < files.length; g++) {
            archive.fileIds[g] = new int[files[g].length];
            for (int f = 0; f < files[g].length; f++) {
                // The file ids in each group are simply 0 to n - 1.
                archive.fileIds[g][f] = f;
            }
        }
        // containers stays all null, and files holds the group contents directly.
        archive.containers = new byte[files.length][];
        archive.files = files;
        return archive;
    }

    /** One 441 Hz square tone at full volume, 100 ms long from 50 ms, gain volume0/volume1 if filtered. */
    static byte[] effect(boolean filtered) {
        Buffer b = new Buffer(new byte[128]);
        b.writeByte(1);
        b.writeInt(441);
        b.writeInt(441);
        b.writeByte(1);
        b.writeShort(0);
        b.writeShort(0);
        b.writeByte(2);
        b.writeShort(0);
        b.writeShort(65535);
        b.writeShort(65535);
        b.writeShort(65535);
        // A 100 ms duration after a 50 ms start gives 150 ms of PCM.
        b.writeShort(100);
        b.writeShort(50);
        b.writeByte(filtered ? 1 : 0);
        b.writeByte(0);
        if (filtered) {
            // -6 dB on both endpoints, one zero stage of radius 0 (attenuation 0) that adds nothing
            b.writeShort(1966);
            b.writeShort(1966);
            b.writeInt(0);
            b.writeInt(0);
            b.writeByte(1);
            b.writeShort(0);
            b.writeShort(0);
        }
        // Writes a zero byte for each of positions 1 to 9, after the tone written at position 0.
        for (int i = 1; i < 10; i++) {
            b.writeByte(0);
        }
        // The loop runs from 20 ms to 40 ms; these come back in samples as loopStart and loopEnd.
        b.writeShort(20);
        b.writeShort(40);
        return java.util.Arrays.copyOf(b.payload, b.offset);
    }

    static int peak(byte[] pcm) {
        int peak = 0;
        for (byte s : pcm) {
            // The byte widens to int before Math.abs, so -128 counts as 128.
            peak = Math.max(peak, Math.abs(s));
        }
        return peak;
    }

    @Test
    void oneToneBuildsItsLengthAndSoundsAfterItsStart() {
        SoundEffectCache cache = new SoundEffectCache(archive(new byte[][] {effect(false)}), null);
        AudioSample sample = cache.loadEffect(0, 0, new int[] {1});

        // 150 ms at 22050 Hz is 3307 samples, with 3307.5 truncated.
        assertEquals(150 * 22050 / 1000, sample.pcm.length);
        // 20 ms gives 441 samples and 40 ms gives 882.
        assertEquals(20 * 22050 / 1000, sample.loopStart);
        assertEquals(40 * 22050 / 1000, sample.loopEnd);
        // The first 1102 samples, the 50 ms before the tone starts, must be exactly zero.
        for (int i = 0; i < 50 * 22050 / 1000; i++) {
            assertEquals(0, sample.pcm[i]);
        }
        // A full-volume square tone reaches the byte limit.
        assertTrue(peak(sample.pcm) >= 127);
    }

    @Test
    void emptyEffectBuildsEmptySample() {
        // Fourteen zero bytes set all ten tone markers and both loop times to zero, so there is
        // nothing to render.
        AudioSample sample = SoundEffect.load(archive(new byte[][] {new byte[14]}), 0, 0).buildSound();

        assertEquals(0, sample.pcm.length);
    }

    @Test
    void filterGainScalesTheTone() {
        AudioSample sample = SoundEffect.load(archive(new byte[][] {effect(true)}), 0, 0).buildSound();

        int peak = peak(sample.pcm);
        // Half of a full peak of 127 is about 63, and the range allows for rounding.
        assertTrue(peak >= 60 && peak <= 66, "peak " + peak);
    }
}
