// Stand-in for the plugin framework's net.runelite.client.ui.ClientToolbar: the side bar's buttons, in
// priority order, and the one whose panel is open. The host's side bar (SideBar) shows them and is
// told of each change through the listener.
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
    private Runnable listener = () ->
    {
    };

    public synchronized void addNavigation(NavigationButton button)
    {
        if (!buttons.contains(button))
        {
            buttons.add(button);
            buttons.sort(Comparator.comparingInt(NavigationButton::getPriority));
            listener.run();
        }
    }

    public synchronized void removeNavigation(NavigationButton button)
    {
        buttons.remove(button);
        if (selected == button)
        {
            selected = null;
        }
        // Runs even for a button not listed. RuneLite posts its removal event only when a button
        // was removed.
        listener.run();
    }

    /**
     * Opens the button's panel in the side bar.
     */
    public synchronized void openPanel(NavigationButton button)
    {
        if (buttons.contains(button))
        {
            selected = button;
            listener.run();
        }
    }

    /**
     * Run after every change of the buttons or of the open panel.
     */
    public synchronized void setListener(Runnable listener)
    {
        this.listener = listener;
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
