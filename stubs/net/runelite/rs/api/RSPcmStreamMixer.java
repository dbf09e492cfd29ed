// Stand-in for the plugin framework's net.runelite.rs.api.RSPcmStreamMixer: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSPcmStreamMixer
{
    void addSubStream(RSPcmStream stream);
}
