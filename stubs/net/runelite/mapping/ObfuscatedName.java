// Stand-in for the plugin framework's net.runelite.mapping.ObfuscatedName: a name tag that nothing reads.
package net.runelite.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface ObfuscatedName
{
    String value();
}
