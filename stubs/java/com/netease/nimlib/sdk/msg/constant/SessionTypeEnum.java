// Stand-in for the NIM SDK session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
