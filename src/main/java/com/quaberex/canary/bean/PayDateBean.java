package com.quaberex.canary.bean;

/**
 * 付款日期
 */

public class PayDateBean {
}
