/*
 * Gives a random yes or no from one shared Random created when the class loads.
 */
package utils;

import java.util.Random;

public class MyRandomNumber {
    private static final Random RANDOM = new Random();

    /** True about one time in five: the rate prompt does not come on every visit. */
    public static boolean getRandom() {
        return RANDOM.nextInt(5) == 0;
    }
}
