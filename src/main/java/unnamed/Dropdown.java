package unnamed;

/**
 * The state of a dropdown widget: its size, its options, the option shown and whether the list is
 * open.
 */
public class Dropdown {

    private final int width;
    private final int height;
    private final String[] options;
    /** The text shown in the closed box. */
    public String selected;
    public boolean open;

    /**
     * The first option is shown until another is chosen; with no options the box is empty.
     */
    public Dropdown(int width, int height, String[] options) {
        this.width = width;
        this.height = height;
        // The array is kept as given, and getOptions returns that same array.
        this.options = options;
        // selected is public and may later be set to text outside options.
        this.selected = options.length > 0 ? options[0] : "";
    }

    public int getWidth() {
        return width;
    }

    /** The height of the open list. */
    public int getHeight() {
        return height;
    }

    public String[] getOptions() {
        return options;
    }

    public String getSelected() {
        return selected;
    }

    public boolean isOpen() {
        return open;
    }
}
