/*
 * Formats time spans as localized text, either through TimeUtils relative to now or as day, hour,
 * minute and second parts between two dates.
 */
package com.quaberex.canary.common;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;

import fullydar2018.quaberex.com.R;

import java.util.Date;

public class TimeUtil {
    public static String getFriendlyTimeSpanByNow(long millis) {
        return TimeUtils.getFriendlyTimeSpanByNow(millis);
    }

    /**
     * How long from start to end, e.g. "1天2小时5分钟"; empty when either date is missing.
     */
    public static String getDatePoor(Date end, Date start) {
        if (end == null || start == null) {
            return "";
        }
        // Negative spans count as zero and milliseconds are dropped, so an end before the start
        // gives the seconds text with 0.
        long seconds = Math.max(0, end.getTime() - start.getTime()) / 1000;
        Context context = AppConstans.context;
        StringBuilder text = new StringBuilder();
        // Each unit uses the remainder left by the larger ones, and units that are zero are
        // skipped: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, while 3600 gives hours
        // only.
        if (seconds >= 86400) {
            text.append(context.getString(R.string.time_span_day, seconds / 86400));
        }
        if (seconds % 86400 >= 3600) {
            text.append(context.getString(R.string.time_span_hour, seconds % 86400 / 3600));
        }
        if (seconds % 3600 >= 60) {
            text.append(context.getString(R.string.time_span_minute, seconds % 3600 / 60));
        }
        // Seconds also appear when no other part did, so a span under one minute still yields
        // text.
        if (seconds % 60 > 0 || text.length() == 0) {
            text.append(context.getString(R.string.time_span_second, seconds % 60));
        }
        return text.toString();
    }
}
