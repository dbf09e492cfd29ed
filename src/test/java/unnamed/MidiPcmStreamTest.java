/*
 * Tests MidiPcmStream end to end: preloading an instrument and its sample, then playing a one-note
 * song through a PcmStreamMixer2 and measuring how long the mixed output stays non-zero. The two
 * builders produce the input bytes: a one-second tone that goes into the SoundEffectCache, and
 * instrument 0, which is served as the instrument archive. Both tests share one order of calls:
 * preloadSounds must return true before startSong, and the mixer root is what gets rendered, not
 * the MidiPcmStream directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MidiPcmStreamTest {

    /** A 441 Hz square tone at full volume for one second, not looped. */
    static byte[] secondLongTone() {
        // The 64-byte buffer is larger than what gets written; the return trims it to the written
        // length through b.offset.
        Buffer b = new Buffer(new byte[64]);
        b.writeByte(1);
        b.writeInt(441);
        b.writeInt(441);
        b.writeByte(1);
        b.writeShort(0);
        b.writeShort(0);
        b.writeByte(1);
        b.writeShort(0);
        b.writeShort(65535);
        b.writeShort(1000);
        b.writeShort(0);
        b.writeShort(0);
        // The loop runs for i from 1 to 9, so it writes nine zero bytes, not ten.
        for (int i = 1; i < 10; i++) {
            b.writeByte(0);
        }
        b.writeInt(0);
        return java.util.Arrays.copyOf(b.payload, b.offset);
    }

    /** Instrument 0: key 60 plays sample 0 (effect group 0) at its own rate; release ends in 20 ms. */
    static byte[] instrument() {
        // Room for the header plus 128 keys of six bytes each (768 bytes); the return trims the
        // buffer to what was written.
        Buffer b = new Buffer(new byte[1100]);
        b.writeByte(1);
        b.writeByte(1);
        b.writeByte(0);
        b.writeByte(2);
        b.writeShort(64);
        b.writeShort(1 << 8);
        // Skips seven header bytes without writing them, so they keep the buffer's initial
        // contents.
        b.offset += 7;
        // One six-byte record per MIDI key 0..127; only key 60 gets non-zero values in its first
        // two shorts, and every other key writes zeros there.
        for (int key = 0; key < 128; key++) {
            b.writeShort(key == 60 ? 1 : 0);
            b.writeShort(key == 60 ? 60 << 8 : 0);
            b.writeByte(64);
            b.writeByte(64);
            b.writeByte(-1);
            b.writeByte(0);
        }
        return java.util.Arrays.copyOf(b.payload, b.offset);
    }

    @Test
    void preloadWaitsForTheInstrumentThenLoadsItsSample() {
        MidiPcmStream midi = new MidiPcmStream();
        MusicPatch patch = MusicPatchTest.patch(MusicPatchTest.ONE_NOTE);
        SoundEffectCache cache = new SoundEffectCache(SoundEffectTest.archive(new byte[][] {secondLongTone()}), null);

        // With an empty instrument archive the preload cannot finish and returns false; the same
        // cache is reused on the second call.
        assertFalse(midi.preloadSounds(patch, SoundEffectTest.archive(), cache));
        assertTrue(midi.preloadSounds(patch, SoundEffectTest.archive(new byte[][] {instrument()}), cache));
        // The instrument is looked up by id 0 in midi.sounds; a zero pendingSamples entry for key
        // 60 means nothing is still waiting to load.
        Instrument loaded = (Instrument) midi.sounds.findNode(0);
        assertNotNull(loaded.samples[60]);
        assertEquals(0, loaded.pendingSamples[60]);
    }

    /** Index after the last sounding sample of a render of count samples. */
    static int soundEnd(PcmStream root, int count) {
        // Renders count samples in one call. The loop keeps the last non-zero index plus one, so a
        // fully silent render returns 0.
        int[] out = new int[count];
        root.writeSamples(out, 0, count);
        int end = 0;
        for (int i = 0; i < count; i++) {
            if (out[i] != 0) {
                end = i + 1;
            }
        }
        return end;
    }

    @Test
    void songSoundsForItsLengthAndResetSilencesIt() {
        MidiPcmStream midi = new MidiPcmStream();
        MusicPatch patch = MusicPatchTest.patch(MusicPatchTest.ONE_NOTE);
        SoundEffectCache cache = new SoundEffectCache(SoundEffectTest.archive(new byte[][] {secondLongTone()}), null);
        // Preloading must succeed before startSong, or the song has no instrument to play.
        assertTrue(midi.preloadSounds(patch, SoundEffectTest.archive(new byte[][] {instrument()}), cache));
        PcmStreamMixer2 root = new PcmStreamMixer2();
        root.addStream(midi);

        // one beat at the default 120 bpm: 11025 samples, then a release of at most 10 ms
        midi.startSong(patch, false);
        // 22050 samples is two beats' worth, which leaves room after the 11025-sample note for its
        // release to end.
        int end = soundEnd(root, 22050);
        // The upper bound of 11300 allows the note's 11025 samples plus its release and some
        // slack.
        assertTrue(end > 11000 && end < 11300, "sound ends at " + end);
        assertFalse(midi.isPlaying());

        // looping: the note is struck again at each rewind
        midi.startSong(patch, true);
        // Every one of the 33075 samples (three beats) is non-zero, so the loop never leaves a
        // silent gap.
        assertEquals(33075, soundEnd(root, 33075));
        assertTrue(midi.isPlaying());
        midi.reset();
        // 221 samples is about 10 ms at 22050 samples per second, so reset must let the note fade
        // out within one short release.
        assertTrue(soundEnd(root, 4410) <= 221);
        assertFalse(midi.isPlaying());
    }
}
