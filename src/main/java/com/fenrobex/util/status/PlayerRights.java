/*
 * Maps a numeric rank id to its rank and crown, with PLAYER as the default that shows no crown.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

public enum PlayerRights {

    PLAYER(null),
    YOUTUBER(ChatCrown.YOUTUBER),
    HELPER(ChatCrown.HELPER),
    MODERATOR(ChatCrown.MODERATOR),
    ADMINISTRATOR(ChatCrown.ADMINISTRATOR),
    HEAD_ADMINISTRATOR(ChatCrown.HEAD_ADMINISTRATOR),
    COMMUNITY_MANAGER(ChatCrown.COMMUNITY_MANAGER),
    DEVELOPER(ChatCrown.DEVELOPER),
    OWNER(ChatCrown.OWNER);

    private final ChatCrown crown;

    PlayerRights(ChatCrown crown) {
        this.crown = crown;
    }

    public ChatCrown getCrown() {
        return crown;
    }

    /**
     * The map is keyed by ordinal, so ids follow declaration order: get(3) gives MODERATOR, an id
     * outside 0–8 gives PLAYER, and inserting a constant shifts every later id.
     */
    private static final Map<Integer, PlayerRights> rights = new HashMap<>();
    static {
        for (PlayerRights right : PlayerRights.values()) {
            rights.put(right.ordinal(), right);
        }
    }

    public static PlayerRights get(int id) {
        return rights.getOrDefault(id, PLAYER);
    }
}
