package unnamed;

/**
 * Empty interface at base id 137000.
 */
public class SpareInterface extends WidgetBase {

    /**
     * No children are added.
     */
    public SpareInterface() {
        super(137000);
    }
}
