/*
 * An expert record with a list of nested PushOrderBean orders. The outer fields can only be read,
 * while each PushOrderBean lets later code write its digit, current price and price colour after
 * the record has been built.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * An expert with the orders he pushed; userFocusId is the caller's follow of him (null if none).
 */
public class DaShenBangBean {
    private List<PushOrderBean> pushOrder;
    private long pushOrderUserId;
    private String nickname;
    /**
     * Boxed Long rather than long, so "no follow" stays distinguishable from an id of 0.
     */
    private Long userFocusId;
    private int fans;

    public long getPushOrderUserId() {
        return pushOrderUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getUserFocusId() {
        return userFocusId;
    }

    public int getFans() {
        return fans;
    }

    public List<PushOrderBean> getPushOrder() {
        return pushOrder;
    }

    /**
     * symbol and orderType arrive with the record; digit, currentPrice and currentPrice_color are
     * written afterwards through setters.
     */
    public static class PushOrderBean {
        private String symbol;
        private String orderType;
        private int digit;
        /**
         * A String, so getCurrentPrice returns exactly the text that setCurrentPrice stored, with
         * no numeric handling.
         */
        private String currentPrice;
        private int currentPrice_color;

        public String getSymbol() {
            return symbol;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setDigit(int digit) {
            this.digit = digit;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setCurrentPrice_color(int currentPrice_color) {
            this.currentPrice_color = currentPrice_color;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }
    }
}
