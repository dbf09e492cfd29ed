/*
 * Renders a MIDI song as PCM audio. startSong loads the song into the sequencer and primes each
 * track. writeSamples and skipSamples then run the child mixer in pieces, stopping at each event
 * time to call advanceSequence, which passes that tick's messages to handleMidiEvent.
 * handleMidiEvent updates the per-channel controller arrays and starts, retargets or releases
 * Voice objects, indexed by channel and key in voices and by channel and exclusive class in
 * lastVoices. mixVoice advances a voice's pitch glide and envelopes, and mixVoice and
 * removeFinishedVoice recycle ended voices. Note-on only plays samples an Instrument in sounds
 * already holds, so preloadSounds must finish first.
 */
package unnamed;

import net.runelite.rs.api.RSMidiPcmStream;

public class MidiPcmStream extends PcmStream implements RSMidiPcmStream {

    /**
     * Instruments keyed by program number (bank value plus program), filled by preloadSounds and
     * looked up on every note-on.
     */
    MusicPatchCache sounds;

    /**
     * Master scale applied last in computeVoiceVolume as "* volume + 128 >> 8", so 256 leaves the
     * level unchanged and 128 halves it.
     */
    int volume = 256;

    /**
     * Multiplied with sequencer.division and divided by MathUtil.sampleRate to give the
     * per-output-sample step that advances samplesPlayed toward nextEventSample.
     */
    int microsPerSecond = 1000000;

    /**
     * Per-channel 14-bit controller values: a coarse controller writes bits 7 to 13 and its fine
     * partner writes bits 0 to 6; resetChannel restores the defaults.
     */
    int[] channelVolume = new int[16];
    int[] channelPan = new int[16];
    int[] expression = new int[16];
    /**
     * Startup program per channel, copied into program and bankSelect by resetAllChannels; only
     * resetPercussion changes it, so it survives resets.
     */
    int[] defaultProgram = new int[16];
    int[] program = new int[16];
    int[] bankSelect = new int[16];
    int[] pitchBend = new int[16];
    int[] modulationDepth = new int[16];
    int[] portamentoTime = new int[16];
    /**
     * Bit 1 (controller 64) stops release envelopes from advancing in mixVoice. Bit 2 (controller
     * 65) makes a new note take over a held voice and changes how noteOff releases. Bit 4
     * (controller 81) makes clearPortamento zero the voices' portamentoTimer.
     */
    int[] channelFlags = new int[16];
    /**
     * Selected parameter number; controllers 101/100 add 16384 while 99/98 do not, and
     * resetChannel sets 32767, so data entry reaches pitchBendRange only when 101 and 100 both
     * selected 0.
     */
    int[] rpnParameter = new int[16];
    /**
     * Scales pitch bend in computeVoiceRate as (bend - 8192) * range >> 12; with the default 256 a
     * full bend of 16383 adds 511 pitch units, about two semitones at 256 per semitone.
     */
    int[] pitchBendRange = new int[16];
    /**
     * Used as a start offset, not a level: a non-zero value creates the voice at volume 0 and
     * setVoicePosition maps 0..16384 onto the sample's start..end.
     */
    int[] channelGain = new int[16];
    int[] fineTuning = new int[16];
    int[] tuningRatio = new int[16];

    /**
     * Voice currently holding each channel and key; a slot is cleared when its voice is released,
     * stopped or moved to a new key.
     */
    Voice[][] voices = new Voice[16][128];
    /**
     * Second index is the exclusive class, not the key: the newest voice of that class on the
     * channel, which cuts off the previous one on note-on.
     */
    Voice[][] lastVoices = new Voice[16][128];

    MidiSequencer sequencer = new MidiSequencer();

    boolean looping;
    /**
     * Track and tick of the next unprocessed event; nextEventSample is that tick's time from
     * getEventTime, in the units of samplesPlayed.
     */
    int currentTrack;
    int currentTick;
    long samplesPlayed;
    long nextEventSample;

    /**
     * Child stream returned by fork; its pending list holds every live Voice that the channel
     * handlers scan and update.
     */
    PcmStreamMixer mixer = new PcmStreamMixer(this);

    /**
     * resetAllChannels copies defaultProgram, still all zero here, into program and bankSelect and
     * sets every controller to its default.
     */
    public MidiPcmStream() {
        sounds = new MusicPatchCache(128);
        resetAllChannels();
    }

