/*
 * An immutable event object carrying the new nickname, set once at construction.
 */
package com.quaberex.canary.bean;

public class ChangeNickNameBean_eventbus {
    private String nickName;

    public ChangeNickNameBean_eventbus(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
