package com.quaberex.canary.bean;

/**
 * ticket may be null, as in the sample. createTime and showDate stay as text in two different
 * formats.
 */
public class UserScoreDetailBean {

    /**
     * id : 7
     * source : 开户
     * ticket : null
     * typeName : 开户
     * score : 50
     * createTime : 2018-04-12 18:44
     * showDate : 2018.04.12
     * type : 2
     * sign : 1
     */

    public long id;
    public String source;
    public String ticket;
    public String typeName;
    public double score;
    public String createTime;
    public String showDate;
    public int type;
    public int sign;

}
