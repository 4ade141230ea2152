/*
 * Public fields kept as strings, so count must be parsed before it can be compared with the 30-day
 * cycle.
 */
package com.quaberex.canary.bean;

/**
 * date is "-1" before the first sign-in, else the last one as "yyyy-MM-dd HH:mm:ss";
 * count is the number of days signed in the current 30-day cycle.
 */
public class SignBean {
    public String date;
    public String count;

    public void setCount(String count) {
        this.count = count;
    }
}
