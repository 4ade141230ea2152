/*
 * A pushed-order record in two parts. symbol, orderType, nickname and explain can only be read,
 * while digit, currentPrice and currentPrice_color have setters for values worked out after the
 * record arrives. Getters return fields unchanged.
 */
package com.quaberex.canary.bean;

/**
 * A pushed order with its user's nickname and explanation; digit, currentPrice and currentPrice_color
 * are filled in by the app.
 */
public class GenDanBean {
    private String symbol;
    private String orderType;
    private int digit;
    private String currentPrice;
    /**
     * An int colour value that stays 0 until setCurrentPrice_color is called.
     */
    private int currentPrice_color;
    private String nickname;
    private String explain;

    public String getNickname() {
        return nickname;
    }

    public String getExplain() {
        return explain;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public int getCurrentPrice_color() {
        return currentPrice_color;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentPrice_color(int currentPrice_color) {
        this.currentPrice_color = currentPrice_color;
    }
}
