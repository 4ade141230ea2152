package com.quaberex.canary.bean;

/**
 * Declares no fields, so the sampled mark and data are not mapped.
 */
public class TaskCenterWanShanZiLiaoMessage2 {
    /**
     * mark : OK
     * data : {"LEVEL1BAR":"SILVER","LEVEL2BAR":"SILVER VIP","LEVEL3BAR":"GOLD BAR"}
     */

}
