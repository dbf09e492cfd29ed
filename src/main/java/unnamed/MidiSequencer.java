package unnamed;

/**
 * Reads a standard MIDI file (the one MusicPatch builds) track by track in tick order.
 *
 * Each track keeps a saved read position, the absolute tick of its next event and its running
 * status. selectTrack moves the reader to a track's saved position, readEvent reads the event
 * there, nextEvent saves the position after it, and readDelta reads the next delta time from the
 * saved position and adds it to the track's tick. A track whose end-of-track event was read has no
 * position (-1).
 *
 * Times: getEventTime returns ticks times the tempo in force (microseconds per quarter note), summed
 * over tempo changes. That is microseconds times division, so a player that advances by
 * division * 1000000 / sampleRate per output sample meets each event on time.
 */
public class MidiSequencer {

    /**
     * 500000 microseconds per quarter note (120 beats a minute), the tempo MIDI assumes until a
     * tempo event; load and rewind start from it.
     */
    static final int DEFAULT_TEMPO = 500000;

    Buffer buffer = new Buffer(null);

    /**
     * Offset of the first event of each track.
     */
    int[] tracks;

    /**
     * Where each track's reader stopped, or -1 once its end-of-track event has been handled;
     * nextTrack and isFinished skip tracks at -1.
     */
    int[] trackPositions;

    /**
     * Absolute tick of each track's next event: the sum of all delta times read so far on that
     * track.
     */
    int[] trackTicks;

    /**
     * The last channel status per track, reused when an event starts with a data byte; 0 after
     * load and rewind.
     */
    int[] runningStatus;

    /**
     * Ticks per quarter note, from the file header.
     */
    int division;

    int tempo;

    /**
     * Event time at tempoTick, so a later tick's time is tempoTime + (tick - tempoTick) * tempo.
     */
    long tempoTime;

    int tempoTick;

    int currentTrack;

    public MidiSequencer() {
    }

    public MidiSequencer(byte[] data) {
        this.load(data);
    }

    public final void load(byte[] data) {
        this.buffer.payload = data;
        // "MThd", its length 6, then format, track count and division
        this.buffer.offset = 10;
        int trackCount = this.buffer.readUnsignedShort();
        this.division = this.buffer.readUnsignedShort();
        this.tracks = new int[trackCount];
        // 8 bytes of chunk header plus the 6-byte header body, so the first "MTrk" chunk starts at
        // 14.
        int offset = 14;
        for (int i = 0; i < trackCount; i++) {
            // "MTrk" and the chunk length
            this.buffer.offset = offset + 4;
            int length = this.buffer.readInt();
            // Events start after the 8-byte chunk header; the next chunk starts length bytes after
            // that.
            this.tracks[i] = offset + 8;
            offset += length + 8;
        }
        // A copy, so tracks keeps each first-event offset for rewind while the reader moves
        // trackPositions.
        this.trackPositions = this.tracks.clone();
        this.trackTicks = new int[trackCount];
        this.runningStatus = new int[trackCount];
        this.tempo = DEFAULT_TEMPO;
        this.tempoTime = 0L;
        this.tempoTick = 0;
    }

    public final void clear() {
        this.buffer.payload = null;
        this.tracks = null;
        this.trackPositions = null;
        this.trackTicks = null;
        this.runningStatus = null;
    }

    /**
     * True while a song is loaded.
     */
    public final boolean hasEvents() {
        return this.buffer.payload != null;
    }

    public final void selectTrack(int track) {
        this.currentTrack = track;
        this.buffer.offset = this.trackPositions[track];
    }

    public final void nextEvent(int track) {
        this.trackPositions[track] = this.buffer.offset;
    }

    /**
     * An ended track (position -1) is left as it is, so rewind and a player may call this on any
     * track.
     */
    public final void readDelta(int track) {
        int position = this.trackPositions[track];
        if (position >= 0) {
            this.buffer.offset = position;
            this.trackTicks[track] += this.buffer.readVarInt();
            this.trackPositions[track] = this.buffer.offset;
        }
    }

    /**
     * Returns status | data1 << 8 | data2 << 16 for a channel message, 1 for the end of the track
     * and 0 for any other meta or system-exclusive event. A tempo event changes the tempo from the
     * track's current tick on.
     */
    public final int readEvent(int track) {
        int status = this.buffer.payload[this.buffer.offset] & 0xFF;
        // A byte below 0x80 is data1 under running status, so it is not consumed here.
        if (status < 0x80) {
            status = this.runningStatus[track];
        } else {
            this.buffer.offset++;
        }
        if (status == 0xFF) {
            int type = this.buffer.readUnsignedByte();
            int length = this.buffer.readVarInt();
            if (type == 0x2F) {
                this.buffer.offset += length;
                return 1;
            }
            if (type == 0x51) {
                int tick = this.trackTicks[track];
                // Time up to the tempo change is added at the old tempo before the new one
                // applies. Example: at tick 960 after tick 0 at 500000, tempoTime grows by
                // 480000000.
                this.tempoTime += (long) (tick - this.tempoTick) * this.tempo;
                this.tempoTick = tick;
                this.tempo = this.buffer.readMedium();
                // The tempo takes 3 bytes; only the rest of the event's length is skipped.
                length -= 3;
            }
            this.buffer.offset += length;
            return 0;
        }
        if (status == 0xF0 || status == 0xF7) {
            int length = this.buffer.readVarInt();
            this.buffer.offset += length;
            return 0;
        }
        // Only channel messages get here, so meta and system-exclusive events never change the
        // running status.
        this.runningStatus[track] = status;
        int message = status | this.buffer.readUnsignedByte() << 8;
        int kind = status & 0xF0;
        // Program change (0xC0) and channel pressure (0xD0) carry one data byte; every other
        // channel message carries two.
        if (kind != 0xC0 && kind != 0xD0) {
            message |= this.buffer.readUnsignedByte() << 16;
        }
        return message;
    }

    /**
     * Ends the selected track.
     */
    public final void endTrack() {
        this.trackPositions[this.currentTrack] = -1;
    }

    /**
     * The unfinished track whose next event comes first.
     */
    public final int nextTrack() {
        int next = -1;
        for (int i = 0; i < this.tracks.length; i++) {
            // Strict less-than lets the lowest-numbered track win a tie, so simultaneous events
            // come out in track order.
            if (this.trackPositions[i] >= 0 && (next < 0 || this.trackTicks[i] < this.trackTicks[next])) {
                next = i;
            }
        }
        return next;
    }

    public final boolean isFinished() {
        for (int i = 0; i < this.tracks.length; i++) {
            if (this.trackPositions[i] >= 0) {
                return false;
            }
        }
        return true;
    }

    public final long getEventTime(int tick) {
        // Example: tempoTime 0, tempoTick 0, tempo 500000 and tick 96 give 48000000, which is 0.1
        // s times a division of 480.
        return this.tempoTime + (long) (tick - this.tempoTick) * this.tempo;
    }

    /**
     * Starts every track again with its first delta read; tick 0 now falls at time.
     */
    public final void rewind(long time) {
        for (int i = 0; i < this.tracks.length; i++) {
            this.trackPositions[i] = this.tracks[i];
            this.trackTicks[i] = 0;
            this.runningStatus[i] = 0;
            // Reading the first delta here leaves every track's tick at its first event, as
            // nextTrack expects.
            this.readDelta(i);
        }
        this.tempo = DEFAULT_TEMPO;
        this.tempoTime = time;
        this.tempoTick = 0;
    }
}