    @Override
    public synchronized void setPcmStreamVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Returns true once every sample the song needs is loaded, and may be called repeatedly until
     * then. The first call scans the song into patch.cache, which maps each program to a 128-byte
     * mask of the keys it sounds. Later calls only retry instruments and samples that are still
     * missing. On full success patch.cache is set to null again.
     */
    public final synchronized boolean preloadSounds(MusicPatch patch, Archive2 archive, SoundEffectCache cache) {
        if (patch.cache == null) {
            // scan the whole song once to find which notes each program uses
            patch.cache = new MusicPatchCache(16);
            int[] banks = new int[16];
            int[] programs = new int[16];
            // Channel 9 starts at program and bank 128, as resetPercussion sets for playback, so
            // drum notes are recorded under instrument 128 instead of program 0.
            programs[9] = 128;
            banks[9] = 128;
            MidiSequencer seq;
            int length = (seq = new MidiSequencer(patch.data)).tracks.length;
            // Primes each track with its first event and delta, as startSong does, so trackTicks
            // holds every track's first event tick.
            for (int index = 0; index < length; index++) {
                seq.selectTrack(index);
                seq.nextEvent(index);
                seq.readDelta(index);
            }
            outer:
            while (true) {
                int track;
                // nextTrack picks the track whose next event comes soonest; the inner loop
                // consumes every event of that track at this tick.
                int tick = seq.trackTicks[track = seq.nextTrack()];
                while (tick == seq.trackTicks[track]) {
                    seq.selectTrack(track);
                    int event;
                    // A readEvent result of 1 marks end of track; the scan ends once the sequencer
                    // reports every track finished.
                    if ((event = seq.readEvent(track)) == 1) {
                        seq.endTrack();
                        seq.readDelta(track);
                        if (seq.isFinished()) {
                            break outer;
                        }
                        break;
                    }
                    int status;
                    // Bank select mirrors handleMidiEvent: controller 0 writes bits 14 to 20 and
                    // controller 32 bits 7 to 13, so bank MSB 1 then program change 5 records
                    // instrument 16389.
                    if ((status = event & 0xF0) == 176) {
                        int channel = event & 0xF;
                        int data1 = event >> 8 & 0x7F;
                        int data2 = event >> 16 & 0x7F;
                        if (data1 == 0) {
                            banks[channel] = (data2 << 14) + (banks[channel] & ~0x1FC000);
                        }
                        if (data1 == 32) {
                            banks[channel] = (banks[channel] & ~0x3F80) + (data2 << 7);
                        }
                    }
                    if (status == 192) {
                        int channel = event & 0xF;
                        programs[channel] = (event >> 8 & 0x7F) + banks[channel];
                    }
                    if (status == 144) {
                        int channel = event & 0xF;
                        int note = event >> 8 & 0x7F;
                        // A note-on with velocity 0 acts as note-off and uses no sample, so it is
                        // not recorded.
                        if ((event >> 16 & 0x7F) > 0) {
                            int instrument = programs[channel];
                            InstrumentRequest request;
                            if ((request = (InstrumentRequest) patch.cache.findNode(instrument)) == null) {
                                request = new InstrumentRequest(new byte[128]);
                                patch.cache.insertNode(request, instrument);
                            }
                            request.notes[note] = 1;
                        }
                    }
                    seq.nextEvent(track);
                    seq.readDelta(track);
                }
            }
        }
        boolean complete = true;
        // a byte budget for decoding samples in this call, not a rate
        int[] rates = {22050};
        // Each request's hash is the instrument id it was inserted under in the scan above.
        for (InstrumentRequest request = (InstrumentRequest) patch.cache.startIteration(); request != null; request = (InstrumentRequest) patch.cache.nextNode()) {
            int id = (int) request.hash;
            Instrument instrument;
            if ((instrument = (Instrument) sounds.findNode(id)) == null) {
                Instrument loaded;
                byte[] bytes;
                // A missing file or Instrument leaves complete false and skips this instrument;
                // the next call retries it.
                if ((bytes = archive.getFile(id)) == null) {
                    loaded = null;
                } else {
                    loaded = new Instrument(bytes);
                }
                if ((instrument = loaded) == null) {
                    complete = false;
                    continue;
                }
                sounds.insertNode(loaded, id);
            }
            byte[] notes = request.notes;
            int[] rateArray = rates;
            SoundEffectCache loader = cache;
            Instrument target = instrument;
            AudioSample sample = null;
            int allLoaded = 1;
            int lastId = 0;
            for (int note = 0; note < 128; note++) {
                int sampleId;
                // Skips keys the song never plays and keys whose pendingSamples entry is 0,
                // meaning nothing left to load.
                if (notes != null && notes[note] == 0 || (sampleId = target.pendingSamples[note]) == 0) {
                    continue;
                }
                // Adjacent keys often share a sample, so loading runs only when the id changes.
                // Stored ids are one higher than the real id, so 0 means none. After the decrement
                // bits 2 and up give the group: stored 9 becomes 8, from the effect archive, group
                // 2.
                if (sampleId != lastId) {
                    lastId = sampleId--;
                    int group = sampleId >> 2;
                    // the low bit of the id selects the archive the sample comes from
                    if ((sampleId & 1) == 0) {
                        // With a single group the id names a file inside group 0; otherwise the
                        // group must hold exactly one file, else a RuntimeException is thrown.
                        if (loader.effectArchive.getGroupCount() == 1) {
                            sample = loader.loadEffect(0, group, rateArray);
                        } else {
                            if (loader.effectArchive.getGroupFileCount(group) != 1) {
                                throw new RuntimeException();
                            }
                            sample = loader.loadEffect(group, 0, rateArray);
                        }
                    } else {
                        if (loader.instrumentArchive.getGroupCount() == 1) {
                            sample = loader.loadInstrument(0, group, rateArray);
                        } else {
                            if (loader.instrumentArchive.getGroupFileCount(group) != 1) {
                                throw new RuntimeException();
                            }
                            sample = loader.loadInstrument(group, 0, rateArray);
                        }
                    }
                    // A failed load marks this instrument incomplete but scanning goes on; later
                    // keys with the same id are also left pending, since lastId already matches.
                    if (sample == null) {
                        allLoaded = 0;
                    }
                }
                // Moving the sample from pending to samples makes later calls skip this key and
                // lets note-on find it.
                if (sample != null) {
                    target.samples[note] = sample;
                    target.pendingSamples[note] = 0;
                }
            }
            if (allLoaded == 0) {
                complete = false;
            }
        }
        // The scan result is dropped only when nothing is missing, so an incomplete preload keeps
        // its note masks for the next attempt.
        if (complete) {
            patch.cache = null;
        }
        return complete;
    }

