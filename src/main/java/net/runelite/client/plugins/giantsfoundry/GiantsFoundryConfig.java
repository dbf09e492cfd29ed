/*
 * Declares the Giants' Foundry helper's user settings under the config group "giantsfoundry",
 * split into five panel sections by the string constants below. RuneLite's config manager
 * implements this interface at runtime, so each default method only supplies the value returned
 * until the user saves a different one under its keyName. The tool overlay calls the highlight
 * toggles, borderWidth and the color items each time it renders, so a change shows on the next
 * frame without a restart.
 */
package net.runelite.client.plugins.giantsfoundry;

import java.awt.Color;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

/**
 * The group name is part of every stored key, so renaming it, or any keyName below, makes the
 * client look under a new key and users lose their saved values.
 */
@ConfigGroup("giantsfoundry")
public interface GiantsFoundryConfig extends Config {
    // ===== SECTIONS =====
    @ConfigSection(
            name = "Notifications",
            description = "Configure notification settings",
            position = 0
    )
    String notificationsSection = "notifications";

    /**
     * Each section constant is matched by the section attribute of its items, so the string must
     * stay identical; position orders the sections in the panel from 0 upward.
     */
    @ConfigSection(
            name = "Highlights",
            description = "Configure 3D visual highlighting",
            position = 1
    )
    String highlightsSection = "highlights";

    @ConfigSection(
            name = "Info Panel",
            description = "Configure the information overlay panel",
            position = 2
    )
    String infoPanelSection = "infoPanel";

    @ConfigSection(
            name = "Colors",
            description = "Configure highlight colors",
            position = 3
    )
    String colorsSection = "colors";

    /**
     * closedByDefault keeps this section collapsed in the panel until the user expands it.
     */
    @ConfigSection(
            name = "Advanced",
            description = "Advanced settings",
            position = 4,
            closedByDefault = true
    )
    String advancedSection = "advanced";

    // ===== NOTIFICATIONS =====
    @ConfigItem(
            keyName = "notifyStageChange",
            name = "Stage Change Notification",
            description = "Notify when the current stage changes",
            section = notificationsSection,
            position = 0
    )
    default boolean notifyStageChange() {
        return true;
    }

    /**
     * Item positions restart at 0 in each section, so they only order items against others in the
     * same section.
     */
    @ConfigItem(
            keyName = "notifyHeatChange",
            name = "Heat Warning",
            description = "Notify when you need to change heat zones",
            section = notificationsSection,
            position = 1
    )
    default boolean notifyHeatChange() {
        return true;
    }

    @ConfigItem(
            keyName = "notifyBonusAction",
            name = "Bonus Action Notification",
            description = "Notify when a bonus action is available",
            section = notificationsSection,
            position = 2
    )
    default boolean notifyBonusAction() {
        // Off by default, unlike the other two notification toggles.
        return false;
    }

    // ===== HIGHLIGHTS =====
    @ConfigItem(
            keyName = "highlightTools",
            name = "Highlight Tools",
            description = "Highlight the correct tool based on current stage",
            section = highlightsSection,
            position = 0
    )
    default boolean highlightTools() {
        // Gates the overlay's whole tool pass, including the per-tool labels, not just the
        // outline.
        return true;
    }

    @ConfigItem(
            keyName = "highlightHeatChangers",
            name = "Highlight Lava/Water",
            description = "Highlight lava pool and waterfall when you need to change temperature",
            section = highlightsSection,
            position = 1
    )
    default boolean highlightHeatChangers() {
        // Even when on, the overlay draws nothing for these objects unless sword work is active or
        // simulation is enabled.
        return true;
    }

    @ConfigItem(
            keyName = "highlightCrucible",
            name = "Highlight Crucible",
            description = "Highlight the crucible",
            section = highlightsSection,
            position = 2
    )
    default boolean highlightCrucible() {
        // The overlay draws the crucible only outside sword work and simulation, so this toggle
        // has no visible effect while a sword is being worked.
        return true;
    }

    @ConfigItem(
            keyName = "highlightMould",
            name = "Highlight Mould Jig",
            description = "Highlight the mould jig",
            section = highlightsSection,
            position = 3
    )
    default boolean highlightMould() {
        // Follows the same rule as the crucible toggle: only drawn outside sword work and
        // simulation.
        return true;
    }

    @Range(min = 1, max = 4)
    @ConfigItem(
            keyName = "borderWidth",
            name = "Border Width",
            description = "Width of the object highlight border",
            section = highlightsSection,
            position = 10
    )
    default int borderWidth() {
        // The Range above limits the value to 1–4. The overlay uses it as the outline stroke width
        // and adds 2 for the pulsing ring, so the widest stroke drawn is 6.
        return 2;
    }

