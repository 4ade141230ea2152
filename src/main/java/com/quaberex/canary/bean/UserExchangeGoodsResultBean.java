package com.quaberex.canary.bean;

/**
 * id is a String although the sample shows a number. status is not mapped.
 */
public class UserExchangeGoodsResultBean {

    /**
     * name : 1234
     * id : 1
     * type : real
     * status : true
     */

    public String name;
    public String type;
    public String id;
}
