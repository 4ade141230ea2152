/*
 * Carries a pushed message as a Parcelable tree so it can be passed between Android components.
 * The outer object holds an integer type, two long times and three dialog payloads, any of which
 * may be null, and each payload holds one or two JumpBean values. writeToParcel writes the outer
 * primitives first, then each payload through writeParcelable, which stores the child's class name
 * and calls the child's own writeToParcel. Reading mirrors this: each CREATOR calls a protected
 * Parcel constructor, and readParcelable uses the given class loader to find the child's CREATOR.
 * Every read sequence must match its write sequence field for field and type for type, because a
 * Parcel holds no field names and is read purely by position.
 */
package com.quaberex.canary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {
    /**
     * Raw integer copied through unchanged; nothing in this class maps it to a dialog field or
     * checks its range.
     */
    private int type;
    /**
     * Written with writeLong and read with readLong, so all 64 bits survive the round trip;
     * nothing here compares the two times or checks expiry.
     */
    private long createTime;
    private long expireTime;
    /**
     * The three dialog fields are independent: the code does not tie type to one of them, and any
     * mix of null and non-null payloads parcels correctly.
     */
    private ActivityDialogBean activityDialog;
    private SystemDialogBean systemDialog;
    private BottomDialogBean bottomDialog;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public ActivityDialogBean getActivityDialog() {
        return activityDialog;
    }

    public void setActivityDialog(ActivityDialogBean activityDialog) {
        this.activityDialog = activityDialog;
    }

    public SystemDialogBean getSystemDialog() {
        return systemDialog;
    }

    public void setSystemDialog(SystemDialogBean systemDialog) {
        this.systemDialog = systemDialog;
    }

    public BottomDialogBean getBottomDialog() {
        return bottomDialog;
    }

    public void setBottomDialog(BottomDialogBean bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    /**
     * Payload with one JumpBean followed by a url string; the stream layout is the nested
     * JumpBean, then the string.
     */
    public static class ActivityDialogBean implements Parcelable {
        /**
         * next : {"skip":0,"type":0,"url":""}
         * url : string
         */
        private JumpBean next;
        private String url;

        public JumpBean getNext() {
            return next;
        }

        public void setNext(JumpBean next) {
            this.next = next;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable accepts null and writes a null marker, so an unset next reads back
            // as null.
            dest.writeParcelable(this.next, flags);
            dest.writeString(this.url);
        }

        public ActivityDialogBean() {
        }

        /**
         * Reads in the same order writeToParcel writes; JumpBean's class loader lets
         * readParcelable resolve the child's CREATOR.
         */
        protected ActivityDialogBean(Parcel in) {
            this.next = in.readParcelable(JumpBean.class.getClassLoader());
            this.url = in.readString();
        }

        /**
         * The Parcelable framework finds this field by reflection, so it must stay public, static
         * and named CREATOR, or readParcelable in the outer class cannot rebuild this payload.
         */
        public static final Creator<ActivityDialogBean> CREATOR = new Creator<ActivityDialogBean>() {
            @Override
            public ActivityDialogBean createFromParcel(Parcel source) {
                return new ActivityDialogBean(source);
            }

            @Override
            public ActivityDialogBean[] newArray(int size) {
                return new ActivityDialogBean[size];
            }
        };
    }

    /**
     * Payload with two JumpBean values, left and right, followed by title and content strings.
     */
    public static class SystemDialogBean implements Parcelable {
        /**
         * left : {"skip":0,"type":0,"url":""}
         * right : {"skip":0,"type":0,"url":""}
         * title : string
         * content : string
         */
        private JumpBean left;
        private JumpBean right;
        private String title;
        private String content;

        public JumpBean getLeft() {
            return left;
        }

        public void setLeft(JumpBean left) {
            this.left = left;
        }

        public JumpBean getRight() {
            return right;
        }

        public void setRight(JumpBean right) {
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // left is written before right. The constructor reads two values of the same type in
            // that order, so changing the order on one side only would swap them silently without
            // any error.
            dest.writeParcelable(this.left, flags);
            dest.writeParcelable(this.right, flags);
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        public SystemDialogBean() {
        }

        protected SystemDialogBean(Parcel in) {
            this.left = in.readParcelable(JumpBean.class.getClassLoader());
            this.right = in.readParcelable(JumpBean.class.getClassLoader());
            this.title = in.readString();
            this.content = in.readString();
        }

        public static final Creator<SystemDialogBean> CREATOR = new Creator<SystemDialogBean>() {
            @Override
            public SystemDialogBean createFromParcel(Parcel source) {
                return new SystemDialogBean(source);
            }

            @Override
            public SystemDialogBean[] newArray(int size) {
                return new SystemDialogBean[size];
            }
        };
    }

    /**
     * Payload with one JumpBean, background and content strings, and an int ms between them.
     */
    public static class BottomDialogBean implements Parcelable {
        /**
         * next : {"skip":0,"type":0,"url":""}
         * background : string
         * ms : 0
         * content : string
         */
        private JumpBean next;
        private String background;
        private int ms;
        private String content;

        public JumpBean getNext() {
            return next;
        }

        public void setNext(JumpBean next) {
            this.next = next;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getMs() {
            return ms;
        }

        public void setMs(int ms) {
            this.ms = ms;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.next, flags);
            dest.writeString(this.background);
            // The int sits between two strings in the stream; reading it at any other position
            // would misalign background, ms and content together.
            dest.writeInt(this.ms);
            dest.writeString(this.content);
        }

        public BottomDialogBean() {
        }

        protected BottomDialogBean(Parcel in) {
            this.next = in.readParcelable(JumpBean.class.getClassLoader());
            this.background = in.readString();
            this.ms = in.readInt();
            this.content = in.readString();
        }

        public static final Creator<BottomDialogBean> CREATOR = new Creator<BottomDialogBean>() {
            @Override
            public BottomDialogBean createFromParcel(Parcel source) {
                return new BottomDialogBean(source);
            }

            @Override
            public BottomDialogBean[] newArray(int size) {
                return new BottomDialogBean[size];
            }
        };
    }

    /**
     * Leaf of the tree: two ints and a string, written with primitive writes only, so it needs no
     * class loader for children of its own.
     */
    public static class JumpBean implements Parcelable {
        /**
         * skip : 0
         * type : 0
         * url :
         */
        private int skip;
        private int type;
        private String url;

        public int getSkip() {
            return skip;
        }

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skip);
            dest.writeInt(this.type);
            dest.writeString(this.url);
        }

        public JumpBean() {
        }

        /**
         * Reads skip, type, url in write order; skip and type are both ints, so swapping their
         * reads would exchange them with no error.
         */
        protected JumpBean(Parcel in) {
            this.skip = in.readInt();
            this.type = in.readInt();
            this.url = in.readString();
        }

        public static final Creator<JumpBean> CREATOR = new Creator<JumpBean>() {
            @Override
            public JumpBean createFromParcel(Parcel source) {
                return new JumpBean(source);
            }

            @Override
            public JumpBean[] newArray(int size) {
                return new JumpBean[size];
            }
        };
    }


    /**
     * Returns 0 because no field holds a file descriptor; each nested bean returns 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Outer layout: int, long, long, then the three nested payloads in fixed order, each of
        // which may be null.
        dest.writeInt(this.type);
        dest.writeLong(this.createTime);
        dest.writeLong(this.expireTime);
        dest.writeParcelable(this.activityDialog, flags);
        dest.writeParcelable(this.systemDialog, flags);
        dest.writeParcelable(this.bottomDialog, flags);
    }

    public PushDataBean() {
    }

    protected PushDataBean(Parcel in) {
        this.type = in.readInt();
        this.createTime = in.readLong();
        this.expireTime = in.readLong();
        // Each payload is read with its own class loader in the order written, and one written as
        // null reads back as null, so callers must check each one.
        this.activityDialog = in.readParcelable(ActivityDialogBean.class.getClassLoader());
        this.systemDialog = in.readParcelable(SystemDialogBean.class.getClassLoader());
        this.bottomDialog = in.readParcelable(BottomDialogBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PushDataBean> CREATOR = new Parcelable.Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel source) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };
}
