// Stand-in for the plugin framework's net.runelite.client.plugins.PluginDescriptor: a plugin's name and
// description as the host lists it.
package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescriptor
{
    String name();

    String description() default "";

    String[] tags() default {};

    /**
     * Left out of the host's plugin list.
     */
    boolean hidden() default false;

    boolean loadWhenOutdated() default false;
}
