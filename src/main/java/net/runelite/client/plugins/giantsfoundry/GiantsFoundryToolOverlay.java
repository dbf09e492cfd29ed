/*
 * Draws highlight outlines and labels over foundry objects in the scene on every render, but only
 * while the plugin reports the player in the foundry. render runs up to four passes chosen by
 * config toggles: the three tool objects, the two heat-changing objects, and, outside sword work
 * and simulation, the crucible and mould. Colors and labels are decided from GiantsFoundryState
 * (stage, heat zone, actions left) and plugin.isCorrectTool; the objects come from the plugin's
 * object list and id map. Every pass draws through renderClickbox and renderTextWithBackground,
 * which change the Graphics2D color and stroke without restoring them.
 */
package net.runelite.client.plugins.giantsfoundry;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.giantsfoundry.enums.Stage;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

/**
 * Renders stylized 3D-style highlights on foundry tools and objects.
 */
@Singleton
public class GiantsFoundryToolOverlay extends Overlay {
    private final Client client;
    private final GiantsFoundryPlugin plugin;
    private final GiantsFoundryState state;
    private final GiantsFoundryConfig config;

    @Inject
    public GiantsFoundryToolOverlay(Client client, GiantsFoundryPlugin plugin, GiantsFoundryState state,
            GiantsFoundryConfig config) {
        this.client = client;
        this.plugin = plugin;
        this.state = state;
        this.config = config;

        // DYNAMIC position on the ABOVE_SCENE layer lets the overlay draw at the canvas
        // coordinates each object's clickbox and text location supply.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPriority(OverlayPriority.MED);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Nothing is drawn outside the foundry; null is returned on every path, since the overlay
        // reports no fixed size.
        if (!plugin.isInFoundry()) {
            return null;
        }

        if (config.highlightTools()) {
            renderToolHighlights(graphics);
        }

        if (config.highlightHeatChangers()) {
            renderHeatChangers(graphics);
        }

        // Only render extras if NOT in sword work
        if (!state.isSwordWorkActive() && !state.isEnabled()) {
            // Simulation counts as work here too, so the crucible and mould stay hidden while
            // enabled is true.
            if (config.highlightCrucible()) {
                renderCrucible(graphics);
            }
            if (config.highlightMould()) {
                renderMouldJig(graphics);
            }
        }

        return null;
    }

    private void renderToolHighlights(Graphics2D graphics) {
        for (TileObject obj : plugin.getFoundryObjects()) {
            int id = obj.getId();
            // Only the three working tools
            if (id != 44619 &&
                    id != 44620 &&
                    id != 44621) {
                continue;
            }

            // Determine highlight color and state
            Color color = getToolColor(id);
            if (color == null)
                continue;

            // No outline or label is drawn for an object whose clickbox is null.
            Shape clickbox = obj.getClickbox();
            if (clickbox != null) {
                // Pulse is requested only when this is the correct tool and the heat is in the
                // zone the stage requires.
                boolean isTarget = plugin.isCorrectTool(id);
                boolean inHeat = state.isInCorrectHeatZone();

                // Draw Clickbox Highlight
                renderClickbox(graphics, clickbox, color, isTarget && inHeat);

                // Draw String/Label if we are working (or in simulation)
                if (state.isSwordWorkActive() || state.isEnabled()) {
                    // getToolActionText returns an empty string for every tool but the stage's
                    // own, so the check below leaves the other tools unlabeled.
                    String text = getToolActionText(id);
                    if (text != null && !text.isEmpty()) {
                        Point textLocation = obj.getCanvasTextLocation(graphics, text, 0);
                        if (textLocation != null) {
                            renderTextWithBackground(graphics, textLocation, text, color);
                        }
                    }
                }
            }
        }
    }

    private void renderHeatChangers(Graphics2D graphics) {
        // Outside sword work and simulation, no heat changer is drawn, not even faintly.
        if (!state.isSwordWorkActive() && !state.isEnabled())
            return;

        for (TileObject obj : plugin.getFoundryObjects()) {
            int id = obj.getId();
            // Both stay null for every object but the two heat changers, so the null check below
            // skips those objects. text also stays null in the faint case, so no label is drawn.
            Color color = null;
            String text = null;

            // Lava pool
            if (id == 44631) {
                if (state.needsHeating()) {
                    color = config.lavaColor(); // Active color
                    text = "Heat up!";
                } else {
                    Color baseColor = config.lavaColor();
                    // Alpha 80 keeps the object faintly visible. renderClickbox uses it for the
                    // outline but fills at 50 regardless.
                    color = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 80); // Low alpha
                }
            // Waterfall
            } else if (id == 44632) {
                if (state.needsCooling()) {
                    color = config.waterfallColor(); // Active color
                    text = "Cool down!";
                } else {
                    Color baseColor = config.waterfallColor();
                    color = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 80); // Low alpha
                }
            }

