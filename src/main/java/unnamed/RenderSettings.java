/*
 * Keeps two private static settings: a flag starting true and a level starting at 3.
 */
package unnamed;

public final class RenderSettings {

    private static boolean enabled = true;
    private static int level = 3;

    private RenderSettings() {
    }
}
