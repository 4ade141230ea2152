package com.quaberex.canary.bean;

/**
 * Declares no fields, so none of the sampled values are mapped.
 */
public class WithdrawDateBean {
    /**
     * returnCoupon : 0
     * amount : 800
     * take : 0
     * total : 1542344161540
     */

    /*{"returnCoupon":"0","mark":"OK","amount":"800","take":"0","total":"1542344161540"}*/
}
