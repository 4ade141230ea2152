/*
 * Holds the display values of one closed trade and orders trades by newest close time first, then
 * by higher profit.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;

/**
 * Uses the raw Comparable, so compareTo casts its argument and throws ClassCastException for
 * anything that is not a ProfitData.
 */
public class ProfitData implements Comparable {

    public ProfitData(String closeTime, String nickName, int direction, String symbolName, double profit, double openPrice, String remark, double closePrice, String ticket, float weight) {
        this.closeTime = closeTime;
        this.nickName = nickName;
        this.direction = direction;
        this.symbolName = symbolName;
        this.profit = profit;
        this.openPrice = openPrice;
        this.remark = remark;
        this.closePrice = closePrice;
        this.ticket = ticket;
        this.weight = weight;
    }

    public String closeTime;
    public String nickName;
    public int direction;
    public String symbolName;
    public double profit;
    public double openPrice;
    public String remark;
    public double closePrice;
    public String ticket;
    public float weight;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTimeAndProfit((ProfitData) o);
    }

    /**
     * Example: if this trade closed later than other, other's millis are smaller and the result is
     * -1, so this sorts first. With equal times and profits of 5.0 here and 3.0 there,
     * Double.compare(3.0, 5.0) gives -1, so this again sorts first.
     */
    public int compareByTimeAndProfit(@NonNull ProfitData other) {
        int profitResult = Double.compare(other.profit, profit);
        long time1 = TimeUtils.string2Millis(other.closeTime);
        long time2 = TimeUtils.string2Millis(closeTime);
        int timeResult = 0;
        if (time1 < time2) {
            timeResult = -1;
        } else if (time1 == time2) {
            timeResult = 0;
        } else {
            timeResult = 1;
        }
        return timeResult != 0 ?  timeResult : profitResult;
    }
}
