/*
 * An immutable pair set once in the constructor. The getters return desc and id unchanged, and
 * neither value is checked.
 */
package com.quaberex.canary.bean;

/**
 * Asks for a privilege to be claimed: id is UserPrerogativeBean.NowBean's id, desc its name.
 */
public class LevelReceiveCouponMessage {
    private String desc;
    private int id;

    public LevelReceiveCouponMessage(String desc, int id) {
        this.desc = desc;
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }
}
