/*
 * A screen that charts one sport metric as columns over a day, week, month or year. A time-bar
 * choice sets the DateBarView's date type. When the DateBarView reports a DateBarBean, onSelected
 * remembers it and hands it, with the chart and text arrays, to StepColumnDataAdapter according to
 * the bean's period type. Tapping a metric tile changes intDataType, keeps the adapter's type in
 * step and replays the remembered bean. Tapping a column copies its date and value into the
 * header.
 */
package com.yc.elefit.dataStatisticsModule.sport;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.dataStatisticsModule.absimpl.step.StepColumnDataAdapter;
import com.yc.elefit.dataStatisticsModule.util.TimeUtil;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.charts.column.YCColumnBean;
import com.yc.elefit.views.charts.column.YCColumnChartView;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;
import com.yc.elefit.views.timebarView.TimeBarView;

import java.text.ParseException;

public class SportHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected, DateBarView.OnDateBarSelectedListener, YCColumnChartView.OnColumnSelectedListener {
    /**
     * Metric code used throughout: 1 steps, 2 exercise time, 3 calories, 4 distance.
     */
    private int intDataType = 1;//1,2,3,4
    private TimeBarView timeBarView;
    private DateBarView dateBarView;
    private TextView curDateTxtView;
    private TextView curValueTxtView;
    private YCColumnChartView ycColumnChartView;

    /**
     * Its data type must match intDataType before any redraw, which is why each change of
     * intDataType is followed by setDataType.
     */
    private StepColumnDataAdapter sportColumnDataAdapter = new StepColumnDataAdapter();
    /**
     * Null until the first date selection arrives; click passes it back to onSelected, so a date
     * selection has to come before a tile tap.
     */
    private DateBarBean lastDateBarBean;
    private String userId;
    @BindView(R.id.sport_history_bottom_total_layout)
    View llBottom;
    /**
     * The adapter receives these in order: step, calorie, distance value, distance unit;
     * arrTotalTv below uses the same order.
     */
    @BindViews({R.id.sports_step_value_txtView, R.id.sports_calorie_value_txtView, R.id.sports_distance_value_txtView, R.id.sports_distance_unit_txtView})
    TextView[] arrAvgTv;
    @BindViews({R.id.sport_count_total_step_tv, R.id.sport_count_total_kcal_tv, R.id.sport_count_total_diatance_tv, R.id.sport_count_total_diatance_unit_tv})
    TextView[] arrTotalTv;
    @BindViews({R.id.sports_step_tips_txtView, R.id.sports_calorie_tips_txtView, R.id.sports_distance_tips_txtView})
    TextView[] arrTitleTv;
    @BindView(R.id.sports_cur_value_unit_txtView)
    TextView tvDataTypeUnit;//step,kcal, distance的单位；也可用来获取距离的选择的单位
    @BindView(R.id.sports_cur_value2_txtView)
    TextView tvDataForMinute;//查询运动时长时显示分钟数，其它类型时隐藏
    @BindView(R.id.sports_cur_value2_unit_txtView)
    TextView tvDataForMinuteUnit;//查询运动时长时显示分钟对应的单位，其它类型时隐藏
    /**
     * The tiles in index order 0 step, 1 calorie, 2 distance; the time tile has no slot here.
     */
    @BindViews({R.id.sports_step_view, R.id.sports_kcal_view, R.id.sports_distance_view})
    View[] arrSelectViews;

