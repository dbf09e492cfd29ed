/*
 * Holds one row's title, subtitle and selected flag, all fixed by the constructor; only the hover
 * flag can change afterwards, through setHovered.
 */
package unnamed;

/**
 * One row of a {@link ListPanel}: a title over a subtitle.
 */
public class ListEntry {

    private final String title;
    private final String subtitle;
    private final boolean selected;
    /**
     * The only mutable field; it starts false until setHovered sets it.
     */
    private boolean hovered;

    public ListEntry(String title, String subtitle, boolean selected) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }
}
