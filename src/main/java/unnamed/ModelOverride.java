/*
 * Model override record; Npc reads its dynamic flag to choose the client's shared animated-model
 * cache.
 */
package unnamed;

public class ModelOverride {
    public long id;
    public int[] models;
    public boolean dynamic;
}
