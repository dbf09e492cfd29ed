package unnamed;

/**
 * A timed event on a PcmStreamMixer2: the mixer splits its block at eventSample and calls
 * nextSampleOffset there. The mixer locks the source while it reschedules it.
 */
public abstract class ScheduledSource extends LinkedNode {

    /**
     * Samples from the mixer's current position until this source is due.
     */
    int eventSample;

    /**
     * Runs the event; returns the samples until the next one, or a negative value to leave the
     * schedule.
     */
    abstract int nextSampleOffset();
}
