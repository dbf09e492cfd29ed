// Stand-in for the plugin framework's net.runelite.rs.api.RSNanoClock: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSNanoClock
{
    void reset();
    int tick(int arg0, int arg1);
    long getLastTimeNano();
    void setLastTimeNano(long arg0);
}
