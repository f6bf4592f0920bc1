/*
 * Shows a week of breathing-training history: when the date bar reports a selected range,
 * onSelected loads that range's records for the summary views and builds a seven-day chart.
 * updateHrTotalTime posts the summary work to the UI thread and fills the three strength bars,
 * their counts, total time, session count and mean heart rate. updateChartData queries one day at
 * a time from the range's start date and builds two line series with the week_arr labels. Both
 * depend on the bound views, so they only work between binding and unbinding.
 */
package com.yc.elefit.activity.breathe.history;

import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;
import com.yc.elefit.base.BaseFragment;
import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;
import com.yc.elefit.databaseModule.breathe.BreatheDataImpl;
import com.yc.elefit.databaseModule.breathe.HrBreatheBean;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import npwidget.nopointer.chart.ChartBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.progress.NpRectProgressView;

/*
    周统计
 */
public class BreatheWeekFragment extends BaseFragment implements DateBarView.OnDateBarSelectedListener {


    /**
     * Selecting a range here drives every data refresh in this fragment through onSelected.
     */
    @BindView(R.id.dateBarView)
    DateBarView dateBarView;
    @BindView(R.id.npRectProgressView_7s)
    NpRectProgressView npRectProgressView_7s;
    @BindView(R.id.npRectProgressView_9s)
    NpRectProgressView npRectProgressView_9s;
    @BindView(R.id.npRectProgressView_13s)
    NpRectProgressView npRectProgressView_13s;


    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;
    @BindView(R.id.avg_hr_tv)
    TextView avgHrTv;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.count_7s_tv)
    TextView count7sTv;
    @BindView(R.id.count_9s_tv)
    TextView count9sTv;

    @BindView(R.id.count_13s_tv)
    TextView count13sTv;
    @BindView(R.id.total_times_tv)
    TextView totalTimesTv;
    @BindView(R.id.not_data_tv)
    TextView not_data_tv;

    /**
     * Needs at least seven entries, because updateChartData indexes it from 0 to 6 as day labels.
     */
    @BindArray(R.array.week_arr)
    String week_arr[];


    @Override
    protected int loadLayout() {
        return R.layout.fragment_week_month_year_breathe;
    }

    @Override
    protected void initView() {

        // Registered before the date type is set, so a selection made while the week type is being
        // set can reach onSelected.
        dateBarView.setOnDateBarSelectedListener(this);

        npRectProgressView_7s.setBgColor(0xFFFFFFFF);
        npRectProgressView_7s.setProgressColor(0xFFFFB0AB);

        npRectProgressView_9s.setBgColor(0xFFFFFFFF);
        npRectProgressView_9s.setProgressColor(0xFFFFB0AB);

        npRectProgressView_13s.setBgColor(0xFFFFFFFF);
        npRectProgressView_13s.setProgressColor(0xFFFFB0AB);

        // Initial fills shown until updateHrTotalTime replaces them with real ratios.
        npRectProgressView_7s.setmProgress(0.2f);
        npRectProgressView_9s.setmProgress(0.5f);
        npRectProgressView_13s.setmProgress(1.0f);

        // An empty chart with the default 0–60 Y range is drawn until updateChartData supplies
        // data.
        ChartBean chartBean = createChartBean();
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
        // 周视图
        dateBarView.setDateType(1);
    }

    /**
     * Builds the shared chart base with hidden axes and visible value labels. updateChartData
     * starts from a fresh copy each time, so no series carries over between selections.
     */
    private ChartBean createChartBean() {
        ChartBean chartBean = new ChartBean();
        chartBean.setShowXAxis(false);
        chartBean.setShowYAxis(false);

        //Y轴最大刻度 与最小刻度
        chartBean.setMinY(0);
        chartBean.setMaxY(60);

        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30f);
        return chartBean;
    }

    @Override
    public void onSelected(DateBarBean argDateBarBean) {

        // Keeps only the first ten characters, the yyyy-MM-dd part. This needs strings of at least
        // that length, or substring throws.
        String startDate = argDateBarBean.getStartDate().substring(0,10);
        String endDate = argDateBarBean.getEndDate().substring(0,10);
        List<BreathTrainTable> recordFromLocal = BreatheDataImpl.getInstance().queryData(startDate,endDate);
        LogUtil.e("数据:"+new Gson().toJson(recordFromLocal));
        // The summary is posted to the UI thread, but the chart is built and set on the calling
        // thread.
        updateHrTotalTime(recordFromLocal);
        try {
            updateChartData(argDateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void updateHrTotalTime(final List<BreathTrainTable> breathTrainTables) {

        // Returns early when the fragment is detached or its root view is gone, since the posted
        // work writes to the bound views.
        if (getActivity() == null || viewRoot == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String times = context.getResources().getString(R.string.times);
                // A null or empty list takes the else branch, which shows zeros, "--" for heart
                // rate and the no-data text.
                if (breathTrainTables != null && breathTrainTables.size() > 0) {

                    List<Integer> hr = new ArrayList<>();
                    int totalTime = 0;
                    //7秒吸气笔数
                    int totalBreath7s = 0;
                    //9秒吸气笔数
                    int totalBreath9s = 0;
                    //13秒吸气笔数
                    int totalBreath13s = 0;

                    int avgHr = 0;

                    for (BreathTrainTable breathTrainTable : breathTrainTables) {
                        hr.add(breathTrainTable.getAvgHr());
                        // A record whose strength is not 7, 9 or 13 still adds to time, heart rate
                        // and the session count, but to no bar.
                        if (breathTrainTable.getBreathStrength() == 7) {
                            totalBreath7s += 1;
                        }else if (breathTrainTable.getBreathStrength() == 9) {
                            totalBreath9s += 1;
                        }else if (breathTrainTable.getBreathStrength() == 13) {
                            totalBreath13s += 1;
                        }
                        totalTime = totalTime + breathTrainTable.getTotalTime();
                        avgHr = avgHr + breathTrainTable.getAvgHr();
                    }

                    // Float, so the ratios below are fractions. For counts 2, 1 and 1, the total
                    // is 4.0 and the bars get 0.5, 0.25 and 0.25; with none of them, every bar is 0.
                    float total = Math.max(totalBreath7s + totalBreath9s + totalBreath13s, 1);

                    npRectProgressView_7s.setmProgress(totalBreath7s / total);
                    npRectProgressView_9s.setmProgress(totalBreath9s / total);
                    npRectProgressView_13s.setmProgress(totalBreath13s / total);

                    count7sTv.setText(totalBreath7s + times);
                    count9sTv.setText(totalBreath9s + times);
                    count13sTv.setText(totalBreath13s + times);

                    totalTimeTv.setText(totalTime + "");
                    // Integer division truncates. Heart rates 70, 75 and 81 sum to 226, and 226 /
                    // 3 shows 75.
                    avgHrTv.setText(avgHr / breathTrainTables.size() + "");
                    totalTimesTv.setText(breathTrainTables.size() + times);

                    not_data_tv.setVisibility(View.GONE);


                } else {
                    avgHrTv.setText("--");
                    totalTimeTv.setText("0");
                    npRectProgressView_7s.setmProgress(0);
                    npRectProgressView_9s.setmProgress(0);
                    npRectProgressView_13s.setmProgress(0);

                    count7sTv.setText("0" + times);
                    count9sTv.setText("0" + times);
                    count13sTv.setText("0" + times);
                    totalTimesTv.setText("0" + times);

                    not_data_tv.setVisibility(View.VISIBLE);


                }

            }
        });
    }


    private void updateChartData(final DateBarBean argDateBarBean) throws ParseException {

        // The seven chart days run from this start date forward, whatever end date the bar
        // reports.
        String startDate = argDateBarBean.getStartDate().substring(0,10);

        // Throws ParseException if the prefix is not yyyy-MM-dd, before any series is built.
        Date tmpData = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
        ChartBean chartBean = createChartBean();

        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        NpChartLineDataBean npChartLineDataBean1 = new NpChartLineDataBean();
        NpChartLineDataBean npChartLineDataBean2 = new NpChartLineDataBean();

        //X轴标签
        List<String> stringList = new ArrayList<>();
        List<NpLineEntry> npLineEntries1 = new ArrayList<>();
        List<NpLineEntry> npLineEntries2 = new ArrayList<>();
        List<Float> tmpList = new ArrayList<>();
        // Day i is the start date plus i days, labelled with week_arr[i], so label and data stay
        // paired by index.
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(DateTimeUtils.getTheDayAfterDate(tmpData, i));
            // One query per day for the current user, so a week costs seven lookups.
            HrBreatheBean hrBreatheBean = BreatheDataImpl.getInstance().countByDay(date, UserUtil.getUid());
            npLineEntries1.add(new NpLineEntry(hrBreatheBean.getAvgHr()));

            float temp = 0.0f;
            if (hrBreatheBean.getAvgTime() != 0) {
                 // Heart rate per unit of average time, scaled by 0.95. For avgHr 60 and avgTime
                 // 120, this gives 0.5 × 0.95 = 0.475. A day with avgTime 0 plots 0 rather than
                 // dividing by zero.
                 temp = (hrBreatheBean.getAvgHr() * 1.0f / hrBreatheBean.getAvgTime()) * 0.95f;
                LogUtil.e("temp======>" + temp);
            }

            npLineEntries2.add(new NpLineEntry(temp));
            stringList.add(week_arr[i]);
            // Only the heart-rate values feed the Y-range calculation below, so the ratio line is
            // not considered when scaling.
            tmpList.add(hrBreatheBean.getAvgHr() *1.0f );
        }

        // 线宽
        float lineWeight = QMUIDisplayHelper.dp2px(getContext(), 2);

        npChartLineDataBean2.setLineThickness(lineWeight);
        npChartLineDataBean2.setShowGradient(false);
        npChartLineDataBean2.setShowShadow(true);
        npChartLineDataBean2.setShadowRadius(lineWeight / 2);
        npChartLineDataBean2.setShadowX(lineWeight * 1);
        npChartLineDataBean2.setShadowY(lineWeight * 1);
        npChartLineDataBean2.setShadowColor(0xFFE4E4E4);
        npChartLineDataBean2.setColor(0xFF00ADFF);
        npChartLineDataBean2.setNpLineEntryList(npLineEntries2);
        // The ratio series is added to the list before the heart-rate series.
        npChartLineDataBeans.add(npChartLineDataBean2);

        npChartLineDataBean1.setLineThickness(lineWeight);
        npChartLineDataBean1.setShowGradient(false);
        npChartLineDataBean1.setShowShadow(true);
        npChartLineDataBean1.setShadowRadius(lineWeight / 2);
        npChartLineDataBean1.setShadowX(lineWeight * 1);
        npChartLineDataBean1.setShadowY(lineWeight * 1);
        npChartLineDataBean1.setShadowColor(0xFFE4E4E4);
        npChartLineDataBean1.setColor(0xFFF72C2E);
        npChartLineDataBean1.setNpLineEntryList(npLineEntries1);
        npChartLineDataBeans.add(npChartLineDataBean1);

        chartBean.setNpLabelList(stringList);
        chartBean.setNpChartLineDataBeans(npChartLineDataBeans);
        if (tmpList.size() > 1){
            // The loop always adds seven values, so this branch sets the range. Daily averages of
            // 0, 62 and 80 give a minimum of 0 and a maximum of 90.
            chartBean.setMinY(Collections.min(tmpList));
            chartBean.setMaxY(Collections.max(tmpList)+10);
        }else {
            chartBean.setMinY(0f);
            chartBean.setMaxY(tmpList.size() == 1 ?1 + Collections.max(tmpList) :10);
        }

        LogUtil.e("max:"+chartBean.getMaxY()+"///min:"+chartBean.getMinY());

        // 是否显示数据
        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30f);
        // Replaces the whole chart model, then invalidate asks the view to redraw with the new
        // series.
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
    }
}
