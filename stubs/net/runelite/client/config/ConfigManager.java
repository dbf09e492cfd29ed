// Stand-in for the plugin framework's net.runelite.client.config.ConfigManager: serves a settings
// interface (see Config) whose items return the value stored under "group.keyName", or the item's
// default when nothing is stored. Values are kept in memory for the sitting.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) ->
        {
            if (method.getDeclaringClass() == Object.class)
            {
                switch (method.getName())
                {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return type.getName() + "(" + group + ")";
                }
            }
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            Object stored = item == null ? null : values.get(group + "." + item.keyName());
            return stored != null ? stored : InvocationHandler.invokeDefault(proxy, method, args);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * Stores a value for an item; null removes it, so the item's default applies again.
     */
    public void setConfiguration(String group, String key, Object value)
    {
        // Posts no ConfigChanged event, unlike RuneLite, so no plugin hears of it.
        if (value == null)
        {
            values.remove(group + "." + key);
        }
        else
        {
            values.put(group + "." + key, value);
        }
    }
}
