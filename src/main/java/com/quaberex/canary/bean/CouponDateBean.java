/*
 * A read-only coupon record. No setter or constructor writes the private fields, so any field left
 * unpopulated keeps its Java default of 0, 0.0 or null.
 */
package com.quaberex.canary.bean;

/**
 * One coupon of the account: amount in USD, type as in UsableCouponDateBean, status 0 unused,
 * 1 used, 2 expired; times as "yyyy-MM-dd HH:mm:ss".
 */
public class CouponDateBean {
    private double amount;
    private String type;
    /**
     * An int, so a status that was never populated reads as 0, which the class comment counts as
     * unused.
     */
    private int status;
    private String expireTime;

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
