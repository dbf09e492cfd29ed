/*
 * Frame pacing clock that returns how many game ticks of cycleMs have passed since the last call,
 * keeping its position in lastNanos. When unlocked FPS is off or the game state is below 25, it
 * sleeps and then advances lastNanos in whole cycle steps. Otherwise it sleeps only to meet the
 * unlocked FPS target and counts the whole ticks that elapsed.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.rs.api.RSNanoClock;

public class NanoClock extends FrameLimiter implements RSNanoClock {
    long lastNanos = System.nanoTime();
    private long lastFrameNanos;


    @Override
    public final void reset() {
        this.lastNanos = System.nanoTime();
    }

    @Override
    public final int tick(final int cycleMs, final int minSleepMs) {
        long now;
        if(!Client.instance.isUnlockedFps() || Client.instance.getRSGameState() < 25) {
            final long minSleepNanos = minSleepMs * 1000000L;
            long sleepTime = this.lastNanos - System.nanoTime();

            if (sleepTime < minSleepNanos) sleepTime = minSleepNanos;
            Sleeper.sleep(sleepTime / 1000000L);

            now = System.nanoTime();
            // The loop always advances at least one step and at most 10; if lastNanos is still
            // behind now, it jumps to now so a long stall does not leave a backlog.
            int n = 0;
            while (n < 10 && (n <= 0 || this.lastNanos < now)) {
                ++n;
                this.lastNanos += cycleMs * 1000000L;
            }
            if (this.lastNanos < now) {
                this.lastNanos = now;
            }
            return n;
        }
        // If the clock is earlier than either stored time, both are reset and one tick is
        // reported.
        if ((now = System.nanoTime()) < getLastTimeNano() || now < this.lastFrameNanos) {
            lastFrameNanos = now;
            setLastTimeNano(now);
            return 1;
        }
        // The target value is used as a frame delay in nanoseconds, and only the part not already
        // spent since the last frame is slept.
        if (Client.instance.getUnlockedFpsTarget() > 0) {
            final long minDelay = now - lastFrameNanos;
            final long targetDelayNanos = Client.instance.getUnlockedFpsTarget();
            final long delayNanos = targetDelayNanos - minDelay;
            final long delayMillis = delayNanos / 1000000;
            if (delayMillis > 0) {
                try {
                    if (delayMillis % 10 == 0) {
                        Thread.sleep(delayMillis - 1);
                        Thread.sleep(1);
                    } else {
                        Thread.sleep(delayMillis);
                    }
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
                now = System.nanoTime();
            }
        }
        lastFrameNanos = now;

        // cycleMs must be positive, or the division below fails.
        final long tickNanos = cycleMs * 1000000L;

        // With cycleMs 20 and 45 ms since lastNanos, ticks is 2 and lastNanos moves 40 ms, so the
        // 5 ms remainder carries over. Ticks beyond 10 are dropped after lastNanos has already
        // moved past them.
        int ticks = (int) ((now - getLastTimeNano()) / tickNanos);
        setLastTimeNano(getLastTimeNano() + ticks * tickNanos);

        if (ticks > 10) {
            ticks = 10;
        }
        return ticks;
    }

    @Override
    public long getLastTimeNano() {
        return this.lastNanos;
    }

    @Override
    public void setLastTimeNano(long lastNano) {
        this.lastNanos = lastNano;
    }
}
