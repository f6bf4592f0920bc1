/*
 * Runs a timed breathing session with a connected device. A one-second Handler loop paces inhale
 * and exhale counts from the stored strength. BreatheHelper callbacks deliver device readings that
 * update the heart-rate text, a line chart and a progress bar. Readings fill integerList, labels
 * and npLineEntries1, which back both the chart and the saved average. When the device reports
 * finish, the screen shows a report and saves a BreathTrainTable if the last reading reached the
 * full duration, and otherwise just closes. Callbacks registered in initView are removed in
 * releaseRes, which runs on each exit path and again in onDestroy.
 */
package com.yc.elefit.activity.breathe;

import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.bean.BreathState;
import com.yc.elefit.activity.breathe.bean.BreatheSettingBean;
import com.yc.elefit.activity.breathe.bean.SharedPrefereceBreathe;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.breathe.BreatheBean;
import com.yc.elefit.bleModule.breathe.BreatheHelper;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;
import com.yc.elefit.databaseModule.breathe.BreatheDataImpl;
import com.yc.elefit.observer.ObjObserver;
import com.yc.elefit.observer.ObjType;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.dialog.BreathReportDialog;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.chart.ChartBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.progress.NpFloatProgressView;

import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.callback.BleConnCallback;

public class BreatheTrainWithInsertActivity extends TitleActivity implements BreatheHelper.BreatheCallback, BleConnCallback {

    @BindView(R.id.count_second_tv)
    TextView countSecondTv;
    @BindView(R.id.breathe_state_tv)
    TextView breatheStateTv;
    @BindView(R.id.hr_value_tv)
    TextView hrValueTv;
    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;
    @BindView(R.id.npFloatProgressView)
    NpFloatProgressView npFloatProgressView;
    @BindView(R.id.this_time_tv)
    TextView thisTimeTv;

    /**
     * Recorded heart rates in arrival order; averaged by getAvgHr and stored as JSON when the
     * report is confirmed.
     */
    private List<Integer> integerList = new ArrayList<>();
    private Handler handler = new Handler();
    private BreatheSettingBean breatheSettingBean = null;
    private BreathReportDialog breathReportDialog;
    private BreathTrainTable breathTrainTable = null;
    /**
     * Starts at 1 and is incremented before each display, so the first tick shows second 2 of the
     * breathing cycle.
     */
    private int timeCount = 1;//计时器的计时
    /**
     * Set only when a reading's elapsed seconds equal the full duration; decides whether
     * onBreathFinish shows the report or simply closes.
     */
    private boolean isAutoStop = false;
    /**
     * Grows in step with labels: each chart point gets one empty label.
     */
    List<NpLineEntry> npLineEntries1 = new ArrayList<>();
    List<String> labels = new ArrayList<>();
    /**
     * Last heart rate shown; a reading equal to it is not recorded again.
     */
    private int lastHr = 0;
    /**
     * Most recent device reading, handed to the report dialog when the session ends at full
     * duration.
     */
    private BreatheBean lastBreatheData;

    @Override
    public int loadLayout() {
        return R.layout.activity_breath_training_layout;
    }

