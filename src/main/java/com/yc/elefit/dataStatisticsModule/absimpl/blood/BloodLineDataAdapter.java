/*
 * Fills a blood pressure line chart for a day, week, month or year range from the records that
 * BloodServiceImpl returns. Each show method queries the service, shows or hides the no-data mask
 * and the two selection layouts, then builds one YCLineChartBean per point or time slot. Each bean
 * carries a high/low pair of YCLineDataBean values. Each show method ends by writing max, min and
 * average text through setAvgText. The three views must be set through the setters before any show
 * method runs; otherwise the first setVisibility call throws, the catch block only prints the
 * trace, and the chart is left untouched.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.blood;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.dataStatisticsModule.abs.YCLineDataBeanAdapter;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.blood.BloodServiceImpl;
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

/**
 * 血压折线图数据展示管理
 */

public class BloodLineDataAdapter extends YCLineDataBeanAdapter {

    /**
     * Obtained once in the constructor and used by all show methods for both the chart records and
     * the max/min/average figures.
     */
    private BloodServiceImpl bloodService;
    /**
     * Like selectDateLayout and noDataMaskView, this view is only toggled between shown and hidden
     * by the show methods, depending on whether the query returned any records.
     */
    private View selectTopLayout;
    private View selectDateLayout;
    private View noDataMaskView;

    public BloodLineDataAdapter() {
        bloodService = BloodServiceImpl.getInstance();
    }

    public void setSelectTopLayout(View selectTopLayout) {
        this.selectTopLayout = selectTopLayout;
    }

    public void setSelectDataLayout(View selectDateLayout) {
        this.selectDateLayout = selectDateLayout;
    }

    public void setNoDataMaskView(View view) {
        this.noDataMaskView = view;
    }

