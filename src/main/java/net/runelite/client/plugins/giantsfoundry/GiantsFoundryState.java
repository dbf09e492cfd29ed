/*
 * Tracks Giants' Foundry sword work by reading three varps for heat, progress and stage. A
 * simulation mode lets the enabled flag make the heat, progress and stage getters return the local
 * fields instead of the varps. Heat is split into three zones at 333 and 666. The required zone
 * comes from the current Stage, and needsHeating and needsCooling compare it with the current zone
 * for the overlay. The action counts divide distances in progress or heat by the per-action
 * amounts from Stage. Every varp read is wrapped so that an exception falls back to a local value
 * or to false.
 */
package net.runelite.client.plugins.giantsfoundry;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.client.plugins.giantsfoundry.enums.Heat;
import net.runelite.client.plugins.giantsfoundry.enums.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the Giants' Foundry minigame state, tracking varps, heat and stage.
 */
@Singleton
public class GiantsFoundryState {
    private static final Logger log = LoggerFactory.getLogger(GiantsFoundryState.class);

    // ===== VARP IDS =====
    public static final int VARP_HEAT = 13934;      // Temperature amount (0-1000)
    /**
     * The progress varp, treated as a 0–1000 scale by getActionsLeftInStage; getProgressAmount
     * reads the same id as a literal.
     */
    public static final int VARP_PROGRESS = 13935;
    public static final int VARP_STAGE = 13936;
    // Varp Data: 13936 (Stage and Tool)
    // Bit 8 (value 256): Sword work is HAPPENING. Need to adjust/work.
    // Bits 0-7: The tool required (0=Polishing Wheel, 1=Grindstone, 2=Trip Hammer)

    // Heat Ranges:
    // 0-333: LOW
    // 334-666: MED
    // 667-1000: HIGH
    private static final int COLD_MAX = 333;
    /**
     * Zone bounds are inclusive upper limits: 333 is still LOW and 334 is MED; likewise 666 is MED
     * and 667 is HIGH.
     */
    private static final int MEDIUM_MAX = 666;

    @Inject
    private Client client;

    // Simulation/State
    @Getter
    @Setter
    private boolean enabled = false;
    @Getter
    @Setter
    private int bonusActionsReceived = 0;
    @Getter
    @Setter
    private int bonusActionsExpected = 0;
    @Getter
    @Setter
    private boolean playerRunning = true;
    /**
     * The local values start at full heat, zero progress and stage 2 (TRIP_HAMMER in
     * getCurrentStage's mapping), and reset() restores these same values.
     */
    @Getter
    @Setter
    private int localHeat = 1000;
    @Getter
    @Setter
    private int localProgress = 0;
    @Getter
    @Setter
    private int localStage = 2;
    /**
     * totalSections and currentSectionIndex only set the section boundary in getActionsLeftInStage
     * and are never filled from a varp here.
     */
    @Getter
    @Setter
    private int totalSections = 5;
    @Getter
    @Setter
    private int currentSectionIndex = 0;

    // ===== PROGRESS & HEAT =====

    public int getHeatAmount() {
        // In simulation the local value is returned without touching the client.
        if (enabled)
            return localHeat;
        // If the varp read throws, the local value is returned instead of the exception.
        try {
            return client.getVarpValue(VARP_HEAT);
        } catch (Exception e) {
            return localHeat;
        }
    }

    public int getProgressAmount() {
        if (enabled)
            return localProgress;
        try {
            return client.getVarpValue(13935);
        } catch (Exception e) {
            return localProgress;
        }
    }

    // ===== STAGE DETECTION =====

    public int getCurrentToolRequirement() {
        if (enabled)
            return localStage;
        try {
            int stageValue = client.getVarpValue(VARP_STAGE);
            // Bit 8 (value 256) marks active sword work, and only then is the low byte used.
            // Example: 257 & 0xFF = 1, the Grindstone. With the bit clear, for example a value of
            // 1, control falls through to localStage.
            if ((stageValue & 256) != 0) {
                return stageValue & 0xFF;
            }
        } catch (Exception e) {
        }
        // Handle uninitialized or between stages
        return localStage;
    }