            if (color != null) {
                Shape clickbox = obj.getClickbox();
                if (clickbox != null) {
                    // Pulse is passed as true whether the object is needed or not, so the faint
                    // version also gets the pulsing ring.
                    renderClickbox(graphics, clickbox, color, true);

                    if (text != null) {
                        Point textLocation = obj.getCanvasTextLocation(graphics, text, 0);
                        if (textLocation != null) {
                            renderTextWithBackground(graphics, textLocation, text, color);
                        }
                    }
                }
            }
        }
    }

    private void renderCrucible(Graphics2D graphics) {
        // Looked up by id in the plugin's map instead of scanning the list; a missing entry means
        // nothing is drawn.
        TileObject crucible = plugin.getObjectsById().get(44776);
        if (crucible == null)
            return;

        Shape clickbox = crucible.getClickbox();
        if (clickbox != null) {
            Color color = config.cautionColor();
            renderClickbox(graphics, clickbox, color, false);

            Point textLocation = crucible.getCanvasTextLocation(graphics, "Fill crucible", 0);
            if (textLocation != null) {
                renderTextWithBackground(graphics, textLocation, "Fill crucible", color);
            }
        }
    }

    private void renderMouldJig(Graphics2D graphics) {
        TileObject mould = plugin.getObjectsById().get(44777);
        if (mould == null)
            return;

        Shape clickbox = mould.getClickbox();
        if (clickbox != null) {
            Color color = config.cautionColor();
            renderClickbox(graphics, clickbox, color, false);

            Point textLocation = mould.getCanvasTextLocation(graphics, "Setup mould", 0);
            if (textLocation != null) {
                renderTextWithBackground(graphics, textLocation, "Setup mould", color);
            }
        }
    }

    // ===== HELPER METHODS =====

    private Color getToolColor(int objectId) {
        // Base color based on generic state
        if (!state.isSwordWorkActive() && !state.isEnabled()) {
            // Outside sword work and simulation, all three tools share the caution color, whatever
            // the heat.
            return config.cautionColor(); // "Ready to forge"
        }

        // Checked heat suitability
        if (state.needsHeating() || state.needsCooling()) {
            // Warn to adjust heat first
            return config.badColor();
        }

        // Correct tool highlight
        if (plugin.isCorrectTool(objectId)) {
            // Only reached when heat needs no adjustment, since the branch above catches both
            // directions.
            return config.goodColor();
        }

        // Wrong tool
        return config.badColor();
    }

    private String getToolActionText(int objectId) {
        // Labels follow the same priority as getToolColor: a needed heat change outranks the
        // action count, and only the stage's tool gets text.
        Stage currentStage = state.getCurrentStage();
        if (currentStage == null)
            return "";

        // Check heat requirements first
        if (state.needsHeating()) {
            if (plugin.isCorrectTool(objectId))
                return "HEAT UP FIRST!";
            return "";
        }

        if (state.needsCooling()) {
            if (plugin.isCorrectTool(objectId))
                return "COOL DOWN FIRST!";
            return "";
        }

        if (plugin.isCorrectTool(objectId)) {
            int actionsLeft = state.getActionsLeftInStage();
            // The count runs to the next section boundary, for example "USE THIS! (4 left)".
            return "USE THIS! (" + actionsLeft + " left)";
        }

        return "";
    }

    private void renderClickbox(Graphics2D graphics, Shape clickbox, Color color, boolean pulse) {
        // The config range of 1–4 gives a 1–4 px outline and a 3–6 px pulse ring.
        int borderWidth = config.borderWidth();

        // Fill with transparency
        Color fillColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 50);
        // The fill is rebuilt at alpha 50 from the RGB alone, discarding the color's own alpha, so
        // the faint alpha-80 colors also fill at 50.
        graphics.setColor(fillColor);
        graphics.fill(clickbox);

        // Border
        graphics.setColor(color);
        graphics.setStroke(new BasicStroke(borderWidth));
        graphics.draw(clickbox);

        // Pulse effect if requested
        if (pulse) {
            long time = System.currentTimeMillis();
            // Alpha swings between 40 and 120 (80 ± 40) with a period of about 1.26 s (2π × 200
            // ms). Because it is recomputed on each render, the ring appears to breathe.
            int alpha = (int) (80 + 40 * Math.sin(time / 200.0));
            graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha));
            // Drawn two pixels wider than the base outline so the ring shows around it.
            graphics.setStroke(new BasicStroke(borderWidth + 2));
            graphics.draw(clickbox);
        }
    }

    private void renderTextWithBackground(Graphics2D graphics, Point location, String text, Color color) {
        FontMetrics fm = graphics.getFontMetrics();
        int textWidth = fm.stringWidth(text);
        int textHeight = fm.getHeight();

        // Background
        graphics.setColor(new Color(0, 0, 0, 180));
        // The text and box are centered horizontally on the location. Example: width 60 at x 300
        // starts the text at 270 and the box at 266, 68 wide. The box runs from textHeight - 2
        // above the baseline to 4 below it.
        graphics.fillRoundRect(
                location.getX() - textWidth / 2 - 4,
                location.getY() - textHeight + 2,
                textWidth + 8,
                textHeight + 2,
                4, 4);

        // Text
        graphics.setColor(color);
        graphics.drawString(text, location.getX() - textWidth / 2, location.getY());
    }
}
