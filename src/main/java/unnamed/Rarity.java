/*
 * Two parallel six-entry arrays: colors[i] is the 24-bit RGB value paired with names[i].
 */
package unnamed;

public final class Rarity {

    public static final int[] colors = {0x8C8C8C, 0x3FAE5A, 0x3D7FD1, 0x9B59B6, 0xE0A020, 0xD8D8E4};
    public static final String[] names = {"Common", "Uncommon", "Rare", "Epic", "Legendary", "Mythic"};

    private Rarity() {
    }
}