    /**
     * Both arrays run parallel to arrTitleTv, so index i titles the same metric in each.
     */
    int[] arrayDayAvgText = {R.string.sports_step_day_avg, R.string.sports_calorie_day_avg, R.string.sports_distance_day_avg};
    int[] arrDayText = {R.string.step_count_text, R.string.expend_text, R.string.sports_distance_day};
    private DevUnitEntity devUnitEntity = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_sports_count_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // A default entity replaces a missing stored one so refreshUnitText can read the length
        // unit without a null check.
        devUnitEntity = SharedPrefereceUnit.read();
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
        }
        // Missing extra means steps. Bound fields such as arrSelectViews are used from here on, so
        // binding must already be done. Tiles are step, calorie, distance: types 1, 3, 4.
        intDataType = getIntent().getIntExtra("dataType", 1);
        // Maps the metric code to a tile index: 1 gives 0, 3 gives 1, 4 gives 2, and 2 also gives
        // 0.
        onSelectShowDataType(intDataType == 1 ? 0 : intDataType - 2);
        userId = UserUtil.getUid();
        sportColumnDataAdapter.setDataType(intDataType);
        refreshUnitText();
        titleBar.setTitle(R.string.sports_count_title);

        timeBarView = findViewById(R.id.timeBarView);
        timeBarView.setOnTimeBarSelected(this);

        dateBarView = findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curDateTxtView = findViewById(R.id.sports_cur_date_txtView);
        curValueTxtView = findViewById(R.id.sports_cur_value_txtView);

        ycColumnChartView = findViewById(R.id.sports_count_chartView);
        ycColumnChartView.setOnColumnSelectedListener(this);

        // Runs after both bars have their listeners, so a week selection can flow through onSelect
        // to the date bar.
        timeBarView.onSelectIndex(TimeBarView.TYPE_TIME_WEEK);
    }

    @Override
    public void onSelect(int index) {
        // Translates the time-bar constant into the date bar's 0 day, 1 week, 2 month, 3 year
        // codes, the same codes showUpdateData reads from DateBarBean.getType.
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
    public void onSelected(DateBarBean argDateBarBean) {
        // A ParseException is only printed; the unit label is still refreshed so it follows
        // intDataType either way.
        try {
            queryDataFromLocal(argDateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        refreshUnitText();
    }

    @Override
    public void onSelected(final int argPosition, final YCColumnBean argYCColumnBean) {
        curDateTxtView.setText(argYCColumnBean.getDate());
        // For steps and calories the value is truncated, e.g. 1234.9 shows 1234; for time the int
        // is a minute count that TimeUtil splits into two strings, shown under the hour unit and
        // in the minute field.
        int intValue = (int) argYCColumnBean.getValue();
        if (intDataType == 2) {
            String[] arrStrHHMM = TimeUtil.getArrStrHHMMByMinute(intValue);
            curValueTxtView.setText(arrStrHHMM[0]);
            tvDataForMinute.setText(arrStrHHMM[1]);
        } else if (intDataType == 4) {
            // Distance keeps two decimals with the default locale, e.g. 3.456 becomes 3.46, and
            // some locales use a comma.
            curValueTxtView.setText(String.format("%.2f", argYCColumnBean.getValue()));
        } else {
            curValueTxtView.setText(intValue + "");
        }
    }

    @OnClick({R.id.sports_step_view, R.id.sports_time_view, R.id.sports_kcal_view, R.id.sports_distance_view})
    void click(View v) {
        switch (v.getId()) {
            case R.id.sports_step_view:
                intDataType = 1;
                onSelectShowDataType(0);
                break;
            case R.id.sports_time_view:
                intDataType = 2;
                break;
            case R.id.sports_kcal_view:
                intDataType = 3;
                onSelectShowDataType(1);
                break;
            case R.id.sports_distance_view:
                intDataType = 4;
                onSelectShowDataType(2);
                break;
        }
        // The adapter's type is updated before the replay so the redraw uses the new metric;
        // onSelected also refreshes the unit text.
        sportColumnDataAdapter.setDataType(intDataType);
        onSelected(lastDateBarBean);
    }

    /*
     * 刷新当前值的单位，并按数据类型显示或隐藏分钟数
     * */
    private void refreshUnitText() {
        // Only code 2 shows the minute views and all others hide them; an unknown code leaves the
        // labels unchanged.
        switch (intDataType) {
            case 1:
                tvDataTypeUnit.setText(R.string.unit_step);
                tvDataForMinute.setVisibility(View.GONE);
                tvDataForMinuteUnit.setVisibility(View.GONE);
                break;
            case 4:
                // A length unit of 0 means kilometres and any other value means miles.
                if (devUnitEntity.getIntUnitLength() == 0) {
                    tvDataTypeUnit.setText(R.string.unit_distance_kilometer);
                } else {
                    tvDataTypeUnit.setText(R.string.unit_distance_mile);
                }
                tvDataForMinute.setVisibility(View.GONE);
                tvDataForMinuteUnit.setVisibility(View.GONE);
                break;
            case 3:
                tvDataTypeUnit.setText(R.string.unit_calorie);
                tvDataForMinute.setVisibility(View.GONE);
                tvDataForMinuteUnit.setVisibility(View.GONE);
                break;
            case 2:
                tvDataTypeUnit.setText(R.string.hour_);
                tvDataForMinute.setVisibility(View.VISIBLE);
                tvDataForMinuteUnit.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void queryDataFromLocal(DateBarBean argDateBarBean) throws ParseException {
        showUpdateData(userId, argDateBarBean);
        // The bean is kept so a later tile tap can redraw the same period.
        lastDateBarBean = argDateBarBean;
    }

    private void showUpdateData(final String uid, final DateBarBean argDateBarBean) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there.
        SportHistoryActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (argDateBarBean.getType()) {
                    case 0:
                        // The day view hides the bottom totals and titles the figures as day
                        // totals; every longer period shows the bottom layout and titles them as
                        // daily averages.
                        llBottom.setVisibility(View.GONE);
                        showDayAvgOrDayTotal(true);
                        sportColumnDataAdapter.showDayData(SportHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAvgTv, arrTotalTv);
                        break;
                    case 1:
                        llBottom.setVisibility(View.VISIBLE);
                        showDayAvgOrDayTotal(false);
                        sportColumnDataAdapter.showWeekData(SportHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAvgTv, arrTotalTv);
                        break;
                    case 2:
                        llBottom.setVisibility(View.VISIBLE);
                        showDayAvgOrDayTotal(false);
                        sportColumnDataAdapter.showMonthData(SportHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAvgTv, arrTotalTv);
                        break;
                    case 3:
                        llBottom.setVisibility(View.VISIBLE);
                        showDayAvgOrDayTotal(false);
                        sportColumnDataAdapter.showYearData(SportHistoryActivity.this, uid, ycColumnChartView, argDateBarBean, arrAvgTv, arrTotalTv);
                        break;
                }
            }
        });
    }

    //按天查看时，则显示总步数、总卡路里、总距离；其它的显示日均步数、日均卡路里、日均距离
    private void showDayAvgOrDayTotal(boolean isDayTotal) {
        // The loop is bounded by arrTitleTv's length, three, which both text-id arrays cover.
        int len = arrTitleTv.length;
        if (isDayTotal) {
            for (int i = 0; i < len; i++) {
                arrTitleTv[i].setText(arrDayText[i]);
            }

        } else {
            for (int i = 0; i < len; i++) {
                arrTitleTv[i].setText(arrayDayAvgText[i]);
            }
        }
    }

    /**
     * Resets all tiles to the normal background and makes them clickable, then highlights the
     * chosen one and disables it so tapping the current metric does nothing; the index must be 0
     * to 2.
     */
    private void onSelectShowDataType(int index) {
        int len = arrSelectViews.length;
        for (int i = 0; i < len; i++) {
            arrSelectViews[i].setBackgroundResource(R.drawable.shape_bg_for_step_normal);
            arrSelectViews[i].setClickable(true);
        }
        arrSelectViews[index].setBackgroundResource(R.drawable.shape_bg_for_step_select);
        arrSelectViews[index].setClickable(false);
    }
}
