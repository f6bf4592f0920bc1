/*
 * Shows a user's stored heart-rate history as a line chart by day, week, month or year. A choice
 * on the time bar sets the date bar's mode, and a date-bar selection goes through showUpdateData,
 * which passes the chosen range to HrLineDataAdapter on the UI thread. The adapter fills the
 * chart, the max, min and average labels and the no-data mask. The last selected range is kept so
 * that a finished heart-rate sync can redraw the same view. While a device is connected, each
 * resume sends a history-data request to it.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.hr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.syncData.SyncDataType;
import com.yc.elefit.syncData.SyncDataUtilForLocal;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.charts.line.YCLineChartBean;
import com.yc.elefit.views.charts.line.YCLineChartView;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;
import com.yc.elefit.views.timebarView.TimeBarView;

import java.text.ParseException;

public class HrHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected, DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener, SyncDataUtilForLocal.SyncDataCallback {
    @Override
    public int loadLayout() {
        return R.layout.activity_hr_count_layout;
    }

    /**
     * Found in initView rather than bound by annotation, so these stay null until initView runs.
     */
    private TimeBarView timeBarView;
    private DateBarView dateBarView;
    private YCLineChartView ycLineChartView;

    private TextView curValueTxtView;

    /**
     * Holds references to the mask and header views given in initView, so one instance serves
     * every range switch.
     */
    private HrLineDataAdapter hrLineDataAdapter = new HrLineDataAdapter();

    /**
     * Remembers the range last passed to showUpdateData so onDataSyncFinish can redraw it. It is
     * null until the first date-bar selection.
     */
    private DateBarBean lastSelectDateBarBean = null;
    @BindView(R.id.not_data_tv)
    TextView emptyMaskView;
    @BindView(R.id.sleep_select_data_layout)
    View selectDataView;
    @BindView(R.id.hr_cur_date_txtView)
    TextView curDateTxtView;

    /**
     * The order max, min, avg is the order HrLineDataAdapter.setAvgText writes into indices 0, 1
     * and 2.
     */
    @BindViews({R.id.hr_count_max_value_txtView,R.id.hr_count_min_value_txtView, R.id.hr_count_avg_value_txtView})
    TextView[] arrHrTv;

    /**
     * Captured once from the chart. The week, month and year branches reset its width to the
     * screen width, and the day view receives it when it has nothing to draw.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Read once in initView and used for every date-bar query. onDataSyncFinish reads the uid
     * again instead.
     */
    String userId = "";
    BleManager bleManager = BleManager.getBleManager();

    @Override
    public void initView() {
        super.initView();
        userId = UserUtil.getUid();
        titleBar.setTitle(getResources().getString(R.string.hr_count_title));
        timeBarView = findViewById(R.id.timeBarView);
        timeBarView.setOnTimeBarSelected(this);

        dateBarView = findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curValueTxtView = findViewById(R.id.hr_cur_value_txtView);

        ycLineChartView = findViewById(R.id.hr_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);

        layoutParams = ycLineChartView.getLayoutParams();

        hrLineDataAdapter.setNoDataMaskView(emptyMaskView);
        hrLineDataAdapter.setSelectDataLayout(selectDataView);
        hrLineDataAdapter.setSelectTopLayout(curDateTxtView);
        //注册上传回调
        SyncDataUtilForLocal.getInstance().registerCallback(this);
        //默认选则天
        timeBarView.onSelectIndex(TimeBarView.TYPE_TIME_DAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is only written while a connection exists. Resuming with no device shows
        // local data only.
        if (bleManager.isConn()) {
            bleManager.writeData(DevDataUtil.createHistoryHealthData(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销上传回调
        SyncDataUtilForLocal.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onSelect(int index) {
        // Maps the four time-bar tabs to date-bar modes 0 to 3, the same values showUpdateData
        // switches on through DateBarBean.getType. Any other index changes nothing.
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
        try {
            queryDataFromLocal(argDateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected(int argPosition, YCLineChartBean argYCLineChartBean) {
        curDateTxtView.setText(argYCLineChartBean.getDate());
        // The cast drops the fraction, so a value of 72.8 is shown as "72".
        curValueTxtView.setText(""+(int) argYCLineChartBean.getValue());
    }

    private void queryDataFromLocal(DateBarBean argDateBarBean) throws ParseException {
        showUpdateData(userId,argDateBarBean);
    }

    /**
     * 显示或更新数据
     *
     * @param uid
     * @param argDateBarBean
     */
    private void showUpdateData(final String uid, final DateBarBean argDateBarBean) {
        this.lastSelectDateBarBean = argDateBarBean;
        // The chart and text views must be changed on the UI thread. runOnUiThread runs the block
        // at once when already on that thread and queues it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (argDateBarBean.getType()) {
                    case 0:
                        hrLineDataAdapter.showDayData(HrHistoryActivity.this, uid, ycLineChartView,layoutParams, argDateBarBean,arrHrTv);
                        break;
                    case 1:
                        // The day view may have widened the chart to fit all of its points, so the
                        // other ranges first shrink it back to the screen width.
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        hrLineDataAdapter.showWeekData(HrHistoryActivity.this, uid, ycLineChartView, argDateBarBean,arrHrTv);
                        break;
                    case 2:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        hrLineDataAdapter.showMonthData(HrHistoryActivity.this, uid, ycLineChartView, argDateBarBean,arrHrTv);
                        break;
                    case 3:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        hrLineDataAdapter.showYearData(HrHistoryActivity.this, uid, ycLineChartView, argDateBarBean,arrHrTv);
                        break;
                }
            }
        });
    }


    @Override
    public void onDataSyncFinish(SyncDataType argSyncDataType) {
        //心率数据同步结束后刷新界面
        if (argSyncDataType == SyncDataType.HR) {
            // Only heart-rate syncs trigger a redraw, and it reuses the last selected range.
            showUpdateData(UserUtil.getUid(),lastSelectDateBarBean);
        }
    }
}
