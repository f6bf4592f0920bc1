/*
 * Month page of the breathing history. Each date-bar selection goes to onSelected, which loads the
 * records between the range's start and end days and fills the summary panel: average heart rate,
 * total time, per-strength counts and bar shares, and the session count. It then rebuilds the line
 * chart with 30 daily points from countByDay. Until the first selection, initView shows fixed
 * placeholder bar values and a chart with no series. The summary is posted to the UI thread, while
 * the chart is built on whatever thread calls onSelected.
 */
package com.yc.elefit.activity.breathe.history;

import android.view.View;
import android.widget.TextView;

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

public class BreatheMonthFragment extends BaseFragment implements DateBarView.OnDateBarSelectedListener{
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

    @Override
    protected int loadLayout() {
        return R.layout.fragment_week_month_year_breathe;
    }

    @Override
    protected void initView() {
        // Registered before setDateType below, so any selection the bar reports is already routed
        // to onSelected.
        dateBarView.setOnDateBarSelectedListener(this);

        //大概模拟训练中的百分比数据
        npRectProgressView_7s.setBgColor(0xFFFFFFFF);
        npRectProgressView_7s.setProgressColor(0xFFFFB0AB);

        npRectProgressView_9s.setBgColor(0xFFFFFFFF);
        npRectProgressView_9s.setProgressColor(0xFFFFB0AB);

        npRectProgressView_13s.setBgColor(0xFFFFFFFF);
        npRectProgressView_13s.setProgressColor(0xFFFFB0AB);

        // Placeholder shares 0.2, 0.5 and 1.0, which updateHrTotalTime replaces once a range is
        // selected.
        npRectProgressView_7s.setmProgress(0.2f);
        npRectProgressView_9s.setmProgress(0.5f);
        npRectProgressView_13s.setmProgress(1.0f);

        //创建模拟数据
        ChartBean chartBean = createChartBean();
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();

        dateBarView.setDateType(2);

    }

