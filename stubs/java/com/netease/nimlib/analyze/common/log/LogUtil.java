// Stand-in for the NIM SDK's internal log helper.
package com.netease.nimlib.analyze.common.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String message) {
        Log.e("NIM", message);
    }
}
