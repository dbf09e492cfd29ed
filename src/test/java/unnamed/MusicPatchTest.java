/*
 * Tests MusicPatch's packed song format: it loads songs through a cache group, has
 * javax.sound.midi read the resulting bytes as a standard MIDI file, and drives MidiSequencer by
 * hand. Both tests go through patch, which serves the packed bytes as group 3 and loads them back,
 * so patch.data holds the unpacked MIDI. The sequencer test follows the call order MidiSequencer
 * needs: select, read and advance one track event at a time until readEvent reports the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

class MusicPatchTest {

    /** Packed one-note song: C4 struck at tick 0 with velocity 100, released at tick 96; division 96. */
    static final byte[] ONE_NOTE = {0, 1, 7, 0, 96, 0, 60, 0, 100, 64, 1, 0, 96};

    /**
     * Tempo 250000 at tick 0, notes 60 and 64 on (the second by running status), tempo 1000000 at
     * tick 96, both off at tick 144: 250 ms + 500 ms.
     */
    static final byte[] TWO_TEMPI = {
        0x17, 0, 0, 0x17, 1, 1, 7,                   // status column
        0, 0, 0, 96, 48, 0, 0,                       // delta times
        60, 4, 0, -4,                                // note deltas
        100, 0,                                      // note-on velocity deltas
        64, 0,                                       // note-off velocity deltas
        0x03, (byte) 0xD0, (byte) 0x90, 0x0F, 0x42, 0x40, // tempi
        1, 0, 96};

    /**
     * The bytes are served as group 3 and loaded back as group 3, file 0.
     */
    static MusicPatch patch(byte[] song) {
        CacheGroup archive = new CacheGroup(new Js5NetCache(), 6, false);
        ArchiveFixture.serve(archive, 3, song);
        return MusicPatch.load(archive, 3, 0);
    }

    @Test
    void oneNoteSongReadsBackThroughJavaxSoundMidi() throws Exception {
        // If patch.data were not a valid standard MIDI file, MidiSystem would reject it.
        Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(patch(ONE_NOTE).data));
        assertEquals(96, sequence.getResolution());
        Track track = sequence.getTracks()[0];
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            // Only ShortMessages are collected; meta events such as end of track are left out.
            if (track.get(i).getMessage() instanceof ShortMessage m) {
                notes.add(track.get(i).getTick() + ":" + m.getCommand() + "/" + m.getData1() + "/" + m.getData2());
            }
        }
        // Commands 144 and 128 are MIDI note-on and note-off, each written as tick, command, note
        // and velocity.
        assertEquals(List.of("0:144/60/100", "96:128/60/64"), notes);
    }

    @Test
    void sequencerReadsRunningStatusAndTimesEventsThroughTempoChanges() throws Exception {
        MusicPatch patch = patch(TWO_TEMPI);
        // Set-up before the loop: select track 0, read its first event and then its first delta,
        // so nextTrack can pick the track with the earliest event.
        MidiSequencer sequencer = new MidiSequencer(patch.data);
        sequencer.selectTrack(0);
        sequencer.nextEvent(0);
        sequencer.readDelta(0);
        List<String> events = new ArrayList<>();
        while (true) {
            // Each pass picks the next track, selects it, reads its event, then advances it with
            // nextEvent and readDelta.
            int track = sequencer.nextTrack();
            sequencer.selectTrack(track);
            int event = sequencer.readEvent(track);
            // Event value 1 marks the end of the track; the loop ends the track and stops.
            if (event == 1) {
                sequencer.endTrack();
                break;
            }
            // Zero events are read but not recorded, so only the four note messages remain.
            if (event != 0) {
                events.add(sequencer.trackTicks[track] + ":" + Integer.toHexString(event));
            }
            sequencer.nextEvent(track);
            sequencer.readDelta(track);
        }
        // Each event packs its status in the low byte, then the note, then the velocity. For
        // example, 0x643c90 is a note-on (0x90) for note 0x3c = 60 at velocity 0x64 = 100.
        assertEquals(List.of("0:643c90", "0:644090", "144:404080", "144:403c80"), events);
        assertEquals(true, sequencer.isFinished());
        // event time is microseconds times the division
        long micros = MidiSystem.getSequence(new ByteArrayInputStream(patch.data)).getMicrosecondLength();
        assertEquals(750000L, micros);
        // At division 96, tick 144 must map to 750000 * 96.
        assertEquals(micros * sequencer.division, sequencer.getEventTime(144));
    }
}