    /**
     * Common chart settings: both axes hidden and labels shown at text size 30. updateChartData
     * starts from a new one each time instead of changing the current bean.
     */
    private ChartBean createChartBean(){
        ChartBean chartBean = new ChartBean();
        chartBean.setShowXAxis(false);
        chartBean.setShowYAxis(false);
        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30);
        return chartBean;
    }

    @Override
    public void onSelected(DateBarBean argDateBarBean) {
        // Both range bounds are cut to their first ten characters, the yyyy-MM-dd day part, before
        // the query.
        String date_start = argDateBarBean.getStartDate().substring(0,10);
        String date_end = argDateBarBean.getEndDate().substring(0,10);
        List<BreathTrainTable> breathTrainTableList = BreatheDataImpl.getInstance().queryData(date_start,date_end);
        LogUtil.e("数据:"+new Gson().toJson(breathTrainTableList));
        updateHrTotalTime(breathTrainTableList);

        // Runs after the summary update has been posted. If the start date does not parse as
        // yyyy-MM-dd, the exception is only printed and the previous chart stays on screen.
        try {
            updateChartData(argDateBarBean);
        }catch (ParseException e){
            e.printStackTrace();
        }
    }



    private void updateHrTotalTime(final List<BreathTrainTable> breathTrainTables){
        // Returns when the fragment is detached or viewRoot is still null, because the Runnable
        // writes into bound views.
        if(getActivity()== null || viewRoot == null){
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unit suffix appended to each count; for example, 3 sessions show as 3 followed
                // by this string.
                final String time = context.getResources().getString(R.string.times);
                // Null or empty data resets the figures to zero, shows dashes for heart rate and
                // shows the no-data text.
                if(breathTrainTables == null || breathTrainTables.size() <=0){
                    avgHrTv.setText("--");
                    totalTimeTv.setText("0");
                    npRectProgressView_7s.setmProgress(0);
                    npRectProgressView_9s.setmProgress(0);
                    npRectProgressView_13s.setmProgress(0);
                    count7sTv.setText("0"+time);
                    count9sTv.setText("0"+time);
                    count13sTv.setText("0"+time);
                    totalTimesTv.setText("0"+time);
                    not_data_tv.setVisibility(View.VISIBLE);
                }else {
                    List<Integer> list = new ArrayList<>();
                    int times7s = 0,times9s = 0,times13s = 0;
                    int totalTime = 0,avgHr = 0;

                    // Records with a strength other than 7, 9 or 13 still add to total time,
                    // average heart rate and the session count, but to no bar.
                    for(BreathTrainTable bean : breathTrainTables){
                        list.add(bean.getAvgHr());
                        if(bean.getBreathStrength() == 7){
                            times7s ++;
                        }else if(bean.getBreathStrength() == 9){
                            times9s ++;
                        }else if(bean.getBreathStrength() == 13){
                            times13s ++;
                        }
                        totalTime += bean.getTotalTime();
                        avgHr += bean.getAvgHr();
                    }

                    // Bars are shares of the three known strengths, e.g. strengths 7, 7, 9 give
                    // 0.67, 0.33 and 0; with none of them, every bar is 0.
                    float total = Math.max(times7s+times9s+times13s, 1);
                    npRectProgressView_7s.setmProgress(times7s/total);
                    npRectProgressView_9s.setmProgress(times9s/total);
                    npRectProgressView_13s.setmProgress(times13s/total);

                    //设置下面的数据
                    count7sTv.setText(times7s+time);
                    count9sTv.setText(times9s+time);
                    count13sTv.setText(times13s+time);

                    // Plain sum of getTotalTime over all records, shown without unit conversion.
                    totalTimeTv.setText(totalTime+"");
                    // Integer average over all records, truncated; for example, heart rates 70, 71
                    // and 73 give 214 / 3 = 71.
                    avgHrTv.setText(avgHr/breathTrainTables.size()+"");

                    // Session count is the number of records in the range, whatever their
                    // strength.
                    totalTimesTv.setText(breathTrainTables.size()+time);
                    not_data_tv.setVisibility(View.GONE);
                }

            }
        });
    }



    //更新图表数据
    private void updateChartData(DateBarBean argDateBarBean) throws ParseException{
        // The chart covers 30 consecutive days from the range start; the range's end date is not
        // used here.
        String date = argDateBarBean.getStartDate().substring(0,10);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date tmpData = format.parse(date);
        ChartBean chartBean = createChartBean();
        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        NpChartLineDataBean npChartLineDataBean1 = new NpChartLineDataBean();
        NpChartLineDataBean npChartLineDataBean2 = new NpChartLineDataBean();
        List<String> stringList = new ArrayList<>();
        List<NpLineEntry> npLineEntries1 = new ArrayList<>();
        List<NpLineEntry> npLineEntries2 = new ArrayList<>();

        List<Float> tmpList = new ArrayList<>();


        // Day i is offset i - 1 from the start date (day 1 is the start date itself), one point per
        // day on each line.
        for(int i=1;i<=30;i++){
            date = new SimpleDateFormat("yyyy-MM-dd").format(DateTimeUtils.getTheDayAfterDate(tmpData,i - 1));
            // One countByDay lookup per day for the current uid, so each selection makes 30
            // lookups.
            HrBreatheBean hrBreatheBean = BreatheDataImpl.getInstance().countByDay(date, UserUtil.getUid());

            // First series: the day's average heart rate as returned.
            npLineEntries1.add(new NpLineEntry(hrBreatheBean.getAvgHr()));

            // Second series: average heart rate divided by average time, scaled by 0.95. For
            // example, avgHr 76 and avgTime 10 give 7.6 × 0.95 = 7.22. A day with zero average
            // time plots 0 instead of dividing by zero.
            float temp = 0f;
            if(hrBreatheBean.getAvgTime() != 0){
                temp = (hrBreatheBean.getAvgHr()*1f/hrBreatheBean.getAvgTime())*0.95f;
                LogUtil.e("temp======>"+temp);
            }


            npLineEntries2.add(new NpLineEntry(temp));

            // Only days 1, 7, 15, 22 and 30 get visible labels; the other days get empty strings,
            // so there is still one label per point.
            if(i == 1 || i==7 || i== 15 || i==22 || i==30){
                stringList.add(""+i);
            }else {
                stringList.add("");
            }
            // Only heart rates are collected here, so the Y range set below follows the first
            // series alone.
            tmpList.add(hrBreatheBean.getAvgHr()*1f);
        }


        // Both lines use a 2 dp thickness and a shadow whose radius is half that thickness, offset
        // by one thickness in x and y.
        float lineThickness = QMUIDisplayHelper.dp2px(getContext(),2);
        npChartLineDataBean2.setLineThickness(lineThickness);
        npChartLineDataBean2.setShowGradient(false);
        npChartLineDataBean2.setShowShadow(true);
        npChartLineDataBean2.setShadowRadius(lineThickness/2);
        npChartLineDataBean2.setShadowX(1*lineThickness);
        npChartLineDataBean2.setShadowY(1*lineThickness);
        npChartLineDataBean2.setShadowColor(0xFFE4E4E4);

        npChartLineDataBean2.setColor(0xFF00ADFF);

        npChartLineDataBean2.setNpLineEntryList(npLineEntries2);
        // The ratio series is added to the list before the heart-rate series.
        npChartLineDataBeans.add(npChartLineDataBean2);

        npChartLineDataBean1.setLineThickness(lineThickness);
        npChartLineDataBean1.setShowGradient(false);
        npChartLineDataBean1.setShowShadow(true);
        npChartLineDataBean1.setShadowRadius(lineThickness/2);
        npChartLineDataBean1.setShadowX(1*lineThickness);
        npChartLineDataBean1.setShadowY(1*lineThickness);
        npChartLineDataBean1.setShadowColor(0xFFE4E4E4);

        npChartLineDataBean1.setColor(0xFFF72C2E);

        npChartLineDataBean1.setNpLineEntryList(npLineEntries1);
        npChartLineDataBeans.add(npChartLineDataBean1);


        chartBean.setNpLabelList(stringList);
        chartBean.setNpChartLineDataBeans(npChartLineDataBeans);

        //计算最大和最小值
        if(tmpList.size() <= 1){
            chartBean.setMinY(0f);
            chartBean.setMaxY((tmpList.size() == 1? Collections.max(tmpList)+1 : 10));
        }else {
            chartBean.setMinY(Collections.min(tmpList));
            chartBean.setMaxY(Collections.max(tmpList)+10);
        }

        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30);
        // Replaces the whole chart bean, so nothing from the placeholder or the previous month
        // carries over; invalidate then requests a redraw.
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
    }
}
