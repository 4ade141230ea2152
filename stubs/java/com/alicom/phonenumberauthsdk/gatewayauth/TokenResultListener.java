// Stand-in for the carrier phone-number sign-in SDK's token listener.
package com.alicom.phonenumberauthsdk.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String message);
}
