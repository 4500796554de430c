/*
 * Converts between Unix timestamps in seconds and local date-time text. Parsing expects the 年/月/日
 * pattern and formatting produces a dashed pattern, so output text is not accepted as input.
 */
package com.zensatro.my.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    public static long getStampsFromTime(String... strs) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // This stays the current time when no argument is passed or parsing fails, so bad input
        // yields "now" and not an error.
        Date date = new Date();
        if (strs.length > 0) {
            try {
                date = sdf.parse(strs[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date.getTime() / 1000;
    }

    public static String getTimeFromStamps(long stamps) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(stamps * 1000));
        return date;
    }

}
