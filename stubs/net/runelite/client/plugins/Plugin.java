// Stand-in for the plugin framework's net.runelite.client.plugins.Plugin: the base of a plugin. It is a
// Guice module, so the host installs it into the plugin's own injector and its @Provides methods
// (such as its settings) are served there.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
    @Override
    public void configure(Binder binder)
    {
    }

    protected void startUp() throws Exception
    {
    }

    protected void shutDown() throws Exception
    {
    }
}
