/*
 * Shows toasts from a string or a string resource; the short and long variants pass the matching
 * duration to one show method.
 */
package com.quaberex.canary.common;

import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * System toasts over the application context (AppConstans.context).
 */
public class ToastUtil {
    public static void show(String message, int duration) {
        // Must run on a thread with a Looper, normally the main thread, and AppConstans.context
        // must already be set.
        Toast.makeText(AppConstans.context, message, duration).show();
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        // The resource resolves through the application context, so that context's configuration
        // picks the language.
        show(AppConstans.context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(AppConstans.context.getString(resId), Toast.LENGTH_LONG);
    }
}
