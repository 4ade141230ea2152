/*
 * A read-only candle of four doubles and a text time. Nothing checks that low and high bound open
 * and close, so the values are used as delivered.
 */
package com.quaberex.canary.bean;

/**
 * One candle of price/records: the period's start time ("yyyy-MM-dd HH:mm:ss") and bid prices.
 */
public class KLineData {
    private String time;
    private double open;
    private double high;
    private double low;
    private double close;

    public String getTime() {
        return time;
    }

    public double getOpen() {
        return open;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public double getClose() {
        return close;
    }
}
