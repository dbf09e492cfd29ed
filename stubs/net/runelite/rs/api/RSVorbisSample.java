// Stand-in for the plugin framework's net.runelite.rs.api.RSVorbisSample: declares only what the game classes implement or call.
package net.runelite.rs.api;

public interface RSVorbisSample
{
}
