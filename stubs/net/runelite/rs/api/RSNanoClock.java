// Stand-in for the plugin framework's net.runelite.rs.api.RSNanoClock: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSNanoClock
{
    void reset();
    int tick(int cycleMs, int minSleepMs);
    long getLastTimeNano();
    void setLastTimeNano(long lastTimeNano);
}
