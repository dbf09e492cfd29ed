/*
 * Tracks a Giants' Foundry session and reports which tool or heat source should be highlighted.
 * Each game tick decides whether the player is in the foundry from the region ID or from cached
 * foundry objects. On entry it enables the shared GiantsFoundryState, then copies heat, progress
 * and stage from varps into it on every tick. Varbit changes and chat messages feed the same
 * state, and chat accepts both a bracketed sync format and several free-text patterns. Spawn and
 * despawn events keep a set and an ID map of foundry objects; a scene scan fills them when the set
 * is empty, and a LOADING state clears them. Overlays read the result through
 * getCorrectToolObject, isCorrectTool and the two highlight checks.
 */
package net.runelite.client.plugins.giantsfoundry;

import com.google.inject.Provides;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.DecorativeObjectDespawned;
import net.runelite.api.events.DecorativeObjectSpawned;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.giantsfoundry.enums.Heat;
import net.runelite.client.plugins.giantsfoundry.enums.Stage;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Giants' Foundry",
        description = "Helper for the Giants' Foundry minigame - shows heat, progress, and tool hints. " +
                "Based on OSRS plugin by Ashmantle.",
        tags = {"giants", "foundry", "smithing", "minigame", "kovac", "sword"}
)
public class GiantsFoundryPlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(GiantsFoundryPlugin.class);

    // ============ Region IDs ============
    private static final int FOUNDRY_REGION = 13491;
    // The four region IDs are matched by exact equality in onGameTick, and standing in any one of
    // them counts as being in the foundry.
    private static final int FOUNDRY_REGION_ALT = 13490;
    // Additional regions that might contain Giants' Foundry objects
    private static final int FOUNDRY_REGION_CUSTOM = 28270;
    private static final int FOUNDRY_REGION_CUSTOM_2 = 29040;

    // ============ Object IDs ============
    public static final int MOULD_JIG = 44777;
    // These eight IDs are the only ones isFoundryObject accepts. TRIP_HAMMER, GRINDSTONE and
    // POLISHING_WHEEL are also the keys into objectsById when picking the tool to highlight.
    public static final int CRUCIBLE = 44776;
    public static final int LAVA_POOL = 44631;
    public static final int TRIP_HAMMER = 44619;
    public static final int GRINDSTONE = 44620;
    public static final int WATERFALL = 44632;
    public static final int POLISHING_WHEEL = 44621;
    public static final int STORAGE = 44630;

    // ============ NPC IDs ============
    public static final int KOVAC_NPC = 11468;

    // ============ Varbit IDs ============
    private static final int VARBIT_REPUTATION = 13933;

    @Inject
    private Client client;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private GiantsFoundryOverlay overlay;

    @Inject
    private GiantsFoundryToolOverlay toolOverlay;

    @Inject
    private GiantsFoundryConfig config;

    @Inject
    private GiantsFoundryState state;

    @Inject
    private Notifier notifier;

    // Track if player is in the foundry
    private boolean inFoundry;
    // wasInFoundry holds the previous tick's inFoundry, so the false-to-true edge runs the entry
    // logic once per visit; shutDown resets both flags.
    private boolean wasInFoundry = false;

    // Player's Kovac reputation
    private int reputation = 0;

    // Cached foundry objects
    private final Set<TileObject> foundryObjects = new HashSet<>();
    // foundryObjects holds every cached foundry object, while objectsById keeps one object per ID,
    // namely the most recently added. Both are cleared on LOADING and on shutDown.
    private final Map<Integer, TileObject> objectsById = new HashMap<>();

    // Notification tracking
    private Stage lastStage = null;
    // lastStage starts null so the first tick in the foundry only records a stage and raises no
    // stage-change notification.
    private Heat lastHeat = null;
    private boolean wasEnabled = false;
    // Starts true, so a heat notification fires only when heat leaves the correct zone after
    // having been inside it, not on every tick spent outside.
    private boolean wasInCorrectHeatZone = true;

    @Provides
    GiantsFoundryConfig provideConfig(ConfigManager configManager)
    {
        // RuneLite's ConfigManager builds the proxy that reads GiantsFoundryConfig values, and
        // Guice injects it into the config field.
        return configManager.getConfig(GiantsFoundryConfig.class);
    }

    @Override
    protected void startUp()
    {
        // Both overlays are added here and removed in shutDown, so each is registered once per
        // enable of the plugin.
        overlayManager.add(overlay);
        overlayManager.add(toolOverlay);
        log.info("Giants' Foundry helper started");
    }

    @Override
    protected void shutDown()
    {
        overlayManager.remove(overlay);
        overlayManager.remove(toolOverlay);
        // Clears the caches and presence flags so a later startUp starts fresh, and the next tick
        // in the foundry runs the entry branch again.
        foundryObjects.clear();
        objectsById.clear();
        inFoundry = false;
        wasInFoundry = false;
        state.reset();
        log.info("Giants' Foundry helper stopped");
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        // During LOADING the scene is rebuilt, so cached objects may no longer exist. Spawn events
        // and the scan in onGameTick refill the caches afterwards.
        if (event.getGameState() == GameState.LOADING)
        {
            foundryObjects.clear();
            objectsById.clear();
        }
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        // Track if player is in the foundry
        Player player = client.getLocalPlayer();
        // With no local player the player counts as outside, but wasInFoundry is left unchanged.
        // If it was already true, the entry branch does not fire again when the player reappears.
        if (player == null)
        {
            inFoundry = false;
            return;
        }

        WorldPoint wp = player.getWorldLocation();
        int regionId = wp.getRegionID();

        // Check both main region IDs AND if we have foundry objects loaded
        boolean inFoundryRegion = regionId == FOUNDRY_REGION ||
                                  regionId == FOUNDRY_REGION_ALT ||
                                  regionId == FOUNDRY_REGION_CUSTOM ||
                                  regionId == FOUNDRY_REGION_CUSTOM_2;

        // Also check if we have any foundry objects - more reliable indicator
        boolean hasFoundryObjects = !foundryObjects.isEmpty();

        // Either test is enough. A cached foundry object keeps inFoundry true even outside the
        // listed regions until a LOADING state clears the cache.
        inFoundry = inFoundryRegion || hasFoundryObjects;

        // Just entered - activate plugin immediately
        if (inFoundry && !wasInFoundry)
        {
            // Runs only on the tick of arrival. reset clears the previous session before enabling,
            // and the chat line goes to the player's own chatbox.
            state.reset();
            // Enable the plugin immediately when entering the foundry
            state.setEnabled(true);
            log.info("Entered Giants' Foundry - plugin enabled automatically");
            client.addChatMessage(ChatMessageType.GAMEMESSAGE, "",
                    "<col=00ffff>Giants' Foundry:</col> Plugin activated! Highlights are live.", null);
        }
        // Updated after the entry check so that the comparison above sees last tick's value.
        wasInFoundry = inFoundry;

        // Only process game state if in the foundry
        if (inFoundry)
        {
            // Make sure plugin is enabled whenever we're in the foundry
            if (!state.isEnabled())
            {
                // Re-enables on every tick in the foundry. A disable from a completion message or
                // from a sync with active 0 therefore lasts at most until the next tick here.
                state.setEnabled(true);
            }

            // Scan for objects if we don't have them yet
            if (foundryObjects.isEmpty())
            {
                // Spawn events may have fired before the plugin started, so an empty cache
                // triggers a full scan of the current plane. Once anything is found, later ticks
                // skip the scan.
                scanSceneForFoundryObjects();
            }

            // Track player movement state for heat calculations
            try
            {
                // A varp value of 1 marks the player as running and any other value as walking; an
                // exception falls back to running.
                state.setPlayerRunning(client.getVarpValue(173) == 1);
            }
            catch (Exception e)
            {
                state.setPlayerRunning(true);  // Default to running
            }

            // Read game varps for sync (heat, progress, tool)
            // Bit 8 of the stage varp = work in progress
            // Heat and Progress store actual values directly (0-1000)
            try
            {
                int stageValue = client.getVarpValue(13936);
                // 0x100 is bit 8 (value 256). When that bit is clear nothing is copied and state
                // keeps its last values. For example, 257 (0x101) has the bit set and a low byte
                // of 1, which is the grindstone stage.
                boolean workInProgress = (stageValue & 0x100) != 0;

                if (workInProgress)
                {
                    int heat = client.getVarpValue(13934);
                    int progress = client.getVarpValue(13935);
                    int stage = stageValue & 0xFF;  // Lower byte = stage (0=wheel, 1=grind, 2=hammer)

                    // Each out-of-range reading is dropped on its own, so a bad heat value does
                    // not block the progress or stage update.
                    if (heat >= 0 && heat <= 1000)
                    {
                        state.setLocalHeat(heat);
                    }
                    if (progress >= 0 && progress <= 1000)
                    {
                        state.setLocalProgress(progress);
                    }
                    if (stage >= 0 && stage <= 2)
                    {
                        state.setLocalStage(stage);
                    }
                }
            }
            catch (Exception e)
            {
                // Varp not available
            }

            // Stage/heat change notifications
            if (state.isEnabled())
            {
                Stage currentStage = state.getCurrentStage();
                Heat currentHeat = state.getCurrentHeat();

                // Notifies when the stage differs from last tick's and a previous stage has been
                // recorded.
                if (config.notifyStageChange() && lastStage != null && currentStage != lastStage)
                {
                    notifier.notify("Stage changed to: " + currentStage.getName());
                }

                boolean inCorrectZone = state.isInCorrectHeatZone();
                // Fires once, on the move from the correct zone to outside it. needsHeating is
                // checked before needsCooling. If neither holds, no message is sent, yet the
                // transition is still recorded below.
                if (config.notifyHeatChange() && wasInCorrectHeatZone && !inCorrectZone)
                {
                    if (state.needsHeating()) {
                        notifier.notify("Heat needed! Use the lava pool.");
                    } else if (state.needsCooling()) {
                        notifier.notify("Cooling needed! Use the waterfall.");
                    }
                }
                wasInCorrectHeatZone = inCorrectZone;

                // Recorded only while state is enabled, which is every tick in the foundry because
                // of the re-enable above.
                lastStage = currentStage;
                lastHeat = currentHeat;
            }

            wasEnabled = state.isEnabled();
        }
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged event)
    {
        // Detect sword work active state
        boolean swordWorkActive = state.isSwordWorkActive();

        // Runs on every varbit change, whichever varbit changed. The active flag from state
        // decides whether to enable. Disabling happens only outside the foundry, since onGameTick
        // re-enables on each tick inside it.
        if (swordWorkActive && !state.isEnabled())
        {
            // Sword work just started!
            System.out.println("[GF-CLIENT] === VARP: Sword work STARTED ===");
            state.setEnabled(true);
            log.debug("Giants' Foundry sword work started");
        }
        else if (!swordWorkActive && state.isEnabled())
        {
            // Sword work ended - only disable if NOT in the foundry
            if (!inFoundry)
            {
                System.out.println("[GF-CLIENT] === VARP: Sword work COMPLETED (left foundry) ===");
                // Disabling and resetting together means that leaving the foundry after the work
                // ends drops stale heat and progress.
                state.setEnabled(false);
                state.reset();
                log.debug("Giants' Foundry sword work completed");
            }
        }

        // Sync state from game varps
        if (swordWorkActive || state.isEnabled())
        {
            // Varps: 13934 = heat, 13935 = progress, 13936 = stage
            // Heat and Progress store actual values directly (0-1000)
            try
            {
                // Heat and progress are copied whenever this block runs, even with the
                // work-in-progress bit clear; only the stage waits for that bit.
                int heat = client.getVarpValue(13934);
                if (heat >= 0 && heat <= 1000)
                {
                    state.setLocalHeat(heat);
                }

                int progress = client.getVarpValue(13935);
                if (progress >= 0 && progress <= 1000)
                {
                    state.setLocalProgress(progress);
                }

                // Read stage (lower byte = stage value)
                int stageValue = client.getVarpValue(13936);
                boolean workInProgress = (stageValue & 0x100) != 0;
                if (workInProgress)
                {
                    // The low byte holds the stage: 0 is the polishing wheel, 1 the grindstone, 2
                    // the trip hammer. getToolNameForStage and the chat fallbacks use the same
                    // numbering.
                    int stage = stageValue & 0xFF;
                    if (stage >= 0 && stage <= 2)
                    {
                        System.out.println("[GF-CLIENT] VARP SYNC: Stage=" + stage + " (" +
                            getToolNameForStage(stage) + "), Heat=" + heat + ", Progress=" + progress);
                        state.setLocalStage(stage);

                        // Log the tool recommendation based on stage
                        log.debug("Varp sync: stage={} ({})", stage, getToolNameForStage(stage));
                    }
                }
            }
            catch (Exception e)
            {
                // Varp not available or values invalid
                log.debug("Failed to read varps: {}", e.getMessage());
            }
        }
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event)
    {
        GameObject obj = event.getGameObject();
        // Only the eight foundry IDs are cached. A second object with the same ID joins the set
        // but replaces the earlier one in the map.
        if (isFoundryObject(obj.getId()))
        {
            foundryObjects.add(obj);
            objectsById.put(obj.getId(), obj);
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event)
    {
        GameObject obj = event.getGameObject();
        // Removal runs without an ID check, and for non-foundry objects both calls find nothing.
        // The map entry for the ID is dropped even if another object with that ID is still in the
        // set.
        foundryObjects.remove(obj);
        objectsById.remove(obj.getId());
    }

    @Subscribe
    public void onDecorativeObjectSpawned(DecorativeObjectSpawned event)
    {
        DecorativeObject obj = event.getDecorativeObject();
        // Same caching rule as for game objects, applied to decorative objects.
        if (isFoundryObject(obj.getId()))
        {
            foundryObjects.add(obj);
            objectsById.put(obj.getId(), obj);
        }
    }

    @Subscribe
    public void onDecorativeObjectDespawned(DecorativeObjectDespawned event)
    {
        DecorativeObject obj = event.getDecorativeObject();
        foundryObjects.remove(obj);
        objectsById.remove(obj.getId());
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event)
    {
        WallObject obj = event.getWallObject();
        // Same caching rule, applied to wall objects.
        if (isFoundryObject(obj.getId()))
        {
            foundryObjects.add(obj);
            objectsById.put(obj.getId(), obj);
        }
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event)
    {
        WallObject obj = event.getWallObject();
        foundryObjects.remove(obj);
        objectsById.remove(obj.getId());
    }

    @Subscribe
    public void onGroundObjectSpawned(GroundObjectSpawned event)
    {
        GroundObject obj = event.getGroundObject();
        // Same caching rule, applied to ground objects.
        if (isFoundryObject(obj.getId()))
        {
            foundryObjects.add(obj);
            objectsById.put(obj.getId(), obj);
        }
    }

    @Subscribe
    public void onGroundObjectDespawned(GroundObjectDespawned event)
    {
        GroundObject obj = event.getGroundObject();
        foundryObjects.remove(obj);
        objectsById.remove(obj.getId());
    }

    /**
     * Parse chat messages for Giants' Foundry state updates.
     */
    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        String message = event.getMessage();
        // Strip color tags for parsing
        String cleanMessage = message.replaceAll("<[^>]*>", "").trim();
        String lowerCheck = cleanMessage.toLowerCase();

        // Log all potentially relevant messages
        if (lowerCheck.contains("gf") || lowerCheck.contains("foundry") ||
            lowerCheck.contains("preform") || lowerCheck.contains("hammer") ||
            lowerCheck.contains("grind") || lowerCheck.contains("polish") ||
            lowerCheck.contains("heat") || lowerCheck.contains("progress") ||
            lowerCheck.contains("tool") || lowerCheck.contains("waterfall") ||
            lowerCheck.contains("lava"))
        {
            // This trace goes to standard output, apart from the slf4j log.
            System.out.println("[GF-CLIENT] === RECEIVED MESSAGE ===");
            System.out.println("[GF-CLIENT] Type: " + event.getType());
            System.out.println("[GF-CLIENT] Raw: " + message);
            System.out.println("[GF-CLIENT] Clean: " + cleanMessage);
        }

        // ========================================
        // Parse GF sync messages
        // Format: [GF:heat,progress,stage,active,totalSections,currentSection,reputation]
        // ========================================
        int gfStart = cleanMessage.indexOf("[GF:");
        // When "[GF:" is missing, indexOf treats the -1 fromIndex as 0, so it is the gfStart >= 0
        // test that rejects the message.
        int gfEnd = cleanMessage.indexOf("]", gfStart);
        if (gfStart >= 0 && gfEnd > gfStart)
        {
            System.out.println("[GF-CLIENT] >>> SYNC MESSAGE DETECTED <<<");
            try
            {
                // Example: "[GF:650,300,2,1,6,1,120]" gives heat 650 (65%), progress 300, stage 2
                // (Trip Hammer), active, section 2 of 6 and reputation 120. With fewer than four
                // fields, state is left untouched.
                String data = cleanMessage.substring(gfStart + 4, gfEnd);
                String[] parts = data.split(",");
                System.out.println("[GF-CLIENT] Data: " + data);
                System.out.println("[GF-CLIENT] Parts: " + parts.length);

                if (parts.length >= 4)
                {
                    // Parse basic sync data
                    int heat = Integer.parseInt(parts[0].trim());
                    int progress = Integer.parseInt(parts[1].trim());
                    int stage = Integer.parseInt(parts[2].trim());
                    boolean active = Integer.parseInt(parts[3].trim()) == 1;

                    System.out.println("[GF-CLIENT] Parsed - Heat: " + heat + " (" + (heat/10) + "%)");
                    System.out.println("[GF-CLIENT] Parsed - Progress: " + progress + " (" + (progress/10) + "%)");
                    System.out.println("[GF-CLIENT] Parsed - Stage: " + stage + " = " + getToolNameForStage(stage));
                    System.out.println("[GF-CLIENT] Parsed - Active: " + active);

                    // Set sync data
                    state.setLocalHeat(heat);
                    state.setLocalProgress(progress);
                    state.setLocalStage(stage);
                    // The active flag sets enabled directly, so a sync carrying 0 disables the
                    // state.
                    state.setEnabled(active);

                    // Parse section data if available
                    if (parts.length >= 6)
                    {
                        // Fields five and six are read as a pair. currentSection is 0-based, as
                        // the +1 in the trace shows. A bad value here throws after heat, progress,
                        // stage and enabled have already been set.
                        int totalSections = Integer.parseInt(parts[4].trim());
                        int currentSection = Integer.parseInt(parts[5].trim());

                        // Update state with section info
                        state.setTotalSections(totalSections);
                        state.setCurrentSectionIndex(currentSection);

                        System.out.println("[GF-CLIENT] Parsed - Section: " + (currentSection + 1) + "/" + totalSections);
                    }

                    // Parse reputation if available
                    if (parts.length >= 7)
                    {
                        // reputation is set only here, so getReputation returns zero until a sync
                        // message with a seventh field arrives.
                        int rep = Integer.parseInt(parts[6].trim());
                        this.reputation = rep;
                        System.out.println("[GF-CLIENT] Parsed - Reputation: " + rep);
                    }

                    log.info("GF SYNC: heat={}%, stage={} ({}), active={}, rep={}",
                        heat/10, stage, getToolNameForStage(stage), active, reputation);
                    System.out.println("[GF-CLIENT] STATE UPDATED - Stage is now: " + state.getLocalStage() +
                        " = " + getToolNameForStage(state.getLocalStage()));
                    System.out.println("[GF-CLIENT] ===========================");
                }
            }
            catch (Exception e)
            {
                System.out.println("[GF-CLIENT] ERROR parsing sync: " + e.getMessage());
                log.warn("Failed to parse GF sync message: {} (error: {})", cleanMessage, e.getMessage());
            }
            // A sync message is handled entirely above. Returning skips all free-text parsing
            // below, even after a parse error.
            return;
        }

        String lowerMessage = cleanMessage.toLowerCase();

        // ========================================
        // Detect sword work start and completion from game messages
        // ========================================
        if (lowerMessage.contains("you pour the metal") || lowerMessage.contains("pick up the hot preform"))
        {
            // Sword work started - enable the plugin
            state.setEnabled(true);
            log.debug("Sword work detected from message");
        }
        // The start and completion checks are separate ifs. A message matching both would enable,
        // then disable and reset.
        if (lowerMessage.contains("sword is complete") ||
            lowerMessage.contains("kovac accepts"))
        {
            // Manually disable on clear completion messages
            state.setEnabled(false);
            state.reset();
        }

        // ========================================
        // Count bonus actions
        // ========================================
        if (lowerMessage.contains("bonus") && lowerMessage.contains("action"))
        {
            // Adds one per message that contains both words anywhere, in either order.
            state.setBonusActionsReceived(state.getBonusActionsReceived() + 1);
        }

        // ========================================
        // Parse heat/progress from messages
        // ========================================
        if (lowerMessage.contains("heat:") || lowerMessage.contains("heat "))
        {
            try
            {
                // Prefers "heat:" and falls back to "heat ". Both keys are five characters long,
                // so startIdx lands just past either one.
                int heatIdx = lowerMessage.indexOf("heat:");
                if (heatIdx < 0) heatIdx = lowerMessage.indexOf("heat ");

                if (heatIdx >= 0)
                {
                    // Find the number after "heat:" or "heat "
                    int startIdx = heatIdx + 5;  // After "heat:" or "heat "
                    // Positions found in the lowercase copy are applied to cleanMessage. The text
                    // up to the next % is stripped to digits, so "Heat: 65%" gives "65", stored as
                    // 650. If there are no digits before the %, heat is left unchanged.
                    int percentIdx = cleanMessage.indexOf("%", startIdx);

                    if (percentIdx > startIdx)
                    {
                        String heatStr = cleanMessage.substring(startIdx, percentIdx).trim();
                        // Remove any non-digit characters
                        heatStr = heatStr.replaceAll("[^0-9]", "");

                        // IMPORTANT: Check if string is empty before parsing to avoid NumberFormatException
                        if (!heatStr.isEmpty())
                        {
                            int heatPct = Integer.parseInt(heatStr);
                            int newHeat = heatPct * 10;  // Convert 0-100% to 0-1000

                            // Enabling happens only when the value changes, so a repeated reading
                            // neither updates heat nor enables.
                            if (newHeat != state.getLocalHeat())
                            {
                                System.out.println("[GF-CLIENT] HEAT UPDATED: " + state.getLocalHeat() + " -> " + newHeat + " (" + heatPct + "%)");
                                state.setLocalHeat(newHeat);
                                // Enable plugin when receiving heat messages
                                state.setEnabled(true);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("[GF-CLIENT] Failed to parse heat: " + e.getMessage());
            }
        }

        if (lowerMessage.contains("progress:"))
        {
            try
            {
                int progressIdx = lowerMessage.indexOf("progress:");
                // The % is searched from the keyword onward, so a message with no % after
                // "progress:" is skipped. "Progress: 40%" gives 400, with the +9 below skipping
                // the nine-character key.
                int percentIdx = cleanMessage.indexOf("%", progressIdx);

                if (progressIdx >= 0 && percentIdx > progressIdx)
                {
                    String progressStr = cleanMessage.substring(progressIdx + 9, percentIdx).trim();
                    progressStr = progressStr.replaceAll("[^0-9]", "");

                    // IMPORTANT: Check if string is empty before parsing
                    if (!progressStr.isEmpty())
                    {
                        int progressPct = Integer.parseInt(progressStr);
                        int newProgress = progressPct * 10;  // Convert 0-100% to 0-1000

                        if (newProgress != state.getLocalProgress())
                        {
                            System.out.println("[GF-CLIENT] PROGRESS UPDATED: " + state.getLocalProgress() + " -> " + newProgress + " (" + progressPct + "%)");
                            state.setLocalProgress(newProgress);
                            // Enable plugin when receiving progress messages
                            state.setEnabled(true);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("[GF-CLIENT] Failed to parse progress: " + e.getMessage());
            }
        }

        // ========================================
        // Parse section alignment from messages
        // ========================================
        if (lowerMessage.contains("section:"))
        {
            try
            {
                int sectionIdx = lowerMessage.indexOf("section:");
                // Example: "Section: 2/6" gives current 1 (0-based) and total 6. The total comes
                // from at most the two characters after the slash, so totals up to 99 fit. An
                // empty digit string throws and is caught below.
                int slashIdx = lowerMessage.indexOf("/", sectionIdx);
                if (slashIdx > sectionIdx)
                {
                    // Extract current section (e.g., "2" from "Section: 2/6")
                    String currentStr = cleanMessage.substring(sectionIdx + 8, slashIdx).trim();
                    currentStr = currentStr.replaceAll("[^0-9]", "");
                    int current = Integer.parseInt(currentStr) - 1;  // Convert to 0-indexed

                    // Extract total (after /)
                    int endIdx = Math.min(slashIdx + 3, cleanMessage.length());
                    String totalStr = cleanMessage.substring(slashIdx + 1, endIdx).trim();
                    totalStr = totalStr.replaceAll("[^0-9]", "");
                    int total = Integer.parseInt(totalStr);

                    // Both values are written whenever either one differs, which keeps index and
                    // total in step.
                    if (current != state.getCurrentSectionIndex() || total != state.getTotalSections())
                    {
                        System.out.println("[GF-CLIENT] SECTION UPDATED: " + (state.getCurrentSectionIndex() + 1) + "/" + state.getTotalSections() +
                            " -> " + (current + 1) + "/" + total);
                        state.setCurrentSectionIndex(current);
                        state.setTotalSections(total);
                    }
                }
            }
            catch (Exception e)
            {
                System.out.println("[GF-CLIENT] Failed to parse section: " + e.getMessage());
            }
        }

        // ========================================
        // Parse tool recommendation from messages
        // ========================================
        if (lowerMessage.contains("use the") || lowerMessage.contains("current tool") ||
            lowerMessage.contains("next tool") || lowerMessage.contains("requires:") ||
            lowerMessage.contains("tool:"))
        {
            // Any of these phrases marks a tool hint. Tool names are then tested in the fixed
            // order trip hammer, grindstone, polishing wheel, and the first match wins. A message
            // naming the next tool sets the stage just as one naming the current tool does.
            System.out.println("[GF-CLIENT] >>> TOOL HINT MESSAGE <<<");
            System.out.println("[GF-CLIENT] Message: " + cleanMessage);

            // Look for tool names
            if (lowerMessage.contains("trip hammer"))
            {
                System.out.println("[GF-CLIENT] FALLBACK: Setting stage to 2 (Trip Hammer)");
                state.setLocalStage(2);
                state.setEnabled(true);  // Enable plugin when receiving tool hints
                log.debug("Detected tool hint: Trip Hammer");
            }
            else if (lowerMessage.contains("grindstone"))
            {
                System.out.println("[GF-CLIENT] FALLBACK: Setting stage to 1 (Grindstone)");
                state.setLocalStage(1);
                state.setEnabled(true);  // Enable plugin when receiving tool hints
                log.debug("Detected tool hint: Grindstone");
            }
            else if (lowerMessage.contains("polishing wheel"))
            {
                System.out.println("[GF-CLIENT] FALLBACK: Setting stage to 0 (Polishing Wheel)");
                state.setLocalStage(0);
                state.setEnabled(true);  // Enable plugin when receiving tool hints
                log.debug("Detected tool hint: Polishing Wheel");
            }
            else
            {
                System.out.println("[GF-CLIENT] FALLBACK: No tool name found in message");
            }
        }

        // ========================================
        // Detect first tool of a sequence from messages
        // ========================================
        if (lowerMessage.contains("sequence:") && state.getCurrentSectionIndex() == 0)
        {
            // Considered only while on the first section (index 0). The search covers the text
            // from "sequence:" onward, and the keywords also match longer words such as
            // "polishing" and "grindstone".
            int seqIdx = lowerMessage.indexOf("sequence:");
            if (seqIdx >= 0)
            {
                // Find first tool in sequence (look for keywords in order of first appearance)
                String afterSeq = lowerMessage.substring(seqIdx);
                // The first keyword present, in the order hammer, polish, grind, picks the branch.
                // Its index must then be lower than those of the others present, or no stage is
                // set. For "sequence: grind, hammer, polish" the hammer branch is taken, hammer is
                // not first, and the stage stays as it was.
                if (afterSeq.contains("hammer"))
                {
                    // Check if hammer appears before polish/grind
                    int hammerIdx = afterSeq.indexOf("hammer");
                    int polishIdx = afterSeq.indexOf("polish");
                    int grindIdx = afterSeq.indexOf("grind");
                    if ((polishIdx < 0 || hammerIdx < polishIdx) && (grindIdx < 0 || hammerIdx < grindIdx))
                    {
                        state.setLocalStage(2);
                        state.setEnabled(true);
                        log.debug("Detected first tool from sequence: Trip Hammer");
                    }
                }
                else if (afterSeq.contains("polish"))
                {
                    int polishIdx = afterSeq.indexOf("polish");
                    int hammerIdx = afterSeq.indexOf("hammer");
                    int grindIdx = afterSeq.indexOf("grind");
                    if ((hammerIdx < 0 || polishIdx < hammerIdx) && (grindIdx < 0 || polishIdx < grindIdx))
                    {
                        state.setLocalStage(0);
                        state.setEnabled(true);
                        log.debug("Detected first tool from sequence: Polishing Wheel");
                    }
                }
                else if (afterSeq.contains("grind"))
                {
                    int grindIdx = afterSeq.indexOf("grind");
                    int hammerIdx = afterSeq.indexOf("hammer");
                    int polishIdx = afterSeq.indexOf("polish");
                    if ((hammerIdx < 0 || grindIdx < hammerIdx) && (polishIdx < 0 || grindIdx < polishIdx))
                    {
                        state.setLocalStage(1);
                        state.setEnabled(true);
                        log.debug("Detected first tool from sequence: Grindstone");
                    }
                }
            }
        }
    }

    // Accepts exactly the eight object ID constants; KOVAC_NPC is not among them.
    private boolean isFoundryObject(int id)
    {
        return id == MOULD_JIG || id == CRUCIBLE || id == LAVA_POOL ||
               id == TRIP_HAMMER || id == GRINDSTONE || id == WATERFALL ||
               id == POLISHING_WHEEL || id == STORAGE;
    }

    private void scanSceneForFoundryObjects()
    {
        // Walks every tile of the current plane, checking its game objects and its decorative,
        // wall and ground object. Matches are cached exactly as the spawn handlers cache them.
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int z = client.getPlane();

        // A missing tile array or an out-of-range plane ends the scan with nothing cached, so the
        // next tick in the foundry tries again.
        if (tiles == null || z < 0 || z >= tiles.length)
        {
            return;
        }

        int found = 0;
        for (int x = 0; x < tiles[z].length; x++)
        {
            for (int y = 0; y < tiles[z][x].length; y++)
            {
                Tile tile = tiles[z][x][y];
                if (tile == null)
                {
                    continue;
                }

                GameObject[] gameObjects = tile.getGameObjects();
                if (gameObjects != null)
                {
                    for (GameObject obj : gameObjects)
                    {
                        if (obj != null && isFoundryObject(obj.getId()))
                        {
                            foundryObjects.add(obj);
                            objectsById.put(obj.getId(), obj);
                            // found counts matches, including objects already in the set, so it
                            // can exceed the number of distinct objects cached.
                            found++;
                        }
                    }
                }

                DecorativeObject decorObj = tile.getDecorativeObject();
                if (decorObj != null && isFoundryObject(decorObj.getId()))
                {
                    foundryObjects.add(decorObj);
                    objectsById.put(decorObj.getId(), decorObj);
                    found++;
                }

                WallObject wallObj = tile.getWallObject();
                if (wallObj != null && isFoundryObject(wallObj.getId()))
                {
                    foundryObjects.add(wallObj);
                    objectsById.put(wallObj.getId(), wallObj);
                    found++;
                }

                GroundObject groundObj = tile.getGroundObject();
                if (groundObj != null && isFoundryObject(groundObj.getId()))
                {
                    foundryObjects.add(groundObj);
                    objectsById.put(groundObj.getId(), groundObj);
                    found++;
                }
            }
        }

        if (found > 0)
        {
            log.info("Scene scan found {} foundry objects", found);
            System.out.println("[GF-CLIENT] Scene scan found " + found + " foundry objects!");
            // Lists the ID map rather than the set, so each ID appears once however many objects
            // share it.
            for (Map.Entry<Integer, TileObject> entry : objectsById.entrySet())
            {
                System.out.println("[GF-CLIENT]   Object ID " + entry.getKey() + " = " + getObjectName(entry.getKey()));
            }
        }
    }

    private String getObjectName(int id)
    {
        if (id == MOULD_JIG) return "Mould Jig";
        if (id == CRUCIBLE) return "Crucible";
        if (id == LAVA_POOL) return "Lava Pool";
        if (id == TRIP_HAMMER) return "Trip Hammer";
        if (id == GRINDSTONE) return "Grindstone";
        if (id == WATERFALL) return "Waterfall";
        if (id == POLISHING_WHEEL) return "Polishing Wheel";
        if (id == STORAGE) return "Storage";
        // Called only with keys from objectsById, which hold the eight IDs above, so this fallback
        // label is for any other number.
        return "Unknown (" + id + ")";
    }

    /**
     * Get the correct tool object to highlight for current stage
     */
    public TileObject getCorrectToolObject()
    {
        // Case labels name Stage constants, while the argument of each get call resolves to this
        // class's int ID of the same name. A stage other than the three tools, or a tool not yet
        // cached, yields null, which callers have to handle.
        Stage stage = state.getCurrentStage();
        if (stage == null)
        {
            return null;
        }

        switch (stage)
        {
            case TRIP_HAMMER:
                return objectsById.get(TRIP_HAMMER);
            case GRINDSTONE:
                return objectsById.get(GRINDSTONE);
            case POLISHING_WHEEL:
                return objectsById.get(POLISHING_WHEEL);
            default:
                return null;
        }
    }

    /**
     * Check if a particular tool is correct
     */
    public boolean isCorrectTool(int objectId)
    {
        // Uses the same stage mapping as getCorrectToolObject but compares a given ID, so it works
        // whether or not the object is cached. A null or non-tool stage gives false.
        Stage stage = state.getCurrentStage();
        if (stage == null)
        {
            return false;
        }

        switch (stage)
        {
            case TRIP_HAMMER:
                return objectId == TRIP_HAMMER;
            case GRINDSTONE:
                return objectId == GRINDSTONE;
            case POLISHING_WHEEL:
                return objectId == POLISHING_WHEEL;
            default:
                return false;
        }
    }

    public boolean shouldHighlightLava()
    {
        // Both highlight checks require enabled state, so while the state is disabled neither the
        // lava pool nor the waterfall is highlighted, whatever the heat.
        return state.isEnabled() && state.needsHeating();
    }

    public boolean shouldHighlightWaterfall()
    {
        return state.isEnabled() && state.needsCooling();
    }

    public GiantsFoundryState getState()
    {
        return state;
    }

    private String getToolNameForStage(int stage)
    {
        // Matches the varp stage numbering. Any other value, such as an unchecked stage from a
        // sync message, is named Unknown.
        switch (stage)
        {
            case 0: return "Polishing Wheel";
            case 1: return "Grindstone";
            case 2: return "Trip Hammer";
            default: return "Unknown";
        }
    }

    public boolean isInFoundry()
    {
        // Holds the result of the last game tick's check, and is false until the first tick after
        // startUp.
        return inFoundry;
    }

    /**
     * Get current Kovac reputation
     */
    public int getReputation()
    {
        return reputation;
    }

    public Set<TileObject> getFoundryObjects()
    {
        // Returns the live set rather than a copy, so callers see spawn, despawn and clear changes
        // as they happen.
        return foundryObjects;
    }

    public Map<Integer, TileObject> getObjectsById()
    {
        // Returns the live map, so its entries change with spawn events and clears just as the set
        // does.
        return objectsById;
    }
}