    /**
     * Sets pendingSamples to null on every cached instrument.
     */
    public final synchronized void clearPendingSamples() {
        for (Instrument instrument = (Instrument) sounds.startIteration(); instrument != null; instrument = (Instrument) sounds.nextNode()) {
            instrument.pendingSamples = null;
        }
    }

    /**
     * Calls clearSamples on every cached instrument, keeping the instruments in the cache.
     */
    public final synchronized void resetSounds() {
        for (Instrument instrument = (Instrument) sounds.startIteration(); instrument != null; instrument = (Instrument) sounds.nextNode()) {
            instrument.clearSamples();
        }
    }

    /**
     * Returns the voice mixer, so callers reach the voices through it and not through this stream.
     */
    @Override
    public final synchronized PcmStream fork() {
        return mixer;
    }

    @Override
    public final synchronized PcmStream getNext() {
        return null;
    }

    /**
     * Matches writeSamples but discards output: the count is split at event boundaries so each
     * event runs at its own sample. Example: samplesPerTick 1000, samplesPlayed 0, nextEventSample
     * 2500, count 10 gives end 10000; step is ceil(2500 / 1000) = 3, so 3 samples are skipped,
     * samplesPlayed becomes 3000 and advanceSequence runs. The loop then continues with 7. The
     * difference is tested against zero rather than compared directly, which stays correct if the
     * long values wrap.
     */
    @Override
    protected final synchronized void skipSamples(int count) {
        if (sequencer.hasEvents()) {
            int samplesPerTick = sequencer.division * microsPerSecond / MathUtil.sampleRate;
            do {
                long end = (long) samplesPerTick * count + samplesPlayed;
                if (nextEventSample - end >= 0L) {
                    samplesPlayed = end;
                    break;
                }
                int step = (int) ((samplesPerTick + (nextEventSample - samplesPlayed) - 1L) / samplesPerTick);
                samplesPlayed += (long) step * samplesPerTick;
                mixer.skipSamples(step);
                count -= step;
                advanceSequence();
            } while (sequencer.hasEvents());
        }
        // Whatever remains after the last event, or all of it when no song is loaded, goes to the
        // mixer.
        mixer.skipSamples(count);
    }

    @Override
    protected final synchronized int getChannels() {
        return 0;
    }

    @Override
    protected final synchronized void writeSamples(int[] buffer, int offset, int count) {
        if (sequencer.hasEvents()) {
            int samplesPerTick = sequencer.division * microsPerSecond / MathUtil.sampleRate;
            do {
                long end = samplesPlayed + (long) samplesPerTick * count;
                if (nextEventSample - end >= 0L) {
                    samplesPlayed = end;
                    break;
                }
                int step = (int) ((nextEventSample - samplesPlayed + samplesPerTick - 1L) / samplesPerTick);
                samplesPlayed += (long) samplesPerTick * step;
                mixer.writeSamples(buffer, offset, step);
                offset += step;
                count -= step;
                advanceSequence();
            } while (sequencer.hasEvents());
        }
        mixer.writeSamples(buffer, offset, count);
    }

    /**
     * reset first stops every voice and restores the channels, then the song is loaded and each
     * track primed with its first event and delta. The first event's tick and sample time are
     * stored for writeSamples. samplesPlayed is zeroed so event times count from song start.
     */
    public final synchronized void startSong(MusicPatch patch, boolean looping) {
        reset();
        sequencer.load(patch.data);
        this.looping = looping;
        samplesPlayed = 0L;
        int length = sequencer.tracks.length;
        for (int i = 0; i < length; i++) {
            sequencer.selectTrack(i);
            sequencer.nextEvent(i);
            sequencer.readDelta(i);
        }
        currentTrack = sequencer.nextTrack();
        currentTick = sequencer.trackTicks[currentTrack];
        nextEventSample = sequencer.getEventTime(currentTick);
    }

    /**
     * Clearing the sequencer makes isPlaying false and stops the render loops from calling
     * advanceSequence.
     */
    public final synchronized void reset() {
        sequencer.clear();
        resetAllChannels();
    }

    public final synchronized boolean isPlaying() {
        return sequencer.hasEvents();
    }

    /**
     * Makes channel 9 default to instrument 128 and switches its live program at once; since
     * defaultProgram changes, later resets keep this.
     */
    public final synchronized void resetPercussion() {
        defaultProgram[9] = 128;
        bankSelect[9] = 128;
        setProgram(9, 128);
    }

    /**
     * Only a real change clears the channel's exclusive-class entries, so notes of the new program
     * do not cut off voices left by the old one.
     */
    private void setProgram(int channel, int programNumber) {
        if (programNumber != program[channel]) {
            program[channel] = programNumber;
            for (int i = 0; i < 128; i++) {
                lastVoices[channel][i] = null;
            }
        }
    }

