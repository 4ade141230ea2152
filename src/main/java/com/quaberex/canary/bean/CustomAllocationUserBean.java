/*
 * A read-only pair of string ids with no setters; either one stays null unless something populates
 * the private fields.
 */
package com.quaberex.canary.bean;

/**
 * A visitor IM account (userId) and the service account assigned to it.
 */
public class CustomAllocationUserBean {
    private String userId;
    private String serviceId;

    public String getUserId() {
        return userId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
