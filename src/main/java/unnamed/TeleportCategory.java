package unnamed;

/**
 * A tab of the teleport interface's destination list.
 */
public interface TeleportCategory {
}
