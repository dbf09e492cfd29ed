package net.runelite.api.events;

import lombok.Value;

/**
 * The server's answer to a stats look-up. Entry i of the level and xp arrays belongs to
 * Skill.values()[i]; a player with no saved stats has empty arrays.
 */
@Value
public class PlayerStatsResponse
{
    String username;
    boolean online;
    int[] skillLevels;
    long[] skillXp;
    int combatLevel;
    int totalLevel;
    long totalXp;
    int prestige;
}
