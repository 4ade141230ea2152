/*
 * A read-only pair of ints with no setters, so a distance that was never populated stays at 0
 * points.
 */
package com.quaberex.canary.bean;

/**
 * Take-profit and stop-loss distances, in points, enforced for novice (REGISTER) coupons.
 */
public class CouponStopDataBean {
    private int coupon_stops_profit;
    private int coupon_stops_loss;

    public int getCoupon_stops_profit() {
        return coupon_stops_profit;
    }

    public int getCoupon_stops_loss() {
        return coupon_stops_loss;
    }
}
