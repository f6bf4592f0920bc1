/*
 * Shows a year of breathing-training history. When the date bar reports a selected range,
 * onSelected queries the stored sessions between its start and end days and hands them to
 * updateHrTotalTime, which fills the summary texts and the three share bars on the UI thread. It
 * then calls updateChartData, which rebuilds the chart from twelve per-month aggregates. initView
 * styles the bars, installs a chart without series and sets the date bar's type to 3. The views
 * are fields injected by the binding class, so they must be bound before any of these methods
 * runs.
 */
package com.yc.elefit.activity.breathe.history;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;
import com.yc.elefit.base.BaseFragment;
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
import java.util.List;

import npwidget.nopointer.chart.ChartBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.progress.NpRectProgressView;

/**
 * Listens for date bar selections; initView registers this fragment as the date bar's listener.
 */
public class BreatheYearFragment extends BaseFragment implements DateBarView.OnDateBarSelectedListener {

    /**
     * Bound by BreatheYearFragment_ViewBinding from the layout returned by loadLayout; unbind sets
     * every bound field back to null.
     */
    @BindView(R.id.dateBarView)
    DateBarView dateBarView;
    /**
     * Share bars for sessions whose breath strength is 7, 9 and 13; each gets a fraction from 0 to
     * 1 of the sessions counted in the three bars.
     */
    @BindView(R.id.npRectProgressView_7s)
    NpRectProgressView npRectProgressView_7s;
    @BindView(R.id.npRectProgressView_9s)
    NpRectProgressView npRectProgressView_9s;
    @BindView(R.id.npRectProgressView_13s)
    NpRectProgressView npRectProgressView_13s;
    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;



