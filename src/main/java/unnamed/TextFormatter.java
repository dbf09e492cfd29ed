package unnamed;

/**
 * Text as the login screen shows it.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** One asterisk per character, as a password field shows its text. */
    public static String mask(String text) {
        // Only the length shows through; empty text gives an empty string.
        return "*".repeat(text.length());
    }
}
