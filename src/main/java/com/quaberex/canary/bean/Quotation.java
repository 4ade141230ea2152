/*
 * A read-only tick of symbol, ask and bid. There are no setters, so a price that was never
 * populated reads 0.0.
 */
package com.quaberex.canary.bean;

/**
 * One price tick from the quote feed.
 */
public class Quotation {
    private String symbol;
    private double ask;
    private double bid;

    public String getSymbol() {
        return symbol;
    }

    public double getAsk() {
        return ask;
    }

    public double getBid() {
        return bid;
    }
}
