// Stand-in for the NIM SDK's internal ROM description.
package com.netease.nimlib.analyze.deviceinfo;

import android.os.Build;

final class RomUtils {
    private RomUtils() {
    }

    static String getRom() {
        return Build.DISPLAY;
    }
}