    /**
     * Positions are in 1/256-sample units, and channelGain 0..16384 maps linearly onto them. For
     * looping samples played in reverse the span adds the backward pass, length - loopStart, and
     * positions past the end are reflected and the player reversed. Example: length 1000,
     * loopStart 200 and gain 12288 give span 1800 and position 345600. That exceeds limit 256000,
     * so position becomes 166399, near sample 650, playing backward.
     */
    final void setVoicePosition(Voice voice, boolean reverse) {
        int length = voice.sample.pcm.length;
        int position;
        if (reverse && voice.sample.bidirectional) {
            int span = length + length - voice.sample.loopStart;
            position = (int) ((long) channelGain[voice.channel] * span >> 6);
            int limit = length << 8;
            if (position >= limit) {
                position = limit + limit - 1 - position;
                voice.player.reverseLoop();
            }
        } else {
            position = (int) ((long) length * channelGain[voice.channel] >> 6);
        }
        voice.player.setPosition(position);
    }

    /**
     * Frees the key slot. With flag 2 set, the release starts only if pending holds another held
     * voice (envelopeTime below 0) on the same channel. Otherwise the voice keeps sounding without
     * a slot until releaseSustain releases it when controller 65 turns the flag off.
     */
    private void noteOff(int channel, int key) {
        Voice voice;
        if ((voice = voices[channel][key]) != null) {
            voices[channel][key] = null;
            if ((channelFlags[channel] & 2) != 0) {
                Voice candidate = (Voice) mixer.pending.first();
                while (true) {
                    if (candidate == null) {
                        return;
                    }
                    if (candidate.channel == voice.channel && candidate.envelopeTime < 0 && voice != candidate) {
                        break;
                    }
                    candidate = (Voice) mixer.pending.next();
                }
            }
            // envelopeTime 0 starts the release envelope; negative values mean the key is still
            // held.
            voice.envelopeTime = 0;
        }
    }

    /**
     * Stops voices at once without a release: a negative channel matches all channels. Each player
     * gets step sampleRate / 100 and, if it reports finished, is handed to mixer.output before
     * playback stops.
     */
    private void allNotesOff(int channel) {
        for (Voice voice = (Voice) mixer.pending.first(); voice != null; voice = (Voice) mixer.pending.next()) {
            if (channel < 0 || voice.channel == channel) {
                if (voice.player != null) {
                    voice.player.setStep(MathUtil.sampleRate / 100);
                    if (voice.player.isFinished()) {
                        mixer.output.addSample(voice.player);
                    }
                    voice.stopPlayback();
                }
                // Only held voices still own a key slot; released ones cleared theirs already, and
                // a new voice may now hold it.
                if (voice.envelopeTime < 0) {
                    voices[voice.channel][voice.key] = null;
                }
                voice.recycle();
            }
        }
    }

    /**
     * Negative channel resets all 16. Defaults: volume 12800 (coarse 100), pan, bend and
     * portamento time 8192, expression full. releaseSustain and clearPortamento run before
     * channelFlags is zeroed because both test those flags and would do nothing afterwards.
     */
    private void resetChannel(int channel) {
        if (channel >= 0) {
            channelVolume[channel] = 12800;
            channelPan[channel] = 8192;
            expression[channel] = 16383;
            pitchBend[channel] = 8192;
            modulationDepth[channel] = 0;
            portamentoTime[channel] = 8192;
            releaseSustain(channel);
            clearPortamento(channel);
            channelFlags[channel] = 0;
            rpnParameter[channel] = 32767;
            pitchBendRange[channel] = 256;
            channelGain[channel] = 0;
            setFineTuning(channel, 8192);
        } else {
            for (int ch = 0; ch < 16; ch++) {
                resetChannel(ch);
            }
        }
    }

    /**
     * Stops every voice first so none is left referring to a program that is about to change. Bank
     * takes all but the low 7 bits of defaultProgram, so 128 on channel 9 gives bank 128 and
     * program 128.
     */
    private void resetAllChannels() {
        allNotesOff(-1);
        resetChannel(-1);
        for (int i = 0; i < 16; i++) {
            program[i] = defaultProgram[i];
        }
        for (int i = 0; i < 16; i++) {
            bankSelect[i] = this.defaultProgram[i] & ~0x7F;
        }
    }

    /**
     * Releases voices that noteOff left sounding without a key slot while flag 2 was set; held
     * keys keep playing.
     */
    private void releaseSustain(int channel) {
        if ((channelFlags[channel] & 2) != 0) {
            for (Voice voice = (Voice) mixer.pending.first(); voice != null; voice = (Voice) mixer.pending.next()) {
                if (voice.channel == channel && voices[channel][voice.key] == null && voice.envelopeTime < 0) {
                    voice.envelopeTime = 0;
                }
            }
        }
    }

