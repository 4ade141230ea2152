package unnamed;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;

public class ProfitData implements Comparable {

    public ProfitData(String time, String symble, int action, String openLeverage, double profit, double closePrice, String note, double countSwap, String ticket, float weight) {
        openTime = time;
        this.symbol = symble;
        direction = action;
        comment = openLeverage;
        this.profit = profit;
        this.closePrice = closePrice;
        remark = note;
        swap = countSwap;
        code = ticket;
        this.weight = weight;
    }

    public String openTime;
    public String symbol;
    public int direction;
    public String comment;
    public double profit;
    public double closePrice;
    public String remark;
    public double swap;
    public String code;
    public float weight;

    @Override
    public int compareTo(@NonNull Object o) {
        ProfitData p2 = (ProfitData) o;
        return compareByTimeAndProfit(p2);
    }

    public int compareByTimeAndProfit(@NonNull ProfitData p2) {
        int profitResult = Double.compare(p2.profit, profit);
        long time1 = TimeUtils.string2Millis(p2.openTime);
        long time2 = TimeUtils.string2Millis(openTime);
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
