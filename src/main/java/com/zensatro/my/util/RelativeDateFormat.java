/*
 * Turns a server timestamp in seconds into short relative text by subtracting it from the device
 * clock and walking up thresholds of a minute, an hour, two days and 30 days. Anything older goes
 * to DateTimeUtils.
 */
package com.zensatro.my.util;

/**
 * Post times as relative text ("5分钟前"); older than 30 days falls back to the date.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * @param seconds Unix time in seconds, as the server sends AddedDate
     */
    public static String format(long seconds) {
        long delta = System.currentTimeMillis() / 1000 - seconds;
        // A timestamp ahead of the device clock gives a negative delta and also lands here.
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        // Example: 30 hours is past ONE_DAY but below two days, so it reads as yesterday rather
        // than "1天前".
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        }
        return DateTimeUtils.getTimeFromStamps(seconds);
    }
}
