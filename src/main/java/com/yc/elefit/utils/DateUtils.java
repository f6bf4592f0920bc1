/*
 * Static date helpers. The three shifts go through add, which moves a Date by one Calendar field
 * in the default time zone; getDaysOfMonth reads a month's length.
 */
package com.yc.elefit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic of the statistics screens.
 */
public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must be used from one thread at
     * a time.
     */
    public static SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    public static Date getTheDayAfterDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getTheMinuteAfterDate(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date getTheMonthAfterDate(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    /** Number of days (28..31) of the month that holds date. */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into larger fields and clamps the day: Jan 31 plus one month gives
        // Feb 28 or 29, and 23:50 plus 20 minutes gives 00:10 of the next day.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