    /**
     * Unlike the getters above, this ignores enabled, so callers pair it with isEnabled() to also
     * cover simulation.
     */
    public boolean isSwordWorkActive() {
        try {
            int stageValue = client.getVarpValue(VARP_STAGE);
            return (stageValue & 256) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public Stage getCurrentStage() {
        // If sword work isn't active and we aren't in simulation, return null
        if (!isSwordWorkActive() && !enabled)
            return null;

        int requirement = getCurrentToolRequirement();

        // 0 = Polishing Wheel, 1 = Grindstone, 2 = Trip Hammer
        switch (requirement) {
            case 0:
                return Stage.POLISHING_WHEEL;
            case 1:
                return Stage.GRINDSTONE;
            case 2:
                return Stage.TRIP_HAMMER;
            // Any tool code outside 0–2 lands here and yields the same stage as 2.
            default:
                return Stage.TRIP_HAMMER;
        }
    }

    // ===== HEAT ZONE MANAGEMENT =====

    public Heat getCurrentHeat() {
        int heat = getHeatAmount();
        if (heat <= COLD_MAX) {
            return Heat.LOW;
        } else if (heat <= MEDIUM_MAX) {
            return Heat.MED;
        } else {
            return Heat.HIGH;
        }
    }

    /**
     * Inclusive bounds of the current zone; for example, heat 500 gives {334, 666}.
     * getActionsForHeatLevel uses these bounds as the edge the heat moves toward.
     */
    public int[] getCurrentHeatRange() {
        Heat heat = getCurrentHeat();
        switch (heat) {
            case LOW:
                return new int[] { 0, COLD_MAX };
            case MED:
                return new int[] { COLD_MAX + 1, MEDIUM_MAX };
            case HIGH:
                return new int[] { MEDIUM_MAX + 1, 1000 };
            default:
                return new int[] { 0, 1000 };
        }
    }

    /**
     * With no stage, MED is assumed, so LOW heat still reports needsHeating and HIGH heat reports
     * needsCooling.
     */
    public Heat getRequiredHeat() {
        Stage stage = getCurrentStage();
        if (stage == null)
            return Heat.MED;
        return stage.getHeat();
    }

    public boolean isInCorrectHeatZone() {
        Heat required = getRequiredHeat();
        Heat current = getCurrentHeat();

        // Check if we are in the required heat zone
        return current == required;
    }

    /**
     * MED can be missed from either side, so heating is flagged only when heat is below it. For
     * any required zone, needsHeating and needsCooling are never both true.
     */
    public boolean needsHeating() {
        Heat required = getRequiredHeat();
        Heat current = getCurrentHeat();

        if (required == Heat.HIGH && current != Heat.HIGH)
            return true;
        if (required == Heat.MED && current == Heat.LOW) // Only needs heating if too cold
            return true;

        return false;
    }

    /**
     * Mirror of needsHeating: when LOW is required, any MED or HIGH heat needs cooling.
     */
    public boolean needsCooling() {
        Heat required = getRequiredHeat();
        Heat current = getCurrentHeat();

        if (required == Heat.LOW && current != Heat.LOW)
            return true;
        if (required == Heat.MED && current == Heat.HIGH) // Only needs cooling if too hot
            return true;

        return false;
    }

    // ===== CALCULATIONS =====

    public int getActionsLeftInStage() {
        Stage stage = getCurrentStage();
        if (stage == null)
            return 0;

        int progress = getProgressAmount();
        // Math.max stops a zero or negative totalSections from dividing by zero. Integer division
        // drops the remainder, so 3 sections give 333 each.
        int progressPerSection = 1000 / Math.max(1, totalSections);

        // Progress runs 0-1000, split evenly into sections; count actions until the next section boundary
        int nextMilestone = (currentSectionIndex + 1) * progressPerSection;
        // The clamp caps the boundary at 1000 once currentSectionIndex passes the last section.
        // For example, index 5 of 5 gives 1200, which becomes 1000.
        if (nextMilestone > 1000)
            nextMilestone = 1000;

        int remaining = nextMilestone - progress;
        if (remaining <= 0)
            return 0;

        // Rounds up, since a partial remainder still takes a whole action. Example: 5 sections,
        // index 1, progress 250 gives milestone 400 and 150 remaining; at 40 per action, 3.75
        // becomes 4.
        return (int) Math.ceil((double) remaining / stage.getProgressPerAction());
    }

    /**
     * 999 is the result when there is no stage or the stage's heat change is zero.
     */
    public int getActionsForHeatLevel() {
        Stage stage = getCurrentStage();
        if (stage == null)
            return 999;

        int heat = getHeatAmount();
        int heatChange = stage.getHeatChange();
        if (heatChange == 0)
            return 999;

        int[] range = getCurrentHeatRange();
        int heatRemaining;

        // The sign of the stage's heat change picks the edge of the current zone, not the required
        // one: upward toward range[1], downward toward range[0].
        if (heatChange > 0) {
            // Heating up
            heatRemaining = range[1] - heat;
        } else {
            // Cooling down
            heatRemaining = heat - range[0];
        }

        // Zero once heat sits on that edge. Otherwise only whole actions count, rounded down.
        // Example: heat 500 in MED (334–666) with change +20 gives 166 / 20 = 8.3, so 8; with
        // change -25, 166 / 25 = 6.64, so 6.
        if (heatRemaining <= 0)
            return 0;

        // actions = amount / abs(change)
        return (int) Math.floor((double) heatRemaining / Math.abs(heatChange));
    }

    public String getToolToUse() {
        Stage stage = getCurrentStage();
        if (stage == null)
            return "Unknown";

        switch (stage) {
            case TRIP_HAMMER:
                return "Trip Hammer";
            case GRINDSTONE:
                return "Grindstone";
            case POLISHING_WHEEL:
                return "Polishing Wheel";
            default:
                return "Unknown";
        }
    }

    // ===== STATE MANAGEMENT =====

    public void reset() {
        // Restores every field to its initializer except playerRunning, which keeps its value.
        // Setting enabled to false sends the getters back to the varps.
        enabled = false;
        bonusActionsReceived = 0;
        bonusActionsExpected = 0;
        localHeat = 1000;
        localProgress = 0;
        localStage = 2;
        totalSections = 5;
        currentSectionIndex = 0;
    }

}
