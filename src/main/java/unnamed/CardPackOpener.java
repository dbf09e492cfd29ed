/*
 * Runs a card-pack opening screen as one static state machine. The constructor lays out five card
 * slots, the pack, a hint and a summary label, and a row of buttons. openPack loads a pack into
 * shared static arrays, handleAction reacts to clicks, and onTick animates each frame. State goes
 * from AWAITING_OPEN (openPack with no cards) to REQUESTING_REVEAL on a pack click, then
 * AWAITING_REVEAL when openPack brings cards, then REVEALING on Reveal All, and SUMMARY once every
 * card is shown. Calling onTick with any id but the root sets IDLE, and handleAction then declines
 * every click until openPack runs again.
 */
package unnamed;

import com.fenrobex.Client;

/**
 * Controller for the Card Pack Opening widget.
 *
 * The widget has 5 reusable card slots and uses runtime child-X manipulation
 * to drive the spin animation.
 *
 * States:
 *   1. AWAITING_OPEN     – pack glows, "Click the pack to open" hint
 *   2. REQUESTING_REVEAL – server reveal request sent
 *   3. AWAITING_REVEAL   – pack loaded, reveal buttons visible
 *   4. REVEALING         – staggered spin-and-reveal
 *   5. SUMMARY           – all cards shown, summary line and follow-up buttons
 */
public class CardPackOpener extends WidgetBase {

    /**
     * Root widget id: onTick only animates when called with it, and setDynX searches its child
     * table.
     */
    private static final int BASE = 118000;

    // -- Widget ID mapping --
    private static final int BUTTON_OPEN        = 118010;

    // Control button IDs
    private static final int REVEAL_BTN_BG      = 118031;
    /**
     * These are the clickable inner strips of the button rows; setButtonVisible uses them as keys
     * to find each row's two companion components.
     */
    private static final int SKIP_BTN_BG        = 118034;
    private static final int OPENED_BTN_BG      = 118041;
    private static final int CLOSE_BTN_BG       = 118051;
    private static final int BUTTON_SIMULATE_BG = 118061;

    // Pack visual
    private static final int PACK_GLOW_ID       = 118011;

    // Component ID of a given part (0..13) of card index 0..4
    public static int cardPartId(int card, int part) {
        // Each card owns a block of 20 ids and uses parts 0..13, so blocks never overlap; for
        // example card 2 part 13 is 118100 + 40 + 13 = 118153.
        return 118100 + card * 20 + part;
    }

    // -- Colours --
    private static final int[] RARITY_COLORS = {
        0x9AA0A6,   // Common
        0x2ECC71,   // Uncommon
        0x3498DB,   // Rare
        0x9B59B6,   // Epic
        0xF2C94C,   // Legendary
        0xE8E8F0    // Mythic
    };
    /**
     * Parallel to RARITY_COLORS; both are indexed by a tier passed through clamp, so 0..5.
     */
    private static final String[] RARITY_LABELS = {
        "Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythic"
    };

    // -- State machine --
    private static final int IDLE = 0, AWAITING_OPEN = 1, REQUESTING_REVEAL = 2,
                             AWAITING_REVEAL = 3, REVEALING = 4, SUMMARY = 5;
    /**
     * All pack state is static, so every instance shares one state; volatile makes a change from
     * one thread visible to the next read on another.
     */
    private static volatile int state = IDLE;

    // -- Current pack data --
    private static int   n;
    /**
     * openPack stores the caller's arrays by reference, one entry per slot; revealCard and
     * showSummary index them up to n - 1, so each needs at least n entries.
     */
    private static int[]    cId, cTier, cKind, cCat, cItemId, cValue, cAtk, cDef, cQty;
    private static boolean[] cFoil, cNew;
    private static String[]  cName;

    // -- Timing --
    private static final long REVEAL_STAGGER_MS = 340;
    /**
     * The spin is split into two 230 ms halves, one narrowing the strip and one widening it.
     */
    private static final long SPIN_DURATION_MS = 460;
    /**
     * Set when Reveal All is pressed; card i starts spinning at this time plus i *
     * REVEAL_STAGGER_MS.
     */
    private static long stateStartTime;
    /**
     * 0 means the card's spin has not started; onTick fills in the scheduled start time.
     */
    private static final long[] revealTime = new long[5];
    private static final boolean[] revealed = new boolean[5];

