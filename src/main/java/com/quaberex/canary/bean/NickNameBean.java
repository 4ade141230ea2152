/*
 * An immutable holder of one nickname, set in the constructor and never changed.
 */
package com.quaberex.canary.bean;

public class NickNameBean {
    private String nickName;

    public NickNameBean(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
