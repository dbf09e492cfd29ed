/*
 * Builds a SecureRandom as a Callable so it can run on another thread.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class SecureRandomTask implements Callable {
    SecureRandomTask() {
    }

    @Override
    public Object call() {
        return newSecureRandom();
    }

    public static SecureRandom newSecureRandom() {
        SecureRandom sr;
        (sr = new SecureRandom()).nextInt();
        return sr;
    }
}
