// Stand-in for the plugin framework's net.runelite.client.ui.NavigationButton: a side bar button that
// opens a plugin's panel; buttons are ordered by priority.
package net.runelite.client.ui;

import java.awt.image.BufferedImage;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class NavigationButton
{
    String tooltip;
    BufferedImage icon;
    int priority;
    PluginPanel panel;
}
