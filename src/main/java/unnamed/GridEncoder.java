package unnamed;

/**
 * Flattens a grid held as rows into one array, row after row, as Sprite takes its pixels.
 */
public final class GridEncoder {

    private GridEncoder() {
    }

    /**
     * Rows may differ in length; for example rows of 3 and 2 give 5 values, the second starting at
     * 3.
     */
    public static int[] encode(int[][] rows) {
        int size = 0;
        for (int[] row : rows) {
            size += row.length;
        }
        int[] flat = new int[size];
        int offset = 0;
        for (int[] row : rows) {
            System.arraycopy(row, 0, flat, offset, row.length);
            offset += row.length;
        }
        return flat;
    }
}