    /**
     * Plots one point per stored record of the chosen day, in the ascending order the service
     * returns, instead of fixed time slots.
     */
    @Override
    public void showDayData(Context context, String userId, YCLineChartView ycLineChartView, ViewGroup.LayoutParams defaultLayoutParams, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {
            // The first ten characters of the start date form the day key for the query, so the
            // start date must be at least that long or substring throws.
            String dateString = dateBarBean.getStartDate().substring(0, 10);
            List<BloodDataTable> devBloodEntityList = bloodService.getDataByAsc(userId, dateString);
            if (devBloodEntityList != null && devBloodEntityList.size() >= 1) {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            } else {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            }
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            if (devBloodEntityList != null && !devBloodEntityList.isEmpty()) {
                int dataLen = devBloodEntityList.size();
                for (int i = 0; i < dataLen; i++) {
                    BloodDataTable devBloodEntity = devBloodEntityList.get(i);
                    YCLineChartBean ycLineChartBean = new YCLineChartBean();
                    // Characters from index 11 onward of the record's date-time text serve as both
                    // the date and the label, so the x axis shows the part after the date.
                    ycLineChartBean.setDate(devBloodEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setLabel(devBloodEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(devBloodEntity));
                    // Index 0 is the high (BpH) bean, so the point's own value is the high
                    // reading.
                    ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                    ycLineChartBeanList.add(ycLineChartBean);
                }
                ViewGroup.LayoutParams layoutParams = ycLineChartView.getLayoutParams();
                // The chart gets one line width more than the record count; for example, 5 records
                // at a line width of 40 give 6 × 40 = 240 pixels, so a long day can scroll.
                layoutParams.width = (int) ((devBloodEntityList.size() + 1) * ycLineChartView.getLineViewWidth());
                ycLineChartView.setLayoutParams(layoutParams);
                // Average mode is switched off only here, where the points are individual
                // readings; every other range and the empty-day case turn it on.
                ycLineChartView.setAverage(false);
            } else {
                // With no records the chart falls back to the caller's default size, which resets
                // any width widened by an earlier day.
                ycLineChartView.setLayoutParams(defaultLayoutParams);
                ycLineChartView.setAverage(true);
            }
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            // The summary numbers come from a separate service query over the whole dateBarBean
            // range, not from the points built above.
            setAvgText(bloodService.getMaxMinAvg(userId, dateBarBean), arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always produces seven slots, starting at the parsed start date and moving forward one day
     * per slot, whether or not a day has data.
     */
    @Override
    public void showWeekData(Context context, String userId, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {
            // The bar type is shifted up by one before it is passed to the service query; the
            // month and year methods do the same.
            int type = dateBarBean.getType() + 1;
            List<BloodDataTable> devBloodEntities = bloodService.findDataByWeekAndMonth(userId, dateBarBean, type);
            if (devBloodEntities != null && devBloodEntities.size() >= 1) {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            } else {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            }
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                // The label IDs are reached by adding the loop index to the first weekday string
                // ID, so the seven weekday resources must have consecutive IDs in order.
                ycLineChartBean.setLabel(context.getResources().getString(R.string.blood_oxygen_week_1 + i));
                ycLineChartBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(date, i)));
                // The same day-level format is used for the slot date and for each record, so a
                // record lands in a slot when both format to the same calendar day.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context,
                        devBloodEntities, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            // Unlike the day view, the chart keeps its current layout size here, since the slot
            // count is fixed.
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(bloodService.getMaxMinAvg(userId, dateBarBean), arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one slot per calendar day of the start date's month; day i maps to the start date
     * plus i - 1 days, so the start date is expected to be the first of the month.
     */
    @Override
    public void showMonthData(Context context, String userId, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {
            int type = dateBarBean.getType() + 1;
            List<BloodDataTable> devBloodEntityList = bloodService.findDataByWeekAndMonth(userId, dateBarBean, type);
            if (devBloodEntityList != null && devBloodEntityList.size() >= 1) {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            } else {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            }
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // The month length picks the label pattern below and sets how many slots are built.
            int day = DateUtils.getDaysOfMonth(date);
            String strDateMonth = MMSmp.format(date);
            for (int i = 1; i <= day; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                // Only a few days get a visible label to avoid crowding; a 28-day month labels
                // days 1, 7, 21 and 28, a 30-day month days 1, 7, 15, 22 and 30, a 31-day month
                // days 1, 7, 15, 23 and 31.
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
                // The slot date is the month text from MMSmp, a dash and the two-digit day; for
                // example, day 5 gives a suffix of -05.
                ycLineChartBean.setDate(String.format("%s-%02d", strDateMonth, i));
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devBloodEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i - 1), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(bloodService.getMaxMinAvg(userId, dateBarBean), arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds twelve monthly slots starting at the start date's month and matches records by year
     * and month, so several records in one month collapse into a single pair.
     */
    @Override
    public void showYearData(Context context, String userId, YCLineChartView ycLineChartView, DateBarBean dateBarBean, TextView[] arrAvgTv) {
        try {
            int type = dateBarBean.getType() + 1;
            List<BloodDataTable> devBloodEntities = bloodService.findDataByYear(userId, dateBarBean, type);
            if (devBloodEntities != null && devBloodEntities.size() >= 1) {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            } else {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            }
            LogUtil.e("debug===data==>" + devBloodEntities.toString());
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            Date date = yyyyMMddHHmmssSmp.parse(dateBarBean.getStartDate());
            // Only the year part of the start date is kept for the slot date strings, which run
            // from year-01 to year-12.
            String strYear = yyyySmp.format(date);
            for (int i = 1; i <= 12; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                ycLineChartBean.setLabel(i + "");
                ycLineChartBean.setDate(String.format("%s-%02d", strYear, i));
                // Slot i is the start date moved forward i - 1 months, compared at month precision
                // through yyyyMMSmp.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devBloodEntities, yyyyMMSmp, DateUtils.getTheMonthAfterDate(date, i - 1), yyyyMMSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(bloodService.getMaxMinAvg(userId, dateBarBean), arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns exactly two beans, high first and low second, for one time slot. Every record is
     * formatted with dateFormat and compared with the slot date. When several records fall in the
     * same slot, each match overwrites the previous one, so the last match in list order supplies
     * the values. When none match, both beans keep whatever value a new YCLineDataBean starts
     * with.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(Context context, List<BloodDataTable> devBloodEntities,
                                                       SimpleDateFormat dateStrFormat, Date date, SimpleDateFormat dateFormat) throws ParseException {
        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBeanH = new YCLineDataBean();
        ycLineDataBeanH.setColor(Color.parseColor("#F5A623"));
        YCLineDataBean ycLineDataBeanL = new YCLineDataBean();
        ycLineDataBeanL.setColor(Color.parseColor("#F5A623"));
        String strDate = dateFormat.format(date);
        for (BloodDataTable devBloodEntity : devBloodEntities) {
            // A record time that dateStrFormat cannot parse throws ParseException. That
            // aborts the whole show method, not just this slot.
            String strHasDataDate = dateFormat.format(dateStrFormat.parse(devBloodEntity.getDateTimeStr()));
            // String comparison after formatting both sides with the same format makes the match
            // depend only on the precision that format keeps, such as day or month.
            if (strDate.equals(strHasDataDate)) {
                ycLineDataBeanH.setValue(devBloodEntity.getBpH());
                ycLineDataBeanL.setValue(devBloodEntity.getBpL());
            }
        }
        // Callers read index 0 as the point value, so the high bean must stay first.
        result.add(ycLineDataBeanH);
        result.add(ycLineDataBeanL);
        return result;
    }


    /**
     * Day-view variant that copies one record's high and low readings straight into the pair, with
     * no date matching.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(BloodDataTable devBloodEntity) throws ParseException {
        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBeanH = new YCLineDataBean();
        ycLineDataBeanH.setColor(Color.parseColor("#F5A623"));
        YCLineDataBean ycLineDataBeanL = new YCLineDataBean();
        ycLineDataBeanL.setColor(Color.parseColor("#F5A623"));
        ycLineDataBeanH.setValue(devBloodEntity.getBpH());
        ycLineDataBeanL.setValue(devBloodEntity.getBpL());
        result.add(ycLineDataBeanH);
        result.add(ycLineDataBeanL);
        return result;
    }

    /**
     * Writes max to index 0, min to index 1 and average to index 2, so the array needs at least
     * three views; each shows the pair as high/low.
     */
    private void setAvgText(BloodMaxAvgMinBean maxAvgMinBean, TextView[] arrAvgTv) {
        // A zero in either half hides the whole pair; for example, max 130 and 0 shows --/--,
        // while 130 and 85 shows 130/85. The min and average pairs follow the same rule.
        if (maxAvgMinBean.getMaxH() == 0 || maxAvgMinBean.getMaxL() == 0) {
            arrAvgTv[0].setText("--/--");
        } else {
            arrAvgTv[0].setText(maxAvgMinBean.getMaxH() + "/" + maxAvgMinBean.getMaxL());
        }
        if (maxAvgMinBean.getMinH() == 0 || maxAvgMinBean.getMinL() == 0) {
            arrAvgTv[1].setText("--/--");
        } else {
            arrAvgTv[1].setText(maxAvgMinBean.getMinH() + "/" + maxAvgMinBean.getMinL());
        }
        if (maxAvgMinBean.getAvgH() == 0 || maxAvgMinBean.getAvgL() == 0) {
            arrAvgTv[2].setText("--/--");
        } else {
            arrAvgTv[2].setText(maxAvgMinBean.getAvgH() + "/" + maxAvgMinBean.getAvgL());
        }
    }

}
