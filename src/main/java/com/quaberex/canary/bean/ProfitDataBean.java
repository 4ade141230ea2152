/*
 * Carries one profit record between Android components by flattening its fields into a Parcel and
 * rebuilding them in the same sequence. writeToParcel writes the fields one by one, and the Parcel
 * constructor reads them back in identical order. CREATOR is the entry point Android uses to reach
 * that constructor. The remaining members are plain getters, setters and a debugging toString.
 */
package com.quaberex.canary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收益详情bean类
 */

public class ProfitDataBean implements Parcelable {

    private int id;
    private int ticket;
    private int mt4id;
    private double amount;
    private double proportion;
    private double reward;
    private String tradeType;
    private String symbol;
    private double openPrice;
    private String openTime;
    private double closePrice;
    private String closeTime;
    private double cost;
    private String closeType;
    private String attendTime;
    private String balanceTime;
    private String profitType;
    private String nickname;
    private String image;
    private int sort;
    /**
     * Stored as a double, unlike the int volume of OrderCloseDataBean, so a fractional volume such
     * as 0.01 survives the parcel round trip through writeDouble and readDouble.
     */
    private double volume;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getMt4id() {
        return mt4id;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getCloseType() {
        return closeType;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }

    public String getAttendTime() {
        return attendTime;
    }

    public void setAttendTime(String attendTime) {
        this.attendTime = attendTime;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    public String getProfitType() {
        return profitType;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Lists every field except volume, so two beans that differ only in volume print
        // identically.
        return "ProfitDataBean{" +
                "id=" + id +
                ", ticket=" + ticket +
                ", mt4id=" + mt4id +
                ", amount=" + amount +
                ", proportion=" + proportion +
                ", reward=" + reward +
                ", tradeType='" + tradeType + '\'' +
                ", symbol='" + symbol + '\'' +
                ", openPrice=" + openPrice +
                ", openTime='" + openTime + '\'' +
                ", closePrice=" + closePrice +
                ", closeTime='" + closeTime + '\'' +
                ", cost=" + cost +
                ", closeType='" + closeType + '\'' +
                ", attendTime='" + attendTime + '\'' +
                ", balanceTime='" + balanceTime + '\'' +
                ", profitType='" + profitType + '\'' +
                ", nickname='" + nickname + '\'' +
                ", image='" + image + '\'' +
                ", sort=" + sort +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors; only ints, doubles and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is a contract with the Parcel constructor. Parcel values carry no
        // field tags, so the reader relies purely on position. For example, a string inserted here
        // after tradeType but not read back there would be read as symbol, and every later field
        // would shift by one slot.
        dest.writeInt(this.id);
        dest.writeInt(this.ticket);
        dest.writeInt(this.mt4id);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.proportion);
        dest.writeDouble(this.reward);
        // Parcel.writeString accepts null and readString returns null for it, so unset text fields
        // such as image come back as null rather than failing.
        dest.writeString(this.tradeType);
        dest.writeString(this.symbol);
        dest.writeDouble(this.openPrice);
        dest.writeString(this.openTime);
        dest.writeDouble(this.closePrice);
        dest.writeString(this.closeTime);
        dest.writeDouble(this.cost);
        dest.writeString(this.closeType);
        dest.writeString(this.attendTime);
        dest.writeString(this.balanceTime);
        dest.writeString(this.profitType);
        dest.writeString(this.nickname);
        dest.writeString(this.image);
        dest.writeInt(this.sort);
        dest.writeDouble(this.volume);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one. It leaves every number at 0 and every string at null.
     */
    public ProfitDataBean() {
    }

    /**
     * Being protected, it is reachable from CREATOR and subclasses but not from unrelated classes
     * in other packages. It must read the 21 fields in exactly writeToParcel's order, starting
     * with the ints id, ticket and mt4id and ending with sort, then volume.
     */
    protected ProfitDataBean(Parcel in) {
        this.id = in.readInt();
        this.ticket = in.readInt();
        this.mt4id = in.readInt();
        this.amount = in.readDouble();
        this.proportion = in.readDouble();
        this.reward = in.readDouble();
        this.tradeType = in.readString();
        this.symbol = in.readString();
        this.openPrice = in.readDouble();
        this.openTime = in.readString();
        this.closePrice = in.readDouble();
        this.closeTime = in.readString();
        this.cost = in.readDouble();
        this.closeType = in.readString();
        this.attendTime = in.readString();
        this.balanceTime = in.readString();
        this.profitType = in.readString();
        this.nickname = in.readString();
        this.image = in.readString();
        this.sort = in.readInt();
        this.volume = in.readDouble();
    }

    /**
     * Android's Parcelable contract looks up a public static field with exactly this name, so
     * renaming it breaks unparceling of this class.
     */
    public static final Creator<ProfitDataBean> CREATOR = new Creator<ProfitDataBean>() {
        @Override
        public ProfitDataBean createFromParcel(Parcel source) {
            return new ProfitDataBean(source);
        }

        @Override
        public ProfitDataBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills it when reading a
            // typed array of these beans.
            return new ProfitDataBean[size];
        }
    };
}
