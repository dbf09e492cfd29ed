/*
 * Sets up the debug panel as widget 119000 through the base constructor and exposes sixteen fixed
 * label strings.
 */
package unnamed;

public class ArtworkDebugPanel extends WidgetBase {

    public ArtworkDebugPanel() {
        super(119000);
    }

    public static final String[] labels = {
            "Previous", "Next", "Foil", "Fallback",
            "Regenerate", "Clear Cache", "Zoom +", "Zoom -",
            "Rotate <", "Rotate >", "Off X -", "Off X +",
            "Off Y -", "Off Y +", "Reset", "Print Profile"
    };

}
