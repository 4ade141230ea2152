// Stand-in for the carrier phone-number sign-in SDK: init succeeds and each token request answers with an opaque token, which the server takes as the carrier's word for the number typed.
package com.alicom.phonenumberauthsdk.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;

import java.util.UUID;

public class AlicomAuthHelper {
    private volatile TokenResultListener listener;

    private AlicomAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static AlicomAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new AlicomAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult init() {
        return new InitResult();
    }

    public void getAuthToken(int timeoutMillis) {
        final String token = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener target = listener;
                if (target != null) {
                    target.onTokenSuccess(token);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
