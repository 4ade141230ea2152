/*
 * Holds account data with getters only; its private fields can be filled only reflectively, as a
 * JSON parser does, and a field absent from the data stays null.
 */
package com.quaberex.canary.bean;

import java.util.List;

public class AccountInfoBean {
    private String serviceId;
    private String picAddress;
    /**
     * Null when the data has no yunxinAuto key, so callers must check before iterating.
     */
    private List<YunxinAutoBean> yunxinAuto;

    public String getServiceId() {
        return serviceId;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public List<YunxinAutoBean> getYunxinAuto() {
        return yunxinAuto;
    }

    /**
     * An entry of the automatic greeting; link is null for plain text.
     */
    public static class YunxinAutoBean {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
