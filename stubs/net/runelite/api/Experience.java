// Stand-in for the plugin framework's net.runelite.api.Experience: the experience needed for each level.
package net.runelite.api;

public final class Experience
{
    private static final int MAX_REAL_LEVEL = 99;

    /**
     * XP_FOR_LEVEL[l - 1] is the experience at which level l starts: level 1 at 0 and level 2 at
     * 83; each step adds a quarter of (l + 300 * 2^(l / 7)) for the level l being left.
     */
    private static final int[] XP_FOR_LEVEL = new int[MAX_REAL_LEVEL];

    static
    {
        int points = 0;
        for (int level = 1; level < MAX_REAL_LEVEL; level++)
        {
            points += (int) Math.floor(level + 300.0 * Math.pow(2.0, level / 7.0));
            XP_FOR_LEVEL[level] = points / 4;
        }
    }

    private Experience()
    {
    }

    /**
     * The experience at which the level (1 to 99) starts.
     */
    public static int getXpForLevel(int level)
    {
        // RuneLite holds levels up to 126 and throws IllegalArgumentException outside its range;
        // this stub holds 1 to 99, and any other level throws ArrayIndexOutOfBoundsException.
        return XP_FOR_LEVEL[level - 1];
    }
}
