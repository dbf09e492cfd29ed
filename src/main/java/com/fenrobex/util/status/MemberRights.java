/*
 * Maps a numeric donator tier to its rank and crown, with NONE meaning no tier and no crown.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum MemberRights {

    NONE(null),
    DONATOR(ChatCrown.DONATOR),
    ELITE_DONATOR(ChatCrown.ELITE_DONATOR),
    SUPREME_DONATOR(ChatCrown.SUPREME_DONATOR),
    DIVINE_DONATOR(ChatCrown.DIVINE_DONATOR),
    MYTHIC_DONATOR(ChatCrown.MYTHIC_DONATOR),
    CELESTIAL_DONATOR(ChatCrown.CELESTIAL_DONATOR),
    ETERNAL_DONATOR(ChatCrown.ETERNAL_DONATOR),
    ;

    private final ChatCrown crown;

    MemberRights(ChatCrown crown) {
        this.crown = crown;
    }

    public ChatCrown getCrown() {
        return crown;
    }

    /**
     * The map is keyed by ordinal, so an id is the constant's declaration position: get(2) gives
     * SUPREME_DONATOR, any id outside 0–7 gives NONE, and reordering the constants remaps stored
     * ids.
     */
    private static final Map<Integer, MemberRights> rights = new HashMap<>();
    static {
        for (MemberRights right : MemberRights.values()) {
            rights.put(right.ordinal(), right);
        }
    }

    public static MemberRights get(int id) {
        return rights.getOrDefault(id, NONE);
    }
}
