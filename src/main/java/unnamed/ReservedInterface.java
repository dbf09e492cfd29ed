package unnamed;

/**
 * Empty interface at base id 138200.
 */
public class ReservedInterface extends WidgetBase {

    /**
     * No children are added.
     */
    public ReservedInterface() {
        super(138200);
    }
}
