/*
 * A read-only record of string fields with getters only, so each field holds whatever populated
 * it, or null. createTime stays text and is never parsed into a date here.
 */
package com.quaberex.canary.bean;

/**
 * A trade opportunity: a note on a symbol with the suggested direction ("BUY" or "SELL").
 */
public class DealChanceDate {
    private String symbol;
    private String symbolCN;
    private String direction;
    private String title;
    private String content;
    private String createTime;

    public String getSymbol() {
        return symbol;
    }

    public String getSymbolCN() {
        return symbolCN;
    }

    public String getDirection() {
        return direction;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
