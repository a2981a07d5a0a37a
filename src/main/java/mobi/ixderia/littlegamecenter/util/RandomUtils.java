/*
 * Draws random ints in a half-open range from one shared Random.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random int from start (inclusive) to end (exclusive).
     */
    public static int nextInt(int start, int end) {
        // nextInt(3, 7) gives 3 to 6. Equal bounds return start, and an end below start makes
        // Random throw.
        return start == end ? start : start + RANDOM.nextInt(end - start);
    }
}
