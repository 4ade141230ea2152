// Stand-in for Tencent Bugly's upgrade SDK: the description of a newer version (never handed out).
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
