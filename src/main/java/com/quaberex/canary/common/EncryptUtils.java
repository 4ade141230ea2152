/*
 * Returns the MD5 hex of the current time in milliseconds followed by RandomUtils.random(6)'s
 * output.
 */
package com.quaberex.canary.common;

import com.blankj.utilcode.util.TimeUtils;

import unnamed.RandomUtils;

public class EncryptUtils {
    public static String getRid() {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(TimeUtils.getNowMills() + RandomUtils.random(6));
    }

}
