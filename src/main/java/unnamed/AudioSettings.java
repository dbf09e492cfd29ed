package unnamed;

/**
 * The sound settings the console's audio command sets.
 */
public final class AudioSettings {

    /** The music volume, on MidiPcmStream's scale (256 is full). */
    public static int volume = 256;

    /**
     * Holds only static settings and is never instantiated.
     */
    private AudioSettings() {
    }
}
