package com.fenrobex.model.content;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The status bar overlay: the interfaces register the restoring items they show, and the overlay
 * shows what they restore.
 */
public class StatusBars {

    /** The restores registered since the overlay last drew. */
    public final Set<Restore> registered = new LinkedHashSet<>();

    /** Registers an item's restore; an item that restores nothing (null) is skipped. */
    public void register(Restore restore) {
        if (restore != null) {
            // The set keeps registration order. Restore keeps Object's identity equality, so the
            // same instance from byItem is stored once, but two new Restores for one item are both
            // kept.
            registered.add(restore);
        }
    }

    /**
     * What one item restores, by item id. The table is filled from the game's data as it arrives.
     */
    public static final class Restore {

        /**
         * A ConcurrentHashMap, so puts and lookups can run on different threads. It rejects null
         * keys and values.
         */
        public static final Map<Integer, Restore> byItem = new ConcurrentHashMap<>();

        public final int itemId;
        public final int amount;

        public Restore(int itemId, int amount) {
            this.itemId = itemId;
            this.amount = amount;
        }

        /** The item's restore, or null when it restores nothing. */
        public static Restore get(int itemId) {
            return byItem.get(itemId);
        }
    }
}
