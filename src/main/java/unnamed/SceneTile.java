package unnamed;

import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;

/**
 * A tile of the scene and the objects on it, one of each kind: 0 a game object, 1 a wall, 2 a ground object,
 * 3 a decorative object (the kinds of PacketReader's object packet).
 */
public class SceneTile implements Tile {

    /** The objects by kind; null where there is none. */
    public final SceneObject[] objects = new SceneObject[4];

    @Override
    public GameObject[] getGameObjects() {
        // Always one element, null when the tile has no game object, so callers must check the
        // element and not only the array.
        return new GameObject[] {objects[0]};
    }

    @Override
    public WallObject getWallObject() {
        return objects[1];
    }

    @Override
    public GroundObject getGroundObject() {
        return objects[2];
    }

    @Override
    public DecorativeObject getDecorativeObject() {
        return objects[3];
    }
}
