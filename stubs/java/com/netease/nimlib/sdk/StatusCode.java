// Stand-in for the NIM SDK online status codes.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT
}
