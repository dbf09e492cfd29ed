// Stand-in for the plugin framework's net.runelite.mapping.ObfuscatedSignature: a signature tag that nothing reads.
package net.runelite.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ObfuscatedSignature
{
    String descriptor();

    String garbageValue() default "";
}
