// Stand-in for the plugin framework's net.runelite.client.config.ConfigSection: a titled group of
// settings, placed on the String constant the items name as their section.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigSection
{
    String name();

    String description();

    int position();

    boolean closedByDefault() default false;
}