    // -- Category names --
    private static final String[] CAT_NAMES = {
        "MONSTER", "BOSS", "PET", "WEAPON", "ARMOUR",
        "ITEM", "SKILLING", "RESOURCE", "LOCATION",
        "MINIGAME", "RAID", "NPC", "CUSTOM"
    };

    /**
     * Builds the credits and banner line, the cards' row, the pack below it with the hint or
     * summary line under the pack, and the buttons' row. Only the pack shows until a pack arrives.
     */
    public CardPackOpener() {
        // Registers the root under BASE; every addChild below places a component inside it.
        super(BASE);
        Widget.createLabel(118005, 1, 0xFFFFFF, false, "");
        addChild(118005, 10, 8);
        // Banner label at x 256 in the Legendary colour, filled by revealCard for tier 4 and 5
        // cards.
        Widget.createLabel(118070, 2, RARITY_COLORS[4], true, "");
        addChild(118070, 256, 8);

        // Card i sits at x 19 + i * 86, 78 x 106 from y 30; parts drawn in this order.
        int[] parts = {0, 2, 3, 5, 6, 7, 8, 9, 1, 13};
        // Offsets pair with parts by index: art tile at (4, 4), model and art at (7, 7), and three
        // labels at x 39, the middle of the 78 px card, on rows 70, 81 and 92.
        int[] partX = {0, 0, 4, 7, 7, 39, 39, 39, 0, 0};
        int[] partY = {0, 0, 4, 7, 7, 70, 81, 92, 0, 0};
        for (int card = 0; card < 5; card++) {
            create(cardPartId(card, 0), 78, 106, 0x1A2450, 0);
            // Part 2 is an outline only; revealCard tints it with the rarity colour.
            create(cardPartId(card, 2), 78, 106, 0, 0).filled = false;
            create(cardPartId(card, 3), 70, 62, 0, 160);
            Widget.addItemSprite(cardPartId(card, 5), 0, 64, 56, 900);
            Widget art = Widget.addSprite(cardPartId(card, 6), -1);
            art.stretched = true;
            art.width = 64;
            art.height = 56;
            Widget.createLabel(cardPartId(card, 7), 0, 0xFFFFFF, true, "");
            Widget.createLabel(cardPartId(card, 8), 0, 0, true, "");
            Widget.createLabel(cardPartId(card, 9), 0, 0xC9B79A, true, "");
            // Part 1 is the spin strip; it is added after the art so it covers the card while
            // onTick resizes it.
            create(cardPartId(card, 1), 78, 106, 0x1A2450, 0);
            // Part 13 is added last so it sits on top and takes clicks; handleAction reveals a
            // card when this id arrives.
            Widget back = create(cardPartId(card, 13), 78, 106, 0xC9A24B, 0);
            back.filled = false;
            back.actionType = 1;
            back.tooltip = "Reveal";
            back.hoverColor = 0xFFFFFF;
            for (int p = 0; p < parts.length; p++) {
                // x is 19 + card * 86 + offset; for example card 3's labels sit at 19 + 258 + 39 =
                // 316.
                addChild(cardPartId(card, parts[p]), 19 + card * (84 + 2) + partX[p], 30 + partY[p]);
            }
            // Slots stay hidden until openPack shows backs for the cards it receives.
            hideCard(card);
        }

        // The 100 x 110 pack frame at (206, 150) leaves a 4 px margin around the 92 x 102 glow and
        // open button at (210, 154).
        create(118002, 100, 110, 0xC9A24B, 0).filled = false;
        addChild(118002, 206, 150);
        create(PACK_GLOW_ID, 92, 102, 0x24306E, 0);
        addChild(PACK_GLOW_ID, 210, 154);
        // The open button lies exactly over the glow, so the glow colour shows through the
        // unfilled click target.
        Widget open = create(BUTTON_OPEN, 92, 102, 0xC9A24B, 0);
        open.filled = false;
        open.actionType = 1;
        open.tooltip = "Open";
        open.hoverColor = 0xFFFFFF;
        addChild(BUTTON_OPEN, 210, 154);
        Widget.createLabel(118004, 1, 0xFFE9B0, true, "Click the pack to open");
        addChild(118004, 256, 272);
        // The summary shares the hint's position; the code shows at most one of them at a time.
        Widget.createLabel(118020, 1, 0xFFFFFF, true, "").hidden = true;
        addChild(118020, 256, 272);

        // Arguments are outer id, clickable id, label id, x and width; for example Reveal All
        // spans x 146..246 and Skip spans 266..366.
        addCounterRow(118030, REVEAL_BTN_BG, 118032, 146, 100, "Reveal All");
        addCounterRow(118033, SKIP_BTN_BG, 118035, 266, 100, "Skip");
        addCounterRow(118050, CLOSE_BTN_BG, 118052, 66, 120, "Close");
        // Close uses the built-in close action, so handleAction has no branch for it.
        Widget.widgets[CLOSE_BTN_BG].actionType = Widget.ACTION_CLOSE;
        addCounterRow(118040, OPENED_BTN_BG, 118042, 196, 120, "Open another");
        addCounterRow(118060, BUTTON_SIMULATE_BG, 118062, 326, 120, "Simulate");
        hideControls();
    }

