// Stand-in for the plugin framework's net.runelite.client.config.ConfigItem: one setting of a settings
// interface, stored under its keyName.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigItem
{
    String keyName();

    String name();

    String description();

    String section() default "";

    int position() default 0;
}
