// Stand-in for the plugin framework's net.runelite.client.ui.ClientToolbar: the side bar's buttons, in
// priority order, and the one whose panel is open. The host's window shows them.
package net.runelite.client.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ClientToolbar
{
    private final List<NavigationButton> buttons = new ArrayList<>();
    private NavigationButton selected;

    public synchronized void addNavigation(NavigationButton button)
    {
        if (!buttons.contains(button))
        {
            buttons.add(button);
            buttons.sort(Comparator.comparingInt(NavigationButton::getPriority));
        }
    }

    public synchronized void removeNavigation(NavigationButton button)
    {
        buttons.remove(button);
        if (selected == button)
        {
            selected = null;
        }
    }

    /**
     * Opens the button's panel in the side bar.
     */
    public synchronized void openPanel(NavigationButton button)
    {
        if (buttons.contains(button))
        {
            selected = button;
        }
    }

    public synchronized List<NavigationButton> getNavigationButtons()
    {
        return new ArrayList<>(buttons);
    }

    /**
     * The button whose panel is open, or null.
     */
    public synchronized NavigationButton getSelected()
    {
        return selected;
    }
}