    // -- Widget convenience --
    public static Widget create(int id, int width, int height, int colour, int transparency) {
        // Resets actionType to 0, so a component takes no clicks unless the caller sets one.
        Widget w2 = Widget.create(id, width, height, colour, transparency, true);
        w2.actionType = 0;
        return w2;
    }

    /**
     * Builds one button: an 18 px outer box at y 302, a clickable strip inset 2 px at y 304, and a
     * label at the middle; x 66 with width 120 puts the label at x 126.
     */
    public final void addCounterRow(int id, int sp, int mt, int x, int width, String text) {
        Widget bg = Widget.create(id, width, 18, 13214283, 0, true);
        bg.actionType = 0;
        addChild(id, x, 302);

        Widget spr = Widget.create(sp, width - 4, 14, 7033359, 0, true);
        spr.actionType = 1;
        spr.tooltip = text;
        spr.hoverColor = 0x9C7714;
        addChild(sp, x + 2, 304);

        Widget.createLabel(mt, 0, 16771504, true, text);
        Widget.widgets[mt].hoverColor = 0xFFFFFF;
        addChild(mt, x + width / 2, 306);
    }

    /**
     * pCount only feeds the credits text; cardCount 0 or below resets to the closed-pack view, and
     * anything higher shows card backs and waits for Reveal All.
     */
    public static void openPack(int pCount, int cardCount, int[] cardIds, int[] tiers, int[] kinds,
            int[] cats, int[] itemIds, int[] values, int[] atks, int[] defs,
            boolean[] foils, boolean[] isNews, int[] qtys, String[] names) {

        // Update stats row
        setText(118005, "Credits: <col=ffe9b0>" + pCount + "</col>");

        // An empty pack clears the banner, the summary and every card so the pack can be clicked
        // again.
        if (cardCount <= 0) {
            state = AWAITING_OPEN;
            // Show the pack, hide cards
            setVisible(118002, true);   // pack frame
            setVisible(PACK_GLOW_ID, true);
            setVisible(BUTTON_OPEN, true);
            setText(118004, "Click the pack to open");
            setVisible(118004, true);
            setVisible(118020, false);  // summary
            setText(118070, "");
            hideControls();
            for (int j = 0; j < 5; j++) hideCard(j);
            return;
        }

        // Only the first five cards are used; a cardCount of 7 gives n = 5 and the rest are
        // ignored.
        n = Math.min(cardCount, 5);
        cId     = cardIds;
        cTier   = tiers;
        cKind   = kinds;
        cCat    = cats;
        cItemId = itemIds;
        cValue  = values;
        cAtk    = atks;
        cDef    = defs;
        cFoil   = foils;
        cNew    = isNews;
        cQty    = qtys;
        cName   = names;

        // Don't auto-reveal. Show count and let the player press Reveal All.
        state = AWAITING_REVEAL;
        setVisible(PACK_GLOW_ID, false);
        setVisible(BUTTON_OPEN, false);
        setVisible(118020, false);
        setText(118070, "");
        setText(118004, n + " cards - press REVEAL ALL");
        setVisible(118004, true);
        // Resets all five slots, not only n, so a new pack never inherits reveal flags from a
        // larger old one.
        for (int j = 0; j < 5; j++) {
            revealed[j] = false;
            revealTime[j] = 0L;
            if (j < n) {
                showCardBack(j);
            } else {
                hideCard(j);
            }
        }
        hideControls();
        setButtonVisible(REVEAL_BTN_BG, true);
        setButtonVisible(SKIP_BTN_BG, true);
    }

