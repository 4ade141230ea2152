/*
 * Holds ten values for one list entry: id, name, type, score, a coupon value, two exchange
 * amounts, an image string and two nullable Double values. It moves them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep, with
 * the same fields in the same order at the same widths, because a Parcel is read by position and
 * not by name. CREATOR builds instances through that constructor and sizes typed arrays.
 */
package com.quaberex.canary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGoodsListBean implements Parcelable{


    /**
     * id : 7
     * name : ZZZ
     * type : 4
     * score : 0.1
     * couponValue : 0
     * exchangeAmountVirtual : 0
     * exchangeAmountReal : 0
     * image :
     * oldScore : null
     * discount : null
     */

    private long id;
    private String name;
    private int type;
    private double score;
    private int couponValue;
    private int exchangeAmountVirtual;
    private int exchangeAmountReal;
    private String image;
    /**
     * Boxed Double rather than double, so a missing value can be held as null instead of 0.0, as
     * the sample shows; discount follows the same rule.
     */
    private Double oldScore;
    private Double discount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(int couponValue) {
        this.couponValue = couponValue;
    }

    public int getExchangeAmountVirtual() {
        return exchangeAmountVirtual;
    }

    public void setExchangeAmountVirtual(int exchangeAmountVirtual) {
        this.exchangeAmountVirtual = exchangeAmountVirtual;
    }

    public int getExchangeAmountReal() {
        return exchangeAmountReal;
    }

    public void setExchangeAmountReal(int exchangeAmountReal) {
        this.exchangeAmountReal = exchangeAmountReal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getOldScore() {
        return oldScore;
    }

    public void setOldScore(Double oldScore) {
        this.oldScore = oldScore;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout: long, string, int, double, three ints, string,
        // then two tagged values. The constructor below reads the same sequence.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeDouble(this.score);
        dest.writeInt(this.couponValue);
        dest.writeInt(this.exchangeAmountVirtual);
        dest.writeInt(this.exchangeAmountReal);
        dest.writeString(this.image);
        // writeValue writes a type tag before the payload, so a null Double round-trips as null.
        // writeDouble would need unboxing, and unboxing null throws NullPointerException.
        dest.writeValue(this.oldScore);
        dest.writeValue(this.discount);
    }

    public UserGoodsListBean() {
    }

    /**
     * Any change to a read type or position here must be matched in writeToParcel. For example,
     * reading id with readInt would shift every later field by four bytes.
     */
    protected UserGoodsListBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.score = in.readDouble();
        this.couponValue = in.readInt();
        this.exchangeAmountVirtual = in.readInt();
        this.exchangeAmountReal = in.readInt();
        this.image = in.readString();
        // readValue returns Object, so a cast is needed; a value written as null comes back as
        // null, and the cast passes it through.
        this.oldScore = (Double) in.readValue(Double.class.getClassLoader());
        this.discount = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserGoodsListBean> CREATOR = new Parcelable.Creator<UserGoodsListBean>() {
        @Override
        public UserGoodsListBean createFromParcel(Parcel source) {
            return new UserGoodsListBean(source);
        }

        @Override
        public UserGoodsListBean[] newArray(int size) {
            return new UserGoodsListBean[size];
        }
    };
}
