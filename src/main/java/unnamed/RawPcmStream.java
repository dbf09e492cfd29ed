package unnamed;

/**
 * Plays one AudioSample at a rate, volume and pan, with loops and volume fades.
 *
 * Output is mono: each output sample adds the sample byte at the current position, times the
 * volume, into the buffer; volume 256 is unity, so a byte b adds b << 8 (16-bit scale). Positions
 * count 1/256 of a sample and the rate is the step per output sample in the same unit, so rate 256
 * plays the sample one to one at MathUtil.sampleRate. The rate is negative while the stream runs
 * backwards through a bidirectional loop. Pan runs 0..16384 with 8192 the centre; a mono mix keeps
 * it only for the streams that take over from this one.
 *
 * The stream ends when its position leaves the sample or a fade-out finishes; it then unlinks
 * itself, which drops it from the mixer that holds it.
 */
public class RawPcmStream extends PcmStream {

    AudioSample sample;

    int samplePos;

    int rate;

    /**
     * Volume << 8, so fades can step by fractions of one volume unit.
     */
    int level;

    int pan;

    /**
     * Loops still to play; -1 loops forever.
     */
    int numLoops;

    int fadeRemaining;

    int levelStep;

    int targetLevel;

    boolean fadingOut;

    boolean ended;

    RawPcmStream(AudioSample sample, int rate, int volume, int pan) {
        this.sample = sample;
        this.rate = rate;
        // Volume 256 gives level 65536.
        this.level = volume << 8;
        this.pan = pan;
    }

    public static RawPcmStream create(AudioSample sample, int rate, int volume, int pan) {
        return new RawPcmStream(sample, rate, volume, pan);
    }

    /**
     * Keeps the direction the stream is running in.
     */
    public final synchronized void setRate(int rate) {
        // The sign follows the current direction: setRate(300) while running backwards stores
        // -300.
        this.rate = this.rate < 0 ? -rate : rate;
    }

    public final synchronized int getPitch() {
        return this.rate < 0 ? -this.rate : this.rate;
    }

    @Override
    public final synchronized int getVolume() {
        return this.level >> 8;
    }

    public final synchronized int getPan() {
        return this.pan;
    }

    public final synchronized void setPosition(int position) {
        this.samplePos = position;
    }

    public final synchronized void setNumLoops(int numLoops) {
        this.numLoops = numLoops;
    }

    /**
     * Turns the stream round, as on reaching the end of a bidirectional loop.
     */
    public final synchronized void reverseLoop() {
        this.rate = -this.rate;
    }

    /**
     * Moves the volume linearly to volume over length output samples and sets the pan.
     */
    public final synchronized void update(int length, int volume, int pan) {
        this.pan = pan;
        this.targetLevel = volume << 8;
        // A zero or negative length applies the volume at once, and a pending fade-out ends the
        // stream now.
        if (length <= 0) {
            this.level = this.targetLevel;
            this.fadeRemaining = 0;
            this.ended |= this.fadingOut;
        } else {
            // Integer division, so the step is rounded toward zero. For example, level 65536 to 0
            // over 1000 samples steps by -65. The last step snaps level to targetLevel, so the
            // rounding never leaves it off.
            this.levelStep = (this.targetLevel - this.level) / length;
            this.fadeRemaining = length;
        }
    }

    public final void fadeTo(int length, int volume) {
        this.update(length, volume, this.getPan());
    }

    /**
     * Fades to silence over length output samples, after which the stream ends.
     */
    public final synchronized void fadeOut(int length) {
        // Set before update, so a length of 0 ends the stream at once.
        this.fadingOut = true;
        this.update(length, 0, this.pan);
    }

    public final void setStep(int length) {
        this.fadeOut(length);
    }

    /**
     * True while the stream still sounds: not faded out and its position inside the sample.
     */
    public final synchronized boolean isActive() {
        // Positions count 1/256 of a sample, hence pcm.length << 8. A backwards run ends once the
        // position falls below 0.
        return !this.ended && this.samplePos >= 0 && this.samplePos < this.sample.pcm.length << 8;
    }

    /**
     * Callers read this as "still sounding", the same as isActive.
     */
    public final boolean isFinished() {
        return this.isActive();
    }

    @Override
    public final PcmStream fork() {
        // This stream has no sub-streams; it mixes only itself.
        return null;
    }

    @Override
    public final PcmStream getNext() {
        return null;
    }

    @Override
    protected final int getChannels() {
        return 1;
    }

    @Override
    protected final synchronized void writeSamples(int[] samples, int offset, int length) {
        this.play(samples, offset, length);
    }

    @Override
    protected final synchronized void skipSamples(int length) {
        // Skipping runs the same loop without output, so position, loop count and fade advance as
        // if the samples were played.
        this.play((int[]) null, 0, length);
    }

    /**
     * Advances length output samples, adding them into samples from offset unless samples is null.
     */
    private void play(int[] samples, int offset, int length) {
        byte[] pcm = this.sample.pcm;
        for (int end = offset + length; offset < end; ++offset) {
            // The loop is applied before the bounds check, so a position just past the loop end
            // wraps instead of ending the stream.
            this.applyLoop();
            if (!this.isActive()) {
                // Unlinking drops the stream from its mixer; the rest of the block gets nothing
                // from it.
                this.unlinkNode();
                return;
            }

            if (samples != null) {
                // The long keeps byte times level from overflowing before the shift. Byte 100 at
                // level 65536 adds 25600, that is 100 << 8.
                samples[offset] += (int) ((long) pcm[this.samplePos >> 8] * this.level >> 8);
            }

            this.samplePos += this.rate;
            if (this.fadeRemaining > 0) {
                this.level += this.levelStep;
                if (--this.fadeRemaining == 0) {
                    this.level = this.targetLevel;
                    // A finished fade-out makes isActive false, so the stream unlinks on the next
                    // sample.
                    this.ended |= this.fadingOut;
                }
            }
        }
    }

    /**
     * At a loop bound with loops left, jumps back to the loop start, or for a bidirectional sample
     * mirrors the position and turns round. Each jump or turn uses up one loop.
     */
    private void applyLoop() {
        int start = this.sample.loopStart << 8;
        int end = this.sample.loopEnd << 8;
        // With no loops left, or an empty loop, the position runs on to the end of the sample.
        if (this.numLoops == 0 || start >= end) {
            return;
        }

        if (this.rate > 0 && this.samplePos >= end) {
            if (this.sample.bidirectional) {
                // Mirrors about the loop end: with end 2560 and position 2600, 40 past the end, it
                // becomes 2519.
                this.samplePos = end + end - 1 - this.samplePos;
                this.rate = -this.rate;
            } else {
                // Keeps the overshoot, so the position lands as far past start as it had gone past
                // end.
                this.samplePos -= end - start;
            }
        } else if (this.rate < 0 && this.samplePos < start) {
            if (this.sample.bidirectional) {
                this.samplePos = start + start - 1 - this.samplePos;
                this.rate = -this.rate;
            } else {
                this.samplePos += end - start;
            }
        } else {
            return;
        }

        // -1 (forever) is never counted down.
        if (this.numLoops > 0) {
            --this.numLoops;
        }
    }
}
