// Stand-in for the plugin framework's net.runelite.client.ui.PluginPanel: a panel a plugin shows in the
// side bar. A wrapped panel is shown inside a vertical scroll pane, an unwrapped one as it is.
package net.runelite.client.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class PluginPanel extends JPanel
{
    private final JComponent wrappedPanel;

    public PluginPanel()
    {
        this(true);
    }

    public PluginPanel(boolean wrap)
    {
        wrappedPanel = wrap
            ? new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
            : this;
    }

    /**
     * The component the side bar shows for this panel.
     */
    public JComponent getWrappedPanel()
    {
        return wrappedPanel;
    }
}
