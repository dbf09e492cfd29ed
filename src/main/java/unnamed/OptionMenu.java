/*
 * Groups a label, option strings and grid layout counts, all unset by default.
 */
package unnamed;

public class OptionMenu {

    public LabelGroup label;

    public String[] options;
    public int columns;
    public int rows;

    public int padding;

}
