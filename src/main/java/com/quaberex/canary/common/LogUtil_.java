/*
 * Thin wrapper over android.util.Log whose six methods print only while one static switch is on;
 * isDebug(boolean) flips that switch for all callers at once.
 */
package com.quaberex.canary.common;

import android.util.Log;

/**
 * 描述：Log打印
 */

public class LogUtil_ {

    private LogUtil_() {
    }

    /**
     * Starts true, so messages print until isDebug(false) is called.
     */
    private static boolean isDebug = true;
    public static void isDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            Log.v(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }

    public static void wtf(String tag, String message) {
        if (isDebug) {
            Log.wtf(tag, message);
        }
    }

}
