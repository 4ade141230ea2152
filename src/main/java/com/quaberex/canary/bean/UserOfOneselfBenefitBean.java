/*
 * Holds one record that pairs an int id and int status with a MT4Users user, a LevelCenterBean
 * level and a LevelCenterBean.PowersBean power, plus two time strings. Each is exposed through a
 * plain getter and setter with no validation or derived values. Reference fields stay null until
 * set, and nothing here ties status to whether takeTime is present.
 */
package com.quaberex.canary.bean;

public class UserOfOneselfBenefitBean {

    /**
     * id : 60049900
     * power : {"powerType":"item","name":"充值咨询","id":2}
     * level : {"mt4_id_start":1040802,"volume":1000,"level3":true,"level2":true,"level1":true,"id":12,"mt4_id_end":1040902,"exp":1600000,"trade_day":1,"level3_active":true,"level2_active":false,"level1_active":true,"level3_bar":"G/MILTON","level3_vip_bar":"","level2_bar":"SILVER","level2_vip_bar":"SILVER VIP","level1_bar":"SILVER","level3_list":["1付费广告","2充值咨询"],"level2_list":["1优先回电","2交易信号","3VIP专属市场分析","4定制专自定义广告","5通知随意定制","6专属VIP","7交易信号发送及策略"],"level1_list":["1通知有序","2作息无扰","3新闻订阅","4及时调价","5社区公告","6市场分析"]}
     * status : 2
     * createTime : Jun 19, 2018 5:22:08 PM
     * takeTime : null
     */

    private int id;
    private MT4Users user;
    private LevelCenterBean.PowersBean power;
    private LevelCenterBean level;
    private int status;
    /**
     * Kept as raw text in the sample's month-name format, not as a parsed time, so any ordering or
     * comparison needs explicit parsing by the caller.
     */
    private String createTime;
    /**
     * May be null, as in the sample, so callers must allow for a missing value.
     */
    private String takeTime;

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

    public LevelCenterBean.PowersBean getPower() {
        return power;
    }

    public void setPower(LevelCenterBean.PowersBean power) {
        this.power = power;
    }

    public LevelCenterBean getLevel() {
        return level;
    }

    public void setLevel(LevelCenterBean level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}
