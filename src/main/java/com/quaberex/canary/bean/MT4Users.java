/*
 * A read-only user record with two nested holders: CircleUserInfoBean for the profile name and
 * image, and Mt4UsersBean for each trading account's id and type. Nothing is set after population,
 * and the getters return the fields and the list directly.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * The signed-in user with his trading accounts (type "LIVE" or "DEMO"); score is the points
 * balance as a decimal string.
 */
public class MT4Users {
    private long id;
    private String fullname;
    private String accountStatus;
    private String attachment_id;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic on points.
     */
    private String score;
    private CircleUserInfoBean circleUserInfo;
    private List<Mt4UsersBean> mt4Users;

    public long getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAttachment_id() {
        return attachment_id;
    }

    public String getScore() {
        return score;
    }

    public CircleUserInfoBean getCircleUserInfo() {
        return circleUserInfo;
    }

    public List<Mt4UsersBean> getMt4Users() {
        return mt4Users;
    }

    public static class CircleUserInfoBean {
        private String nickName;
        private String image;

        public String getNickName() {
            return nickName;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Mt4UsersBean {
        /**
         * An int account number; it reads 0 if never populated.
         */
        private int mt4id;
        private String type;

        public int getMt4id() {
            return mt4id;
        }

        public String getType() {
            return type;
        }
    }
}
