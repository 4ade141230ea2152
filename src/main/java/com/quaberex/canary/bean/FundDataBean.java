/*
 * A read-only fund snapshot of three doubles. Nothing here enforces the relations in the class
 * comment, so they hold only if the supplied values satisfy them.
 */
package com.quaberex.canary.bean;

/**
 * Account funds in USD: margin_free = equity - used margin, equity = balance + floating profit.
 */
public class FundDataBean {
    private double balance;
    private double equity;
    private double margin_free;

    public double getBalance() {
        return balance;
    }

    public double getEquity() {
        return equity;
    }

    public double getMargin_free() {
        return margin_free;
    }
}
