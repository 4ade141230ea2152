/*
 * A quote-list row that mixes server data with display state. Symbol, digit, formulas and
 * commission can only be read. ask, bid and time have setters, so incoming ticks can update the
 * row in place, while rang_, rangeColor, value and whatColor can only be set. Because the class is
 * Serializable it can be written with Java serialization, for example as an Intent extra.
 */
package com.quaberex.canary.bean;

import java.io.Serializable;

/**
 * A symbol with its current prices. exp is a BeanShell formula of volume (lots) and price giving
 * the margin in USD as a double; marginExp one of balance and price giving the lots it buys;
 * commission is per lot. rang_, rangeColor, value and whatColor are set by the quote list.
 */
public class MarketDataBean implements Serializable {
    private String symbol;
    private String symbol_cn;
    private double ask;
    private double bid;
    private double close;
    private int digit;
    private int stops_level;
    private String exp;
    private String marginExp;
    /**
     * Charged per lot, so a 0.5-lot order costs 0.5 × commission.
     */
    private double commission;
    private String time;
    /**
     * Has only a getter, so it changes only when the whole row is populated again.
     */
    private boolean visible;
    private String rang_;
    private int rangeColor;
    private String value;
    private boolean whatColor;

    public String getSymbol() {
        return symbol;
    }

    public String getSymbol_cn() {
        return symbol_cn;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getClose() {
        return close;
    }

    public int getDigit() {
        return digit;
    }

    public int getStops_level() {
        return stops_level;
    }

    public String getExp() {
        return exp;
    }

    public String getMarginExp() {
        return marginExp;
    }

    public double getCommission() {
        return commission;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRang_(String rang_) {
        this.rang_ = rang_;
    }

    public void setRangeColor(int rangeColor) {
        this.rangeColor = rangeColor;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWhatColor(boolean whatColor) {
        this.whatColor = whatColor;
    }
}
