/*
 * Static helpers that split a duration in seconds or minutes into hours, minutes and seconds, as
 * ints or zero-padded strings, and turn "yyyy-MM-dd HH:mm:ss" text into epoch seconds; the methods
 * share no state.
 */
package com.yc.elefit.dataStatisticsModule.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    //时分'秒'
    public static int[] getArrIntHHMMSSBySecond(int time) {
        int H = 0;
        int m = 0;
        int s = 0;
        int[] arrHHmm = {H, m, s};

        // Hours are not capped at 24. Example: 3725 gives H=1, m=(3725-3600)/60=2, s=5.
        H = time / 3600;
        m = (time - H * 3600) / 60;
        s = time % 60;
        arrHHmm[0] = H;
        arrHHmm[1] = m;
        arrHHmm[2] = s;
        return arrHHmm;
    }

    //时分'秒'
    public static String[] getArrStrHHMMSSBySecond(int time) {
        String[] arrHHmm = {"00", "00", "00"};

        String H = String.format("%02d", time / 3600);
        // Parses the padded hour back to an int so whole hours can be removed before the minutes
        // are taken.
        String m = String.format("%02d", (time - Integer.valueOf(H) * 3600) / 60);
        String s = String.format("%02d", time % 60);
        arrHHmm[0] = H;
        arrHHmm[1] = m;
        arrHHmm[2] = s;
        return arrHHmm;
    }

    //秒转换的时分
    public static String[] getArrStrHHMMBySecond(int time) {
        String[] arrHHmm = {"00", "00"};

        String H = String.format("%02d", time / 3600);
        String m = String.format("%02d", (time - Integer.valueOf(H) * 3600) / 60);
        arrHHmm[0] = H;
        arrHHmm[1] = m;
        return arrHHmm;
    }

    //分钟转换的时分
    public static String[] getArrStrHHMMByMinute(int minute) {
        String[] arrHHmm = {"00", "00"};

        // Only the minutes are padded, so 125 gives "2" and "05".
        long H = minute / 60;
        long m = minute % 60;
        arrHHmm[0] = String.format("%d", H);
        arrHHmm[1] = String.format("%02d", m);
        return arrHHmm;
    }

    //获取时间戳(单位为秒)
    public static long getTimestampBySecond(String time) throws ParseException {
        // The text is read in the default time zone, and a mismatched pattern throws
        // ParseException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(time).getTime() / 1000;
    }

}
