// Stand-in for the plugin framework's plugin host (its PluginManager and the client start that sets it
// up): creates the five plugins and the stand-in 117HD plugin (HdPlugin, which HdTogglePlugin switches)
// through Guice, a root injector holding the client and the framework services and a child injector
// per plugin with the plugin installed as a module (so its @Provides
// settings are served), and starts and stops them. Starting registers the plugin on the event bus,
// then calls startUp; stopping calls shutDown, then unregisters it.
//
// The game client calls: new PluginHost(client), startPlugins(), getCallbacks() (post, postDeferred,
// draw, and per cycle tick(), at the end of a game tick tickEnd()), getSideBar() for its window and
// getKeyManager() to hand the canvas's key events to the plugins before the game reads them.
package net.runelite.client.plugins;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.runelite.api.Client;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.Notifier;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.giantsfoundry.GiantsFoundryPlugin;
import net.runelite.client.plugins.hd.HdPlugin;
import net.runelite.client.plugins.hdtoggle.HdTogglePlugin;
import net.runelite.client.plugins.hiscore.HiScorePlugin;
import net.runelite.client.plugins.keyremapping.KeyRemappingPlugin;
import net.runelite.client.plugins.loottracker.LootTrackerPlugin;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.SideBar;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginHost implements PluginManager
{
    private static final Logger log = LoggerFactory.getLogger(PluginHost.class);

    private static final List<Class<? extends Plugin>> PLUGIN_CLASSES = List.of(
        GiantsFoundryPlugin.class, HdTogglePlugin.class, HiScorePlugin.class, KeyRemappingPlugin.class,
        LootTrackerPlugin.class, HdPlugin.class);

    private final Injector injector;
    private final EventBus eventBus;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<Plugin, Boolean> enabled = new ConcurrentHashMap<>();
    private final Set<Plugin> active = ConcurrentHashMap.newKeySet();
    private SideBar sideBar;

    public PluginHost(Client client)
    {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactoryBuilder().setNameFormat("plugin-host-%d").setDaemon(true).build());
        injector = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(PluginManager.class).toInstance(this);
            binder.bind(ScheduledExecutorService.class).toInstance(executor);
            binder.bind(ConfigManager.class);
            binder.bind(EventBus.class);
            binder.bind(OverlayManager.class);
            binder.bind(ClientToolbar.class);
            binder.bind(Notifier.class);
            binder.bind(ClientThread.class);
            binder.bind(ItemManager.class);
            binder.bind(SkillIconManager.class);
            binder.bind(KeyManager.class);
            binder.bind(Callbacks.class);
        });
        eventBus = injector.getInstance(EventBus.class);
    }

    /**
     * Creates the plugins, then starts each one that is enabled. A plugin that fails to start is
     * logged and left stopped.
     */
    public void startPlugins()
    {
        for (Class<? extends Plugin> type : PLUGIN_CLASSES)
        {
            plugins.add(create(type));
        }
        for (Plugin plugin : plugins)
        {
            // A plugin with no recorded switch starts; RuneLite uses each plugin's
            // enabledByDefault.
            if (enabled.getOrDefault(plugin, true))
            {
                try
                {
                    startPlugin(plugin);
                }
                catch (PluginInstantiationException e)
                {
                    log.warn("Plugin {} failed to start", plugin.getClass().getSimpleName(), e.getCause());
                }
            }
        }
    }

    private <T extends Plugin> T create(Class<T> type)
    {
        T plugin;
        try
        {
            plugin = type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        injector.createChildInjector(binder ->
        {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        return plugin;
    }

    @Override
    public Collection<Plugin> getPlugins()
    {
        return Collections.unmodifiableList(plugins);
    }

    @Override
    public void setPluginEnabled(Plugin plugin, boolean on)
    {
        enabled.put(plugin, on);
    }

    /**
     * Starts the plugin unless it is running already.
     */
    @Override
    public void startPlugin(Plugin plugin) throws PluginInstantiationException
    {
        if (!active.add(plugin))
        {
            return;
        }
        // Registers before startUp, so events posted during startUp reach the plugin. RuneLite
        // registers only after startUp returns.
        eventBus.register(plugin);
        try
        {
            plugin.startUp();
        }
        catch (Exception e)
        {
            eventBus.unregister(plugin);
            active.remove(plugin);
            throw new PluginInstantiationException(e);
        }
    }

    /**
     * Stops the plugin if it is running.
     */
    @Override
    public void stopPlugin(Plugin plugin) throws PluginInstantiationException
    {
        if (!active.remove(plugin))
        {
            return;
        }
        try
        {
            plugin.shutDown();
        }
        catch (Exception e)
        {
            throw new PluginInstantiationException(e);
        }
        finally
        {
            // Unregisters after shutDown, so the plugin still hears events posted during it.
            // RuneLite unregisters before shutDown.
            eventBus.unregister(plugin);
        }
    }

    public Callbacks getCallbacks()
    {
        return injector.getInstance(Callbacks.class);
    }

    public KeyManager getKeyManager()
    {
        return injector.getInstance(KeyManager.class);
    }

    /**
     * The side bar for the client's window, showing the plugins' buttons and panels.
     */
    public synchronized SideBar getSideBar()
    {
        if (sideBar == null)
        {
            sideBar = new SideBar(injector.getInstance(ClientToolbar.class));
        }
        return sideBar;
    }
}
