/*
 * A recharge page model read whole from one response: banner, texts, flags and two lists. Only hot
 * and each PayGroupsBean's selected flag can change afterwards. setHot moves the preselected index
 * without touching any selected flag, so callers must keep the two consistent themselves.
 */
package com.quaberex.canary.bean;

import java.util.List;

/**
 * The native recharge page: type 0 shows grey tips, else red; custom 0 allows a typed amount;
 * hot is the index of the preselected amount in payGroups.
 */
public class RechargeBean {
    private BannerBean banner;
    private String bannerUrl;
    private String buttonTip;
    private String bottomReminder;
    private int type;
    private int custom;
    /**
     * An index into payGroups, so with three amounts a hot of 2 preselects the third. Nothing here
     * checks that the index is within the list.
     */
    private int hot;
    private List<PayGroupsBean> payGroups;
    private List<PayGatewaysBean> payGateways;

    public BannerBean getBanner() {
        return banner;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getButtonTip() {
        return buttonTip;
    }

    public String getBottomReminder() {
        return bottomReminder;
    }

    public int getType() {
        return type;
    }

    public int getCustom() {
        return custom;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public List<PayGroupsBean> getPayGroups() {
        return payGroups;
    }

    public List<PayGatewaysBean> getPayGateways() {
        return payGateways;
    }

    /**
     * Where the banner leads: skip is the route kind, original the target, webView a page url.
     */
    public static class BannerBean {
        private String original;
        private String skip;
        private String webView;

        public String getOriginal() {
            return original;
        }

        public String getSkip() {
            return skip;
        }

        public String getWebView() {
            return webView;
        }
    }

    public static class PayGroupsBean {
        /**
         * The amount is kept as text; parse it before comparing or summing.
         */
        private String amount;
        /**
         * The only mutable field in a group; it is false until setSelected is called or population
         * sets it.
         */
        private boolean selected;

        public String getAmount() {
            return amount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A payment channel; it is offered only for amounts within both quota and limit.
     */
    public static class PayGatewaysBean {
        private String name;
        private String image;
        private String label;
        private String gateway;
        /**
         * Both bounds are doubles and nothing here checks their order, so which one is lower
         * depends on the data.
         */
        private double quota;
        private double limit;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLabel() {
            return label;
        }

        public String getGateway() {
            return gateway;
        }

        public double getQuota() {
            return quota;
        }

        public double getLimit() {
            return limit;
        }
    }
}
