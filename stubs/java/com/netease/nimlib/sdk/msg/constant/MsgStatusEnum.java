// Stand-in for the NIM SDK message states.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    success
}
