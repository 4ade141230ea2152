/*
 * A read-only task record. The outer fields describe the task, and the nested TaskUserBean entries
 * in taskUser hold the user's status and progress. Codes such as type, action and isProgress are
 * strings, so they must be compared with equals, not ==.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * A task. type is NEW_TASK, DAYLY_TASK, WEEKLY_TASK or RDOM_TASK; action "1".."11" says what it
 * asks for ("10"/"11" are the daily/weekly boxes); isProgress "1" shows a progress bar;
 * taskUser is empty until the user accepts the task.
 */
public class TaskCenterBean {
    private int id;
    private String type;
    private String action;
    private String title;
    private String content;
    private String icon;
    private String isProgress;
    private List<TaskUserBean> taskUser;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsProgress() {
        return isProgress;
    }

    public List<TaskUserBean> getTaskUser() {
        return taskUser;
    }

    /**
     * status INPROGRESS, DONE, TOKEN (reward taken) or EXPIRED; progress a fraction 0..1.
     */
    public static class TaskUserBean {
        private String status;
        /**
         * A fraction, so 0.4 means 40% done; multiply by 100 to get a percentage for a progress
         * bar.
         */
        private double progress;

        public String getStatus() {
            return status;
        }

        public double getProgress() {
            return progress;
        }
    }
}
