package unnamed;

import net.runelite.rs.api.RSObjectNode;

/**
 * A dual node wrapping one value fixed at construction.
 */
public class ObjectNode extends DualNode implements RSObjectNode {
    public final Object value;

    public ObjectNode(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
