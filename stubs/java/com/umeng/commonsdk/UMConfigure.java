// Stand-in for the Umeng common SDK configuration: analytics is not reported, nothing to configure.
package com.umeng.commonsdk;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
