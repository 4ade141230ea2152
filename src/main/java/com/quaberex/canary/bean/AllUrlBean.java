/*
 * Holds server-provided addresses through getters only, so values arrive reflectively and missing
 * ones stay null. AlertBean, unlike the outer class, has setters and is Serializable, so it can be
 * built in code and passed through an Intent or Bundle.
 */
package com.quaberex.canary.bean;

import java.io.Serializable;

public class AllUrlBean {
    /**
     * chargeType "0" opens the native recharge page, "1" the web page at charge.
     */
    private String charge;
    /**
     * Compared as a string, so "0" and "1" are the only values the rule above names; null matches
     * neither.
     */
    private String chargeType;
    private String improvedInformation;

    public String getCharge() {
        return charge;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getImprovedInformation() {
        return improvedInformation;
    }

    /**
     * Its five string fields are independent; nothing here checks or combines them.
     */
    public static class AlertBean implements Serializable {
        private String activityPictures;
        private String link;
        private String original;
        private String skip;
        private String name;

        public String getActivityPictures() {
            return activityPictures;
        }

        public void setActivityPictures(String activityPictures) {
            this.activityPictures = activityPictures;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
