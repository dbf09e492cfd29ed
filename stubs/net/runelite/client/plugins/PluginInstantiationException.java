// Stand-in for the plugin framework's net.runelite.client.plugins.PluginInstantiationException: a
// plugin failed to start or stop.
package net.runelite.client.plugins;

public class PluginInstantiationException extends Exception
{
    public PluginInstantiationException(Throwable cause)
    {
        super(cause);
    }
}
