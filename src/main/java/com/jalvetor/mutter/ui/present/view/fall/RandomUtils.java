/*
 * Gives random floats from one shared static Random: randomBetween scales nextFloat into [start,
 * end), randomAround centres that range, and setRandomSeed reseeds it for every caller.
 */
package com.jalvetor.mutter.ui.present.view.fall;

import java.util.Random;

public class RandomUtils {
    private static Random random = new Random();

    public static float randomBetween(float start, float end) {
        return start + ((end - start)  * random.nextFloat());
    }

    public static float randomAround(float center, float offset) {
        return randomBetween(center - offset, center + offset);
    }

    public static void setRandomSeed(long seed) {
        random.setSeed(seed);
    }

}
