/*
 * The constructor sets token once and only the getter reads it afterwards.
 */
package com.quaberex.canary.bean;

/**
 * Carrier token for one-key login; empty when the carrier check failed.
 */
public class GetAlibabaToken {
    private String token;

    public GetAlibabaToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
