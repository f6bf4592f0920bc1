/*
 * Fills a column chart with step statistics for a day, week, month or year, and writes average and
 * total figures into arrays of TextViews. Each show method asks the StepServiceImpl singleton for
 * the records of the period that starts at dateBarBean.getStartDate(). It then builds one
 * YCColumnBean per bucket: 24 hours, 7 days, each day of the month, or 12 months.
 * getYCColumnDataBeanList gives every bucket a single bar by matching record dates as formatted
 * text, and the finished list goes to the chart. dataType, set beforehand, picks which metric the
 * bars show. The date formats and devUnitEntity are inherited from YCColumnDataBeanAdapter.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.step;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yc.elefit.R;
import com.yc.elefit.dataStatisticsModule.abs.YCColumnDataBeanAdapter;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.observerModule.UnitChangeHelper;
import com.yc.elefit.utils.DateUtils;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.charts.column.YCColumnBean;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.charts.column.YCColumnDataBean;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepColumnDataAdapter extends YCColumnDataBeanAdapter {

    /**
     * The singleton is fetched once here and reused by every query.
     */
    private StepServiceImpl sportDao;
    /**
     * Stays 0 until setDataType is called, and 0 falls to the default branch, so bars show steps.
     */
    private int dataType;

    public StepColumnDataAdapter() {
        sportDao = StepServiceImpl.getInstance();
    }

    /**
     * Takes effect on the next show call: 2 selects sport time, 3 calories, 4 distance, and any
     * other value steps.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * @param uid            当前数据 uid
     * @param ycColumnChartView
     * @param dateBarBean    日期控件
     * @param arrAvgTv       平均值的 控件数组
     * @param arrTotalTv     总值的 控件数组
     */
    public void showDayData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrAvgTv, TextView[] arrTotalTv) {
        // Any exception in this block is printed and swallowed, so a failure before
        // setYcColumnBeanList leaves the chart showing its previous data.
        try {
            //查询当前日数据
            List<StepDataTable> devDayTotalStepEntities = sportDao.findDataByDay(uid, dateBarBean);

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            // The hour buckets are offsets of i * 60 minutes from this parsed start date.
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 24; i++) { //当前 日的 24小时 各个小时的数据
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Both sides use the full timestamp format, so a record lands in an hour only if
                // its time equals that hour's start to the second.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(context, devDayTotalStepEntities, yyyyMMddHHmmssSmp, DateUtils.getTheMinuteAfterDate(date, i * 60), yyyyMMddHHmmssSmp));
                // Assuming a midnight start, i = 0 and 12 give "00:00" and "12:00", i = 23 is
                // forced to "23:59", and every other column has no label.
                if (i % 12 == 0) {
                    ycColumnBean.setLabel(HHmmSmp.format(DateUtils.getTheMinuteAfterDate(date, i * 60)));
                } else {
                    if (i == 23) {
                        ycColumnBean.setLabel("23:59");
                    } else {
                        ycColumnBean.setLabel("");
                    }
                }

                // Builds the selection text as a range, e.g. i = 8 gives "08:00 ~ 09:00"; for i =
                // 23 the end time is the next midnight.
                String selectDate = HHmmSmp.format(DateUtils.getTheMinuteAfterDate(date, i * 60));
                selectDate = selectDate + " ~ " + HHmmSmp.format(DateUtils.getTheMinuteAfterDate(date, (i + 1) * 60));
                ycColumnBean.setDate(selectDate);
                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

            // The day view fills only the average figures.
            StepTotalBean stepAvgBean = sportDao.stepAvgBean(uid, dateBarBean);
            LogUtil.e("debug===统计的平均数据是==>" + stepAvgBean.toString());
            setAvgOrTotalText(stepAvgBean, arrAvgTv);

        } catch (Exception e) {
            // Parse errors from the start date or from a record date end up here.
            e.printStackTrace();
        }
    }


    @Override
    public void showWeekData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrAvgTv, TextView[] arrTotalTv) {
        try {
            //查询当前周数据
            LogUtil.e("debug==查询周数据===>");
            List<StepDataTable> devDayTotalStepEntities = sportDao.findDataByWeekAndMonth(uid, dateBarBean);

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();

            // The seven columns are the start date plus 0 to 6 days.
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            for (int i = 0; i < 7; i++) { //当前 周的 7天 各天的数据
                YCColumnBean ycColumnBean = new YCColumnBean();
                // Matching is done at day level because both sides are formatted with yyyyMMddSmp.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(context, devDayTotalStepEntities, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i), yyyyMMddSmp));
                //设置周柱形图的标签
                ycColumnBean.setLabel(context.getResources().getString(R.string.week_1 + i));
                // The label above reads string id R.string.week_1 + i, so the seven weekday
                // strings must have consecutive ids.
                ycColumnBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(date, i)));
                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

            //获取平均值+总值的 TextView
            StepTotalBean stepAvgBean = sportDao.stepAvgBean(uid, dateBarBean);
            LogUtil.e("debug===统计的平均数据是==>" + stepAvgBean.toString());
            setAvgOrTotalText(stepAvgBean, arrAvgTv);

            // The week view fills both the average and the total arrays.
            StepTotalBean stepTotalBean = sportDao.stepTotalBean(uid, dateBarBean);
            LogUtil.e("debug===统计的总数据是==>" + stepTotalBean.toString());
            setAvgOrTotalText(stepTotalBean, arrTotalTv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMonthData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrAvgTv, TextView[] arrTotalTv) {
        try {
            //查询当前月数据
            List<StepDataTable> devDayTotalStepEntities = sportDao.findDataByWeekAndMonth(uid, dateBarBean);

            // Serializes the whole result to JSON only for the log line.
            Gson gson = new Gson();
            LogUtil.e("月数据是:" + gson.toJson(devDayTotalStepEntities));

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            // Gives the column count; the loop below is 1-based, and day i uses an offset of i - 1
            // from the start date.
            int day = DateUtils.getDaysOfMonth(date);
            LogUtil.e("debug===day=== 天数>>>> " + day);
            String strDateMonth = MMSmp.format(date);
            for (int i = 1; i <= day; i++) { //当前 月的 各天的数据
                YCColumnBean ycColumnBean = new YCColumnBean();

                // Label choice by month length: 28 days gives 1, 7, 21, 28; 29 gives 1, 7, 21, 29;
                // 30 gives 1, 7, 15, 22, 30; 31 gives 1, 7, 15, 23, 31.
                if (day <= 29) {

                    if (i == 1 || i == 7 || i == 21 || i == day) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }

                } else if (day <= 30) {

                    if (i == 1 || i == 7 || i == 15 || i == 22 || i == day) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }

                } else {

                    if (i == 1 || i == 7 || i == 15 || i == 23 || i == day) {
                        ycColumnBean.setLabel(i + "");
                    } else {
                        ycColumnBean.setLabel("");
                    }

                }

                // The month text from MMSmp is followed by a two-digit day, so i = 5 ends in
                // "-05".
                ycColumnBean.setDate(String.format("%s-%02d", strDateMonth, i));
                // get(0) in the next line is safe because getYCColumnDataBeanList always returns
                // exactly one item; its value is also copied onto the column itself.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(context, devDayTotalStepEntities, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i - 1), yyyyMMddSmp));
                //每天的 list 只有一个item 为当天的总值
                ycColumnBean.setValue(ycColumnBean.getYcColumnDataBeanList().get(0).getValue());
                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

            StepTotalBean stepAvgBean = sportDao.stepAvgBean(uid, dateBarBean);
            setAvgOrTotalText(stepAvgBean, arrAvgTv);

            StepTotalBean stepTotalBean = sportDao.stepTotalBean(uid, dateBarBean);
            setAvgOrTotalText(stepTotalBean, arrTotalTv);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showYearData(Context context, String uid, YCColumnChartView ycColumnChartView, DateBarBean dateBarBean, TextView[] arrAvgTv, TextView[] arrTotalTv) {
        try {
            //查询当前年数据
            List<StepDataTable> devDayTotalStepEntities = sportDao.findDataByYear(uid, dateBarBean);

            List<YCColumnBean> ycColumnBeanList = new ArrayList<>();
            Date date = yyyyMMddSmp.parse(dateBarBean.getStartDate());
            // Each month column's date is this year text plus a two-digit month.
            String strYear = yyyySmp.format(date);
            for (int i = 1; i <= 12; i++) { //当前 年的 12个月 各个月的数据
                YCColumnBean ycColumnBean = new YCColumnBean();
                ycColumnBean.setLabel(i + "");
                ycColumnBean.setDate(String.format("%s-%02d", strYear, i));
                // Record dates are parsed and compared with yyyyMMSmp, so each monthly record must
                // be text that this format can parse.
                ycColumnBean.setYcColumnDataBeanList(getYCColumnDataBeanList(context, devDayTotalStepEntities, yyyyMMSmp, DateUtils.getTheMonthAfterDate(date, i - 1), yyyyMMSmp));
                //月数据的 list 只有一个item 为当前 月的总值
                ycColumnBean.setValue(ycColumnBean.getYcColumnDataBeanList().get(0).getValue());
                ycColumnBeanList.add(ycColumnBean);
            }
            ycColumnChartView.setColumnWidth(8);
            ycColumnChartView.setAverage(true);
            ycColumnChartView.setYcColumnBeanList(ycColumnBeanList);

            StepTotalBean stepAvgBean = sportDao.stepAvgBean(uid, dateBarBean);
            setAvgOrTotalText(stepAvgBean, arrAvgTv);

            StepTotalBean stepTotalBean = sportDao.stepTotalBean(uid, dateBarBean);
            setAvgOrTotalText(stepTotalBean, arrTotalTv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a one-item list whose bar keeps the primary color and the value 0 when no record
     * matches. sportDataBeanFormat parses each record's dateStr, and dateFormat turns both that
     * date and the bucket date into the text that is compared. A dateStr that fails to parse
     * throws ParseException to the caller, which abandons the whole chart update.
     */
    private List<YCColumnDataBean> getYCColumnDataBeanList(Context context, List<StepDataTable> devDayStepEntityList, SimpleDateFormat sportDataBeanFormat, Date date, SimpleDateFormat dateFormat) throws ParseException {
        List<YCColumnDataBean> result = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.colorPrimary));
        YCColumnDataBean ycColumnDataBean = new YCColumnDataBean();
        ycColumnDataBean.setColor(colors.get(0));
        // The zero default means buckets without records still draw as empty bars.
        ycColumnDataBean.setValue(0);

        String strDate = dateFormat.format(date);
        if (null != devDayStepEntityList && devDayStepEntityList.size() > 0) {

            //判断是否有数据
            for (StepDataTable sportDataBean : devDayStepEntityList) {
                String strHasDataDate = dateFormat.format(sportDataBeanFormat.parse(sportDataBean.getDateStr()));
                if (strDate.equals(strHasDataDate)) {

                    // Picks which field of the matched record becomes the bar height.
                    switch (dataType) {
                        case 2:
                            ycColumnDataBean.setValue(Float.valueOf(sportDataBean.getSportTime()));
                            break;
                        case 3:
                            ycColumnDataBean.setValue(Float.valueOf(sportDataBean.getCalorie()));
                            break;
                        case 4:
                            // Stored distance is divided by 1000, so 2500 becomes 2.5.
                            float kmFloat = Float.valueOf(sportDataBean.getDistance()) / 1000f;
                            //单位
                            int unit = devUnitEntity.getIntUnitLength();
                            // Unit 0 keeps kilometres; any other unit converts through
                            // km2MileValue.
                            if (unit == 0) {
                                ycColumnDataBean.setValue(kmFloat);
                            } else {
                                float milesFloat = UnitChangeHelper.km2MileValue(kmFloat);
                                ycColumnDataBean.setValue(milesFloat);
                            }
                            break;
                        default:
                            ycColumnDataBean.setValue(Float.valueOf(sportDataBean.getStep()));
                            break;
                    }

                    // Stops at the first record that matches, so a second record for the same
                    // bucket is not added in.
                    break;
                }
            }
        }
        result.add(ycColumnDataBean);
        return result;
    }

    /**
     * The array must hold at least four views: index 0 gets steps, 1 calories, and 2 and 3 go to
     * withDistanceUnitShowKMOrMi with the distance text. Java evaluates arguments left to right,
     * so those two views are indexes 2 and 3 in that order.
     */
    private void setAvgOrTotalText(StepTotalBean stepTotalBean, TextView[] arrAvgTv) {
        int tempIndex = 0;
        // The post-increment advances tempIndex after each use, so these two lines write indexes 0
        // and 1.
        arrAvgTv[tempIndex++].setText(stepTotalBean.getTotalStep() + "");
        arrAvgTv[tempIndex++].setText(stepTotalBean.getTotalCalorie() + "");
        //获取距离数值
        String distance = stepTotalBean.getTotalDistance() + "";

        //特殊判断一下，单位显示KM 和 Mi 显示
        UnitChangeHelper.withDistanceUnitShowKMOrMi(distance, devUnitEntity, arrAvgTv[tempIndex++], arrAvgTv[tempIndex++]);
    }
}
