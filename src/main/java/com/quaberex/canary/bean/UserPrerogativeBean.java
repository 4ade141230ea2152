/*
 * Read-only privilege lists. now wraps each current power in a NowBean that adds an id and a claim
 * status, while next holds bare LevelCenterBean.PowersBean items with no claim state.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * The user's privileges: now those of the current level, next those of the next level.
 */
public class UserPrerogativeBean {
    private List<NowBean> now;
    private List<LevelCenterBean.PowersBean> next;

    public List<NowBean> getNow() {
        return now;
    }

    public List<LevelCenterBean.PowersBean> getNext() {
        return next;
    }

    /**
     * status 0 claimable, 1 claimed; id is what a claim sends.
     */
    public static class NowBean {
        private int id;
        private int status;
        private LevelCenterBean.PowersBean power;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public LevelCenterBean.PowersBean getPower() {
            return power;
        }
    }
}
