/*
 * Turns stored Ox records from OxServiceImpl into points for YCLineChartView and fills in the max,
 * min and average labels. Each show method queries the service for the selected DateBarBean range
 * and shows or hides the no-data mask and selection layouts. It then builds one YCLineChartBean
 * per slot, hands the list to the chart and calls setAvgText. Day mode plots one point per record
 * and widens the chart to fit them. Week, month and year modes plot a fixed grid of 7 days, every
 * day of the month or 12 months, matching records to each slot by formatted date. Any exception is
 * printed and the rest of that draw is skipped.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.ox;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yc.elefit.R;
import com.yc.elefit.dataStatisticsModule.abs.YCLineDataBeanAdapter;
import com.yc.elefit.dataStatisticsModule.absimpl.MaxAvgMinBean;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.ox.OxServiceImpl;
import com.yc.elefit.utils.DateUtils;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.charts.line.YCLineChartBean;
import com.yc.elefit.views.charts.line.YCLineChartView;
import com.yc.elefit.views.charts.line.YCLineDataBean;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OxLineDataAdapter extends YCLineDataBeanAdapter {

    /**
     * Obtained once in the constructor; every query goes through it.
     */
    private OxServiceImpl oxService;
    /**
     * These three views are set by the owning screen and must be set before any show method. If
     * one is missing, the visibility step throws inside the try and nothing is drawn.
     */
    private View selectTopLayout; // 顶部日期
    private View selectDateLayout; // 选择数据的布局
    private View noDataMaskView; // 无数据时的遮罩

    public OxLineDataAdapter() {
        super();
        oxService = OxServiceImpl.getInstance();
    }

    public void setSelectTopLayout(View argSelectTopLayout){
        selectTopLayout = argSelectTopLayout;
    }

    public void setSelectDataLayout(View argSelectDateLayout){
        selectDateLayout = argSelectDateLayout;
    }

    public void setNoDataMaskView(View argNoDataMaskView){
        noDataMaskView = argNoDataMaskView;
    }

    @Override
    public void showDayData(Context context, String argUid, YCLineChartView ycLineChartView, ViewGroup.LayoutParams argLayoutParams, DateBarBean dateBarBean, TextView[] arrAvgTv) {

        try {
            // Keeps the first ten characters of the range start, its date part, as the day key for
            // getData.
            String dateString = dateBarBean.getStartDate().substring(0, 10);
            List<OxDataTable> devOxEntityList = oxService.getData(argUid, dateString);
            LogUtil.e("debug=天心率数据:" + new Gson().toJson(devOxEntityList));
            if (devOxEntityList != null) {
                LogUtil.e("debug=天心率数据条数:" + devOxEntityList.size());
            }

            // Visibility is updated before building points, so a day with no records shows the
            // mask and hides the selection views.
            if (devOxEntityList == null || devOxEntityList.size() < 1){
                // 无数据
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            if (devOxEntityList != null && !devOxEntityList.isEmpty()) {
                int dataLen = devOxEntityList.size();
                for (int i = 0; i < dataLen; i++) {
                    OxDataTable devOxEntity = devOxEntityList.get(i);
                    YCLineChartBean ycLineChartBean = new YCLineChartBean();

                    // Drops the first eleven characters of the timestamp, so a "yyyy-MM-dd
                    // HH:mm:ss" value becomes "HH:mm:ss" for both date and label.
                    ycLineChartBean.setDate(devOxEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setLabel(devOxEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(devOxEntity));
                    // The point's value is the single line value, which is the record's number.
                    ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                    ycLineChartBeanList.add(ycLineChartBean);
                }

                ViewGroup.LayoutParams layoutParams = ycLineChartView.getLayoutParams();
                // One line-view width per record plus one spare: 5 records with a line width of 40
                // px give a 240 px chart.
                layoutParams.width = (int) ((devOxEntityList.size() + 1)* ycLineChartView.getLineViewWidth());
                ycLineChartView.setLayoutParams(layoutParams);

                ycLineChartView.setAverage(false);
            } else {
                // With no records, the chart gets back the params passed in by the activity.
                ycLineChartView.setLayoutParams(argLayoutParams);
                ycLineChartView.setAverage(true);
            }

            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);

            setAvgText(argUid, dateBarBean, arrAvgTv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showWeekData(Context context, String argUid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {

        try {

            int type = dateBarBean.getType() + 1;
            List<OxDataTable> devOxEntityList = oxService.findDataByWeekAndMonth(argUid, dateBarBean, type);

            if (devOxEntityList == null || devOxEntityList.size() < 1){
                // 无数据
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            // The range start is parsed with the full date-time pattern, and each slot's day is
            // counted forward from it.
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());

            // Always seven points, even with no records, in which case every point gets 0.
            for (int i = 0; i < 7; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                // 一周七天的标签字符串资源 id 是连续的
                ycLineChartBean.setLabel(context.getResources().getString(R.string.week_1 + i));
                ycLineChartBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(date, i)));
                // Parsing and formatting with the same day pattern makes a record match slot i
                // whenever its calendar day equals the start plus i days, whatever its time.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devOxEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);

            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);

            setAvgText(argUid, dateBarBean, arrAvgTv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showMonthData(Context context, String argUid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {


            int type = dateBarBean.getType() + 1;
            List<OxDataTable> devOxEntityList = oxService.findDataByWeekAndMonth(argUid, dateBarBean, type);

            if (devOxEntityList == null || devOxEntityList.size() < 1){
                // 无数据
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());

            // The number of days in the start date's month (28 to 31) sets the number of points.
            int day = DateUtils.getDaysOfMonth(date);

            String strDateMonth = MMSmp.format(date);

            for (int i = 1; i <= day; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();

                // Only a few days get labels: 28 or 29 days label 1, 7, 21 and the last day; 30
                // days label 1, 7, 15, 22 and 30; 31 days label 1, 7, 15, 23 and 31. Every other
                // day gets an empty label.
                if (day <= 29) {
                    if (i == 1 || i == 7 || i == 21 || i == day) {
                        ycLineChartBean.setLabel(i + "");
                    } else {
                        ycLineChartBean.setLabel("");
                    }
                } else if (day <= 30) {
                    if (i == 1 || i == 7 || i == 15 || i == 22 || i == day) {
                        ycLineChartBean.setLabel(i + "");
                    } else {
                        ycLineChartBean.setLabel("");
                    }
                } else {
                    if (i == 1 || i == 7 || i == 15 || i == 23 || i == day) {
                        ycLineChartBean.setLabel(i + "");
                    } else {
                        ycLineChartBean.setLabel("");
                    }
                }
                // The date text joins the month string and the two-digit day; for example, month
                // "03" and i = 5 give "03-05".
                ycLineChartBean.setDate(String.format("%s-%02d", strDateMonth, i));
                // Slot i is 1-based, so it looks up the start date plus i − 1 days.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devOxEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i - 1), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);

            }

            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);

            setAvgText(argUid, dateBarBean, arrAvgTv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showYearData(Context context, String argUid, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {

            int type = dateBarBean.getType() + 1;
            List<OxDataTable> devOxEntityList = oxService.findDataByYear(argUid, dateBarBean, type);
            LogUtil.e("debug===data==>" + devOxEntityList.toString());

            if (devOxEntityList == null || devOxEntityList.size() < 1){
                // 无数据
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());

            String strYear = yyyySmp.format(date);

            // Twelve points, one per month, labeled 1 to 12.
            for (int i = 1; i <= 12; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                ycLineChartBean.setLabel(i + "");
                ycLineChartBean.setDate(String.format("%s-%02d", strYear, i));
                // Matching uses the year-month pattern, so every record in month i − 1 after the
                // start falls on this slot, and the last one in the list sets its value.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devOxEntityList, yyyyMMSmp, DateUtils.getTheMonthAfterDate(date, i - 1), yyyyMMSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);

            }

            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);

            setAvgText(argUid, dateBarBean, arrAvgTv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns one line value for the given date. Each record's timestamp is parsed with
     * dateStrFormat and reformatted with dateFormat. If several records match, the last one
     * wins. The value is set to 0 only when the list is null or empty.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(Context context, List<OxDataTable> devOxEntityList, SimpleDateFormat dateStrFormat, Date date, SimpleDateFormat dateFormat) throws ParseException {

        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#40E2CB"));
        result.add(ycLineDataBean);

        if (devOxEntityList == null || devOxEntityList.size() < 1) {
            ycLineDataBean.setValue(0);
            return result;
        }
        // Comparing formatted strings rather than Date objects ignores everything finer than
        // dateFormat, such as the time of day.
        String strDate = dateFormat.format(date);

        for (OxDataTable devOxEntity : devOxEntityList) {

            // A timestamp that can't be parsed throws ParseException out to the show method's
            // catch, which abandons the whole chart.
            String strHasDataDate = dateFormat.format(dateStrFormat.parse(devOxEntity.getDateTimeStr()));

            if (strDate.equals(strHasDataDate)) {
                ycLineDataBean.setValue(devOxEntity.getNumber());
            }
        }
        return result;
    }

    /**
     * 这里是设置最大值最小值和平均值
     */
    private void setAvgText(String argUid, DateBarBean argDateBarBean, TextView[] arrAvgTv) {
        // Max, min and average are queried from the service for the whole range rather than
        // computed from the plotted points.
        MaxAvgMinBean maxAvgMinBean = oxService.getMaxMinAvg(argUid, argDateBarBean);
        // If the views or the result are missing, the labels keep their previous text.
        if (arrAvgTv == null || maxAvgMinBean == null){
            return;
        }
        LogUtil.e("MaxAvgMinBean:" + maxAvgMinBean.toString());
        arrAvgTv[0].setText(maxAvgMinBean.getMax() + "");
        arrAvgTv[1].setText(maxAvgMinBean.getMin() + "");
        arrAvgTv[2].setText(maxAvgMinBean.getAvg() + "");
    }


    /**
     * Day-mode helper: wraps one record's number in a one-item list with the same color the other
     * modes use, so every point carries exactly one value.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(OxDataTable devOxEntity) {

        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#40E2CB"));
        ycLineDataBean.setValue(devOxEntity.getNumber());
        result.add(ycLineDataBean);

        return result;
    }

}
