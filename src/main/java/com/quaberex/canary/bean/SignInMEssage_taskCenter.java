package com.quaberex.canary.bean;

/**
 * Declares no fields. The comment shows two response shapes, a task list with code and mark and a
 * list of name and content pairs, and neither is mapped.
 */
public class SignInMEssage_taskCenter {
    /**
     * {
     * "data": [
     * {
     * "detail": "实名认证",
     * "mark": "score:3",
     * "num": 0,
     * "todo": 0,
     * "type": 6
     * },
     * {
     * "detail": "关注微信公众号",
     * "mark": "score:3",
     * "num": 0,
     * "todo": 0,
     * "type": 7
     * },
     * {
     * "detail": "绑定微信公众号获取推送",
     * "mark": "score:5",
     * "num": 0,
     * "todo": 0,
     * "type": 8
     * }
     * ],
     * "code": "200",
     * "mark": "OK"
     * }
     *
     * {
     * "data": [
     * {
     * "name": "crm",
     * "content": "完成基础资料"
     * },
     * {
     * "name": "genuine",
     * "content": "完成实名认证"
     * },
     * {
     * "name": "trade",
     * "content": "完成实盘交易"
     * }
     * ],
     * "mark": "OK"
     * }
     */

}