    /**
     * Returns true when the id belongs to this widget, even if the click is ignored in the current
     * state, and false for other ids or while IDLE.
     */
    public static boolean handleAction(int id) {
        if (state == IDLE) return false;

        if (id == BUTTON_OPEN) {
            if (state != AWAITING_OPEN) return true;
            state = REQUESTING_REVEAL;
            setVisible(BUTTON_OPEN, false);
            setVisible(PACK_GLOW_ID, false);
            setText(118004, "Opening...");
            // Sends the open request only if a sender exists; the widget then stays in
            // REQUESTING_REVEAL until openPack delivers the pack.
            if (Client.packetSender != null) Client.packetSender.sendButton(118010);
            return true;
        }

        if (id == REVEAL_BTN_BG) {
            if (state == AWAITING_REVEAL) {
                state = REVEALING;
                // Only the start time is recorded here; onTick staggers and spins each card from
                // it.
                stateStartTime = System.currentTimeMillis();
                for (int i = 0; i < n; i++) {
                    revealTime[i] = 0L;
                    revealed[i] = false;
                }
                setButtonVisible(REVEAL_BTN_BG, false);
                setText(118004, "");
            }
            return true;
        }

        if (id == SKIP_BTN_BG) {
            if (state == AWAITING_REVEAL || state == REVEALING) {
                // Works both before and during the spin; cards already revealed are redrawn, and
                // showSummary then reveals nothing more.
                for (int i = 0; i < n; i++) revealCard(i);
                showSummary();
            }
            return true;
        }

        if (id == OPENED_BTN_BG) {
            if (state != SUMMARY) return true;
            state = REQUESTING_REVEAL;
            setVisible(118020, false);
            hideControls();
            for (int j = 0; j < 5; j++) hideCard(j);
            setText(118004, "Opening...");
            setVisible(118004, true);
            // Hides the old cards before the request, so nothing stale shows while waiting for
            // openPack.
            if (Client.packetSender != null) Client.packetSender.sendButton(118041);
            return true;
        }

        // Card backs are matched by scanning the five part-13 ids.
        for (int i = 0; i < 5; i++) {
            if (id == cardPartId(i, 13)) {
                if (state != REVEALING && state != AWAITING_REVEAL) return true;
                // Slots beyond n or already revealed ignore the click.
                if (i >= n || revealed[i]) return true;
                revealCard(i);
                boolean all = true;
                // The summary appears only when this click revealed the last hidden card.
                for (int j = 0; j < n; j++) if (!revealed[j]) { all = false; break; }
                if (all) showSummary();
                return true;
            }
        }

        return false;
    }

    // -- Category helpers --
    private static String categoryLabel(int ci) {
        // Missing or out-of-range categories fall back to "ITEM"; for example category 13 gives
        // "ITEM".
        if (cCat == null || ci >= cCat.length) return "ITEM";
        int idx = cCat[ci];
        if (idx < 0 || idx >= CAT_NAMES.length) return "ITEM";
        return CAT_NAMES[idx];
    }

