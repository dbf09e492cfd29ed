// Stand-in for the plugin framework's net.runelite.client.plugins.PluginManager: the host's list of
// plugins and their switches, as plugins call it. The plugin host implements it.
package net.runelite.client.plugins;

import java.util.Collection;

public interface PluginManager
{
    Collection<Plugin> getPlugins();

    /**
     * Records whether the plugin is switched on; starting or stopping it is separate.
     */
    void setPluginEnabled(Plugin plugin, boolean enabled);

    void startPlugin(Plugin plugin) throws PluginInstantiationException;

    void stopPlugin(Plugin plugin) throws PluginInstantiationException;
}
