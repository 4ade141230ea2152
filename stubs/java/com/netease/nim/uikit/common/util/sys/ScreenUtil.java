// Stand-in for the NIM UI kit screen helper: the display width comes from the system resources.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public final class ScreenUtil {
    public static int screenWidth = getDisplayWidth();

    private ScreenUtil() {
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
