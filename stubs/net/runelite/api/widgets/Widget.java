// Stand-in for the plugin framework's net.runelite.api.widgets.Widget: the type interface components are handed on as.
package net.runelite.api.widgets;

public interface Widget
{
}
