/*
 * A level record that survives Parcel round trips. writeToParcel writes id, exp and the powers
 * list in that order, and the Parcel constructor reads them back in the same order, so the two
 * must always change together. PowersBean does the same with its four strings, and each class's
 * CREATOR is what rebuilds instances from a Parcel.
 */
package com.quaberex.canary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A member level: id 1..8, exp the experience needed to reach the next level, powers its
 * privileges. Parcelable because the level list is passed to AllLevelActivity.
 */
public class LevelCenterBean implements Parcelable {
    private int id;
    private double exp;
    private List<PowersBean> powers;

    public int getId() {
        return id;
    }

    public double getExp() {
        return exp;
    }

    public List<PowersBean> getPowers() {
        return powers;
    }

    public static class PowersBean implements Parcelable {
        private String name;
        private String title;
        private String description;
        private String image;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order name, title, description, image must match the reads in the Parcel
            // constructor below. Swapping two lines on only one side would silently swap those
            // strings.
            dest.writeString(this.name);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeString(this.image);
        }

        protected PowersBean(Parcel in) {
            this.name = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.image = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer class so that each element of powers can be
         * rebuilt.
         */
        public static final Creator<PowersBean> CREATOR = new Creator<PowersBean>() {
            @Override
            public PowersBean createFromParcel(Parcel source) {
                return new PowersBean(source);
            }

            @Override
            public PowersBean[] newArray(int size) {
                return new PowersBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeDouble(this.exp);
        // writeTypedList writes the list size and then each element through
        // PowersBean.writeToParcel. A null list is written as a marker that createTypedArrayList
        // reads back as null.
        dest.writeTypedList(this.powers);
    }

    protected LevelCenterBean(Parcel in) {
        this.id = in.readInt();
        this.exp = in.readDouble();
        // Must come after readInt and readDouble, mirroring the order in writeToParcel.
        this.powers = in.createTypedArrayList(PowersBean.CREATOR);
    }

    public static final Creator<LevelCenterBean> CREATOR = new Creator<LevelCenterBean>() {
        @Override
        public LevelCenterBean createFromParcel(Parcel source) {
            return new LevelCenterBean(source);
        }

        @Override
        public LevelCenterBean[] newArray(int size) {
            return new LevelCenterBean[size];
        }
    };
}
