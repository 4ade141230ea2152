// Stand-in for the NIM SDK client: a local IM service without a server; the UI kit's login and logout set its status.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;

public final class NIMClient {
    private static final MsgService MSG_SERVICE = new MsgService();
    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver();
    private static volatile StatusCode status = StatusCode.UNLOGIN;

    private NIMClient() {
    }

    public static StatusCode getStatus() {
        return status;
    }

    // Called by the UI kit stand-in, which logs in and out on this client's behalf, and for a kick-out by the IM service.
    public static void setStatus(StatusCode statusCode) {
        status = statusCode;
        AUTH_OBSERVER.onStatus(statusCode);
    }

    public static <T> T getService(Class<T> type) {
        // Only MsgService and AuthServiceObserver are served here; any other class fails the cast,
        // unlike the real client, which serves every SDK service.
        return type.cast(type == MsgService.class ? MSG_SERVICE : AUTH_OBSERVER);
    }
}
