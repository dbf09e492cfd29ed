package unnamed;

import com.fenrobex.Client;

import net.runelite.api.Perspective;
import net.runelite.api.coords.WorldPoint;

/**
 * A player in the scene; the client's own is Client.localPlayer.
 */
public class Player extends Actor implements net.runelite.api.Player {

    public String username;

    @Override
    public String getName() {
        return username;
    }

    /** The world tile under the player: the scene's base tile plus its local tile, on the client's plane. */
    @Override
    public WorldPoint getWorldLocation() {
        // x and y are in local units of Perspective.LOCAL_TILE_SIZE. Integer division gives the
        // tile: x = 5 * LOCAL_TILE_SIZE + 40 lies on scene tile 5, so world x is baseX + 5. The
        // plane is the client's, not the player's own.
        return new WorldPoint(Client.instance.baseX + x / Perspective.LOCAL_TILE_SIZE,
                Client.instance.baseY + y / Perspective.LOCAL_TILE_SIZE, Client.instance.getPlane());
    }
}
