// Stand-in for the carrier phone-number sign-in SDK: init succeeds and each token request after it answers with an opaque token
// (before init it fails, as the SDK does), which the server takes as the carrier's word for the number typed.
package com.alicom.phonenumberauthsdk.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;

import java.util.UUID;

public class AlicomAuthHelper {
    private volatile TokenResultListener listener;
    private volatile boolean initialized;

    private AlicomAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static AlicomAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new AlicomAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult init() {
        initialized = true;
        return new InitResult();
    }

    /**
     * The timeout is ignored in this stub, which answers on a later main-thread turn; the SDK
     * waits on the carrier network for up to that time.
     */
    public void getAuthToken(int timeoutMillis) {
        final String token = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener target = listener;
                if (target != null && initialized) {
                    target.onTokenSuccess(token);
                } else if (target != null) {
                    target.onTokenFailed("not initialized");
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
