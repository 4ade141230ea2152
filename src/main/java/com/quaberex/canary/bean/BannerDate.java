/*
 * A banner record of three strings with getters only; fields absent from the data stay null.
 */
package com.quaberex.canary.bean;

/**
 * A home banner: image is the picture's URL, url the page a tap opens.
 */
public class BannerDate {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
