package com.yc.elefit.bleModule.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers; yyyyMMdd is "yyyy-MM-dd" because SQLite date() reads that form.
 */
public class DateTimeUtils {

    public static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private DateTimeUtils() {
    }

    /**
     * Null when the text does not parse.
     */
    public static Date parserFromStr(SimpleDateFormat format, String str) {
        try {
            return format.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved by whole calendar days; negative days go back.
     */
    public static Date getTheDayAfterDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Days of history to ask the band for: from the day of {@code lastDate} ("yyyy-MM-dd...", the
     * newest stored day) to today inclusive, clamped to 1..7.
     */
    public static int getQueryDayCount(String lastDate) {
        Date last = lastDate == null || lastDate.length() < 10 ? null
                : parserFromStr(yyyyMMdd, lastDate.substring(0, 10));
        if (last == null) {
            return 7;
        }
        long days = (getDayStartSecond(new Date()) - getDayStartSecond(last)) / (24L * 3600) + 1;
        return (int) Math.max(1, Math.min(7, days));
    }

    /** Epoch seconds of the local midnight that starts the day of {@code date}. */
    public static long getDayStartSecond(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }
}
