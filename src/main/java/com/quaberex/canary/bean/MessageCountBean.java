/*
 * Public mutable int fields with no accessors; each starts at 0.
 */
package com.quaberex.canary.bean;

/**
 * Unread message counts: SYMBOL and SYSTEM per kind, All their sum, count the new ones.
 */
public class MessageCountBean {
    public int count;
    public int All;
    public int SYMBOL;
    public int SYSTEM;
}
