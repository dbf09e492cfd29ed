package unnamed;

import com.fenrobex.Client;
import com.fenrobex.model.settings.SettingData;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Properties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The player's client preferences: the settings the panels change and the code reads back. The
 * client holds one instance under the names its callers use (settings, preferences,
 * settingsStore).
 *
 * <p>Kept in {@link #FILE_NAME} in the user's home, a {@link Properties} text file:
 * {@code dragDelay}, {@code xpFont}, {@code xpAnchor}, {@code xpColor}, {@code xpSpeed}; one line per
 * client setting toggle under its {@link SettingData} name, {@code true} or {@code false};
 * {@code hotkeys} ({@link KeyBindings#boundKeys}) and {@code tabKeys} ({@link KeyMapping#boundKeys}),
 * each its key codes separated by commas.
 *
 * <p>Client setting toggle i is varp {@link #SETTING_VARP} + i (its button on the client settings
 * panel reads that config); 1 is on.
 */
public class Preferences {

    private static final Logger logger = LoggerFactory.getLogger(Preferences.class);

    public static final String FILE_NAME = "fenrobex_preferences.properties";

    /**
     * Toggle i is varp 900 + i, so the toggle with ordinal 3 is varp 903.
     */
    public static final int SETTING_VARP = 900;

    public boolean snowEnabled;

    /** Game cycles an item must be held before it is drawn as dragged. */
    public int dragDelay = 5;

    /** XP drop font: 0 bold, 2 regular, anything else small. */
    public int xpFont = 1;

    /** XP drop position: 0 right, 1 centre, 2 left. */
    public int xpAnchor;

    public int xpColor = 0xFFFFFF;

    /** Pixels an XP drop rises per frame. */
    public float xpSpeed = 1.0F;

    private static File file() {
        return new File(System.getProperty("user.home"), FILE_NAME);
    }

    /** Writes the preferences and both sets of key bindings to the preferences file. */
    public void save() {
        Properties properties = new Properties();
        properties.setProperty("dragDelay", Integer.toString(dragDelay));
        properties.setProperty("xpFont", Integer.toString(xpFont));
        properties.setProperty("xpAnchor", Integer.toString(xpAnchor));
        properties.setProperty("xpColor", Integer.toString(xpColor));
        properties.setProperty("xpSpeed", Float.toString(xpSpeed));
        for (SettingData setting : SettingData.values()) {
            // Each toggle is written from where it takes effect, through isOn, not from its varp.
            properties.setProperty(setting.name(), Boolean.toString(isOn(setting)));
        }
        properties.setProperty("hotkeys", join(KeyBindings.boundKeys));
        properties.setProperty("tabKeys", join(KeyMapping.boundKeys));
        // A failed write is logged only. The values in memory are left as they are.
        try (Writer out = new FileWriter(file())) {
            properties.store(out, "Client preferences");
        } catch (IOException e) {
            logger.warn("Could not save the preferences to {}", file(), e);
        }
    }

    /**
     * Reads the preferences file, when there is one, and applies it: the toggles take effect and
     * their varps show them, the hotkey labels and the F-key dropdowns show the bindings. Called
     * once at start-up.
     */
    public void load() {
        File file = file();
        if (file.exists()) {
            Properties properties = new Properties();
            try (Reader in = new FileReader(file)) {
                properties.load(in);
            } catch (IOException e) {
                logger.warn("Could not read the preferences from {}", file, e);
            }
            dragDelay = Integer.parseInt(properties.getProperty("dragDelay", Integer.toString(dragDelay)));
            xpFont = Integer.parseInt(properties.getProperty("xpFont", Integer.toString(xpFont)));
            xpAnchor = Integer.parseInt(properties.getProperty("xpAnchor", Integer.toString(xpAnchor)));
            xpColor = Integer.parseInt(properties.getProperty("xpColor", Integer.toString(xpColor)));
            xpSpeed = Float.parseFloat(properties.getProperty("xpSpeed", Float.toString(xpSpeed)));
            for (SettingData setting : SettingData.values()) {
                set(setting, Boolean.parseBoolean(properties.getProperty(setting.name(), Boolean.toString(isOn(setting)))));
            }
            KeyBindings.boundKeys = split(properties.getProperty("hotkeys"), KeyBindings.boundKeys);
            KeyMapping.boundKeys = split(properties.getProperty("tabKeys"), KeyMapping.boundKeys);
        }
        // This runs whether or not the file exists, so the panel buttons always start matching the
        // toggles in effect.
        for (SettingData setting : SettingData.values()) {
            Client.instance.varps[SETTING_VARP + setting.ordinal()] = isOn(setting) ? 1 : 0;
        }
        KeyBindings.refreshLabels();
        KeyMapping.refreshKeyNames();
    }

    /**
     * A varp changed: a client setting toggle takes effect and setting 594 frees the Esc tab key
     * ({@link KeyMapping#onKeyEvent}); either is saved.
     */
    public void apply(int varp, int value) {
        // Every varp change is passed to KeyMapping, not only toggles and 594.
        KeyMapping.onKeyEvent(varp, value);
        SettingData setting = SettingData.forOrdinal(varp - SETTING_VARP);
        // Only a value of exactly 1 turns a toggle on; any other value turns it off.
        if (setting != null) {
            set(setting, value == 1);
        }
        // Other varp changes do not write the file.
        if (setting != null || varp == 594) {
            save();
        }
    }

    /** Whether the toggle is on, read where it takes effect. */
    private boolean isOn(SettingData setting) {
        switch (setting) {
            case SNOW:
                return snowEnabled;
            case SMOOTH_ANIMATIONS:
                return Client.instance.interpolateNpcAnimations;
            case UNLOCKED_FPS:
                return Client.instance.unlockedFps;
            // Every toggle other than the three named ones reads Client.shadows. set writes it the
            // same way.
            default:
                return Client.shadows;
        }
    }

    private void set(SettingData setting, boolean on) {
        switch (setting) {
            case SNOW:
                snowEnabled = on;
                break;
            case SMOOTH_ANIMATIONS:
                Client.instance.interpolateNpcAnimations = on;
                break;
            case UNLOCKED_FPS:
                Client.instance.unlockedFps = on;
                break;
            default:
                Client.shadows = on;
        }
    }

    private static String join(int[] keys) {
        // Arrays.toString gives "[112, 113, 114]". Removing brackets and spaces leaves
        // "112,113,114", which is the form split reads back.
        return Arrays.toString(keys).replaceAll("[\\[\\] ]", "");
    }

    private static int[] split(String keys, int[] defaults) {
        // A missing key keeps the current bindings array itself. Otherwise a new array with one
        // entry per comma-separated code is built.
        return keys == null ? defaults : Arrays.stream(keys.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    /** Called after a setting changed: the preferences are saved. */
    public void refresh() {
        save();
    }
}
