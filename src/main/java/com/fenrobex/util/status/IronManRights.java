package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum IronManRights {

    /**
     * getCrown() is null for NONE.
     */
    NONE(null),
    IRON_MAN(ChatCrown.IRON_MAN),
    ULTIMATE_IRONMAN(ChatCrown.ULTIMATE_IRONMAN),
    HARDCORE_IRONMAN(ChatCrown.HARDCORE_IRONMAN),
    GROUP_IRONMAN(ChatCrown.GROUP_IRONMAN),
    HUNTER_GATHERER_DUO(ChatCrown.HUNTER_GATHERER_DUO),
    ;

    private final ChatCrown crown;

    IronManRights(ChatCrown crown) {
        this.crown = crown;
    }

    public ChatCrown getCrown() {
        return crown;
    }

    /**
     * Keys are ordinals, like the sibling rights enums, so an id is the constant's position and
     * NONE stays first at 0.
     */
    private static final Map<Integer, IronManRights> rights = new HashMap<>();
    static {
        for (IronManRights right : IronManRights.values()) {
            // Ids are ordinals, so inserting or reordering constants changes every stored id after
            // that point.
            rights.put(right.ordinal(), right);
        }
    }

    public static Map<Integer, IronManRights> getRights() {
        return rights;
    }
}
