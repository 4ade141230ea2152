// Stand-in for Tencent Bugly's upgrade SDK (its classes fail bytecode verification under Robolectric,
// and its upgrade server can't be had): there is never a newer version.
package com.tencent.bugly.beta;

import android.content.Context;

import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class Beta {
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    public static void init(Context context, boolean debug) {
    }

    /** A check the user asked for: the state listener hears that there is no newer version. */
    public static void checkUpgrade() {
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeNoVersion(true);
        }
    }
}
