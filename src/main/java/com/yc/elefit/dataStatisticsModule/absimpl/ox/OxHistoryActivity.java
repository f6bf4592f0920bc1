/*
 * Shows a user's Ox history as a line chart over a day, week, month or year range. Picking a time
 * tab in onSelect switches the date bar's type. The date bar then reports the chosen range to
 * onSelected(DateBarBean), which hands it to showUpdateData; that method remembers the range and
 * has OxLineDataAdapter draw it on the UI thread. Tapping a chart point shows its date and value,
 * and a finished Ox sync from SyncDataUtilForLocal redraws the last remembered range. The sync
 * callback is registered in initView and removed in onDestroy.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.ox;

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

public class OxHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected, DateBarView.OnDateBarSelectedListener
        , YCLineChartView.OnLineSelectedListener, SyncDataUtilForLocal.SyncDataCallback {

    private TimeBarView timeBarView;
    private OxLineDataAdapter oxLineDataAdapter = new OxLineDataAdapter();
    private DateBarView dateBarView;
    private YCLineChartView ycLineChartView; // 折线图

    /**
     * Captured once from the chart. Day mode gets it to restore the chart when a day has no
     * records, and the other modes reset its width to the screen width.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * The latest range drawn, kept so onDataSyncFinish can redraw the same range after a sync; it
     * stays null until the first date bar selection.
     */
    private DateBarBean lastSelectDateBarBean = null;
    private TextView curValueTxtView;

    @BindView(R.id.hr_cur_date_txtView)
    TextView curDateTxtView;
    @BindView(R.id.sleep_select_data_layout)
    View selectDataView; // 选择数据

    @BindView(R.id.not_data_tv)
    TextView emptyMaskView; // 遮罩

    /**
     * Order matters: the adapter writes the max into index 0, the min into 1 and the average into
     * 2.
     */
    @BindViews({R.id.hr_count_max_value_txtView
            , R.id.hr_count_min_value_txtView
            , R.id.hr_count_avg_value_txtView})
    TextView[] arrHrTv;

    /**
     * Read once in initView and used for every date bar query.
     */
    String userId = "";
    BleManager bleManager = BleManager.getBleManager();

    @Override
    public int loadLayout() {
        return R.layout.activity_ox_count_layout;
    }

    @Override
    public void initView() {
        super.initView();
        userId = UserUtil.getUid();
        titleBar.setTitle(getResources().getString(R.string.ox_count_title));
        timeBarView = findViewById(R.id.timeBarView);
        timeBarView.setOnTimeBarSelected(this);
        dateBarView = findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);
        curValueTxtView = findViewById(R.id.hr_cur_value_txtView);
        ycLineChartView = findViewById(R.id.hr_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);
        // Taken after findViewById, so it is the chart's own params object, and later width
        // changes modify it in place.
        layoutParams = ycLineChartView.getLayoutParams();

        // The adapter must hold these three views before the first draw, because every show method
        // changes their visibility.
        oxLineDataAdapter.setNoDataMaskView(emptyMaskView);
        oxLineDataAdapter.setSelectDataLayout(selectDataView);
        oxLineDataAdapter.setSelectTopLayout(curDateTxtView);
        // 注册监听
        SyncDataUtilForLocal.getInstance().registerCallback(this);
         // 默认选择日，并手动调用选择
        timeBarView.onSelectIndex(TimeBarView.TYPE_TIME_DAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume, asks a connected device for stored history with argument 0; when no
        // device is connected, nothing is sent.
        if (bleManager.isConn()) {
            bleManager.writeData(DevDataUtil.createHistoryHealthData(0));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SyncDataUtilForLocal.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onSelect(int index) {
        // Maps each time tab to date bar type 0 (day) through 3 (year); an unknown index leaves
        // the date bar as it was.
        switch (index){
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
            default:
                break;
        }
    }

    @Override
    public void onSelected(DateBarBean argDateBarBean) {
        // A parse failure is only printed, so the chart keeps whatever it showed before.
        try {
            queryDataFromLocal(argDateBarBean);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected(int argPosition, YCLineChartBean argYCLineChartBean) {
        // Shows the tapped point; its value is cast to int, so 97.6 displays as "97".
        curDateTxtView.setText(argYCLineChartBean.getDate());
        curValueTxtView.setText("" + (int)argYCLineChartBean.getValue());
    }

    private void queryDataFromLocal(DateBarBean argDateBarBean) throws ParseException {
        showUpdateData(userId, argDateBarBean);
    }

    /**
     * runOnUiThread runs the body at once when called on the UI thread and posts it otherwise, so
     * callers need not be on the UI thread.
     */
    private void showUpdateData(final String argUid, final DateBarBean argDateBarBean){
        lastSelectDateBarBean = argDateBarBean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Types 0 to 3 pick day, week, month and year; any other type draws nothing.
                switch (argDateBarBean.getType()) {
                    case 0:
                        oxLineDataAdapter.showDayData(OxHistoryActivity.this, argUid, ycLineChartView, layoutParams, argDateBarBean, arrHrTv);
                        break;
                    case 1:
                        // Day mode can widen the chart to fit every record, so the other modes
                        // reset it to the screen width first.
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        oxLineDataAdapter.showWeekData(OxHistoryActivity.this, argUid, ycLineChartView, argDateBarBean, arrHrTv);
                        break;
                    case 2:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        oxLineDataAdapter.showMonthData(OxHistoryActivity.this, argUid, ycLineChartView, argDateBarBean, arrHrTv);
                        break;
                    case 3:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        oxLineDataAdapter.showYearData(OxHistoryActivity.this, argUid, ycLineChartView, argDateBarBean, arrHrTv);
                        break;
                }
            }
        });
    }

    @Override
    public void onDataSyncFinish(SyncDataType syncDataType) {
        // Only an SpO2 sync triggers a redraw. The uid is read again here rather than taken from
        // userId.
        if (syncDataType == SyncDataType.OX){
            showUpdateData(UserUtil.getUid(), lastSelectDateBarBean);
        }
    }
}
