package com.quaberex.canary.bean;

import java.util.List;

/**
 * An expert with the orders he pushed.
 */
public class DaShenBangBean {
    private List<PushOrderBean> pushOrder;

    public List<PushOrderBean> getPushOrder() {
        return pushOrder;
    }

    public static class PushOrderBean {
        private String symbol;
        private String orderType;
        private int digit;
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
    }
}
