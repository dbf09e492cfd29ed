package com.fenrobex.util;

/**
 * The client's state. States before the game is entered are below 25, the in-game ones 25 and
 * above (the frame limiter only unlocks the frame rate in game).
 */
public enum GameState {

    LOADING(0),
    LOGIN_SCREEN(10),
    LOGGING_IN(20),
    /**
     * Only LOGGED_IN is at 25 or above; any new state must keep to that split.
     */
    LOGGED_IN(30);

    public final int state;

    GameState(int state) {
        this.state = state;
    }
}
