// Stand-in for the plugin framework's net.runelite.api.widgets.WidgetItem: an item shown in an interface component.
package net.runelite.api.widgets;

public interface WidgetItem
{
}
