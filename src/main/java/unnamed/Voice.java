package unnamed;

/**
 * One sounding note of MidiPcmStream, kept in the pending list of its PcmStreamMixer.
 */
public class Voice extends LinkedNode {

    int channel;

    int key;

    /**
     * Exclusive class of the key, -1 for none.
     */
    int exclusiveClass;

    int velocityScale;

    int pan;

    /**
     * Pitch of the note in 1/256 key, relative to the pitch at which the sample plays at its own
     * rate.
     */
    int pitchBase;

    int decayTime;

    int volumeTime;

    int volumeIndex;

    /**
     * Time since the key was released, -1 while it is held.
     */
    int envelopeTime;

    int envelopeIndex;

    /**
     * Glide progress from 4096 down to 0, and the pitch distance it spans.
     */
    int decayLevel;

    int decayScale;

    int ageTicks;

    int vibratoPhase;

    /**
     * Output samples until MidiPcmStream next updates this voice.
     */
    int updateSamples;

    int portamentoTimer;

    Instrument instrument;

    AudioSample sample;

    MusicPatchNode patchNode;

    RawPcmStream player;

    /**
     * Takes the voice out of the pending list.
     */
    final void recycle() {
        // Only unlinks the node; player and every other field keep their values.
        this.unlinkNode();
    }

    final void stopPlayback() {
        // Clears the stream reference only; whether the voice is in the pending list does not
        // change.
        this.player = null;
    }
}
