/*
 * Holds a level summary: a beatPeople string, a double exp, an int id, a MT4Users user and a
 * LevelCenterBean level. Each has a plain getter and setter, with no derived values or checks.
 * beatPeople is a String because the sample carries a percent sign, for example 42%, so the stored
 * value is not numeric. Reference fields stay null until set.
 */
package com.quaberex.canary.bean;

public class UserLeveBean {

    /**
     * beatPeople : 42%
     * id : 226181
     * level : {"mt4_id_start":1000101,"volume":225,"level3":true,"level2":true,"level1":true,"id":11,"level3_active":true,"level2_active":false,"level1_active":true,"level3_bar":"G/MILTON","level3_vip_bar":"","level2_bar":"SILVER","level2_vip_bar":"SILVER VIP","level1_bar":"SILVER","level3_list":["1付费广告","2充值咨询"],"level2_list":["1优先回电","2交易信号","3VIP专属市场分析","4定制专自定义广告","5通知随意定制","6专属VIP","7交易信号发送及策略"],"level1_list":["1通知有序","2作息无扰","3新闻订阅","4及时调价","5社区公告","6市场分析"],"mt4_id_end":1000353,"exp":1400000.03,"trade_day":6}
     */

    private String beatPeople;
    private double exp;
    private int id;
    private MT4Users user;
    private LevelCenterBean level;


    public String getBeatPeople() {
        return beatPeople;
    }

    public void setBeatPeople(String beatPeople) {
        this.beatPeople = beatPeople;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MT4Users getUser() {
        return user;
    }

    public void setUser(MT4Users user) {
        this.user = user;
    }

    public LevelCenterBean getLevel() {
        return level;
    }

    public void setLevel(LevelCenterBean level) {
        this.level = level;
    }

    public double getExp() {
        return exp;
    }

    public void setExp(double exp) {
        this.exp = exp;
    }
}