    // -- Main tick --
    public static void onTick(int widgetId) {
        if (widgetId != BASE) {
            state = IDLE;
            return;
        }

        long now = System.currentTimeMillis();

        if (state == AWAITING_OPEN || state == REQUESTING_REVEAL) {
            // Pulse the pack glow
            Widget glow = Widget.widgets[PACK_GLOW_ID];
            if (glow != null && !glow.hidden) {
                // pulse runs 0 to 1 and back every 1500 ms: 0 at now % 1500 = 0, 1 at 750.
                double pulse = 0.5 - 0.5 * Math.cos((now % 1500) / 1500.0 * 2.0 * Math.PI);
                // Colour moves from 0x24306E at pulse 0 to 0x4A5FD0 at pulse 1 (0x24 + 0x26, 0x30
                // + 0x2F, 0x6E + 0x62).
                int r = (int)(0x24 + 0x26 * pulse);
                int g = (int)(0x30 + 0x2F * pulse);
                int b = (int)(0x6E + 0x62 * pulse);
                glow.textColor = (r << 16) | (g << 8) | b;
            }
            return;
        }

        if (state != REVEALING) return;

        boolean all = true;
        for (int i = 0; i < n; i++) {
            if (revealed[i]) continue;
            // With a 340 ms stagger, card 2 begins 680 ms after Reveal All.
            long cardStart = stateStartTime + i * REVEAL_STAGGER_MS;
            if (now < cardStart) { all = false; continue; }
            // The start is pinned to the scheduled time, not to this tick, so a late tick counts
            // elapsed from the schedule; if it is already 460 ms or more the card reveals with no
            // spin frames.
            if (revealTime[i] == 0L) revealTime[i] = cardStart;
            long elapsed = now - revealTime[i];
            if (elapsed >= SPIN_DURATION_MS) {
                if (!revealed[i]) revealCard(i);
                continue;
            }

            all = false;
            int local = (int) elapsed;
            // Slots are 86 px apart horizontally (84 plus a 2 px gap), starting at x=19.
            int slotX = 19 + i * (84 + 2);
            setVisible(cardPartId(i, 0), false);
            setVisible(cardPartId(i, 1), true);
            Widget shell = Widget.widgets[cardPartId(i, 1)];
            // The strip narrows to a sliver, then widens again in the rarity colour
            int spinTop, spinColor;
            if (local < SPIN_DURATION_MS / 2) {
                // The first half shrinks the width from 78 to 0 and the second grows it back; at
                // local 115, (230 - 115) * 78 / 230 = 39.
                spinTop = (int) ((SPIN_DURATION_MS / 2 - local) * 78 / (SPIN_DURATION_MS / 2));
                spinColor = 0x1A2450;
            } else {
                spinTop = (int) ((local - SPIN_DURATION_MS / 2) * 78 / (SPIN_DURATION_MS / 2));
                spinColor = RARITY_COLORS[clamp(cTier[i])];
            }
            // Keeps at least 2 px so the strip never disappears at the midpoint.
            if (spinTop < 2) spinTop = 2;
            shell.textColor = spinColor;
            shell.width = spinTop;
            shell.height = 106;
            // The strip is re-centred horizontally within the 78 px card as it changes size.
            setDynX(cardPartId(i, 1), slotX + (78 - spinTop) / 2);
        }

        // True only when every card in 0..n-1 was revealed by this tick or earlier.
        if (all) showSummary();
    }