    /**
     * Summary texts: the average heart rate, the summed training time, the per-strength counts and
     * the total session count. Each count is suffixed with the R.string.times text.
     */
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
    /**
     * Visible only when the selected range holds no sessions.
     */
    @BindView(R.id.not_data_tv)
    TextView not_data_tv;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_week_month_year_breathe;
    }

    @Override
    protected void initView() {
        dateBarView.setOnDateBarSelectedListener(this);
        npRectProgressView_7s.setBgColor(0xffffffff);
        npRectProgressView_7s.setProgressColor(0xffffB0AB);
        npRectProgressView_9s.setBgColor(0xffffffff);
        npRectProgressView_9s.setProgressColor(0xffffB0AB);
        npRectProgressView_13s.setBgColor(0xffffffff);
        npRectProgressView_13s.setProgressColor(0xffffB0AB);

        // These fixed fractions only show until updateHrTotalTime overwrites them.
        npRectProgressView_7s.setmProgress(0.2f);
        npRectProgressView_9s.setmProgress(0.5f);
        npRectProgressView_13s.setmProgress(1f);

        // Gives the view a ChartBean with no series before any data arrives.
        ChartBean chartBean = createChartBean();
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
        // year mode
        dateBarView.setDateType(3);
    }

    /**
     * Base chart settings: both axes hidden, labels shown and a fixed 0 to 60 Y range.
     * updateChartData starts from this bean and replaces the range.
     */
    private ChartBean createChartBean(){
        ChartBean chartBean = new ChartBean();
        chartBean.setShowXAxis(false);
        chartBean.setShowYAxis(false);
        chartBean.setMinY(0);
        chartBean.setMaxY(60);
        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30);
        return chartBean;
    }

    @Override
    public void onSelected(DateBarBean dateBarBean) {
        String dateTimeStart;
        String dateTimeEnd;
        // Only the first ten characters, the yyyy-MM-dd day, are kept, so both date strings must
        // be at least that long or substring throws.
        dateTimeStart = dateBarBean.getStartDate().substring(0, 10);
        dateTimeEnd = dateBarBean.getEndDate().substring(0, 10);
        List<BreathTrainTable> breathTrainTableList = BreatheDataImpl.getInstance().queryData(dateTimeStart, dateTimeEnd);
        LogUtil.e("数据:"+new Gson().toJson(breathTrainTableList));
        updateHrTotalTime(breathTrainTableList);
        // A start date that does not parse as yyyy-MM-dd raises a ParseException that is only
        // printed. The chart then keeps its old data while the summary has already been updated.
        try {
            updateChartData(dateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void updateHrTotalTime(final List<BreathTrainTable> breathTrainTables) {
        // Skips the update when the fragment has no activity or its root view is gone, since the
        // views and context could not be used then.
        if (getActivity() == null || viewRoot == null) {
            return;
        }
        // All view writes are posted to the UI thread, so this part does not depend on the thread
        // onSelected is called on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String times = context.getResources().getString(R.string.times);
                if (breathTrainTables == null || breathTrainTables.size() <=0) {
                    avgHrTv.setText("--");
                    totalTimeTv.setText("0");
                    npRectProgressView_7s.setmProgress(0f);
                    npRectProgressView_9s.setmProgress(0f);
                    npRectProgressView_13s.setmProgress(0f);
                    count7sTv.setText(0 + times);
                    count9sTv.setText(0 + times);
                    count13sTv.setText(0 + times);
                    totalTimesTv.setText(0 + times);
                    not_data_tv.setVisibility(View.VISIBLE);
                } else {
                    List<Integer> list = new ArrayList<>();
                    int seven = 0, nine = 0, thirteen = 0, totalTime = 0, avgHr = 0;
                    for (BreathTrainTable breathTrainTable : breathTrainTables) {
                        list.add(breathTrainTable.getAvgHr());
                        // Strengths other than 7, 9 and 13 fall into no bar, but they still count
                        // in the total time, the average and the session total.
                        if (breathTrainTable.getBreathStrength() == 7) {
                            seven++;
                        } else if (breathTrainTable.getBreathStrength() == 9) {
                            nine++;
                        } else if (breathTrainTable.getBreathStrength() == 13) {
                            thirteen++;
                        }
                        totalTime += breathTrainTable.getTotalTime();
                        avgHr += breathTrainTable.getAvgHr();
                    }

                    float totalTimeCount = 0f;
                    // A float sum keeps the divisions below fractional: counts 2, 1, 1 give 0.5,
                    // 0.25, 0.25; with none of them, every bar is 0.
                    totalTimeCount = Math.max(seven + nine + thirteen, 1);
                    npRectProgressView_7s.setmProgress(seven / totalTimeCount);
                    npRectProgressView_9s.setmProgress(nine / totalTimeCount);
                    npRectProgressView_13s.setmProgress(thirteen / totalTimeCount);

                    count7sTv.setText(seven + times);
                    count9sTv.setText(nine + times);
                    count13sTv.setText(thirteen + times);
                    totalTimeTv.setText(totalTime + "");
                    // Integer mean of the per-session averages, truncated: 70, 75 and 81 sum to
                    // 226 and show 75.
                    avgHrTv.setText((avgHr / breathTrainTables.size()) + "");
                    totalTimesTv.setText(breathTrainTables.size() + times);
                    not_data_tv.setVisibility(View.GONE);
                }
            }
        });

    }

    private void updateChartData(DateBarBean dateBarBean) throws ParseException {
        // The year is taken from the first four characters of the start day, so the months plotted
        // run from January to December of that year whatever range was selected.
        String dateTime = dateBarBean.getStartDate().substring(0, 10);
        new SimpleDateFormat("yyyy-MM-dd").parse(dateTime);
        int year = Integer.valueOf(dateTime.substring(0, 4));
        ChartBean chartBean = createChartBean();
        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        NpChartLineDataBean npChartLineDataBean1 = new NpChartLineDataBean();
        NpChartLineDataBean npChartLineDataBean2 = new NpChartLineDataBean();

        List<String> stringList = new ArrayList<>();
        List<NpLineEntry> npLineEntries1 = new ArrayList<>();
        List<NpLineEntry> npLineEntries2 = new ArrayList<>();
        List<Float> tmpList = new ArrayList<>();
        String month;
        for (int i = 1; i <= 12; i++) {
            month = year + String.format("-%02d", i);
            // Each month key is the year followed by -MM, such as -03 for March, and countByYear
            // returns that month's aggregate for the current user.
            HrBreatheBean hrBreatheBean = BreatheDataImpl.getInstance().countByYear(month, UserUtil.getUid());
            npLineEntries1.add(new NpLineEntry(hrBreatheBean.getAvgHr()));
            float temp = 0;
            // The second series is the monthly average heart rate divided by the average time and
            // scaled by 0.95. It stays 0 when the average time is 0, which avoids dividing by
            // zero. avgHr 60 and avgTime 120 give 0.5 * 0.95 = 0.475.
            if (hrBreatheBean.getAvgTime() != 0) {
                temp = (hrBreatheBean.getAvgHr() * 1f / hrBreatheBean.getAvgTime()) * 0.95f;
                LogUtil.e("temp======>" + temp);
            }
            npLineEntries2.add(new NpLineEntry(temp));
            stringList.add("" + i);
            // Only the heart rate values feed tmpList, so the Y range below is fitted to the first
            // series alone.
            tmpList.add(hrBreatheBean.getAvgHr() * 1f);
        }

        // Both series share a 2 dp line, a shadow radius of half that thickness and a shadow
        // offset of one thickness in x and y; only their colors differ.
        float thickness = QMUIDisplayHelper.dp2px(getContext(), 2);
        npChartLineDataBean2.setLineThickness(thickness);
        npChartLineDataBean2.setShowGradient(false);
        npChartLineDataBean2.setShowShadow(true);
        npChartLineDataBean2.setShadowRadius(thickness / 2f);
        npChartLineDataBean2.setShadowX(thickness * 1f);
        npChartLineDataBean2.setShadowY(thickness * 1f);
        npChartLineDataBean2.setShadowColor(0xffE4E4E4);
        npChartLineDataBean2.setColor(0xff00ADFF);
        npChartLineDataBean2.setNpLineEntryList(npLineEntries2);
        // The ratio series goes into the list before the heart rate series.
        npChartLineDataBeans.add(npChartLineDataBean2);


        npChartLineDataBean1.setLineThickness(thickness);
        npChartLineDataBean1.setShowGradient(false);
        npChartLineDataBean1.setShowShadow(true);
        npChartLineDataBean1.setShadowRadius(thickness / 2f);
        npChartLineDataBean1.setShadowX(thickness * 1f);
        npChartLineDataBean1.setShadowY(thickness * 1f);
        npChartLineDataBean1.setShadowColor(0xffE4E4E4);
        npChartLineDataBean1.setColor(0xfff72C2E);
        npChartLineDataBean1.setNpLineEntryList(npLineEntries1);
        npChartLineDataBeans.add(npChartLineDataBean1);
        chartBean.setNpLabelList(stringList);
        chartBean.setNpChartLineDataBeans(npChartLineDataBeans);

        // With twelve monthly values, the range runs from the smallest value to the largest plus
        // 10: values 0, 65 and 72 give 0 to 82. The first branch handles lists of at most one
        // value.
        if (tmpList.size() <= 1){
            chartBean.setMinY(0);
            chartBean.setMaxY(tmpList.size() == 1 ? Collections.max(tmpList) + 1 : 10);
        }else {
            chartBean.setMinY(Collections.min(tmpList));
            chartBean.setMaxY(Collections.max(tmpList) + 10);
        }
        LogUtil.e("max:"+chartBean.getMaxY()+"///min:"+chartBean.getMinY());
        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30);
        // Replacing the whole bean and invalidating redraws the chart with the new series, labels
        // and range.
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
    }
}
