/*
 * Creates a random batch of snowflakes placed above the top edge, staggered by index so they
 * arrive at different times. Each flake has a position and depth, and most also have a speed and
 * lifetime.
 */
package unnamed;

import com.fenrobex.Client;

public class Snowflake {

    private boolean active;
    private int x;
    private int y;
    private int speed;
    private int lifetime;
    private int depth;

    private static Snowflake[] flakes;
    /**
     * Read once when the class loads; initFlakes then forces it true.
     */
    private static boolean initialised = Client.instance.preferences.snowEnabled;

    private Snowflake(int x, int y, int speed) {
        this(x, y);
        this.speed = speed;
        this.lifetime = 100 + randomInt(100);
    }

    private Snowflake(int x, int y) {
        this.x = x;
        this.y = y;
        active = true;
        if (Client.instance.isResized()) {
            // Depth ranges from 150 to 400 when resized, and from 250 to 600 otherwise.
            depth = 150 + randomInt(250);
        } else {
            depth = 250 + randomInt(350);
        }
    }

    private static int randomInt(int max) {
        // Math.random is below 1, so the result runs from 0 to max inclusive; for example, 100
        // gives 0 to 100.
        return (int) (Math.random() * (max + 1));
    }

    public static void initFlakes() {
        // Between 30 and 50 flakes.
        flakes = new Snowflake[30 + randomInt(20)];
        for (int index = 0; index < flakes.length; index++) {
            int x = randomInt(!Client.instance.isResized() ? 765 : Client.canvasWidth);
            int offset = 100 + randomInt(300) + index * 5;
            // About a quarter get no speed or lifetime. With offset 200 they start at -211,
            // against -205 for a flake with speed 5.
            if (randomInt(100) < 25) {
                flakes[index] = new Snowflake(x, -(11 + offset));
            } else {
                int speedValue = 4 + randomInt(2);
                flakes[index] = new Snowflake(x, -(speedValue + offset), speedValue);
            }
        }
        initialised = true;
    }
}
