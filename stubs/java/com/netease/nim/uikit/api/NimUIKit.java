// Stand-in for the NIM UI kit entry point: login succeeds locally for any non-empty account; opening a chat names its session in an Intent and reads its unread messages.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NimUIKit {
    private static String account;

    private NimUIKit() {
    }

    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info.getAccount() == null || info.getAccount().isEmpty()) {
                    callback.onFailed(302);
                    return;
                }
                // Unlike the NIM kit, whose login also records the account on success, getAccount
                // here stays unchanged until loginSuccess is called.
                NIMClient.setStatus(StatusCode.LOGINED);
                callback.onSuccess(info);
            }
        });
    }

    public static void loginSuccess(String loggedInAccount) {
        account = loggedInAccount;
    }

    public static void logout() {
        account = null;
        NIMClient.setStatus(StatusCode.UNLOGIN);
    }

    public static String getAccount() {
        return account;
    }

    public static void startP2PSession(Context context, String sessionAccount, IMMessage anchor) {
        NIMClient.getService(MsgService.class).clearUnread(sessionAccount);
        context.startActivity(new Intent("com.netease.nim.uikit.P2P").putExtra("account", sessionAccount));
    }
}
