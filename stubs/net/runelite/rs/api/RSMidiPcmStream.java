// Stand-in for the plugin framework's net.runelite.rs.api.RSMidiPcmStream: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSMidiPcmStream
{
    void setPcmStreamVolume(int pcmStreamVolume);
}
