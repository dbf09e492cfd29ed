/*
 * Draws the Giants' Foundry info panel each frame. render asks lines() for the rows the config
 * switches on, sizes a box to fit the widest row, and paints the background and an optional title
 * bar. It then draws each row with its label at the left and its value at the right. The state and
 * the plugin supply the values; the config supplies the switches and colours.
 */
package net.runelite.client.plugins.giantsfoundry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.BackgroundComponent;
import net.runelite.client.ui.overlay.components.ComponentConstants;
import net.runelite.client.ui.overlay.components.DXTheme;

/**
 * The info panel: a box in the top left corner listing heat, stage, actions left, heat left, bonus
 * actions and reputation, each line switched by its "Info Panel" setting.
 */
@Singleton
public class GiantsFoundryOverlay extends Overlay
{
    private static final String TITLE = "Giants' Foundry";
    private static final int HEADER_HEIGHT = 24;

    private final GiantsFoundryPlugin plugin;
    private final GiantsFoundryState state;
    private final GiantsFoundryConfig config;
    private final BackgroundComponent background = new BackgroundComponent();

    @Inject
    public GiantsFoundryOverlay(GiantsFoundryPlugin plugin, GiantsFoundryState state, GiantsFoundryConfig config)
    {
        this.plugin = plugin;
        this.state = state;
        this.config = config;

        setPosition(OverlayPosition.TOP_LEFT);
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPriority(OverlayPriority.MED);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Outside the foundry the panel shows only when it is set to always show.
        if (!plugin.isInFoundry() && !config.alwaysDrawInfoPanel())
        {
            // Returning null makes the overlay draw nothing this frame.
            return null;
        }

        List<Line> lines = lines();
        if (lines.isEmpty() && !config.drawTitle())
        {
            // With no rows and no title there is nothing to show. A title alone still gets a box:
            // the header height plus the top and bottom borders.
            return null;
        }

        FontMetrics fm = graphics.getFontMetrics();
        int border = ComponentConstants.STANDARD_BORDER;
        int width = ComponentConstants.STANDARD_WIDTH;
        for (Line line : lines)
        {
            // A row needs its label, its value and three borders: the left edge, the gap between
            // them and the right edge. Taking the border as 4, a 40-px label and a 30-px value
            // need 82 px. That width is kept only if it beats STANDARD_WIDTH and every earlier
            // row.
            width = Math.max(width, fm.stringWidth(line.label) + fm.stringWidth(line.value) + 3 * border);
        }
        int top = config.drawTitle() ? HEADER_HEIGHT : 0;
        // The height is the header (24 or 0), one font line per row and a border above and below.
        // For example, 3 rows of 16-px lines with no title and a border of 4 give 48 + 8 = 56.
        int height = top + lines.size() * fm.getHeight() + 2 * border;

        Rectangle box = new Rectangle(0, 0, width, height);
        background.setRectangle(box);
        background.render(graphics);

        if (config.drawTitle())
        {
            DXTheme.renderHeaderBar(graphics, box, TITLE);
            graphics.setColor(ComponentConstants.TEXT_ACCENT);
            // Centres the title across the box and places its baseline at (24 + ascent) / 2. An
            // ascent of 12 puts it at y 18.
            graphics.drawString(TITLE, (width - fm.stringWidth(TITLE)) / 2, (HEADER_HEIGHT + fm.getAscent()) / 2);
        }

        // The first baseline sits one ascent below the top border. Each later row moves down one
        // full line height, matching the height computed above.
        int y = top + border + fm.getAscent();
        for (Line line : lines)
        {
            graphics.setColor(ComponentConstants.TEXT_SECONDARY);
            graphics.drawString(line.label, border, y);
            graphics.setColor(line.color);
            // Values are right-aligned against the right border, so labels and values form two
            // columns.
            graphics.drawString(line.value, width - border - fm.stringWidth(line.value), y);
            y += fm.getHeight();
        }
        return new Dimension(width, height);
    }

    private List<Line> lines()
    {
        List<Line> lines = new ArrayList<>();
        if (config.drawHeatInfo())
        {
            Color color = state.isInCorrectHeatZone() ? config.goodColor() : config.badColor();
            // Heat amount is on a 0 to 1000 scale, so integer division by 10 gives a percent: 547
            // shows "54%". The current heat zone follows in brackets.
            lines.add(new Line("Heat:", state.getHeatAmount() / 10 + "% (" + state.getCurrentHeat() + ")", color));
        }
        if (config.drawStageInfo())
        {
            lines.add(new Line("Stage:", state.getToolToUse(), ComponentConstants.TEXT_PRIMARY));
        }
        if (config.drawActionsLeft())
        {
            lines.add(new Line("Actions left:", String.valueOf(state.getActionsLeftInStage()), ComponentConstants.TEXT_PRIMARY));
        }
        if (config.drawHeatLeft())
        {
            // 999 means the heat sets no limit. Otherwise the pad is kept back as a safety margin,
            // so the count reaches 0 that many actions before the heat leaves its zone.
            int heatLeft = state.getActionsForHeatLevel();
            // With a pad of 2, a heatLeft of 5 shows 3, and a heatLeft of 1 shows 0 rather than
            // -1.
            String value = heatLeft == 999 ? "-" : String.valueOf(Math.max(0, heatLeft - config.heatActionPadTicks()));
            // The caution colour starts exactly when the raw count is within the pad, which is
            // also when the shown value has reached 0.
            Color color = heatLeft != 999 && heatLeft <= config.heatActionPadTicks() ? config.cautionColor() : ComponentConstants.TEXT_PRIMARY;
            lines.add(new Line("Heat left:", value, color));
        }
        if (config.drawBonusActions())
        {
            lines.add(new Line("Bonus actions:", state.getBonusActionsReceived() + "/" + state.getBonusActionsExpected(), config.bonusColor()));
        }
        if (config.drawShopPoints())
        {
            lines.add(new Line("Reputation:", String.valueOf(plugin.getReputation()), ComponentConstants.TEXT_PRIMARY));
        }
        if (config.debugMode())
        {
            // Shows raw heat and progress, then the current section numbered from one out of the
            // total.
            lines.add(new Line("Raw:", state.getHeatAmount() + "/" + state.getProgressAmount() + " s" + (state.getCurrentSectionIndex() + 1) + "/" + state.getTotalSections(), ComponentConstants.TEXT_SECONDARY));
        }
        return lines;
    }

    /**
     * One panel row. The label is always drawn in the secondary text colour; the value is drawn in
     * the row's own colour.
     */
    private static final class Line
    {
        private final String label;
        private final String value;
        private final Color color;

        private Line(String label, String value, Color color)
        {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }
}
