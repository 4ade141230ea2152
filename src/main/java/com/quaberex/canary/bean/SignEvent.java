/*
 * A sign flag plus a boxed score, so score may be null.
 */
package com.quaberex.canary.bean;

public class SignEvent {
    private boolean sign;
    private Integer score;

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