    // ===== INFO PANEL =====
    @ConfigItem(
            keyName = "alwaysDrawInfoPanel",
            name = "Always Show Panel",
            description = "Always show the info panel, even outside the foundry",
            section = infoPanelSection,
            position = -1
    )
    default boolean alwaysDrawInfoPanel() {
        // Position -1 sorts this toggle above Show Title at 0 in the Info Panel section.
        return false;
    }

    @ConfigItem(
            keyName = "drawTitle",
            name = "Show Title",
            description = "Show the panel title",
            section = infoPanelSection,
            position = 0
    )
    default boolean drawTitle() {
        return true;
    }

    @ConfigItem(
            keyName = "drawHeatInfo",
            name = "Show Heat",
            description = "Show current heat level",
            section = infoPanelSection,
            position = 1
    )
    default boolean drawHeatInfo() {
        return true;
    }

    @ConfigItem(
            keyName = "drawStageInfo",
            name = "Show Stage",
            description = "Show current stage",
            section = infoPanelSection,
            position = 2
    )
    default boolean drawStageInfo() {
        return true;
    }

    @ConfigItem(
            keyName = "drawActionsLeft",
            name = "Show Actions Left",
            description = "Show actions remaining in current stage",
            section = infoPanelSection,
            position = 3
    )
    default boolean drawActionsLeft() {
        return true;
    }

    @ConfigItem(
            keyName = "drawHeatLeft",
            name = "Show Heat Left",
            description = "Show actions of heat remaining before needing to adjust temperature",
            section = infoPanelSection,
            position = 4
    )
    default boolean drawHeatLeft() {
        return true;
    }

    @ConfigItem(
            keyName = "drawBonusActions",
            name = "Show Bonus Actions",
            description = "Show bonus actions received vs expected",
            section = infoPanelSection,
            position = 5
    )
    default boolean drawBonusActions() {
        return true;
    }

    @ConfigItem(
            keyName = "drawShopPoints",
            name = "Show Reputation",
            description = "Show current reputation/points",
            section = infoPanelSection,
            position = 6
    )
    default boolean drawShopPoints() {
        return true;
    }

    // ===== COLORS =====
    @ConfigItem(
            keyName = "goodColor",
            name = "Good Color",
            description = "Color for correct tool/action",
            section = colorsSection,
            position = 0
    )
    default Color goodColor() {
        // The three-argument Color constructor gives full alpha. The overlay uses this color for
        // the outline and label of the tool that matches the current stage once heat needs no
        // adjustment, and builds an alpha-50 fill from its RGB.
        return new Color(0, 255, 128);
    }

    @ConfigItem(
            keyName = "badColor",
            name = "Bad Color",
            description = "Color for wrong tool/action",
            section = colorsSection,
            position = 1
    )
    default Color badColor() {
        // Returned for the wrong tool, and during sword work or simulation for every tool while
        // heat needs raising or lowering.
        return new Color(255, 60, 60);
    }

    @ConfigItem(
            keyName = "cautionColor",
            name = "Caution Color",
            description = "Color for caution/warning states",
            section = colorsSection,
            position = 2
    )
    default Color cautionColor() {
        // Used for all three tools before sword work starts, and for the crucible and mould
        // outlines and labels.
        return new Color(255, 180, 0);
    }

    @ConfigItem(
            keyName = "bonusColor",
            name = "Bonus Color",
            description = "Color for bonus action highlight",
            section = colorsSection,
            position = 3
    )
    default Color bonusColor() {
        return new Color(100, 200, 255);
    }

    @ConfigItem(
            keyName = "lavaColor",
            name = "Lava Color",
            description = "Color for lava pool highlight",
            section = colorsSection,
            position = 4
    )
    default Color lavaColor() {
        // Drawn at full alpha with a "Heat up!" label when heating is needed. Otherwise the
        // overlay redraws the same RGB at alpha 80, so the object stays faintly marked.
        return new Color(255, 100, 50);
    }

    @ConfigItem(
            keyName = "waterfallColor",
            name = "Waterfall Color",
            description = "Color for waterfall highlight",
            section = colorsSection,
            position = 5
    )
    default Color waterfallColor() {
        // Used in the same two ways as the lava color, but keyed on needsCooling, with a "Cool
        // down!" label.
        return new Color(50, 150, 255);
    }

    // ===== ADVANCED =====
    @Range(min = 0, max = 50)
    @ConfigItem(
            keyName = "heatActionPadTicks",
            name = "Heat Pad Ticks",
            description = "Extra ticks to pad heat calculations",
            section = advancedSection,
            position = 0
    )
    default int heatActionPadTicks() {
        return 2;
    }

    @ConfigItem(
            keyName = "debugMode",
            name = "Debug Mode",
            description = "Show debug information in overlays",
            section = advancedSection,
            position = 1
    )
    default boolean debugMode() {
        return false;
    }
}
