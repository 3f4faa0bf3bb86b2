package app.base.util.misc;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random int from min (inclusive) to max (exclusive): nextInt(1, 101) gives 1 to 100.
     */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