    /**
     * Acts only while flag 4 is set; zeroes portamentoTimer on every pending voice of the channel.
     */
    private void clearPortamento(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            for (Voice voice = (Voice) mixer.pending.first(); voice != null; voice = (Voice) mixer.pending.next()) {
                if (voice.channel == channel) {
                    voice.portamentoTimer = 0;
                }
            }
        }
    }

    /**
     * Messages are packed with status in the low byte, data1 in bits 8 to 14 and data2 in bits 16
     * to 22. For example, 0x00403C90 is a note-on for channel 0, key 60, velocity 64.
     */
    private void handleMidiEvent(int message) {
        int status;
        if ((status = message & 0xF0) == 128) {
            noteOff(message & 0xF, message >> 8 & 0x7F);
            return;
        }
        if (status == 144) {
            int channel = message & 0xF;
            int note = message >> 8 & 0x7F;
            int velocity;
            if ((velocity = message >> 16 & 0x7F) > 0) {
                int voiceKey = note;
                int voiceChannel = channel;
                MidiPcmStream self = this;
                // Any voice already on this key is released first, so a retriggered key never has
                // two voices in its slot.
                noteOff(voiceChannel, voiceKey);
                // With flag 2 set, the first held voice found scanning back from pending's last
                // entry glides to the new key. pitchBase moves by the key difference and
                // decayScale is set so that decayLevel 4096 reproduces the old pitch. Example: key
                // 60 to 64 raises pitchBase by 1024 and sets decayScale to -1024. Pitch then
                // slides up as mixVoice drains decayLevel to 0.
                if ((self.channelFlags[voiceChannel] & 2) != 0) {
                    for (Voice voice = (Voice) self.mixer.pending.last(); voice != null; voice = (Voice) self.mixer.pending.previous()) {
                        if (voice.channel == voiceChannel && voice.envelopeTime < 0) {
                            self.voices[voiceChannel][voice.key] = null;
                            self.voices[voiceChannel][voiceKey] = voice;
                            int start = (voice.decayScale * voice.decayLevel >> 12) + voice.pitchBase;
                            voice.pitchBase += voiceKey - voice.key << 8;
                            voice.decayScale = start - voice.pitchBase;
                            voice.decayLevel = 4096;
                            voice.key = voiceKey;
                            return;
                        }
                    }
                }
                Instrument inst;
                AudioSample sample;
                // If the program's instrument or this key's sample was never loaded, the note is
                // dropped silently.
                if ((inst = (Instrument) self.sounds.findNode(self.program[voiceChannel])) != null && (sample = inst.samples[voiceKey]) != null) {
                    Voice voice;
                    (voice = new Voice()).channel = voiceChannel;
                    voice.instrument = inst;
                    voice.sample = sample;
                    voice.patchNode = inst.patchNodes[voiceKey];
                    voice.exclusiveClass = inst.groups[voiceKey];
                    voice.key = voiceKey;
                    // Velocity enters squared: velocity² × velocityValues × volumeFactor, rounded
                    // and divided by 2048.
                    voice.velocityScale = velocity * velocity * inst.velocityValues[voiceKey] * inst.volumeFactor + 1024 >> 11;
                    voice.pan = inst.panValues[voiceKey] & 0xFF;
                    voice.pitchBase = (voiceKey << 8) - (inst.pitchOffsets[voiceKey] & 0x7FFF);
                    voice.decayTime = 0;
                    voice.volumeTime = 0;
                    voice.volumeIndex = 0;
                    // -1 marks the key as held; the release envelope starts when this becomes 0.
                    voice.envelopeTime = -1;
                    voice.envelopeIndex = 0;
                    // A zero start offset starts the voice at its computed volume; otherwise it
                    // starts at volume 0 from the offset that setVoicePosition picks.
                    if (self.channelGain[voiceChannel] == 0) {
                        voice.player = RawPcmStream.create(sample, self.computeVoiceRate(voice), self.computeVoiceVolume(voice), self.computeVoicePan(voice));
                    } else {
                        voice.player = RawPcmStream.create(sample, self.computeVoiceRate(voice), 0, self.computeVoicePan(voice));
                        self.setVoicePosition(voice, inst.pitchOffsets[voiceKey] < 0);
                    }
                    if (inst.pitchOffsets[voiceKey] < 0) {
                        voice.player.setNumLoops(-1);
                    }
                    // A voice with an exclusive class releases the channel's previous held voice
                    // of that class and takes its place in lastVoices.
                    if (voice.exclusiveClass >= 0) {
                        Voice other;
                        if ((other = self.lastVoices[voiceChannel][voice.exclusiveClass]) != null && other.envelopeTime < 0) {
                            self.voices[voiceChannel][other.key] = null;
                            other.envelopeTime = 0;
                        }
                        self.lastVoices[voiceChannel][voice.exclusiveClass] = voice;
                    }
                    self.mixer.pending.addFirst(voice);
                    self.voices[voiceChannel][voiceKey] = voice;
                }
                return;
            }
            // Velocity 0 is treated as note-off.
            noteOff(channel, note);
            return;
        }
        // Status 160 is ignored: every other branch sits inside this test.
        if (status != 160) {
            if (status == 176) {
                int channel = message & 0xF;
                int controller = message >> 8 & 0x7F;
                int value = message >> 16 & 0x7F;
                // Controllers 0 and 32 write bank bits 14 to 20 and 7 to 13, leaving room for a
                // program number added in bits 0 to 6.
                if (controller == 0) {
                    bankSelect[channel] = (value << 14) + (bankSelect[channel] & ~0x1FC000);
                }
                if (controller == 32) {
                    bankSelect[channel] = (value << 7) + (bankSelect[channel] & ~0x3F80);
                }
                if (controller == 1) {
                    modulationDepth[channel] = (value << 7) + (modulationDepth[channel] & ~0x3F80);
                }
                if (controller == 33) {
                    modulationDepth[channel] = value + (modulationDepth[channel] & ~0x7F);
                }
                if (controller == 5) {
                    portamentoTime[channel] = (value << 7) + (portamentoTime[channel] & ~0x3F80);
                }
                if (controller == 37) {
                    portamentoTime[channel] = value + (portamentoTime[channel] & ~0x7F);
                }
                if (controller == 7) {
                    channelVolume[channel] = (value << 7) + (channelVolume[channel] & ~0x3F80);
                }
                if (controller == 39) {
                    channelVolume[channel] = value + (channelVolume[channel] & ~0x7F);
                }
                if (controller == 10) {
                    channelPan[channel] = (value << 7) + (channelPan[channel] & ~0x3F80);
                }
                if (controller == 42) {
                    channelPan[channel] = value + (channelPan[channel] & ~0x7F);
                }
                if (controller == 11) {
                    expression[channel] = (value << 7) + (expression[channel] & ~0x3F80);
                }
                if (controller == 43) {
                    expression[channel] = value + (expression[channel] & ~0x7F);
                }
                // At 64 or more, flag 1 holds released voices at their current release point,
                // since mixVoice then skips the release envelope.
                if (controller == 64) {
                    if (value >= 64) {
                        channelFlags[channel] |= 1;
                    } else {
                        channelFlags[channel] &= ~1;
                    }
                }
                if (controller == 65) {
                    if (value >= 64) {
                        channelFlags[channel] |= 2;
                    } else {
                        // Voices kept sounding under flag 2 are released before the flag clears,
                        // because releaseSustain checks it.
                        releaseSustain(channel);
                        channelFlags[channel] &= ~2;
                    }
                }
                if (controller == 99) {
                    this.rpnParameter[channel] = (value << 7) + (this.rpnParameter[channel] & 0x7F);
                }
                if (controller == 98) {
                    int[] rpn = this.rpnParameter;
                    rpn[channel] = (rpn[channel] & 0x3F80) + value;
                }
                if (controller == 101) {
                    this.rpnParameter[channel] = (value << 7) + (this.rpnParameter[channel] & 0x7F) + 16384;
                }
                if (controller == 100) {
                    int[] rpn = this.rpnParameter;
                    rpn[channel] = (rpn[channel] & 0x3F80) + value + 16384;
                }
                // 120 stops the channel's voices at once, 121 restores its controllers, and 123
                // releases every held voice through its release envelope.
                if (controller == 120) {
                    allNotesOff(channel);
                }
                if (controller == 121) {
                    resetChannel(channel);
                }
                if (controller == 123) {
                    int target = channel;
                    MidiPcmStream self = this;
                    for (Voice voice = (Voice) mixer.pending.first(); voice != null; voice = (Voice) self.mixer.pending.next()) {
                        if ((target < 0 || voice.channel == target) && voice.envelopeTime < 0) {
                            self.voices[voice.channel][voice.key] = null;
                            voice.envelopeTime = 0;
                        }
                    }
                }
                // Data entry changes pitchBendRange only when rpnParameter is exactly 16384
                // (selected through 101/100 with parameter 0).
                if (controller == 6 && this.rpnParameter[channel] == 16384) {
                    pitchBendRange[channel] = (value << 7) + (pitchBendRange[channel] & ~0x3F80);
                }
                if (controller == 38 && this.rpnParameter[channel] == 16384) {
                    pitchBendRange[channel] = value + (pitchBendRange[channel] & ~0x7F);
                }
                if (controller == 16) {
                    channelGain[channel] = (value << 7) + (channelGain[channel] & ~0x3F80);
                }
                if (controller == 48) {
                    channelGain[channel] = value + (channelGain[channel] & ~0x7F);
                }
                if (controller == 81) {
                    if (value >= 64) {
                        channelFlags[channel] |= 4;
                    } else {
                        clearPortamento(channel);
                        channelFlags[channel] &= ~4;
                    }
                }
                if (controller == 17) {
                    setFineTuning(channel, (value << 7) + (fineTuning[channel] & ~0x3F80));
                }
                if (controller == 49) {
                    setFineTuning(channel, value + (fineTuning[channel] & ~0x7F));
                }
            } else {
                // Program change adds the 7-bit program to the channel's bank bits, giving the key
                // used to find an Instrument in sounds.
                if (status == 192) {
                    int channel = message & 0xF;
                    setProgram(channel, (message >> 8 & 0x7F) + bankSelect[channel]);
                    return;
                }
                // Channel pressure is ignored.
                if (status == 208) {
                    return;
                }
                if (status == 224) {
                    // message >> 9 & 0x3F80 is data2 shifted into bits 7 to 13; data1 0 with data2
                    // 64 gives 8192, the centre.
                    pitchBend[message & 0xF] = (message >> 8 & 0x7F) + (message >> 9 & 0x3F80);
                    return;
                }
                // A message whose low byte is 255 resets every channel.
                if ((message & 0xFF) == 255) {
                    resetAllChannels();
                }
            }
        }
    }

    /**
     * The ratio is 2097152 × 2^(9 × tuning / 16384); the default 8192 gives 2^4.5 × 2097152 ≈
     * 47453133.
     */
    private void setFineTuning(int channel, int tuning) {
        fineTuning[channel] = tuning;
        tuningRatio[channel] = (int) (2097152.0 * Math.pow(2.0, 0.00054931640625 * tuning) + 0.5);
    }

    /**
     * Pitch adds the base, the glide offset and the scaled bend; 3072 units double the rate and
     * 256 make one semitone. Vibrato needs endTick > 0. Its depth grows from 0 to startTick × 4
     * over the first loopCount × 2 calls by ageTicks, plus modulationDepth >> 7. The phase wraps
     * at 512, which maps to 2π. If baseRate equals the output rate, pitch 0 gives rate 256 and
     * pitch 3072 gives 512; results of 0 or less become 1.
     */
    private int computeVoiceRate(Voice voice) {
        int pitch = (voice.decayLevel * voice.decayScale >> 12) + voice.pitchBase + ((pitchBend[voice.channel] - 8192) * pitchBendRange[voice.channel] >> 12);
        MusicPatchNode node;
        if ((node = voice.patchNode).endTick > 0 && (node.startTick > 0 || modulationDepth[voice.channel] > 0)) {
            int span = node.startTick << 2;
            int maxSpan = node.loopCount << 1;
            if (voice.ageTicks < maxSpan) {
                span = span * voice.ageTicks / maxSpan;
            }
            int vibrato = span + (modulationDepth[voice.channel] >> 7);
            pitch += (int) (Math.sin((voice.vibratoPhase & 0x1FF) * 0.01227184630308513) * vibrato);
        }
        int rate;
        if ((rate = (int) (voice.sample.baseRate * 256 * Math.pow(2.0, 0.0003255208333333333 * pitch) / MathUtil.sampleRate + 0.5)) <= 0) {
            return 1;
        }
        return rate;
    }

    /**
     * Channel volume times expression is squared: the defaults 12800 and 16383 give 25598 and then
     * 19997 on a 32768 scale. That is then scaled by velocityScale and volume. With tickCount set,
     * the level halves each time decayTime × tickCount gains 51200. The two envelope arrays hold
     * (time byte, level) pairs. Time is scaled by 256, and the level is interpolated linearly
     * between the current pair and the next one, where 64 means unity. The release envelope
     * applies only once envelopeTime is above 0.
     */
    private int computeVoiceVolume(Voice voice) {
        MusicPatchNode node = voice.patchNode;
        int channelLevel = (channelVolume[voice.channel] * expression[voice.channel] + 4096) >> 13;
        int level = ((channelLevel * channelLevel + 16384 >> 15) * voice.velocityScale + 16384 >> 15) * volume + 128 >> 8;
        if (node.tickCount > 0) {
            level = (int) (level * Math.pow(5.0E-1, voice.decayTime * 1.953125E-5 * node.tickCount) + 0.5);
        }
        if (node.patchData != null) {
            int time = voice.volumeTime;
            int envelopeValue = node.patchData[voice.volumeIndex + 1];
            if (voice.volumeIndex < node.patchData.length - 2) {
                int lo = (node.patchData[voice.volumeIndex] & 0xFF) << 8;
                int hi = (node.patchData[voice.volumeIndex + 2] & 0xFF) << 8;
                envelopeValue += (node.patchData[voice.volumeIndex + 3] - envelopeValue) * (time - lo) / (hi - lo);
            }
            level = envelopeValue * level + 32 >> 6;
        }
        if (voice.envelopeTime > 0 && node.patchIndex != null) {
            int envTime = voice.envelopeTime;
            int envValue = node.patchIndex[voice.envelopeIndex + 1];
            if (voice.envelopeIndex < node.patchIndex.length - 2) {
                int lo = (node.patchIndex[voice.envelopeIndex] & 0xFF) << 8;
                int hi = (node.patchIndex[voice.envelopeIndex + 2] & 0xFF) << 8;
                envValue += (envTime - lo) * (node.patchIndex[voice.envelopeIndex + 3] - envValue) / (hi - lo);
            }
            level = envValue * level + 32 >> 6;
        }
        return level;
    }

    /**
     * Channel pan 0..16384 is combined with the voice pan: below centre it scales down from the
     * left edge, at or above centre it scales toward the right. Channel 8192 with voice pan 64
     * stays at 8192.
     */
    private int computeVoicePan(Voice voice) {
        int pan;
        if ((pan = channelPan[voice.channel]) < 8192) {
            return pan * voice.pan + 32 >> 6;
        }
        return 16384 - ((128 - voice.pan) * (16384 - pan) + 32 >> 6);
    }

    /**
     * Runs every event at the current tick across all tracks. The outer loop repeats while the
     * next track also sits at that tick. Only values with bit 7 set reach handleMidiEvent. When
     * every track has ended, a non-looping song or one ending at tick 0 resets and clears the
     * sequencer. Otherwise rewind(eventTime) restarts it, so the loop continues in time without a
     * gap.
     */
    private void advanceSequence() {
        int track = this.currentTrack;
        int tick = this.currentTick;
        long eventTime = this.nextEventSample;
        while (tick == this.currentTick) {
            while (tick == sequencer.trackTicks[track]) {
                sequencer.selectTrack(track);
                int event;
                if ((event = sequencer.readEvent(track)) != 1) {
                    if ((event & 0x80) != 0) {
                        handleMidiEvent(event);
                    }
                    sequencer.nextEvent(track);
                    sequencer.readDelta(track);
                    continue;
                }
                sequencer.endTrack();
                sequencer.readDelta(track);
                if (sequencer.isFinished()) {
                    if (!looping || tick == 0) {
                        resetAllChannels();
                        sequencer.clear();
                        return;
                    }
                    sequencer.rewind(eventTime);
                }
                break;
            }
            tick = sequencer.trackTicks[track = sequencer.nextTrack()];
            eventTime = sequencer.getEventTime(tick);
        }
        currentTrack = track;
        currentTick = tick;
        nextEventSample = eventTime;
    }

    /**
     * True when the voice has no player; a released voice is also recycled and removed from
     * lastVoices when it is the recorded voice of a class above 0.
     */
    final boolean removeFinishedVoice(Voice voice) {
        if (voice.player == null) {
            if (voice.envelopeTime >= 0) {
                voice.recycle();
                if (voice.exclusiveClass > 0 && voice == lastVoices[voice.channel][voice.exclusiveClass]) {
                    lastVoices[voice.channel][voice.exclusiveClass] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Called per block; returns true once the voice has ended. A released voice whose player is
     * gone or has moved outside the sample (position in 1/256 units) is recycled at once.
     */
    final boolean mixVoice(Voice voice, int[] buffer, int offset, int count) {
        voice.updateSamples = MathUtil.sampleRate / 100;
        RawPcmStream playing;
        if (voice.envelopeTime >= 0 && (voice.player == null || ((playing = voice.player).samplePos < 0 || playing.samplePos >= playing.sample.pcm.length << 8))) {
            voice.stopPlayback();
            voice.recycle();
            if (voice.exclusiveClass > 0 && voice == lastVoices[voice.channel][voice.exclusiveClass]) {
                lastVoices[voice.channel][voice.exclusiveClass] = null;
            }
            return true;
        }
        int level;
        if ((level = voice.decayLevel) > 0) {
            int newLevel;
            // The glide drains decayLevel by 16 × 2^(portamentoTime / 2032) per call; the default
            // 8192 gives 262, so 4096 reaches 0 in 16 calls.
            if ((newLevel = level - (int) (16.0 * Math.pow(2.0, portamentoTime[voice.channel] * 4.921259842519685E-4) + 0.5)) < 0) {
                newLevel = 0;
            }
            voice.decayLevel = newLevel;
        }
        voice.player.setRate(computeVoiceRate(voice));
        MusicPatchNode node = voice.patchNode;
        int envelopeDone = 0;
        voice.ageTicks++;
        voice.vibratoPhase += node.endTick;
        // Distance from key 60 in octaves, glide offset included (196608 units per octave), so
        // node.pitch, sampleRate and volume make envelopes run faster on higher keys; key 60
        // advances 128 per call.
        double octaves = ((voice.key - 60 << 8) + (voice.decayScale * voice.decayLevel >> 12)) * 5.086263020833333E-6;
        if (node.tickCount > 0) {
            if (node.pitch > 0) {
                voice.decayTime += (int) (128.0 * Math.pow(2.0, node.pitch * octaves) + 0.5);
            } else {
                voice.decayTime += 128;
            }
        }
        if (node.patchData != null) {
            if (node.sampleRate > 0) {
                voice.volumeTime += (int) (128.0 * Math.pow(2.0, octaves * node.sampleRate) + 0.5);
            } else {
                voice.volumeTime += 128;
            }
            // Skips to the envelope segment containing the current time; a final point with level
            // 0 ends the voice.
            while (voice.volumeIndex < node.patchData.length - 2 && voice.volumeTime > (node.patchData[voice.volumeIndex + 2] & 0xFF) << 8) {
                voice.volumeIndex += 2;
            }
            if (node.patchData.length - 2 == voice.volumeIndex && node.patchData[voice.volumeIndex + 1] == 0) {
                envelopeDone = 1;
            }
        }
        // The release envelope advances only after note-off, while flag 1 is clear, and not for
        // the newest voice of its exclusive class; reaching its last point ends the voice.
        if (voice.envelopeTime >= 0 && node.patchIndex != null && (channelFlags[voice.channel] & 1) == 0 && (voice.exclusiveClass < 0 || voice != lastVoices[voice.channel][voice.exclusiveClass])) {
            if (node.volume > 0) {
                voice.envelopeTime += (int) (128.0 * Math.pow(2.0, octaves * node.volume) + 0.5);
            } else {
                voice.envelopeTime += 128;
            }
            while (voice.envelopeIndex < node.patchIndex.length - 2 && voice.envelopeTime > (node.patchIndex[voice.envelopeIndex + 2] & 0xFF) << 8) {
                voice.envelopeIndex += 2;
            }
            if (node.patchIndex.length - 2 == voice.envelopeIndex) {
                envelopeDone = 1;
            }
        }
        // An ending voice renders or skips one last block with step updateSamples. Its player goes
        // to mixer.output if it reports finished, and playback stops. Only released voices are
        // recycled.
        if (envelopeDone != 0) {
            voice.player.setStep(voice.updateSamples);
            if (buffer != null) {
                voice.player.writeSamples(buffer, offset, count);
            } else {
                voice.player.skipSamples(count);
            }
            if (voice.player.isFinished()) {
                this.mixer.output.addSample(voice.player);
            }
            voice.stopPlayback();
            if (voice.envelopeTime >= 0) {
                voice.recycle();
                if (voice.exclusiveClass > 0 && voice == this.lastVoices[voice.channel][voice.exclusiveClass]) {
                    lastVoices[voice.channel][voice.exclusiveClass] = null;
                }
            }
            return true;
        }
        // Otherwise the player's volume and pan are refreshed from the current envelopes and
        // controllers.
        voice.player.update(voice.updateSamples, computeVoiceVolume(voice), computeVoicePan(voice));
        return false;
    }

}
