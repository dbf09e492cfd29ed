package unnamed;

/**
 * The keys a song strikes with one instrument; keyed by the instrument id in MusicPatch.cache.
 */
public class InstrumentRequest extends LinkedNode {

    /**
     * Non-zero for each key struck.
     */
    byte[] notes;

    /**
     * Stores the given array itself.
     */
    InstrumentRequest(byte[] notes) {
        this.notes = notes;
    }
}
