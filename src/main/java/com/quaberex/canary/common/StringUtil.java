/*
 * Cuts one trailing decimal point from number text.
 */
package com.quaberex.canary.common;

public class StringUtil {
    /**
     * Drops a trailing decimal point, so "1." parses as "1".
     */
    public static String endWithPoint(String number) {
        // Only one point goes, so "1.." becomes "1."; a null argument throws.
        return number.endsWith(".") ? number.substring(0, number.length() - 1) : number;
    }
}
