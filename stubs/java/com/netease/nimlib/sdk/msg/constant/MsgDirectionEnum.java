// Stand-in for the NIM SDK message directions.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    In
}