    @Override
    public void initView() {
        super.initView();
        TimeCountDownActivity.isAppStartTrain = false;
        // When nothing is stored, the session falls back to a duration of 5 and a strength of 7.
        breatheSettingBean = SharedPrefereceBreathe.read();
        if (breatheSettingBean == null) {
            breatheSettingBean = new BreatheSettingBean();
            breatheSettingBean.setDuration(5);
            breatheSettingBean.setStrength(7);
        }
        titleBar.setTitle(R.string.breathe);
        titleBar.setBackgroundResource(R.color.transparent);
        titleBar.setTitleColor(R.color.white);
        titleBar.setLeftImage(R.mipmap.icon_back_white);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureStop();
            }
        });
        LogUtil.e("数据====>" + new Gson().toJson(breatheSettingBean));
        BreatheHelper.getInstance().registerCallback(this);
        // First tick comes after one second; the runnable then reposts itself.
        handler.postDelayed(updateTimeRun, 1000);
        breathTrainTable = new BreathTrainTable();
        breathTrainTable.setUid(UserUtil.getUid());
        // Date is kept in seconds and later becomes part of the record id.
        breathTrainTable.setDate(System.currentTimeMillis() / 1000);
        breathTrainTable.setBreathStrength(breatheSettingBean.getStrength());
        breathTrainTable.setTotalTime(breatheSettingBean.getDuration());
        chartBean = createChartBean();

        npFloatProgressView.setBgColor(0xff0688e7);
        npFloatProgressView.setProgressColor(Color.WHITE);
        npFloatProgressView.setProgress(0);
        // This local shadows the field. When nothing is stored it has no defaults set, and it
        // drives only the screen flag below.
        BreatheSettingBean breatheSettingBean = SharedPrefereceBreathe.read();
        if (breatheSettingBean == null) {
            breatheSettingBean = new BreatheSettingBean();
        }
        if (breatheSettingBean.isScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        BleManager.getBleManager().registerConnCallback(this);

        // Shows the planned duration until the first device reading replaces it with its own total
        // time.
        thisTimeTv.setText("" + this.breatheSettingBean.getDuration());
    }

    /**
     * Strength is the seconds per half-cycle, so one cycle is 2×strength seconds and strength must
     * be above zero because it is the modulus. With strength 7: timeCount 2 gives remainder 2,
     * shown as "2" inhale; 9 gives 14−9+1 = "6" exhale; 14 gives remainder 0, shown as "1" exhale.
     * Inhale counts up 1..7 and exhale counts down 7..1.
     */
    private Runnable updateTimeRun = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            int tmpValue = timeCount % (breatheSettingBean.getStrength() * 2);
            if (tmpValue > 0 && tmpValue <= breatheSettingBean.getStrength()) {
                countSecondTv.setText("" + tmpValue);
                breatheStateTv.setText(R.string.Inhale);
            } else if (tmpValue > 0) {
                countSecondTv.setText("" + (breatheSettingBean.getStrength() * 2 - tmpValue + 1));
                breatheStateTv.setText(R.string.expiration);
            } else {
                countSecondTv.setText("1");
                breatheStateTv.setText(R.string.expiration);
            }
            // The loop only ends through removeCallbacks in releaseRes.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCurrentBreathData(final BreatheBean breatheBean) {
        lastBreatheData = breatheBean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero heart rate is ignored, and so is a repeat of the last value: readings 70,
                // 70, 72 record [70, 72].
                if (breatheBean.getHr() > 0 && breatheBean.getHr() != lastHr) {
                    lastHr = breatheBean.getHr();
                    hrValueTv.setText("" + breatheBean.getHr());
                    integerList.add(breatheBean.getHr());
                    labels.add("");
                    npLineEntries1.add(new NpLineEntry(breatheBean.getHr()));
                    update();
                }
                thisTimeTv.setText("" + breatheBean.getTotalTime());
                // Fraction of the session elapsed: 150 seconds into a 5-minute session gives 150 /
                // 300 = 0.5.
                float progress = breatheBean.getCountSecond() / (breatheBean.getTotalTime() * 60f);
                npFloatProgressView.setProgress(progress);

                // Exact equality: only a reading whose count lands on the final second marks an
                // automatic end.
                if (breatheBean.getCountSecond() == breatheBean.getTotalTime() * 60) {
                    isAutoStop = true;
                }
            }
        });
    }

    @Override
    public void onBreathFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A session that ended before full duration closes without a report and saves
                // nothing.
                if (isAutoStop) {
                    showReport(lastBreatheData);
                } else {
                    releaseRes();
                    finish();
                }
            }
        });
    }

    /**
     * The record is saved only when the user confirms the dialog, with an id built from the
     * seconds date and the uid.
     */
    private void showReport(BreatheBean breatheBean) {
        breathReportDialog = new BreathReportDialog(BreatheTrainWithInsertActivity.this) {
            @Override
            protected void onSure(BreathReportDialog breathReportDialog) {
                breathReportDialog.dismiss();
                breathTrainTable.setDataId(breathTrainTable.getDate() + "_" + breathTrainTable.getUid());
                breathTrainTable.setHrJsonList(new Gson().toJson(integerList));
                breathTrainTable.setAvgHr(getAvgHr());
                BreatheDataImpl.getInstance().save(breathTrainTable);
                releaseRes();
                finish();
            }
        };
        if (breathReportDialog != null) {
            breathReportDialog.showReport(breatheBean, getAvgHr());
        }
    }

    /**
     * Integer mean, truncated: [70, 75] gives 72, and an empty list gives 0. It also clears
     * lastBreatheData; showReport has already passed the bean by the time it calls this.
     */
    private int getAvgHr() {
        if (integerList == null || integerList.size() < 1) return 0;
        int tmpSum = 0;
        for (int i : integerList) {
            tmpSum += i;
        }
        int result = tmpSum / integerList.size();
        lastBreatheData = null;
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the stop confirmation instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sureStop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Exits that call finish() without releaseRes, such as onConnState, still stop the timer
        // and unregister the callbacks here.
        releaseRes();
        super.onDestroy();
    }

    /**
     * Stops the pacing loop, closes any open report and unregisters both callbacks.
     */
    private void releaseRes() {
        handler.removeCallbacks(updateTimeRun);
        if (breathReportDialog != null) {
            breathReportDialog.dismiss();
            breathReportDialog = null;
        }
        BreatheHelper.getInstance().unRegisterCallback(this);
        BleManager.getBleManager().unRegisterConnCallback(this);
    }

    private void sureStop() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.sure_exit_breathe_train))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The device is told to stop before local resources are released.
                        BleManager.getBleManager().writeData(DevDataUtil.packState(BreathState.STOP));
                        releaseRes();
                        finish();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private ChartBean chartBean;

    /**
     * Axes are hidden and Y is fixed at 0–120 rather than scaled to the data.
     */
    private ChartBean createChartBean() {
        ChartBean chartBean = new ChartBean();
        chartBean.setShowXAxis(false);
        chartBean.setShowYAxis(false);
        chartBean.setMinY(0);
        chartBean.setMaxY(120);
        chartBean.setShowLabels(true);
        chartBean.setLabelTextSize(30);
        return chartBean;
    }

    /**
     * Runs once per new heart rate. It builds a new series around the same growing entry and label
     * lists and redraws the view.
     */
    private void update() {
        chartBean.setNpLabelList(labels);
        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        NpChartLineDataBean npChartLineDataBean1 = new NpChartLineDataBean();
        float lineThickness = QMUIDisplayHelper.dp2px(this, 2);
        npChartLineDataBean1.setLineThickness(lineThickness);
        npChartLineDataBean1.setShowGradient(true);
        npChartLineDataBean1.setShowShadow(false);
        npChartLineDataBean1.setStartColor(0xffffffff);
        npChartLineDataBean1.setEndColor(0xff03a3f9);
        npChartLineDataBean1.setNpLineEntryList(npLineEntries1);
        npChartLineDataBeans.add(npChartLineDataBean1);
        chartBean.setNpChartLineDataBeans(npChartLineDataBeans);
        npChartLineView.setChartBean(chartBean);
        npChartLineView.invalidate();
    }

    @Override
    public void onConnState(BleConnState bleConnState) {
        // Any state other than CONNECTED ends the session without saving and notifies observers
        // with BREAKOUT_BREATHE.
        if (bleConnState != BleConnState.CONNECTED) {
            ObjObserver.getInstance().notifyObj(ObjType.BREAKOUT_BREATHE, null);
            finish();
        }
    }
}
