package unnamed;

/**
 * The player's client preferences: the settings the panels change and the code reads back. The
 * client holds one instance under the names its callers use (settings, preferences,
 * settingsStore).
 */
public class Preferences {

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

    /** Keeps the preferences; they live in memory until a preferences file is written. */
    public void save() {
    }

    /** Called after a setting changed: the preferences are saved. */
    public void refresh() {
        save();
    }
}
