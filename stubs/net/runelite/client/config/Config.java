// Stand-in for the plugin framework's net.runelite.client.config.Config: the type of a plugin's settings
// interface, whose items ConfigManager serves.
package net.runelite.client.config;

public interface Config
{
}
