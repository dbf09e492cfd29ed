/*
 * Builds a five-child widget: one sprite plus four sets in a cross, at top (46, 8), bottom (46,
 * 73), left (13, 40) and right (78, 40), each set using the same two sprites.
 */
package unnamed;

public class TaskIconInterface extends Widget {

    public static void buildTaskIcons() {
        Widget row = addInterface(29230);
        row.totalChildren(5);
        addSprite(29231, 1932);

        row.child(0, 29231, 26, 21);

        addSpriteSet(29232, new int[]{1936, 1933});
        row.child(1, 29232, 46, 8);

        addSpriteSet(29233, new int[]{1936, 1933});
        row.child(2, 29233, 46, 73);

        addSpriteSet(29234, new int[]{1936, 1933});
        row.child(3, 29234, 13, 40);

        addSpriteSet(29235, new int[]{1936, 1933});
        row.child(4, 29235, 78, 40);
    }
}
