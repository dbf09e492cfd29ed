// Stand-in for the 117HD plugin, the GPU renderer whose package this is (the tree holds only its GLBuffer):
// the plugin HdTogglePlugin looks for by the name HdPlugin in the host's list and switches on and off with
// ::hdon / ::hdoff. It draws nothing; it logs when it starts and stops, and says whether it is running.
package net.runelite.client.plugins.hd;

import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    name = "117 HD",
    description = "GPU renderer (stand-in)"
)
public class HdPlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(HdPlugin.class);

    private volatile boolean running;

    @Override
    protected void startUp()
    {
        running = true;
        log.info("117HD started");
    }

    @Override
    protected void shutDown()
    {
        running = false;
        log.info("117HD stopped");
    }

    public boolean isRunning()
    {
        return running;
    }
}
