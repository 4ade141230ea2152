/*
 * Declares a class with no members, only a sample response comment.
 */
package com.quaberex.canary.bean;

public class TaskCenterWanShanZiLiaoMessage {
    /**
     * {"mark":"OK","data":{"type":1,"url":""}}
     */

}
