/*
 * Shows a user's blood pressure history as a line chart for a chosen day, week, month or year. The
 * time bar picks the period type, which is passed to the date bar as 0 to 3; the date bar reports
 * a chosen DateBarBean, and showUpdateData hands it on the UI thread to BloodLineDataAdapter,
 * which draws the chart and fills the max, min and average views. A BLOOD sync callback from
 * SyncDataUtilForLocal redraws the last chosen period, and tapping a chart point shows its date
 * and value pair.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.blood;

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
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.charts.line.YCLineChartBean;
import com.yc.elefit.views.charts.line.YCLineChartView;
import com.yc.elefit.views.datebarView.DateBarBean;
import com.yc.elefit.views.datebarView.DateBarView;
import com.yc.elefit.views.timebarView.TimeBarView;

import java.text.ParseException;

public class BloodHistoryActivity extends TitleActivity implements TimeBarView.OnTimeBarSelected, DateBarView.OnDateBarSelectedListener, YCLineChartView.OnLineSelectedListener, SyncDataUtilForLocal.SyncDataCallback {
    /**
     * Shared BLE manager, used here only to request history data from the watch on resume.
     */
    BleManager bleManager = BleManager.getBleManager();

    @BindView(R.id.bp_cur_date_txtView)
    TextView curDateTxtView;
    @BindView(R.id.sleep_select_data_layout)
    View selectDataView;
    @BindView(R.id.not_data_tv)
    TextView emptyMaskView;
    /**
     * The binding fills this array in the order max, min, avg.
     */
    @BindViews({R.id.bp_count_max_value_txtView, R.id.bp_count_min_value_txtView, R.id.bp_count_avg_value_txtView})
    TextView[] arrBloodTv; //血压
    private TimeBarView timeBarView;
    private DateBarView dateBarView;
    private TextView curValueTxtView; // 曲线标点选中时，显示
    private YCLineChartView ycLineChartView;
    private ViewGroup.LayoutParams layoutParams;
    private BloodLineDataAdapter bloodLineDataAdapter = new BloodLineDataAdapter();
    /**
     * Last period drawn, kept so a finished sync can redraw the same period; null until the first
     * date bar selection.
     */
    private DateBarBean lastSelectDateBarBean = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_bp_count_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.bp_count_title);

        timeBarView = findViewById(R.id.timeBarView);
        timeBarView.setOnTimeBarSelected(this);
        dateBarView = findViewById(R.id.dateBarView);
        dateBarView.setOnDateBarSelectedListener(this);

        curValueTxtView = findViewById(R.id.bp_cur_value_txtView);
        ycLineChartView = findViewById(R.id.bp_count_chartView);
        ycLineChartView.setOnLineSelectedListener(this);
        layoutParams = ycLineChartView.getLayoutParams();

        // Gives the adapter the empty mask, the selection layout and the date text so it can
        // update them when it draws.
        bloodLineDataAdapter.setNoDataMaskView(emptyMaskView);
        bloodLineDataAdapter.setSelectDataLayout(selectDataView);
        bloodLineDataAdapter.setSelectTopLayout(curDateTxtView);

        // Registered here and removed in onDestroy; without the removal the singleton would keep
        // calling back into a destroyed activity.
        SyncDataUtilForLocal.getInstance().registerCallback(this); //注册回调

        timeBarView.onSelectIndex(TimeBarView.TYPE_TIME_DAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is requested with argument 0 on every resume, but only while connected.
        if (bleManager.isConn()) {
            bleManager.writeData(DevDataUtil.createHistoryHealthData(0));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SyncDataUtilForLocal.getInstance().unRegisterCallback(this); //反注册
    }

    @Override
    public void onSelect(int index) {
        // Converts time bar indices to date bar type codes: day 0, week 1, month 2, year 3, the
        // same codes showUpdateData switches on through getType(); other indices leave the date
        // bar unchanged.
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
            default:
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

    /**
     * 如果折线上选中了点,则显示点的标题,内容
     */
    @Override
    public void onSelected(int argPosition, YCLineChartBean argYCLineChartBean) {

        curDateTxtView.setText(argYCLineChartBean.getDate());
        // Index 0 of the point's data list is read as bpH and index 1 as bpL, cast to int so 119.7
        // shows as 119; a zero in either, such as 120 and 0, shows "--/--", while 120 and 80 show
        // "120/80".
        int bpH = (int) argYCLineChartBean.getYcLineDataBeanList().get(0).getValue();
        int bpL = (int) argYCLineChartBean.getYcLineDataBeanList().get(1).getValue();
        if (bpH == 0 || bpL == 0) {
            curValueTxtView.setText("--/--");
        } else {

            curValueTxtView.setText(bpH + "/" + bpL);
        }

    }


    /**
     * 从本地数据库读取数据
     *
     * @param argDateBarBean
     * @throws ParseException
     */
    private void queryDataFromLocal(DateBarBean argDateBarBean) throws ParseException {
        showUpdateData(UserUtil.getUid(), argDateBarBean);
    }

    /**
     * 更新历史折线图界面数据
     */
    private void showUpdateData(final String uid, final DateBarBean argDateBarBean) {
        // Saved before posting so a sync callback redraws this period even if it fires before the
        // posted runnable runs.
        lastSelectDateBarBean = argDateBarBean;
        // runOnUiThread runs at once on the main thread and posts otherwise, so callers on any
        // thread can trigger the redraw.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (argDateBarBean.getType()) {
                    case 0:
                        // The day case leaves the width to the adapter, which gets the shared
                        // layoutParams.
                        bloodLineDataAdapter.showDayData(BloodHistoryActivity.this, uid, ycLineChartView, layoutParams, argDateBarBean, arrBloodTv);
                        break;
                    case 1:
                        // Resetting to screen width undoes any width the day view left on the
                        // shared layoutParams.
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        bloodLineDataAdapter.showWeekData(BloodHistoryActivity.this, uid, ycLineChartView, argDateBarBean, arrBloodTv);
                        break;
                    case 2:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        bloodLineDataAdapter.showMonthData(BloodHistoryActivity.this, uid, ycLineChartView, argDateBarBean, arrBloodTv);
                        break;
                    case 3:
                        layoutParams.width = QMUIDisplayHelper.getScreenWidth(getBaseContext());
                        ycLineChartView.setLayoutParams(layoutParams);
                        bloodLineDataAdapter.showYearData(BloodHistoryActivity.this, uid, ycLineChartView, argDateBarBean, arrBloodTv);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 同步手表数据到本地完成的回调
     *
     * @param syncDataType
     */
    @Override
    public void onDataSyncFinish(SyncDataType syncDataType) {
        // Other sync types are ignored; a blood sync redraws the last chosen period with the
        // current uid.
        if (syncDataType == SyncDataType.BLOOD) {
            // 手表数据同步到本地后，从本地读取数据刷新界面
            LogUtil.e("===历史界面刷新=====>hr");
            showUpdateData(UserUtil.getUid(), lastSelectDateBarBean);
        }
    }
}
