/*
 * Frame pacing clock that keeps a ring of the last ten frame times and converts the time they span
 * into a per-call increment, rateAdjust. A rateAdjust of 256 means one tick per call. The clock
 * also sleeps and keeps fractional ticks in an accumulator. reset zeroes the ring so that the next
 * tick keeps the previous rate.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

public class SmoothMilliClock extends FrameLimiter implements RSMilliClock {

    public SmoothMilliClock() {
        // All slots start at construction time, so the first ten ticks measure from there.
        now = monotonicTime();
        for (int i = 0; i < 10; ++i) {
            frameTimes[i] = this.now;
        }

    }

    @Override
    public final void reset() {
        for (int i = 0; i < 10; ++i) {
            this.frameTimes[i] = 0L;
        }

    }

    // Millisecond time that does not run backwards when the system clock is set back.
    private static synchronized long monotonicTime() {
        final long currentTime;
        // A backward jump of the system clock adds to a static offset shared by every instance.
        // For example, a 500 ms jump back raises the offset by 500, so the returned value does not
        // decrease.
        if ((currentTime = System.currentTimeMillis()) < SmoothMilliClock.lastTime) {
            SmoothMilliClock.timeOffset += SmoothMilliClock.lastTime - currentTime;
        }

        SmoothMilliClock.lastTime = currentTime;
        return SmoothMilliClock.timeOffset + currentTime;
    }

    @Override
    public final int tick(final int cycleMs, final int minSleepMs) {
        final int previousRate = this.rateAdjust;
        final int previousDelta = this.sleepDelta;
        this.rateAdjust = 300;
        this.sleepDelta = 1;
        this.now = monotonicTime();
        // A zero slot marks history cleared by reset, so the previous rate and sleep are kept.
        if (this.frameTimes[this.index] == 0L) {
            this.rateAdjust = previousRate;
            this.sleepDelta = previousDelta;
        }
        else if (this.now > this.frameTimes[this.index]) {
            // The span covers ten frames, so with cycleMs 20 and 200 ms elapsed the rate is
            // 20*2560/200 = 256, exactly one tick per call.
            this.rateAdjust = (int) (cycleMs * 2560 / (this.now - this.frameTimes[this.index]));
        }
        if (this.rateAdjust < 25) {
            this.rateAdjust = 25;
        }
        // Running fast clamps the rate to 256 and sleeps the gap instead. With cycleMs 20 and 150
        // ms over ten frames, sleepDelta becomes 20-15=5.
        if (this.rateAdjust > 256) {
            this.rateAdjust = 256;
            this.sleepDelta = (int) (cycleMs - (this.now - this.frameTimes[this.index]) / 10L);
        }
        if (this.sleepDelta > cycleMs) {
            this.sleepDelta = cycleMs;
        }
        this.frameTimes[this.index] = this.now;
        this.index = (this.index + 1) % 10;
        // Nonzero timestamps are shifted by the sleep, so that sleep is not counted as frame time
        // in later spans.
        if (this.sleepDelta > 1) {
            for (int i = 0; i < 10; ++i) {
                if (this.frameTimes[i] != 0L) {
                    final long[] frameTimes = this.frameTimes;
                    final int slot = i;
                    frameTimes[slot] += this.sleepDelta;
                }
            }
        }
        if (this.sleepDelta < minSleepMs) {
            this.sleepDelta = minSleepMs;
        }
        Sleeper.sleep(this.sleepDelta);
        int ticks = 0;
        // The accumulator is always below 256 here, so each call returns at least one tick. For
        // example, at rate 25 starting from 0 it takes 11 additions to reach 275, which leaves 19.
        while (this.accumulator < 256) {
            ++ticks;
            this.accumulator += this.rateAdjust;
        }

        this.accumulator &= 255;
        return ticks;
    }

    long[] frameTimes = new long[10];
    int rateAdjust = 256;
    int sleepDelta = 1;
    long now;
    int accumulator = 0;
    int index;
    static long lastTime;
    static long timeOffset;
}
