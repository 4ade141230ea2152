/*
 * A read-only record except for volume, whose setter lets the proposed lot size be replaced after
 * the record is built.
 */
package com.quaberex.canary.bean;

/**
 * The symbol, lots and direction ("BUY"/"SELL") proposed for the newbie order.
 */
public class DefaultSymbolBean {
    private String symbol;
    /**
     * A double number of lots; it reads 0.0 if never populated or set.
     */
    private double volume;
    private String direction;

    public String getSymbol() {
        return symbol;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getDirection() {
        return direction;
    }
}
