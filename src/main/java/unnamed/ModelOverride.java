package unnamed;

/**
 * Per-NPC model settings. dynamic selects the client's shared animated model in Npc.buildModel.
 */
public class ModelOverride {
    public long timestamp;
    public int[] frameIndices;
    public boolean dynamic;
}
