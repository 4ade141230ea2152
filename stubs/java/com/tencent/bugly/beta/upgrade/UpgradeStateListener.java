// Stand-in for Tencent Bugly's upgrade SDK: told how an upgrade check went.
package com.tencent.bugly.beta.upgrade;

public interface UpgradeStateListener {
    void onUpgradeFailed(boolean isManual);

    void onUpgradeSuccess(boolean isManual);

    void onUpgradeNoVersion(boolean isManual);

    void onUpgrading(boolean isManual);

    void onDownloadCompleted(boolean isManual);
}
