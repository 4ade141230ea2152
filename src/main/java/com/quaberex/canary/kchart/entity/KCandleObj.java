/*
 * Holds one period's time label and its open, high, low and close prices; only update changes them
 * after construction.
 */
package com.quaberex.canary.kchart.entity;

/**
 * One candle of the k-line chart.
 */
public class KCandleObj {
    private String time;
    private double open;
    private double high;
    private double low;
    private double close;

    public KCandleObj(String time, double open, double high, double low, double close) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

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

    /**
     * A new price of the running period: it becomes the close and widens high/low.
     */
    public void update(double price) {
        // Open 10, high 12, low 9 and close 11, followed by update(13), give close 13, high 13 and
        // low 9.
        close = price;
        high = Math.max(high, price);
        low = Math.min(low, price);
    }
}
