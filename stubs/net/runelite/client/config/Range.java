// Stand-in for the plugin framework's net.runelite.client.config.Range: the allowed bounds of a number
// setting.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Range
{
    /**
     * Required here; RuneLite defaults min to 0.
     */
    int min();

    int max();
}
