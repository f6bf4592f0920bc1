/*
 * Hosts the sleep history screen and routes user choices to SleepColumnDataAdapter. Picking day,
 * week, month or year on the time bar sets the date bar's type to 0 through 3. The date bar
 * reports a chosen range through onSelected(DateBarBean), and showUpdateData switches on that same
 * type to pick the adapter call, after updateTableView swaps between the day state line and the
 * column chart. Tapping a chart column goes through onSelected(int, YCColumnBean), which shows
 * that column's date, total time and deep, light and awake breakdown.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.dataStatisticsModule.util.TimeUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.charts.column.YCColumnBean;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.charts.column.YCColumnDataBean;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;
import com.yc.elefit.views.timebarView.TimeBarView;

import java.text.ParseException;
import java.util.List;

import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

/**
 * 睡眠
 */
public class SleepHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected,
        DateBarView.OnDateBarSelectedListener,
        YCColumnChartView.OnColumnSelectedListener {

    @BindView(R.id.timeBarView)
    TimeBarView timeBarView;//日周月年切换
    private DateBarView dateBarView;//当天日期
    private TextView curDateTxtView;//选中的数据View
    private YCColumnChartView ycColumnChartView;//周月年显示的图表

    @BindView(R.id.sleep_day_sleep_tableView)
    NpSleepStateLineView daySleepView;//日模式时显示的view
    @BindView(R.id.not_data_tv)
    TextView emptyMaskView;//没有数据时的遮挡view


    /**
     * The order is fixed as deep hour and minute, then light, then awake; the adapter's
     * setAvgOrTotalText and the column handler below both write by these indexes.
     */
    @BindViews({R.id.sleep_count_deep_value_hour_txtView, R.id.sleep_count_deep_value_minute_txtView,
            R.id.sleep_count_shallow_value_hour_txtView, R.id.sleep_count_shallow_value_minute_txtView,
            R.id.sleep_count_wake_value_hour_txtView, R.id.sleep_count_wake_value_minute_txtView})
    TextView[] arrAllDaySleepTv;

    @BindViews({R.id.sleep_day_avg_deep_value_hour_txtView, R.id.sleep_day_avg_deep_value_minute_txtView,
            R.id.sleep_day_avg_light_value_hour_txtView, R.id.sleep_day_avg_light_value_minute_txtView,
            R.id.sleep_day_avg_awakw_value_hour_txtView, R.id.sleep_day_avg_awakw_value_minute_txtView})
    TextView[] arrDayAvgSleepTv;

    @BindView(R.id.day_sleep_total_layout)
    View viewTotalSleepLayout;
    @BindView(R.id.day_sleep_avg_layout)
    View viewAvgSleepLayout;

    @BindView(R.id.sleep_select_data_layout)
    View selectDataView;//底部选择的数据view

    @BindView(R.id.sleep_count_select_value_hour_txtView)
    TextView tvSelectHour;//显示用户选择的睡眠 时间
    @BindView(R.id.sleep_count_select_value_minute_txtView)
    TextView tvSelectMinute;//显示用户选择的睡眠 时间

    /**
     * Read once when the activity object is created, and every query on this screen uses this
     * value.
     */
    private String userId = UserUtil.getUid();//用户ID    方便展示数据

    private SleepColumnDataAdapter sleepColumnDataAdapter = new SleepColumnDataAdapter();

    @Override
    public int loadLayout() {
        return R.layout.activity_sleep_count_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.sleep_count_title);
        dateBarView = findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = findViewById(R.id.sleep_cur_date_txtView);
        ycColumnChartView = findViewById(R.id.sleep_count_chartView);
        ycColumnChartView.setOnColumnSelectedListener(this);

        // The adapter's views are handed over before the initial day selection below, because the
        // show methods use them without null checks.
        sleepColumnDataAdapter.setNoDataMaskView(emptyMaskView);
        sleepColumnDataAdapter.setSelectDataLayout(selectDataView);
        sleepColumnDataAdapter.setSelectTopLayout(curDateTxtView);
        sleepColumnDataAdapter.setSleepTimeTv(tvSelectHour, tvSelectMinute);
        timeBarView.setOnTimeBarSelected(this);
        timeBarView.onSelectIndex(TimeBarView.TYPE_TIME_DAY);

    }

    @Override
    public void onSelect(int index) {
        // The numbers 0 to 3 must match the cases in showUpdateData; any other index leaves the
        // date bar unchanged.
        switch (index) {
            case TimeBarView.TYPE_TIME_DAY:
                dateBarView.setDateType(0);
                break;
            case TimeBarView.TYPE_TIME_WEEK:
                dateBarView.setDateType(1);
                break;
            case TimeBarView.TYPE_TIME_MONTH:
                dateBarView.setDateType(2);
                break;
            case TimeBarView.TYPE_TIME_YEAR:
                dateBarView.setDateType(3);
                break;
        }
    }

    @Override
    public void onSelected(int argPosition, YCColumnBean argYCColumnBean) {
        //显示选择的日期
        curDateTxtView.setText(argYCColumnBean.getDate());

        //显示选择的日期睡眠时间
        List<YCColumnDataBean> ycColumnDataBeanList = argYCColumnBean.getYcColumnDataBeanList();
        // Sums all stacked entries, so awake minutes are included here, unlike the adapter's day
        // total. Each float is added through a compound assignment, which truncates to int after
        // every addition: 90.0, 30.0 and 15.5 give 135 minutes, shown as "02" and "15".
        int intMinute = 0;
        if (ycColumnDataBeanList != null && ycColumnDataBeanList.size() > 0) {
            for (YCColumnDataBean ycColumnDataBean : ycColumnDataBeanList) {
                intMinute += ycColumnDataBean.getValue();
            }
        } else {
            intMinute = (int) argYCColumnBean.getValue();
        }
        this.tvSelectHour.setText(String.format("%02d", intMinute / 60));
        this.tvSelectMinute.setText(String.format("%02d", intMinute % 60));

        //显示角标的数据
        String[] arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(((int) argYCColumnBean.getYcColumnDataBeanList().get(1).getValue()));
        this.arrAllDaySleepTv[0].setText(arrStrHHMM[0]);
        this.arrAllDaySleepTv[1].setText(arrStrHHMM[1]);

        arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(((int) argYCColumnBean.getYcColumnDataBeanList().get(0).getValue()));
        this.arrAllDaySleepTv[2].setText(arrStrHHMM[0]);
        this.arrAllDaySleepTv[3].setText(arrStrHHMM[1]);

        arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(((int) argYCColumnBean.getYcColumnDataBeanList().get(2).getValue()));
        this.arrAllDaySleepTv[4].setText(arrStrHHMM[0]);
        this.arrAllDaySleepTv[5].setText(arrStrHHMM[1]);
    }

    @Override
    public void onSelected(DateBarBean argDateBarBean) {
        try {
            queryDataFromLocal(argDateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    private void queryDataFromLocal(DateBarBean argDateBarBean) throws ParseException {
        showUpdateData(userId, argDateBarBean);
    }

    /**
     * 显示更新数据
     */
    private void showUpdateData(final String uid, final DateBarBean argDateBarBean) {
        //切换到UI线程 操作UI中的数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (argDateBarBean.getType()) {
                    case 0:
                        updateTableView(true);
                        // Day mode passes the total-breakdown views as the adapter's average
                        // target, so the averages land in the breakdown block.
                        sleepColumnDataAdapter.showDayData(SleepHistoryActivity.this, uid, daySleepView, argDateBarBean, arrAllDaySleepTv);
                        break;
                    case 1:
                        updateTableView(false);
                        sleepColumnDataAdapter.showWeekData(SleepHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAllDaySleepTv, arrDayAvgSleepTv);
                        break;
                    case 2:
                        updateTableView(false);
                        sleepColumnDataAdapter.showMonthData(SleepHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAllDaySleepTv, arrDayAvgSleepTv);
                        break;
                    case 3:
                        updateTableView(false);
                        // Must come after updateTableView(false), which sets this layout visible;
                        // swapping the two would leave the totals block showing in year mode.
                        viewTotalSleepLayout.setVisibility(View.GONE);
                        sleepColumnDataAdapter.showYearData(SleepHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAllDaySleepTv, arrDayAvgSleepTv);
                        break;
                }
            }
        });
    }

    private void updateTableView(boolean isDayShowMode) {
        // Day mode leaves selectDataView alone because the adapter's showDayData sets it visible
        // itself.
        if (isDayShowMode) {
            curDateTxtView.setVisibility(View.INVISIBLE);
            daySleepView.setVisibility(View.VISIBLE);
            ycColumnChartView.setVisibility(View.GONE);
            viewTotalSleepLayout.setVisibility(View.VISIBLE);
            viewAvgSleepLayout.setVisibility(View.GONE);
        } else {
            selectDataView.setVisibility(View.VISIBLE);
            curDateTxtView.setVisibility(View.VISIBLE);
            daySleepView.setVisibility(View.GONE);
            ycColumnChartView.setVisibility(View.VISIBLE);
            viewTotalSleepLayout.setVisibility(View.VISIBLE);
            viewAvgSleepLayout.setVisibility(View.VISIBLE);
        }
    }
}
