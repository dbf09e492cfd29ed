package com.fenrobex.model.settings;

/**
 * The toggles of the client settings panel, in panel order. Setting i is bound to config 900 + i
 * (see ClientSettingsInterface).
 */
public enum SettingData {

    SNOW("Snow"),
    SMOOTH_ANIMATIONS("Smooth animations"),
    UNLOCKED_FPS("Unlocked frame rate"),
    XP_DROP_SHADOWS("XP drop shadows");

    public final String setting;

    SettingData(String setting) {
        this.setting = setting;
    }

    /** The setting at this position of the panel, or null past the end. */
    public static SettingData forOrdinal(int ordinal) {
        SettingData[] values = values();
        // Both ends are guarded: ordinal 3 is XP_DROP_SHADOWS (config 903), while 4 or -1 gives
        // null rather than throwing.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
