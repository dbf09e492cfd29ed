// Stand-in for the plugin framework client window's side bar: a column of the ClientToolbar's buttons
// (icon and tooltip text) at the right edge, and beside it the panel of the button last clicked; the
// window is packed again to fit it.
package net.runelite.client.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SideBar extends JPanel
{
    private final ClientToolbar toolbar;
    private final JPanel buttonColumn = new JPanel();
    private Component shown;

    public SideBar(ClientToolbar toolbar)
    {
        super(new BorderLayout());
        this.toolbar = toolbar;
        buttonColumn.setLayout(new BoxLayout(buttonColumn, BoxLayout.Y_AXIS));
        add(buttonColumn, BorderLayout.EAST);
        toolbar.setListener(() -> SwingUtilities.invokeLater(this::rebuild));
        rebuild();
    }

    private void rebuild()
    {
        buttonColumn.removeAll();
        for (NavigationButton nav : toolbar.getNavigationButtons())
        {
            JButton button = new JButton(nav.getTooltip(), nav.getIcon() == null ? null : new ImageIcon(nav.getIcon()));
            button.setToolTipText(nav.getTooltip());
            button.setAlignmentX(Component.CENTER_ALIGNMENT);
            button.addActionListener(e -> toolbar.openPanel(nav));
            buttonColumn.add(button);
        }
        buttonColumn.add(Box.createVerticalGlue());

        if (shown != null)
        {
            remove(shown);
            shown = null;
        }
        NavigationButton selected = toolbar.getSelected();
        if (selected != null && selected.getPanel() != null)
        {
            shown = selected.getPanel().getWrappedPanel();
            add(shown, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
        // The window grows to fit the open panel beside the game.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
        {
            window.pack();
        }
    }
}
