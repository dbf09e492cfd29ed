package unnamed;

import com.fenrobex.Client;

import java.awt.Graphics2D;
import java.awt.Shape;

import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;

/**
 * An object the server put on a tile of the scene (PacketReader's object packet), one tile in size, of any of
 * the kinds a tile holds ({@link SceneTile}). Its clickbox is its tile's outline on the canvas, through the camera.
 */
public class SceneObject implements GameObject, WallObject, GroundObject, DecorativeObject {

    private final int id;
    private final int plane;
    /** The centre of its tile, in local units. */
    private final LocalPoint center;

    public SceneObject(int id, int plane, int tileX, int tileY) {
        this.id = id;
        this.plane = plane;
        // With a tile size of 128, tile (3, 5) centres at (448, 704).
        int half = Perspective.LOCAL_TILE_SIZE / 2;
        this.center = new LocalPoint(tileX * Perspective.LOCAL_TILE_SIZE + half, tileY * Perspective.LOCAL_TILE_SIZE + half);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Shape getClickbox() {
        // Size 1: the outline of its own tile only, whatever the object's shape.
        return Perspective.getCanvasTileAreaPoly(Client.instance, center, 1);
    }

    /** The text centred over the middle of the tile, zOffset above the ground. */
    @Override
    public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
        // Local heights grow downward, so subtracting zOffset lifts the point.
        int z = Perspective.getTileHeight(Client.instance, center, plane) - zOffset;
        Point p = Client.instance.localToCanvas(center.getX(), center.getY(), z);
        // A point localToCanvas cannot place gives null here too. Half the text width is taken off
        // so the text centres on the point.
        return p == null ? null : new Point(p.getX() - graphics.getFontMetrics().stringWidth(text) / 2, p.getY());
    }
}
