/*
 * Turns stored heart-rate records into chart data for one day, week, month or year and updates the
 * chart plus its surrounding views. The three setters must be called before any show method,
 * because each show method changes their visibility. Each show method fetches records from
 * HrServiceImpl, shows the mask and hides the selection views when nothing is found, builds one
 * YCLineChartBean per slot, and then fills the max, min and average labels through setAvgText. The
 * day view plots each record at its own time and widens the chart to fit. The week, month and year
 * views use fixed slots (7 days, the days of the month, or 12 months) and fill each slot with the
 * value of a matching record.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.hr;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yc.elefit.R;
import com.yc.elefit.dataStatisticsModule.abs.YCLineDataBeanAdapter;
import com.yc.elefit.dataStatisticsModule.absimpl.MaxAvgMinBean;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.hr.HrServiceImpl;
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

public class HrLineDataAdapter extends YCLineDataBeanAdapter {
    /**
     * 没有数据遮罩
     */
    private View noDataMaskView;
    private View selectDateLayout;

    private View selectTopLayout;

    private HrServiceImpl hrService = HrServiceImpl.getInstance();

    public void setSelectTopLayout(View selectTopLayout) {
        this.selectTopLayout = selectTopLayout;
    }

    public void setSelectDataLayout(View selectDateLayout) {
        this.selectDateLayout = selectDateLayout;
    }

    public void setNoDataMaskView(View noDataMaskView) {
        this.noDataMaskView = noDataMaskView;
    }

    @Override
    public void showDayData(Context context, String uid, YCLineChartView ycLineChartView, ViewGroup.LayoutParams argLayoutParams, DateBarBean dateBarBean,TextView[] arrAvgTv) {
        try {
            // Keeps the first ten characters of the start date, the date part, and uses it as the
            // day key for the query.
            String dateString = dateBarBean.getStartDate().substring(0, 10);
            List<HrDataTable> devHrEntityList = hrService.getData(uid, dateString);
            LogUtil.e("debug=天心率数据:" + new Gson().toJson(devHrEntityList));
            if(devHrEntityList!=null) {
                LogUtil.e("debug=天心率数据条数:" + devHrEntityList.size());
            }
            // An empty or null result shows the mask and hides the header and selection layouts
            // but still goes on to clear the chart with an empty list.
            if (devHrEntityList == null || devHrEntityList.size() < 1) {
                noDataMaskView.setVisibility(View.VISIBLE);
                selectDateLayout.setVisibility(View.INVISIBLE);
                selectTopLayout.setVisibility(View.INVISIBLE);
            } else {
                noDataMaskView.setVisibility(View.GONE);
                selectDateLayout.setVisibility(View.VISIBLE);
                selectTopLayout.setVisibility(View.VISIBLE);
            }
            List<YCLineChartBean> ycLineChartBeanList = new ArrayList<>();
            if (devHrEntityList == null || devHrEntityList.isEmpty()) {
                // With no points, the chart gets back the width-reset parameters from the
                // activity.
                ycLineChartView.setLayoutParams(argLayoutParams);
                ycLineChartView.setAverage(true);
            } else {
                int dataLen = devHrEntityList.size();
                for (int i = 0; i < dataLen; i++) {
                    HrDataTable devHrEntity = devHrEntityList.get(i);
                    YCLineChartBean ycLineChartBean = new YCLineChartBean();
                    //从 yyyy-MM-dd HH:mm:ss 中截取时间部分
                    ycLineChartBean.setDate(devHrEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setLabel(devHrEntity.getDateTimeStr().substring(11));
                    ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(devHrEntity));
                    // Each point has exactly one data bean, so its value doubles as the point's
                    // value.
                    ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                    ycLineChartBeanList.add(ycLineChartBean);
                }
                ViewGroup.LayoutParams layoutParams = ycLineChartView.getLayoutParams();
                // One slot per record plus one spare. For example, 5 records give a width of 6
                // times getLineViewWidth(), so the chart can grow wider than the screen and
                // scroll.
                layoutParams.width = (int) ((devHrEntityList.size() + 1) * ycLineChartView.getLineViewWidth());
                ycLineChartView.setLayoutParams(layoutParams);
                ycLineChartView.setAverage(false);
            }
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(uid,dateBarBean,arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWeekData(Context context, String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean,TextView[] arrAvgTv) {
        try {
            // The service's type is the date-bar type plus one, so the week view passes 2 and the
            // month view passes 3.
            int type = dateBarBean.getType() + 1;
            List<HrDataTable> devHrEntityList = hrService.findDataByWeekAndMonth(uid, dateBarBean, type);
            if (devHrEntityList == null || devHrEntityList.size() < 1) {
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
            // Always seven slots, with slot i holding the day i days after the start date. Days
            // without a record still get a slot.
            for (int i = 0; i < 7; i++) {

                YCLineChartBean ycLineChartBean = new YCLineChartBean();

                //一周各天的标签字符串资源按顺序排列
                ycLineChartBean.setLabel(context.getResources().getString(R.string.week_1 + i));
                ycLineChartBean.setDate(MM_ddSmp.format(DateUtils.getTheDayAfterDate(date, i)));
                // Records are compared to the slot by their date string only, so the time of day
                // is ignored.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devHrEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(uid,dateBarBean,arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMonthData(Context context, String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean,TextView[] arrAvgTv) {
        try {
            int type = dateBarBean.getType() + 1;
            List<HrDataTable> devHrEntityList = hrService.findDataByWeekAndMonth(uid, dateBarBean, type);
            if (devHrEntityList == null || devHrEntityList.size() < 1) {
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

            // One slot per day of the month that contains the start date.
            int day = DateUtils.getDaysOfMonth(date);
            String strDateMonth = MMSmp.format(date);
            for (int i = 1; i <= day; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                // Only a few days get axis labels so they do not crowd. A 28- or 29-day month
                // labels 1, 7, 21 and the last day, a 30-day month labels 1, 7, 15, 22 and 30, and
                // a 31-day month labels 1, 7, 15, 23 and 31.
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
                ycLineChartBean.setDate(String.format("%s-%02d", strDateMonth, i));
                // Slot i is the day i - 1 days after the start date, so slot 1 is the start date
                // itself.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devHrEntityList, yyyyMMddSmp, DateUtils.getTheDayAfterDate(date, i - 1), yyyyMMddSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(uid,dateBarBean,arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showYearData(Context context, String uid, YCLineChartView ycLineChartView, DateBarBean dateBarBean,TextView[] arrAvgTv) {
        try {
            int type = dateBarBean.getType() + 1;
            // Year data comes from findDataByYear with type 4, the date-bar type 3 plus one.
            List<HrDataTable> devHrEntityList = hrService.findDataByYear(uid, dateBarBean, type);
            LogUtil.e("debug===data==>" + devHrEntityList);
            if (devHrEntityList == null || devHrEntityList.size() < 1) {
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
            for (int i = 1; i <= 12; i++) {
                YCLineChartBean ycLineChartBean = new YCLineChartBean();
                ycLineChartBean.setLabel("" + i);
                ycLineChartBean.setDate(String.format("%s-%02d", strYear, i));
                // Records and slots are both reduced to their year-month string with yyyyMMSmp, so
                // each of the 12 slots picks up a record from its month.
                ycLineChartBean.setYcLineDataBeanList(getYCLineDataBeanList(context, devHrEntityList, yyyyMMSmp, DateUtils.getTheMonthAfterDate(date, i - 1), yyyyMMSmp));
                ycLineChartBean.setValue(ycLineChartBean.getYcLineDataBeanList().get(0).getValue());
                ycLineChartBeanList.add(ycLineChartBean);
            }
            ycLineChartView.setAverage(true);
            ycLineChartView.setYcLineChartBeanList(ycLineChartBeanList);
            setAvgText(uid,dateBarBean,arrAvgTv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the single data bean for one slot. Each record's dateTimeStr is parsed with
     * dateStrFormat, and DateFormat.parse(String) reads only the start of the text the pattern
     * needs. The record is then formatted with dateFormat and compared with the formatted slot
     * date. When several records match, the last one in the list wins. A ParseException stops the
     * whole show method through its catch block.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(Context context, List<HrDataTable> devHrEntityList, SimpleDateFormat dateStrFormat, Date date, SimpleDateFormat dateFormat) throws ParseException {
        List<YCLineDataBean> result = new ArrayList<>();

        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#FFAFC6"));
        result.add(ycLineDataBean);
        if (devHrEntityList == null || devHrEntityList.size() < 1) {
            // A null or empty list sets 0 explicitly. A non-empty list with no match for this slot
            // never calls setValue.
            ycLineDataBean.setValue(0);
        } else {
            String strDate = dateFormat.format(date);
            for (HrDataTable devHrEntity : devHrEntityList) {
                String strHasDataDate = dateFormat.format(dateStrFormat.parse(devHrEntity.getDateTimeStr()));
                if (strDate.equals(strHasDataDate)) {
                    ycLineDataBean.setValue(devHrEntity.getNumber());
                }
            }
        }
        return result;
    }

    private void setAvgText(String uid, DateBarBean dateBarBean,TextView[] arrAvgTv ){
        // The summary is queried again from the service for the whole range, not worked out from
        // the points just built.
        MaxAvgMinBean maxAvgMinBean = hrService.getMaxMinAvg(uid, dateBarBean);
        // A null label array or a null summary leaves the labels with their previous text.
        if(arrAvgTv==null||maxAvgMinBean==null){
            return;
        }
        LogUtil.e("MaxAvgMinBean:"+maxAvgMinBean.toString());
        arrAvgTv[0].setText(maxAvgMinBean.getMax()+"");
        arrAvgTv[1].setText(maxAvgMinBean.getMin()+"");
        arrAvgTv[2].setText(maxAvgMinBean.getAvg()+"");
    }

    /**
     * Used by the day view, where each record is its own point and no date matching is needed.
     */
    private List<YCLineDataBean> getYCLineDataBeanList(HrDataTable devHrEntity) {
        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setColor(Color.parseColor("#FFAFC6"));
        ycLineDataBean.setValue(devHrEntity.getNumber());
        result.add(ycLineDataBean);
        return result;
    }
}
