package unnamed;

/**
 * An item shown in a {@link LabelGroup}: the item id and what losing it on a spin costs.
 */
public class Label {

    public int id;
    public int spinLoss;
}
