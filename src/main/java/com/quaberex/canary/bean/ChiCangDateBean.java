/*
 * A read-only order record with getters only, so it is filled reflectively and its snake_case
 * field names must match the keys of the data. Numeric fields stay 0 and strings null when a key
 * is absent.
 */
package com.quaberex.canary.bean;

/**
 * A trading order (position) of the account. cmd: 0 BUY, 1 SELL, 2 BUY_LIMIT, 3 SELL_LIMIT,
 * 4 BUY_STOP, 5 SELL_STOP; volume in lots x 100; close_time empty while the order is open.
 */
public class ChiCangDateBean {
    /**
     * The order number; TicketListActivity lists these values and submits them to share orders.
     */
    private int ticket;
    private String symbol;
    private int digits;
    private int cmd;
    /**
     * Lots times 100, so 150 stands for 1.5 lots.
     */
    private int volume;
    private double open_price;
    private double close_price;
    private double sl;
    private double tp;
    private double profit;
    private String open_time;
    private String close_time;

    public int getTicket() {
        return ticket;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getDigits() {
        return digits;
    }

    public int getCmd() {
        return cmd;
    }

    public int getVolume() {
        return volume;
    }

    public double getOpen_price() {
        return open_price;
    }

    public double getClose_price() {
        return close_price;
    }

    public double getSl() {
        return sl;
    }

    public double getTp() {
        return tp;
    }

    public double getProfit() {
        return profit;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }
}
