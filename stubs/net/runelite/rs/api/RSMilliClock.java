// Stand-in for the plugin framework's net.runelite.rs.api.RSMilliClock: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSMilliClock
{
    void reset();
    int tick(int cycleMs, int minSleepMs);
}
