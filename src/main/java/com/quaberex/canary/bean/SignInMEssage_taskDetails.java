package com.quaberex.canary.bean;

/**
 * Declares no fields, so the sampled title, pointNum and state are not mapped.
 */
public class SignInMEssage_taskDetails {

    /**
     * userId :
     * title : 实名认证
     * pointNum : 3
     * couponNum :
     * state :
     */

}
