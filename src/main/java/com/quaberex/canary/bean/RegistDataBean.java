/*
 * Holds an untyped cm value and an integer mt4id with accessors; toString concatenates both, so a
 * null cm prints as the text null.
 */
package com.quaberex.canary.bean;

public class RegistDataBean {

    /**
     * cm : null
     * mt4id : 8001
     */

    private Object cm;
    private int mt4id;

    public Object getCm() {
        return cm;
    }

    public void setCm(Object cm) {
        this.cm = cm;
    }

    public int getMt4id() {
        return mt4id;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    @Override
    public String toString() {
        return "RegistDataBean{" +
                "cm=" + cm +
                ", mt4id=" + mt4id +
                '}';
    }
}
