// Stand-in for the plugin framework's net.runelite.api.Skill: the player's skills, in the order of the
// game's skill list (SkillSelectInterface) and of the level and xp arrays the server sends.
package net.runelite.api;

public enum Skill
{
    ATTACK("Attack"),
    DEFENCE("Defence"),
    STRENGTH("Strength"),
    HITPOINTS("Hitpoints"),
    RANGED("Ranged"),
    PRAYER("Prayer"),
    MAGIC("Magic"),
    COOKING("Cooking"),
    WOODCUTTING("Woodcutting"),
    FLETCHING("Fletching"),
    FISHING("Fishing"),
    FIREMAKING("Firemaking"),
    CRAFTING("Crafting"),
    SMITHING("Smithing"),
    MINING("Mining"),
    HERBLORE("Herblore"),
    AGILITY("Agility"),
    THIEVING("Thieving"),
    SLAYER("Slayer"),
    FARMING("Farming"),
    /**
     * RuneLite names this RUNECRAFT ("Runecraft") and lists CONSTRUCTION after HUNTER; this stub
     * has neither, so its ordinals match only up to HUNTER.
     */
    RUNECRAFTING("Runecrafting"),
    HUNTER("Hunter");

    private final String name;

    Skill(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
