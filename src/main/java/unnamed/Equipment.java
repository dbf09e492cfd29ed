package unnamed;

/**
 * What the local player wears, as the interfaces read it: the item in the weapon slot, -1 for
 * none.
 */
public final class Equipment {

    /**
     * Stays -1, no weapon, until something stores an item id.
     */
    public static int weaponId = -1;

    private Equipment() {
    }
}
