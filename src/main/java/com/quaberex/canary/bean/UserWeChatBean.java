/*
 * Holds four public contact strings with no methods or checks.
 */
package com.quaberex.canary.bean;

public class UserWeChatBean {
    public String fullname;
    public String mobile;
    public String email;
    public String wechat;
}