    // -- Card reveal rendering --
    private static void revealCard(int slot) {
        revealed[slot] = true;
        setVisible(cardPartId(slot, 13), false);

        // Tier is clamped so the colour and label lookups stay in bounds.
        int rc = clamp(cTier[slot]);

        setVisible(cardPartId(slot, 0), false);
        setVisible(cardPartId(slot, 1), false);

        // Tint the card frame and art tile with the rarity colour
        Widget border = Widget.widgets[cardPartId(slot, 2)];
        if (border != null) {
            border.textColor = RARITY_COLORS[rc];
            border.hidden = false;
        }
        Widget artTile = Widget.widgets[cardPartId(slot, 3)];
        if (artTile != null) {
            artTile.textColor = RARITY_COLORS[rc];
            artTile.hidden = false;
        }
        setVisible(cardPartId(slot, 4), true);

        // Preview - item model for kinds 0 and 1, item sprite or generated art otherwise
        int k = cKind[slot];
        // Kinds 0 and 1 render in the model frame with media type 6 or 4; a value of 0 or below
        // falls back to 900, the same default the constructor uses.
        boolean showModel = (k == 0 || k == 1);
        Widget modelFrame = Widget.widgets[cardPartId(slot, 5)];
        if (showModel && modelFrame != null) {
            modelFrame.mediaType = (k == 0) ? 6 : 4;
            modelFrame.mediaId = cItemId[slot];
            modelFrame.value = cValue[slot] > 0 ? cValue[slot] : 900;
            modelFrame.stat1 = cAtk[slot];
            modelFrame.stat2 = cDef[slot];
            modelFrame.hidden = false;
            setVisible(cardPartId(slot, 6), false);
        } else {
            setVisible(cardPartId(slot, 5), false);
            Widget artFrame = Widget.widgets[cardPartId(slot, 6)];
            if (artFrame != null) {
                Sprite s = null;
                // Only kind 3 with a positive item id tries the item sprite; otherwise, or if no
                // sprite comes back, art is generated from the category label.
                if (k == 3 && cItemId[slot] > 0) {
                    s = ItemDefLoader.getSprite(cItemId[slot]);
                }
                if (s == null) s = ArtworkGenerator.generateArtwork(categoryLabel(slot));
                artFrame.disabledSprite = s;
                artFrame.enabledSprite = s;
                artFrame.hidden = false;
            }
        }

        setText(cardPartId(slot, 7), truncate(cName[slot]));
        setVisible(cardPartId(slot, 7), true);

        Widget rt = Widget.widgets[cardPartId(slot, 8)];
        if (rt != null) {
            rt.message = RARITY_LABELS[rc];
            rt.textColor = RARITY_COLORS[rc];
            rt.hidden = false;
        }
        // The count line reads "FOIL  x3" or "Owned x3" depending on the foil flag.
        setText(cardPartId(slot, 9), cFoil[slot] ? "FOIL  x" + cQty[slot] : "Owned x" + cQty[slot]);
        setVisible(cardPartId(slot, 9), true);

        boolean isNew = cNew[slot];
        setVisible(cardPartId(slot, 10), isNew);
        setVisible(cardPartId(slot, 11), isNew);
        setVisible(cardPartId(slot, 12), cFoil[slot]);

        // Tier 5 sets "MYTHIC  CARD" and tier 4 "LEGENDARY"; lower tiers leave the banner as it
        // is, and openPack clears it for each pack.
        if (rc >= 5) {
            setText(118070, "MYTHIC  CARD");
        } else if (rc >= 4) {
            setText(118070, "LEGENDARY");
        }
    }

