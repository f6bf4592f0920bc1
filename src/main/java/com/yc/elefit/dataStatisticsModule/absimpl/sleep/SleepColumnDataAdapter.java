/*
 * Fills the sleep statistics screen from the local sleep database for one of four ranges: a day, a
 * week, a month or a year. The hosting screen first hands over its hour and minute text views,
 * floating selection label, date-selection layout and no-data mask through the setters. Each show
 * method then queries SleepServiceImpl, toggles those views by whether rows came back, and fills
 * either the day state line or the column chart. Chart columns come from getYCColumnDataBeanList,
 * which matches rows to a column by formatting both dates the same way. Each show method ends by
 * writing deep, light and awake averages through setAvgOrTotalText.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.sleep;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yc.elefit.R;
import com.yc.elefit.bleModule.sleep.DevMinuteSleepBean;
import com.yc.elefit.bleModule.sleep.DevSleepUtil;
import com.yc.elefit.dataStatisticsModule.abs.YCColumnDataBeanAdapter;
import com.yc.elefit.dataStatisticsModule.util.TimeUtil;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.utils.DateUtils;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.viewDataUtils.NpSleepViewDataFillHelper;
import com.yc.elefit.views.charts.column.YCColumnBean;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.charts.column.YCColumnDataBean;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

public class SleepColumnDataAdapter extends YCColumnDataBeanAdapter {
    /**
     * Shared singleton used for every query; the adapter keeps no query results between calls, so
     * each show method reads fresh rows.
     */
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();

    /**
     * The view references below are assigned only through the setters and are used without null
     * checks, so the setters must run before any show method; otherwise the NullPointerException
     * lands in that method's catch block and the display stops part way.
     */
    private TextView tvSelectHour;
    private TextView tvSelectMinute;
    private View selectTopLayout;
    private View selectDateLayout;

    private View noDataMaskView;

    /**
     * 设置 时间显示view
     */
    public void setSleepTimeTv(TextView tvHour, TextView tvMinute) {
        this.tvSelectHour = tvHour;
        this.tvSelectMinute = tvMinute;
    }

    /**
     * 设置中间选择的浮动view
     */
    public void setSelectTopLayout(View selectTopLayout) {
        this.selectTopLayout = selectTopLayout;
    }

    /**
     * 设置下面选择日期的view
     */
    public void setSelectDataLayout(View selectDateLayout) {
        this.selectDateLayout = selectDateLayout;
    }

    /**
     * 设置没有数据时显示的view
     */
    public void setNoDataMaskView(View noDataMaskView) {
        this.noDataMaskView = noDataMaskView;
    }



    /**
     * 显示日数据
     */
    public void showDayData(Context mContext, String uid, NpSleepStateLineView daySleepView, DateBarBean dateBarBean,
                            TextView[] arrDayAvgTv) {
        try {
            //数据库存储的是 0000-00-00  所以截取前面的数据
            SleepDataTable daySleepEntity = sleepService.findDataByDay(uid, dateBarBean.getEndDate().substring(0, 10));
            // Stays empty when no row exists for the day, which selects the no-data branch below
            // and gives fillData an empty list.
            List<DevMinuteSleepBean> devMinuteSleepEntities = new ArrayList<>();

            //当天的总睡眠分钟数
            int totalSleep = 0;
            if (daySleepEntity != null) {
                //获取到当天的分钟睡眠数据
                devMinuteSleepEntities.addAll(DevSleepUtil.getMinuteSleepDataList(daySleepEntity.getBleHexStr()));
                // Only deep and light minutes count toward the day total; awake minutes are left
                // out. Both are stored as strings, so non-numeric text throws
                // NumberFormatException, which the catch below absorbs before any text is set.
                // Example: deep "95" and light "250" give 345 minutes.
                totalSleep = Integer.valueOf(daySleepEntity.getTotalDeep()) + Integer.valueOf(daySleepEntity.getTotalLight());
            }

            //设置当天显示的睡眠时间
            this.tvSelectHour.setText(String.format("%02d", totalSleep / 60));
            this.tvSelectMinute.setText(String.format("%02d", totalSleep % 60));

            selectDateLayout.setVisibility(View.VISIBLE);
            //没有数据
            if (devMinuteSleepEntities.size() < 1) {
                noDataMaskView.setVisibility(View.VISIBLE);
                // The floating selection label is hidden in both branches, because day mode has no
                // chart column to select.
                selectTopLayout.setVisibility(View.INVISIBLE);

                daySleepView.setVisibility(View.GONE);

            } else { //有数据显示出来
                noDataMaskView.setVisibility(View.GONE);
                selectTopLayout.setVisibility(View.INVISIBLE);
                daySleepView.setVisibility(View.VISIBLE);
            }

            NpSleepViewDataFillHelper.fillData(daySleepView, devMinuteSleepEntities);

            //计算平均数
            SleepTotalBean sleepTotalBean = sleepService.sleepAvgBean(uid, dateBarBean);
            setAvgOrTotalText(sleepTotalBean, arrDayAvgTv);
        } catch (Exception e) {
            // Any failure, from a parse error to a null view, is only printed; views already
            // changed keep their new state.
            e.printStackTrace();
        }
    }

    /**
     * 显示星期数据
     */
    @Override
    public void showWeekData(Context mContext, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean,
                             TextView[] arrAllDayTv, TextView[] arrDayAvgTv) {
        try {
            //获取到星期区间的数据
            LogUtil.e("debug==查询周数据===>");
            // A null result is handled by the visibility check, but the column loop below iterates
            // this list, so null ends the method in the catch block before the chart is updated.
            List<SleepDataTable> devDaySleepEntityList = sleepService.findDataByWeekAndMonth(uid, dateBarBean);
            if (devDaySleepEntityList == null || devDaySleepEntityList.size() < 1) {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            // The start date must parse with the inherited yyyyMMddSmp formatter; the seven
            // columns are that date plus 0 through 6 days.
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) {
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Week columns get no column value of their own, unlike month and year columns;
                // only the three stacked entries are set.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(mContext, devDaySleepEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i), yyyyMMddSmp));
                //星期名称的字符串资源是连续的
                ycColumnBean.setLabel(mContext.getResources().getString(R.string.week_1 + i));
                ycColumnBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(date, i)));
                ycColumnBeanList.add(ycColumnBean);
            }

            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);
            SleepTotalBean sleepTotalBean = sleepService.sleepAvgBean(uid, dateBarBean);//计算平均数
            setAvgOrTotalText(sleepTotalBean, arrDayAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示月数据
     */
    @Override
    public void showMonthData(Context mContext, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean,
                              TextView[] arrAllDayTv, TextView[] arrDayAvgTv) {
        try {
            List<SleepDataTable> devDaySleepEntityList = sleepService.findDataByWeekAndMonth(uid, dateBarBean);
            LogUtil.e("月数据是:" + new Gson().toJson(devDaySleepEntityList));

            //设置是否显示 选择数据 的view
            if (devDaySleepEntityList == null || devDaySleepEntityList.size() < 1) {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());//开始日期
            // Number of days in the start date's month, used both as the column count and as the
            // last labelled day.
            int day = DateUtils.getDaysOfMonth(date);
            LogUtil.e("debug===day=== 天数>>>> " + day);

            String strDateMonth = MMSmp.format(date);
            for (int i = 1; i <= day; i++) {
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Only a few days get a visible label, and the last day always does: a 28-day
                // February shows 1, 7, 21 and 28, a 30-day month shows 1, 7, 15, 22 and 30, and a
                // 31-day month shows 1, 7, 15, 23 and 31.
                if (day <= 29) {
                    if (i == 1 || i == 7 || i == 21 || i == day) {
                        ycColumnBean.setLabel("" + i);
                    } else {
                        ycColumnBean.setLabel("");
                    }
                } else if (day <= 30) {
                    if (i == 1 || i == 7 || i == 15 || i == 22 || i == day) {
                        ycColumnBean.setLabel("" + i);
                    } else {
                        ycColumnBean.setLabel("");
                    }
                } else {
                    if (i == 1 || i == 7 || i == 15 || i == 23 || i == day) {
                        ycColumnBean.setLabel("" + i);
                    } else {
                        ycColumnBean.setLabel("");
                    }
                }

                // Date text is the MMSmp month plus a dash and the two-digit day, so day 5 ends in
                // "-05"; the activity shows this text when the column is selected.
                ycColumnBean.setDate(String.format("%s-%02d", strDateMonth, i));
                // The loop starts at 1, so the offset i - 1 makes column 1 the start date itself.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(mContext, devDaySleepEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i - 1), yyyyMMddSmp));
                // The column value is taken from entry 0, the light-sleep minutes.
                ycColumnBean.setValue(ycColumnBean.getYcColumnDataBeanList().get(0).getValue());
                ycColumnBeanList.add(ycColumnBean);
            }

            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);//计算平均数了
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);
            SleepTotalBean sleepTotalBean = sleepService.sleepAvgBean(uid, dateBarBean);//计算并获取平均数
            setAvgOrTotalText(sleepTotalBean, arrDayAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示年数据
     *
     * @param uid               用户ID
     * @param ycColumnChartView 柱状图
     * @param dateBarBean       选择的时间
     * @param arrAllDayTv       显示总睡眠时间的TV
     * @param arrDayAvgTv       显示平均睡眠时间的TV
     */
    @Override
    public void showYearData(Context mContext, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean,
                             TextView[] arrAllDayTv, TextView[] arrDayAvgTv) {
        try {
            List<SleepDataTable> devDaySleepEntityList = sleepService.findDataByYear(uid, dateBarBean);
            //设置是否显示 选择数据 的view
            if (devDaySleepEntityList == null || devDaySleepEntityList.size() < 1) {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());//开始日期
            String strYear = yyyySmp.format(date);//年
            for (int i = 1; i <= 12; i++) {
                YCColumnBean ycColumnBean = new YCColumnBean();
                ycColumnBean.setLabel(i + "");
                ycColumnBean.setDate(String.format("%s-%02d", strYear, i));//设置当月的日期
                // Both the row date and the target month are formatted with yyyyMMSmp, so any row
                // in the same month matches that month's column.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(mContext, devDaySleepEntityList, yyyyMMSmp, DateUtils.getTheMonthAfterDate(date, i - 1), yyyyMMSmp));
                // As in the month view, the column value is the light-sleep entry.
                ycColumnBean.setValue(ycColumnBean.getYcColumnDataBeanList().get(0).getValue());
                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);//计算平均数了
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

            SleepTotalBean sleepTotalBean = this.sleepService.sleepAvgBean(uid, dateBarBean);
            setAvgOrTotalText(sleepTotalBean, arrDayAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建  深度睡眠 浅睡  清醒 数据
     * Entry 0 is light, 1 deep and 2 awake; SleepHistoryActivity reads them by these indexes.
     */
    private List<YCColumnDataBean> getYCColumnDataBeanList(Context mContext, List<SleepDataTable> devDaySleepEntityList, SimpleDateFormat dateStrFormat, Date date, SimpleDateFormat dateFormat) throws ParseException {

        LinkedList<YCColumnDataBean> result = new LinkedList<>();
        //浅度睡眠数据
        YCColumnDataBean ycColumnDataBeanLight = new YCColumnDataBean();
        ycColumnDataBeanLight.setColor(Color.parseColor("#A3A4FF"));
        //深度睡眠数据
        YCColumnDataBean ycColumnDataBeanDeep = new YCColumnDataBean();
        ycColumnDataBeanDeep.setColor(Color.parseColor("#6039FF"));
        //清醒度
        YCColumnDataBean ycColumnDataBeanAwake = new YCColumnDataBean();
        ycColumnDataBeanAwake.setColor(Color.parseColor("#76A2E4"));

        //根据传入时间 获取到当天的睡眠数据
        String strDate = dateFormat.format(date);
        SleepDataTable devDaySleepEntity = null;
        // Scans every row without breaking, so a later matching row overwrites an earlier one.
        // With no match, the three entries keep the values a new YCColumnDataBean starts with, and
        // only their colours are set.
        for (SleepDataTable devDaySleepEntityTmp : devDaySleepEntityList) {
            //获取到查询数据的日期
            String strHasDataDate = dateFormat.format(dateStrFormat.parse(devDaySleepEntityTmp.getDateStr()));
            if (strDate.equals(strHasDataDate)) {
                devDaySleepEntity = devDaySleepEntityTmp;
                if (devDaySleepEntity == null) {
                    ycColumnDataBeanLight.setValue(0);
                    ycColumnDataBeanDeep.setValue(0);
                    ycColumnDataBeanAwake.setValue(0);
                } else {
                    // Stored totals are strings; Float.valueOf throws on non-numeric text, and
                    // that propagates to the caller's catch.
                    ycColumnDataBeanLight.setValue(Float.valueOf(devDaySleepEntity.getTotalLight()));
                    ycColumnDataBeanDeep.setValue(Float.valueOf(devDaySleepEntity.getTotalDeep()));
                    ycColumnDataBeanAwake.setValue(Float.valueOf(devDaySleepEntity.getTotalAwake()));
                }
            }
        }
        result.add(ycColumnDataBeanLight);
        result.add(ycColumnDataBeanDeep);
        result.add(ycColumnDataBeanAwake);
        return result;
    }

    private void setAvgOrTotalText(SleepTotalBean sleepTotalBean, TextView[] arrAvgTV) {
        // Writes view pairs in the order deep (0, 1), light (2, 3), awake (4, 5), so the array
        // needs at least six entries; the first string of getArrStrHHMMByMinute goes to the hour
        // view and the second to the minute view. This order differs from the column entries
        // above, where light is index 0 and deep index 1.
        int intTotalMinute = Integer.valueOf(sleepTotalBean.getDeep());
        String[] arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(intTotalMinute);
        arrAvgTV[0].setText(arrStrHHMM[0]);
        arrAvgTV[1].setText(arrStrHHMM[1]);

        intTotalMinute = Integer.valueOf(sleepTotalBean.getLight());
        arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(intTotalMinute);
        arrAvgTV[2].setText(arrStrHHMM[0]);
        arrAvgTV[3].setText(arrStrHHMM[1]);

        intTotalMinute = Integer.valueOf(sleepTotalBean.getAwake());
        arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(intTotalMinute);
        arrAvgTV[4].setText(arrStrHHMM[0]);
        arrAvgTV[5].setText(arrStrHHMM[1]);
    }
}
