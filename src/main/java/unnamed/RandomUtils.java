/*
 * Makes strings of random decimal digits from one shared Random; leading zeros stay, as in 0071.
 */
package unnamed;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * A string of length random decimal digits.
     */
    public static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(10) gives a digit from 0 to 9.
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
