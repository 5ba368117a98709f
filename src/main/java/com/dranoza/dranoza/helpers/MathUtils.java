/*
 * Clamps a float or int value into the closed range from low to high; constrain(15, 0, 10) gives
 * 10 and constrain(-3, 0, 10) gives 0.
 */
package com.dranoza.dranoza.helpers;

public class MathUtils {

    private MathUtils() {
        // Not instantiable
    }

    public static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    public static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
