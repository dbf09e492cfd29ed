// Stand-in for the plugin framework's net.runelite.api.events.PostHealthBar: posted when a health bar
// definition has been loaded, before it is cached.
package net.runelite.api.events;

import lombok.Data;
import net.runelite.rs.api.RSHealthBarDefinition;

@Data
public class PostHealthBar
{
    private RSHealthBarDefinition healthBar;
}
