/*
 * Pairs a text with an optional list of integer ids; items is never filled by either constructor.
 */
package unnamed;

import java.util.List;

public class LabelGroup {

    public String text;

    public List<Integer> ids;

    public Label[] items;

    public LabelGroup(String text, List<Integer> ids) {
        this.text = text;
        this.ids = ids;
    }
    /**
     * Leaves ids null.
     */
    public LabelGroup(String s) {
        this(s, null);
    }

}
