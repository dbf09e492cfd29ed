package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list widget (type 29): rows of {@link ListEntry}, with icons drawn at the right of each row,
 * and its message centred over the panel.
 */
public class ListPanel extends Widget {

    private final List<ListEntry> entries = new ArrayList<>();
    private final Sprite[] icons;

    public ListPanel(Sprite... icons) {
        // Keeps the given array. With no arguments it is empty, not null.
        this.icons = icons;
        this.type = 29;
        // Starts empty, not null.
        this.message = "";
    }

    public List<ListEntry> getEntries() {
        return entries;
    }

    public Sprite[] getIcons() {
        return icons;
    }
}
