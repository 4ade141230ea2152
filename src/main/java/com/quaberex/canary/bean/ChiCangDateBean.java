package com.quaberex.canary.bean;

/**
 * A trading order (position) of the account.
 */
public class ChiCangDateBean {
    private int ticket;

    public int getTicket() {
        return ticket;
    }
}
