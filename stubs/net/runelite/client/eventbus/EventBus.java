// Stand-in for the plugin framework's net.runelite.client.eventbus.EventBus: hands each posted event to
// the @Subscribe methods of the registered objects whose one parameter type the event is an instance
// of. A handler that throws is logged and does not stop the others.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class EventBus
{
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);

    private static final class Handler
    {
        final Object subscriber;
        final Method method;

        Handler(Object subscriber, Method method)
        {
            this.subscriber = subscriber;
            this.method = method;
        }
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Registers every @Subscribe method of the object and of its superclasses.
     */
    public void register(Object subscriber)
    {
        for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass())
        {
            for (Method m : c.getDeclaredMethods())
            {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1)
                {
                    m.setAccessible(true);
                    handlers.add(new Handler(subscriber, m));
                }
            }
        }
    }

    public void unregister(Object subscriber)
    {
        handlers.removeIf(h -> h.subscriber == subscriber);
    }

    public void post(Object event)
    {
        // Runs in registration order; RuneLite orders handlers by priority.
        for (Handler h : handlers)
        {
            // Subclasses match too; RuneLite delivers only by exact class.
            if (!h.method.getParameterTypes()[0].isInstance(event))
            {
                continue;
            }
            try
            {
                h.method.invoke(h.subscriber, event);
            }
            catch (InvocationTargetException e)
            {
                log.warn("{} failed on {}", h.method, event, e.getCause());
            }
            catch (IllegalAccessException e)
            {
                log.warn("{} cannot be called", h.method, e);
            }
        }
    }
}
