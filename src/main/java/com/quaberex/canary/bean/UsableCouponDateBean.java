/*
 * A read-only summary of one coupon kind, with no setters. count and amount default to 0 and 0.0.
 */
package com.quaberex.canary.bean;

/**
 * count usable coupons of one kind (type REGISTER, FIRST, NOTFIRST, MANUAL, ...) worth amount USD.
 */
public class UsableCouponDateBean {
    private double amount;
    private String type;
    private int count;

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
