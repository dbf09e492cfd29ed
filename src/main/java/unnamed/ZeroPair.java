/*
 * One shared instance whose high and low are both zero.
 */
package unnamed;

public class ZeroPair {
    public static final ZeroPair EMPTY = new ZeroPair();
    public final int high;
    public final int low;

    private ZeroPair() {
        low = 0;
        high = 0;
    }
}
