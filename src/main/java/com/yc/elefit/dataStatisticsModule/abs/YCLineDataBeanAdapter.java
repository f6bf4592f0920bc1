/*
 * Base for adapters that draw one period of a user's data into a YCLineChartView and write summary
 * values into the given text views. Unlike the column base it adds a day view and holds no unit
 * settings.
 */
package com.yc.elefit.dataStatisticsModule.abs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.elefit.views.charts.line.YCLineChartView;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;

public abstract class YCLineDataBeanAdapter {

    protected SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    protected SimpleDateFormat yyyyMMddHHSmp = new SimpleDateFormat("yyyy-MM-dd HH");
    protected SimpleDateFormat yyyyMMddHHmmssSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected SimpleDateFormat MMSmp = new SimpleDateFormat("MM");
    protected SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy");
    protected SimpleDateFormat MM_ddSmp = new SimpleDateFormat("MM-dd");
    protected SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");
    protected SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM");


    /**
     * Only the day view receives the chart's layout parameters; the blood history screen sets the
     * width to the screen width itself before calling the week, month and year methods.
     */
    public abstract void showDayData(Context context,String uid, YCLineChartView ycLineChartView, ViewGroup.LayoutParams layoutParams, DateBarBean mSelectedDateBarBeanCurDS, TextView[] arrayValueTxt);

    public abstract void showWeekData(Context context,String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrayValueTxt);

    public abstract void showMonthData(Context context,String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrayValueTxt);

    public abstract void showYearData(Context context, String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrayValueTxt);




}
