/*
 * Three string fields filled through setters; no getters exist, so the values are read only when
 * the object is serialized.
 */
package com.quaberex.canary.push;

/**
 * The registration the push client sends (as Gson JSON) right after connecting.
 */
public class ClientChannelMessage {
    private String mobile;
    private String channelId;
    private String port;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
