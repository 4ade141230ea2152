/*
 * Carries three string values between Android components as a Parcelable. writeToParcel writes
 * COUPON, POINT and LEVELP in that order, and the Parcel constructor, which CREATOR calls, reads
 * them back in the same order. The sample comment shows numeric values, but all three are stored
 * as strings, so nothing here parses them or checks their range.
 */
package com.quaberex.canary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskBoxRitemBean implements Parcelable {
    /**
     * COUPON : 500
     * POINT : 100
     * LEVELP : 3.6
     */


    private String COUPON;
    private String POINT;
    private String LEVELP;

    public String getCOUPON() {
        return COUPON;
    }

    public void setCOUPON(String COUPON) {
        this.COUPON = COUPON;
    }

    public String getPOINT() {
        return POINT;
    }

    public void setPOINT(String POINT) {
        this.POINT = POINT;
    }

    public String getLEVELP() {
        return LEVELP;
    }

    public void setLEVELP(String LEVELP) {
        this.LEVELP = LEVELP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.COUPON);
        dest.writeString(this.POINT);
        dest.writeString(this.LEVELP);
    }

    public TaskBoxRitemBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. All three reads are strings, so a
     * reordering would swap values silently rather than fail.
     */
    protected TaskBoxRitemBean(Parcel in) {
        this.COUPON = in.readString();
        this.POINT = in.readString();
        this.LEVELP = in.readString();
    }

    public static final Creator<TaskBoxRitemBean> CREATOR = new Creator<TaskBoxRitemBean>() {
        @Override
        public TaskBoxRitemBean createFromParcel(Parcel source) {
            return new TaskBoxRitemBean(source);
        }

        @Override
        public TaskBoxRitemBean[] newArray(int size) {
            return new TaskBoxRitemBean[size];
        }
    };
}
