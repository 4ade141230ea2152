/*
 * Models one closed position from trade history, with a nested profile for the user who held it,
 * and defines ordering and equality for both. compareTo ranks positions by parsed close time and
 * then by profit, so sorting needs closeTime strings that TimeUtils can parse. equals and hashCode
 * cover every field, and the nested CircleUserInfoBean orders by nickname but compares all its
 * fields for equality. Every field is a primitive, a String or a Serializable bean, so Java
 * serialization can write the whole object.
 */
package com.quaberex.canary.bean;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 平仓 盈亏  历史持仓 封装实体类
 */

public class ProfitHistoryBean implements Serializable,Comparable <ProfitHistoryBean> {

    private long id;
    private int ticket;
    private int mt4Id;
    private CircleUserInfoBean circleUserInfo;
    private double usingMargin;
    private int buy;
    private String symbolEG;
    private String symbolCN;
    private float volume;
    private double profit;
    private String openTime;
    private String closeTime;
    private double openPrice;
    private double closePrice;
    private String piece;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getMt4Id() {
        return mt4Id;
    }

    public void setMt4Id(int mt4Id) {
        this.mt4Id = mt4Id;
    }

    public CircleUserInfoBean getCircleUserInfo() {
        return circleUserInfo;
    }

    public void setCircleUserInfo(CircleUserInfoBean circleUserInfo) {
        this.circleUserInfo = circleUserInfo;
    }

    public double getUsingMargin() {
        return usingMargin;
    }

    public void setUsingMargin(double usingMargin) {
        this.usingMargin = usingMargin;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getSymbolEG() {
        return symbolEG;
    }

    public void setSymbolEG(String symbolEG) {
        this.symbolEG = symbolEG;
    }

    public String getSymbolCN() {
        return symbolCN;
    }

    public void setSymbolCN(String symbolCN) {
        this.symbolCN = symbolCN;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        this.piece = piece;
    }

    /**
     * Newest close time first; equal close times fall back to descending profit.
     */
    @Override
    public int compareTo(@NonNull ProfitHistoryBean bean) {
        // Computed before the time check but used only on a tie. The swapped arguments put the
        // larger profit first: bean 3.0 against this -5.0 gives 1, so this bean sorts after.
        int profitCompare = Double.compare(bean.getProfit(), getProfit());
        // Two strings that TimeUtils.string2Millis turns into the same millis tie on time and fall
        // through to profit.
        long date2Millis = TimeUtils.string2Millis(bean.getCloseTime());
        long date1Millis = TimeUtils.string2Millis(getCloseTime());
        // The operands are swapped relative to ascending order. A later close time gives larger
        // millis, so date2Millis < date1Millis yields -1 and this bean sorts first. For example,
        // millis 2000 against 1000 put the 2000 bean ahead. With equal times, profits -5.0 and 3.0
        // put 3.0 first, the same order as ProfitFragment's ranking comparator.
        int timeCompare = date2Millis < date1Millis ? -1 : (date2Millis == date1Millis ? 0 : 1);
        // Only close time and profit take part, so two different positions with equal values of
        // both compare as 0 even though equals returns false. A TreeSet would keep just one of
        // them.
        return timeCompare != 0 ? timeCompare: profitCompare;
    }

    /**
     * Orders users by nickname, while equality and hashing cover all six fields, so sorting and
     * set membership can disagree for users who share a nickname.
     */
    public static class CircleUserInfoBean implements Serializable, Comparable<CircleUserInfoBean>{

        private int id;
        private int uId;
        private String nickName;
        private String image;
        private HandlerBean handler;
        private HibernateLazyInitializerBean hibernateLazyInitializer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUId() {
            return uId;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public HandlerBean getHandler() {
            return handler;
        }

        public void setHandler(HandlerBean handler) {
            this.handler = handler;
        }

        public HibernateLazyInitializerBean getHibernateLazyInitializer() {
            return hibernateLazyInitializer;
        }

        public void setHibernateLazyInitializer(HibernateLazyInitializerBean hibernateLazyInitializer) {
            this.hibernateLazyInitializer = hibernateLazyInitializer;
        }

        /**
         * These empty beans inherit Object's identity equals and hashCode, so two users that each
         * hold their own HandlerBean instance never compare equal unless the references are shared
         * or both null.
         */
        public static class HandlerBean implements Serializable {
        }

        public static class HibernateLazyInitializerBean implements Serializable {
        }

        @Override
        public int compareTo (@NonNull CircleUserInfoBean circleUserInfoBean) {
            // String.compareTo is case-sensitive by UTF-16 code unit, so "Bob" sorts before
            // "alice" because 'B' is 66 and 'a' is 97. A null nickName on either side throws
            // NullPointerException.
            return this.getNickName().compareTo(circleUserInfoBean.getNickName());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CircleUserInfoBean that = (CircleUserInfoBean) o;
            return id == that.id &&
                    uId == that.uId &&
                    equals(nickName, that.nickName) &&
                    equals(image, that.image) &&
                    equals(handler, that.handler) &&
                    equals(hibernateLazyInitializer, that.hibernateLazyInitializer);
        }

        /**
         * This public method overloads equals rather than overriding it. It returns true when both
         * arguments are the same reference or both null; otherwise the first argument's equals
         * decides.
         */
        public boolean equals(Object a,Object b) {
            return (a == b) || (a != null && a.equals(b));
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode boxes id and uId and folds the values left to right, so the argument
            // order matters and must cover the same fields that equals checks.
            return hash(id, uId, nickName, image, handler, hibernateLazyInitializer);
        }

        public int hash(Object... value) {
            return Arrays.hashCode(value);
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfitHistoryBean that = (ProfitHistoryBean) o;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0. This matches the boxed Double and Float hash codes that hashCode uses, so equal
        // beans always hash equally.
        return id == that.id &&
                ticket == that.ticket &&
                mt4Id == that.mt4Id &&
                Double.compare(that.usingMargin, usingMargin) == 0 &&
                buy == that.buy &&
                Float.compare(that.volume, volume) == 0 &&
                Double.compare(that.profit, profit) == 0 &&
                Double.compare(that.openPrice, openPrice) == 0 &&
                Double.compare(that.closePrice, closePrice) == 0 &&
                equals(circleUserInfo, that.circleUserInfo) &&
                equals(symbolEG, that.symbolEG) &&
                equals(symbolCN, that.symbolCN) &&
                equals(openTime, that.openTime) &&
                equals(closeTime, that.closeTime) &&
                equals(piece, that.piece);
    }

    public boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // The fifteen arguments match the fifteen fields that equals compares. Primitives are
        // boxed, so usingMargin hashes through Double.hashCode and volume through Float.hashCode.
        return hash(id, ticket, mt4Id, circleUserInfo, usingMargin, buy, symbolEG, symbolCN, volume, profit, openTime, closeTime, openPrice, closePrice, piece);
    }

    /**
     * Arrays.hashCode starts at 1 and computes 31 * result + element hash, with null counting as
     * 0. For the Integers 1 and 2 that is 31 * (31 * 1 + 1) + 2 = 994.
     */
    public int hash(Object... value) {
        return Arrays.hashCode(value);
    }
}
