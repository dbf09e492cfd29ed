package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.runelite.api.Client;

/**
 * Creates plugins as the host does: a root injector binding the client, and a child injector per
 * plugin with the plugin installed as a module. The client is a fake that records every call
 * ("name[args]") and answers from {@link #answers}, the varps, or with a zero value.
 */
public final class PluginTestHost
{
    public final Map<Integer, Integer> varps = new HashMap<>();
    /**
     * Keyed by method name alone, so overloads share one answer; answers are checked before the
     * varps and can override getVarpValue.
     */
    public final Map<String, Function<Object[], Object>> answers = new HashMap<>();
    /**
     * Entries read like "setChatboxLocked[true]"; a call with no arguments records its name
     * followed by "null".
     */
    public final List<String> calls = new ArrayList<>();
    public final Client client = fake(Client.class);
    public final Injector injector = Guice.createInjector(b -> b.bind(Client.class).toInstance(client));

    /**
     * A fake of the interface that records calls and answers like the client.
     */
    public <T> T fake(Class<T> type)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            calls.add(method.getName() + Arrays.toString(args));
            if (answers.containsKey(method.getName()))
            {
                return answers.get(method.getName()).apply(args);
            }
            if (method.getName().equals("getVarpValue"))
            {
                return varps.getOrDefault((Integer) args[0], 0);
            }
            Class<?> r = method.getReturnType();
            // Methods returning any other primitive need an answer, because a proxy that returns
            // null for a primitive throws.
            return r == boolean.class ? false : r == int.class ? 0 : null;
        }));
    }

    /**
     * Needs a no-argument constructor. The plugin's fields are injected when the child injector is
     * built, so they are set before startUp.
     */
    public <T extends Plugin> T start(Class<T> type) throws Exception
    {
        T plugin = type.getDeclaredConstructor().newInstance();
        // One child injector per plugin keeps each plugin's bindings out of the shared injector
        // that tests look things up in.
        injector.createChildInjector(b ->
        {
            b.bind(type).toInstance(plugin);
            b.install(plugin);
        });
        plugin.startUp();
        return plugin;
    }
}
