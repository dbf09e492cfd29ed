package unnamed;

import com.fenrobex.Client;

import java.util.Arrays;

import net.runelite.api.Tile;
import net.runelite.api.events.DecorativeObjectDespawned;
import net.runelite.api.events.DecorativeObjectSpawned;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.api.hooks.Callbacks;

/**
 * The loaded part of the world: SIZE x SIZE tiles on each of PLANES planes, and the ground height
 * at every tile corner, both indexed [plane][x][y].
 */
public class Scene implements net.runelite.api.Scene {

    public static final int PLANES = 4;
    public static final int SIZE = 104;

    public final Tile[][][] tiles = new Tile[PLANES][SIZE][SIZE];

    /**
     * One more than SIZE each way, because heights are kept per tile corner: tile (x, y) uses
     * corners x..x+1 and y..y+1.
     */
    public final int[][][] tileHeights = new int[PLANES][SIZE + 1][SIZE + 1];

    @Override
    public Tile[][][] getTiles() {
        return tiles;
    }

    /** Empties every tile, as a new scene loads. */
    public void clear() {
        // Only tiles are emptied; tileHeights keeps its values.
        for (Tile[][] plane : tiles) {
            for (Tile[] column : plane) {
                Arrays.fill(column, null);
            }
        }
    }

    /**
     * Puts object id of a kind ({@link SceneTile}) on a tile, or takes it away for id -1; the plugins
     * hear of the object that goes and of the one that comes.
     */
    public void setObject(int plane, int x, int y, int kind, int id) {
        // Tiles are made on first use, so a tile stays null until an object is put on it.
        if (tiles[plane][x][y] == null) {
            tiles[plane][x][y] = new SceneTile();
        }
        SceneObject[] objects = ((SceneTile) tiles[plane][x][y]).objects;
        SceneObject old = objects[kind];
        // The slot is replaced before any event is posted, so despawn listeners already see the
        // new state of the tile. kind must be 0..3, the length of the tile's objects array.
        SceneObject added = objects[kind] = id == -1 ? null : new SceneObject(id, plane, x, y);
        Callbacks callbacks = Client.instance.getCallbacks();
        if (old != null) {
            // Kind 0 is a game object, 1 a wall, 2 a ground object, and 3 a decorative object.
            // Despawn is posted before spawn, so a replacement reads as one object going, then one
            // coming. Putting -1 on an empty slot posts nothing.
            callbacks.post(kind == 0 ? new GameObjectDespawned(old) : kind == 1 ? new WallObjectDespawned(old)
                    : kind == 2 ? new GroundObjectDespawned(old) : new DecorativeObjectDespawned(old));
        }
        if (added != null) {
            callbacks.post(kind == 0 ? new GameObjectSpawned(added) : kind == 1 ? new WallObjectSpawned(added)
                    : kind == 2 ? new GroundObjectSpawned(added) : new DecorativeObjectSpawned(added));
        }
    }
}
