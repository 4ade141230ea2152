/*
 * Static helpers that turn each double into a BigDecimal through BigDecimal.valueOf and compute
 * exactly. They return either a double or a plain string, rounded HALF_UP or cut toward zero.
 */
package com.quaberex.canary.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on the shortest decimal form of each double, so that 0.29 * 100 is 29.
 */
public class NumberUtils {

    private static BigDecimal big(double value) {
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its long
        // binary expansion.
        return BigDecimal.valueOf(value);
    }

    public static double add(double a, double b) {
        // add(0.1, 0.2) returns 0.3, where plain double addition gives 0.30000000000000004.
        return big(a).add(big(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return big(a).subtract(big(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return big(a).multiply(big(b)).doubleValue();
    }

    public static double multiply(double a, double b, int scale) {
        return big(a).multiply(big(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide(double a, double b, int scale) {
        // Throws ArithmeticException when b is 0; divide(2, 3, 2) gives 0.67.
        return big(a).divide(big(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * a / b cut to 2 decimals.
     */
    public static double divide_down(double a, double b) {
        // DOWN cuts toward zero, so 10 / 3 gives 3.33 and -10 / 3 gives -3.33.
        return big(a).divide(big(b), 2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * -1, 0 or 1.
     */
    public static int compare(double a, double b) {
        // compareTo ignores scale, so 2.0 and 2.00 compare equal.
        return big(a).compareTo(big(b));
    }

    public static String doubleToString(double value) {
        // 1.50 gives "1.5" and 100.0 gives "100"; toPlainString avoids the "1E+2" form that
        // stripTrailingZeros would otherwise print.
        return big(value).stripTrailingZeros().toPlainString();
    }

    public static String setScale(double value, int scale) {
        return big(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String setScale2(double value) {
        return setScale(value, 2);
    }

    public static String setScale_down(double value) {
        return setScale_down(value, 2);
    }

    public static String setScale_down(double value, int scale) {
        // 1.999 with scale 2 gives "1.99".
        return big(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    public static String setScale_down(String value, int scale) {
        // Parses the text itself, so non-numeric text throws NumberFormatException.
        return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }
}
