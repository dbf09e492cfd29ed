package com.fenrobex;

import java.util.function.Consumer;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Player;

/**
 * One line of the right-click menu: the option and its target as shown, the action id the game
 * runs when it is chosen, and for entries a plugin added, their kind and click callback.
 */
public class MenuOption implements MenuEntry {

    private String option;
    /**
     * Starts empty, so getTarget() does not return null unless setTarget(null) was called.
     */
    private String target = "";
    public int action;
    public MenuAction type;
    /** The player the entry acts on; null for entries about no player. */
    public Player player;
    /** Run when the entry is chosen. */
    public Consumer<MenuEntry> onClick;

    public MenuOption(String option, int action) {
        this.option = option;
        this.action = action;
    }

    @Override
    public String getOption() {
        return option;
    }

    @Override
    public MenuEntry setOption(String option) {
        // The setters return this so calls can be chained.
        this.option = option;
        return this;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public MenuEntry setTarget(String target) {
        this.target = target;
        return this;
    }

    @Override
    public MenuEntry setType(MenuAction type) {
        this.type = type;
        return this;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public MenuEntry onClick(Consumer<MenuEntry> callback) {
        // Replaces any earlier callback; only one is kept.
        this.onClick = callback;
        return this;
    }
}
