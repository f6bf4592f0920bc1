/*
 * Calendar helpers that parse date strings with a caller-given pattern, count the calendar months
 * between two dates while ignoring the day, find the weekday of a month's first day, and give a
 * month's day count. Every method is static and builds its own Calendar in the default time zone,
 * and getDate supplies the parsed dates that spaceMonth compares.
 */
package com.yc.elefit.bleModule.util;

import com.yc.elefit.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    private static final SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM") ;
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd") ;

    private  CalendarUtil(){
    }

    public static void spaceMonth(String startDate, String endDate){
    }

    /**
     * 相差几个月份
     */
    public static int spaceMonth(String startDate,String endDate,String dateFormat) throws ParseException {

        Date befDateObject =  getDate(startDate,dateFormat);
        Date aftDateObject =   getDate(endDate,dateFormat);

        Calendar bef = Calendar.getInstance();
        Calendar aft = Calendar.getInstance();
        bef.setTime(befDateObject);
        aft.setTime(aftDateObject);
        // Months are 0-based and may differ in either direction, so this can go negative. For
        // November of one year to February of the next, this gives 1-10 = -9, the year term adds
        // 12, and the result is 3.
        int result = aft.get(Calendar.MONTH) - bef.get(Calendar.MONTH);
        int month = (aft.get(Calendar.YEAR) - bef.get(Calendar.YEAR)) * 12;
        // Math.abs makes the argument order irrelevant.
        return Math.abs(month + result);
    }

    /**寻找它所在月的第一天是周几
     */
    public static int  getFirstDayForWeekIndex(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //查到当月的第一天
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date firstDayOfMonthDate = calendar.getTime();
        LogUtil.e("debg--第一天是:"+yyyyMMddSmp.format(firstDayOfMonthDate));
        calendar.setTime(firstDayOfMonthDate);
        // This is Calendar's 1-based weekday, so the log subtracts 1 to print Sunday as 0.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) ;
        LogUtil.e("第一天数属于周"+(weekIndex-1));
        return weekIndex ;  //Calendar.DAY_OF_WEEK: 周日 = 1
    }
    public static Date getDate(String dateStr,String format) throws ParseException {
        // A new formatter is built on each call, and parse throws ParseException when the start of
        // dateStr does not match the format.
        SimpleDateFormat smp = new SimpleDateFormat(format);
        return smp.parse(dateStr);
    }
    /**
     * 得到总的天数
     */
    public  static int  getTotalDayCountForThisDate(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month and year of date, so it gives 28 to 31, for example
        // 29 for February in a leap year.
        int totalDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return totalDay ;
    }


}
