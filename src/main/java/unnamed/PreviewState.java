package unnamed;

/**
 * The option-preview panel's rotation: which three items are shown and when they last moved on.
 */
public final class PreviewState {

    public static long lastRotateTime;
    public static int rotateIndex;
    /**
     * Three slots, one for each item the panel shows at once.
     */
    public static int[] visibleItems = new int[3];

    private PreviewState() {
    }
}
