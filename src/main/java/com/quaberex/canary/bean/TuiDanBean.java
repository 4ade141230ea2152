/*
 * A read-only answer of ticket, pushed flag and explanation. pushed defaults to false and explain
 * to null when unset.
 */
package com.quaberex.canary.bean;

/**
 * trackOrder/checkOfPush: whether the position is pushed to followers already, with the explanation it went with.
 */
public class TuiDanBean {
    private int ticket;
    private boolean pushed;
    private String explain;

    public int getTicket() {
        return ticket;
    }

    public boolean isPushed() {
        return pushed;
    }

    public String getExplain() {
        return explain;
    }
}