    private static void showSummary() {
        state = SUMMARY;

        for (int i = 0; i < n; i++) {
            if (!revealed[i]) revealCard(i);
        }

        // bestTier starts at Common, so an all-common pack reports "Top: Common".
        int newCount = 0, dupeCount = 0, foilCount = 0, bestTier = 0;
        for (int i = 0; i < n; i++) {
            // Every card counts as either new or a dupe, so the two counts add up to n.
            if (cNew[i]) newCount++; else dupeCount++;
            if (cFoil[i]) foilCount++;
            if (clamp(cTier[i]) > bestTier) bestTier = clamp(cTier[i]);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<col=6bff6b>").append(newCount).append(" New</col>  ");
        sb.append("<col=c9b79a>").append(dupeCount).append(" Dupes</col>  ");
        if (foilCount > 0) sb.append("<col=66e0ff>").append(foilCount).append(" Foil</col>  ");
        // For a best tier of Epic this appends "<col=9b59b6>Top: Epic</col>".
        sb.append("<col=").append(hexColor(RARITY_COLORS[bestTier])).append(">Top: ")
          .append(RARITY_LABELS[bestTier]).append("</col>");
        setText(118020, sb.toString());
        setVisible(118020, true);
        setVisible(118004, false);

        hideControls();
        setButtonVisible(CLOSE_BTN_BG, true);
        setButtonVisible(OPENED_BTN_BG, true);
        setButtonVisible(BUTTON_SIMULATE_BG, true);
    }
    /**
     * Hides all 14 parts, including the back and spin strip.
     */
    private static void hideCard(int slot) {
        for (int off = 0; off <= 13; off++) setVisible(cardPartId(slot, off), false);
    }

    private static void hideControls() {
        setButtonVisible(REVEAL_BTN_BG, false);
        setButtonVisible(SKIP_BTN_BG, false);
        setButtonVisible(CLOSE_BTN_BG, false);
        setButtonVisible(OPENED_BTN_BG, false);
        setButtonVisible(BUTTON_SIMULATE_BG, false);
    }

    /** Set visibility for a button together with its two companion components. */
    private static void setButtonVisible(int bgId, boolean visible) {
        // Maps a clickable id to its row's two other ids; any other id returns without changes.
        int labelId, cornerId;
        if (bgId == REVEAL_BTN_BG)   { labelId = 118030; cornerId = 118032; }
        else if (bgId == SKIP_BTN_BG)    { labelId = 118033; cornerId = 118035; }
        else if (bgId == CLOSE_BTN_BG)   { labelId = 118050; cornerId = 118052; }
        else if (bgId == OPENED_BTN_BG)  { labelId = 118040; cornerId = 118042; }
        else if (bgId == BUTTON_SIMULATE_BG) { labelId = 118060; cornerId = 118062; }
        else return;
        setVisible(labelId, visible);
        setVisible(bgId, visible);
        setVisible(cornerId, visible);
    }

    private static void setVisible(int id, boolean visible) {
        Widget w = Widget.widgets[id];
        // Ids with no widget are skipped, so parts that were never built can be toggled without
        // error.
        if (w != null) w.hidden = !visible;
    }

    private static void setDynX(int widgetId, int x) {
        // Horizontal position is controlled through the root's childX table rather than the widget
        // itself. If the ID is not a direct child of BASE, nothing moves.
        Widget root = Widget.widgets[BASE];
        if (root == null || root.children == null) return;
        // Linear scan; only the first matching child entry is moved.
        for (int i = 0; i < root.children.length; i++) {
            if (root.children[i] == widgetId) {
                root.childX[i] = x;
                return;
            }
        }
    }

    /**
     * Only the back and the clickable outline stay visible; every face part is hidden until
     * revealCard.
     */
    private static void showCardBack(int slot) {
        setVisible(cardPartId(slot, 0),  true);   // back wrapper
        setVisible(cardPartId(slot, 13), true);
        setVisible(cardPartId(slot, 1),  false);  // spin strip
        setVisible(cardPartId(slot, 2),  false);
        setVisible(cardPartId(slot, 3),  false);
        setVisible(cardPartId(slot, 4),  false);
        setVisible(cardPartId(slot, 5),  false);
        setVisible(cardPartId(slot, 6),  false);
        setVisible(cardPartId(slot, 7),  false);
        setVisible(cardPartId(slot, 8),  false);
        setVisible(cardPartId(slot, 9),  false);
        setVisible(cardPartId(slot, 10), false);
        setVisible(cardPartId(slot, 11), false);
        setVisible(cardPartId(slot, 12), false);
    }

    private static void setText(int id, String text) {
        Widget w = Widget.widgets[id];
        if (w != null) w.message = text;
    }

    private static int clamp(int t) {
        // Out-of-range tiers snap to the ends: -1 becomes 0 and 9 becomes 5.
        return t < 0 ? 0 : (t >= RARITY_COLORS.length ? RARITY_COLORS.length - 1 : t);
    }

    private static String truncate(String s) {
        if (s == null) return "";
        // Names longer than 14 characters become 13 characters plus "."; a 14-character name stays
        // unchanged.
        return s.length() > 14 ? s.substring(0, 13) + "." : s;
    }

    private static String hexColor(int rgb) {
        // Masks to 24 bits and prints six lowercase hex digits; 0x3498DB gives "3498db".
        return String.format("%06x", rgb & 0xFFFFFF);
    }
}
