/*
 * Ground item node holding an item id, a quantity and tile coordinates. It builds its model from
 * the item definition for its quantity and resolves its tile on the client's current plane.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.api.Tile;
import net.runelite.rs.api.RSTileItem;

public final class TileItem extends LinkedNode implements RSTileItem {

    @Override
    public Model2 getModel() {
        // The model depends on the quantity, so the same item id can render differently by stack
        // size.
        return ItemDefinition.getDefinition(id).buildModel(quantity);
    }

    @Override
    public final void onUnlink() {
        // Only an item with an x coordinate is recorded, and only when no despawn is already
        // stored, so the first item stays until the client clears the field.
        if (x != -1) {
            if (Client.instance.getLastItemDespawn() == null) {
                Client.instance.setLastItemDespawn(this);
            }
        }
    }

    public int id;
    public int x;
    public int y;
    public int quantity;
    private int stateA = -1;
    private int stateB = -1;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public Tile getTile() {
        // A -1 in either coordinate means no tile; otherwise x and y must lie within the scene's
        // tile array.
        if (x == -1 || y == -1) {
            return null;
        }
        return Client.instance.scene.getTiles()[Client.instance.getPlane()][x][y];
    }

    @Override
    public int getVisibleTime() {
        // These visibility, despawn and ownership values are fixed at 0 or false.
        return 0;
    }

    @Override
    public int getDespawnTime() {
        return 0;
    }

    @Override
    public int getOwnership() {
        return 0;
    }

    @Override
    public boolean isPrivate() {
        return false;
    }

}
