/*
 * Static helpers that truncate the current time to a pattern, count the whole days since a date
 * and measure the hour gap between two dates.
 */
package com.dorvatec.giveithome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateTime {

    /**
     * 按格式取当前时间,如 yyyy-MM-dd 得到当天零点
     */
    public static Date getTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Formatting then parsing drops the fields the pattern leaves out, so yyyy-MM-dd at
            // 14:35 gives today at 00:00; if the text won't parse back, the unrounded current time
            // is returned.
            return format.parse(format.format(new Date()));
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 从给定日期到今天的天数
     */
    public static Integer getDays(Date date) {
        if (date == null) {
            return 0;
        }
        // Counts whole elapsed days, truncated, so a date 36 hours ago gives 1 and a future date
        // gives 0 or less.
        return (int) ((System.currentTimeMillis() - date.getTime()) / (24L * 60 * 60 * 1000));
    }

    /**
     * 两个时间相差的小时数
     */
    public static Double getDistanceTime2(Date start, Date end) {
        if (start == null || end == null) {
            return 0D;
        }
        // The result is absolute, so argument order does not matter; dates 90 minutes apart give
        // 1.5.
        return Math.abs(end.getTime() - start.getTime()) / (60.0 * 60 * 1000);
    }
}
