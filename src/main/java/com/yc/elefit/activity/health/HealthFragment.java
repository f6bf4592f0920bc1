/*
 * Builds the health home screen: today's steps, calories and distance, today's sleep, and the
 * latest heart-rate, blood-oxygen and blood-pressure readings with their charts. initView loads
 * the stored records for each section and registers the fragment with the step, measure, target,
 * unit, sync and device-function sources. Later changes arrive through those callbacks, which post
 * view work through runOnUiThread and re-read the local database or preferences rather than
 * trusting the values passed in. The step totals are cached in fields so the unit and target
 * callbacks can redraw without a new reading, and taps open the detection, history or device
 * screens.
 */
package com.yc.elefit.activity.health;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;
import com.yc.elefit.base.BaseFragment;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.bleModule.entity.DeviceFunctionAndInfo;
import com.yc.elefit.bleModule.measure.DevMeasureBean;
import com.yc.elefit.bleModule.measure.DevMeasureCallback;
import com.yc.elefit.bleModule.measure.DevMeasureUtil;
import com.yc.elefit.bleModule.measure.MeasureType;
import com.yc.elefit.bleModule.sleep.DevMinuteSleepBean;
import com.yc.elefit.bleModule.sleep.DevSleepUtil;
import com.yc.elefit.bleModule.step.DevDayStepBean;
import com.yc.elefit.bleModule.step.DevMinuteStepBean;
import com.yc.elefit.bleModule.step.DevStepCallback;
import com.yc.elefit.bleModule.step.DevStepUtil;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.dataStatisticsModule.absimpl.blood.BloodHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.hr.HrHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.ox.OxHistoryActivity;
import com.yc.elefit.dataStatisticsModule.absimpl.sleep.SleepHistoryActivity;
import com.yc.elefit.dataStatisticsModule.sport.SportHistoryActivity;
import com.yc.elefit.dataStatisticsModule.util.TimeUtil;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.blood.BloodServiceImpl;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.hr.HrServiceImpl;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.ox.OxServiceImpl;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.deviceModule.AddBandWristbandActivity;
import com.yc.elefit.deviceModule.WristbandSettingActivity;
import com.yc.elefit.observerModule.TargetChangeHelper;
import com.yc.elefit.observerModule.UnitChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.syncData.SyncDataType;
import com.yc.elefit.syncData.SyncDataUtilForLocal;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.viewDataUtils.NpSleepViewDataFillHelper;
import com.yc.elefit.views.TitleBar;
import com.yc.elefit.views.chartLineView.YCChartLineDataBean;
import com.yc.elefit.views.chartLineView.YCChartLineView;
import com.yc.elefit.views.progressView.CircleProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

import telvemex.runchinaup.device.BleDevice;

/**
 * Each implemented interface is one update source registered in initView; the step source is
 * attached with a setter rather than a register call.
 */
public class HealthFragment extends BaseFragment implements DevMeasureCallback, SyncDataUtilForLocal.SyncDataCallback, DevStepCallback, UnitChangeHelper.UnitListener, TargetChangeHelper.TargetListener, DeviceFunctionAndInfo.DeviceFunctionCallback {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.health_step_progressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.health_fragment_hr_chartView)
    YCChartLineView hrChartLineView;
    @BindView(R.id.health_fragment_last_hr_layout)
    View layoutLastHr;
    @BindView(R.id.health_fragment_hr_empty_tv)
    TextView tvHrEmpty;
    @BindView(R.id.health_fragment_last_hr_time_tv)
    TextView tvLastHrTime;
    @BindView(R.id.health_fragment_last_hr_value_tv)
    TextView tvLastHrValue;
    /* 血氧 */
    @BindView(R.id.health_fragment_ox_chartView)
    YCChartLineView oxChartLineView;
    @BindView(R.id.health_fragment_last_ox_layout)
    View layoutLastOx;
    @BindView(R.id.health_fragment_ox_empty_tv)
    TextView tvOxEmpty;
    @BindView(R.id.health_fragment_last_ox_time_tv)
    TextView tvLastOxTime;
    @BindView(R.id.health_fragment_last_ox_value_tv)
    TextView tvLastOxValue;

    /* 血压 */
    @BindView(R.id.health_fragment_blood_chartView)
    YCChartLineView bloodChartLineView;
    @BindView(R.id.health_fragment_last_blood_layout)
    View layoutLastBlood;
    @BindView(R.id.health_fragment_blood_empty_tv)
    TextView tvBloodEmpty;
    @BindView(R.id.health_fragment_last_blood_time_tv)
    TextView tvLastBloodTime;
    @BindView(R.id.health_fragment_last_blood_value_tv)
    TextView tvLastBloodValue;


    /**
     * Label beside the distance value, switched between kilometre and mile text by updateUnitData.
     */
    @BindView(R.id.status_step_total_distance_unit_tv)
    TextView tvTotalDistanceUnit;

    @BindView(R.id.train_step_calorie_value_txtView)
    TextView tvTotalCalorie;

    @BindView(R.id.train_step_distance_value_txtView)
    TextView tvDistanceKm;

    @BindView(R.id.index_sleep_hour_tv)
    TextView tvTotalSleepHour;

    @BindView(R.id.index_sleep_minute_tv)
    TextView tvTotalSleepMinute;


    @BindView(R.id.index_sleep_deep_tv)
    TextView tvDeepTimeLength;

    @BindView(R.id.index_sleep_light_tv)
    TextView tvLightTimeLength;

    @BindView(R.id.index_sleep_awake_tv)
    TextView tvAwakeTimeLength;

    @BindView(R.id.no_sleep_data_tv)
    TextView sleepNotDataView;

    @BindView(R.id.index_sleep_date_tv)
    TextView tvSleepDate;

    @BindView(R.id.npSleepStateLineView)
    NpSleepStateLineView npSleepStateLineView;

    @BindView(R.id.ble_conn_state_tv)
    TextView bleConnStateTv;

    @BindView(R.id.ble_conn_state_iv)
    ImageView bleConnStateIv;

    /**
     * Shown or hidden by onGetFunction depending on whether the connected device reports
     * blood-pressure support.
     */
    @BindView(R.id.blood_item_layout)
    View blood_item_layout;

    @BindView(R.id.last_blood_value_layout)
    View viewLastBloodValue;

    /**
     * Shown or hidden by onGetFunction for blood-oxygen support; it also serves as that callback's
     * check that views are bound.
     */
    @BindView(R.id.ox_item_layout)
    View ox_item_layout;

    /**
     * Formats the sleep card's date label, as in yyyy/MM/dd.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Builds the day key for the sleep table lookup in updateShowSleepData, as in yyyy-MM-dd.
     */
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    private BleManager bleManager = BleManager.getBleManager();
    StepServiceImpl stepService = StepServiceImpl.getInstance();
    private BloodServiceImpl bloodService = BloodServiceImpl.getInstance();
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private OxServiceImpl oxService = OxServiceImpl.getInstance();
    /**
     * Set by onStartMeasure for any type but TRAIN; onMeasure drops readings while it is still
     * null.
     */
    private MeasureType lastMeasureType = null;
    private DevStepUtil devStepUtil = DevStepUtil.getInstance();

    /**
     * Today's step count, filled from the stored day row in initView and replaced by each
     * onTotalStep; it feeds both the ring text and the target percentage.
     */
    private int totalStep;

    /**
     * Distance in metres; updateUnitData divides by 1000 before showing kilometres or miles.
     */
    private int totalDistanceM;

    private int totalCalorie;

    private DevMeasureUtil devMeasureUtil = DevMeasureUtil.getInstance();
    /**
     * Created in initView, so onResume checks it for null before asking it to refresh the device.
     */
    protected HealthFragmentUtil healthFragmentUtil;
    /**
     * Flipped by toggleOneKeyMeasure before writing the combined measure packet, and reset to
     * false by the first reading onMeasure accepts.
     */
    protected boolean isOneKeyMeasure = false;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_health_layout;
    }

    @Override
    protected void initView() {

        titleBar.setTitle(R.string.main_nav_1);
        titleBar.setTitleColor(R.color.black);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // Receives the onTotalStep pushes that keep the cached totals current.
        devStepUtil.setDevTotalStepEntityCallback(this);

        devMeasureUtil.registerCallback(this);

        TargetChangeHelper.getInstance().registerListener(this);

        UnitChangeHelper.getInstance().registerListener(this);

        SyncDataUtilForLocal.getInstance().registerCallback(this);

        initCircleProgressView();

        // Each chart gets its own line type; the numbers are interpreted by YCChartLineView.
        hrChartLineView.setDataLineType(1);
        oxChartLineView.setDataLineType(3);
        bloodChartLineView.setDataLineType(2);

        // If today has no stored step row, the three totals keep their default of zero.
        StepDataTable stepDataTable = stepService.findTodayStepData(UserUtil.getUid());

        if (stepDataTable != null) {
            totalCalorie = stepDataTable.getCalorie();
            totalStep = stepDataTable.getStep();
            totalDistanceM = stepDataTable.getDistance();
        }

        updateShowTotalStepData();

        updateShowSleepData();

        refreshLastHrData();

        refreshLastOxData();

        refreshLastBloodData();

        updateTargetAndFinishProgress();

        // Shows the current day, the same day updateShowSleepData looks up.
        tvSleepDate.setText(simpleDateFormat.format(System.currentTimeMillis()));

        healthFragmentUtil = new HealthFragmentUtil(this);

        // Applies the device features known right now before registering for changes, so the
        // oxygen and blood sections are correct at once; a null result hides both.
        onGetFunction(BleManager.getBleManager().getDeviceFunction());

        BleManager.getBleManager().registerDeviceFunctionCallback(this);
    }

    private void initCircleProgressView() {
        // The ring arc starts at 165 degrees and spans 215 degrees rather than a full circle.
        circleProgressView.setOutSideStartAngle(165);
        circleProgressView.setOutSideSweepAngle(215);
        // A 0 to 100 range matches the percentage computed in updateTargetAndFinishProgress.
        circleProgressView.setMaxValue(100);
        circleProgressView.setMinValue(0);
        circleProgressView.setDefaultProgressBarColor(Color.parseColor("#999999"));
        circleProgressView.setProgressBarColor(getResources().getColor(R.color.colorPrimary));
        circleProgressView.setProgressBarWidth(QMUIDisplayHelper.dp2px(getContext(), 8));
        circleProgressView.setBigTextColor(Color.parseColor("#333333"));
        circleProgressView.setBigTextSize(48);
        circleProgressView.setBigText("0");
        circleProgressView.setSmallTextColor(Color.parseColor("#999999"));
        circleProgressView.setSmallText(getResources().getString(R.string.cur_step));
        // This initial value stays until the runnable posted by updateTargetAndFinishProgress in
        // initView sets the real percentage.
        circleProgressView.setProgressValue(30);
    }

    @OnClick({R.id.ble_conn_layout,
            R.id.bp_start_detection_btn,

            R.id.bo_start_detection_btn, R.id.ox_start_detection_btn, R.id.statu_step_kcal_item_layout, R.id.statu_step_distance_item_layout, R.id.health_step_progressView, R.id.index_sleep_view, R.id.health_hr_view, R.id.health_ox_view, R.id.health_bp_view})
    void click(View view) {
        // The three detection buttons first require a connection, which shows a toast when
        // missing, and then write access, which returns silently when missing.
        switch (view.getId()) {

            // This button opens heart-rate detection.
            case R.id.bo_start_detection_btn:

                if (!bleManager.isConn()) {
                    showToast(R.string.device_not_conn);
                    return;
                }

                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(HeartRateDetectionActivity.class);
                break;

            case R.id.ox_start_detection_btn:
                if (!bleManager.isConn()) {
                    showToast(R.string.device_not_conn);
                    return;
                }
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(OxDetectionActivity.class);
                break;
            case R.id.bp_start_detection_btn:
                if (!bleManager.isConn()) {
                    showToast(R.string.device_not_conn);
                    return;
                }
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(BloodPressureDetectionActivity.class);
                break;

            case R.id.index_sleep_view:
                startActivity(SleepHistoryActivity.class);
                break;

            case R.id.health_hr_view:
                startActivity(HrHistoryActivity.class);
                break;

            case R.id.health_bp_view:
                startActivity(BloodHistoryActivity.class);
                break;

            case R.id.health_ox_view:
                startActivity(OxHistoryActivity.class);
                break;

            case R.id.health_step_progressView:
                // dataType selects the history metric as SportHistoryActivity reads it: 1 steps from
                // the ring, 3 calories, 4 distance.
                startActivity(new Intent(getActivity(), SportHistoryActivity.class).putExtra("dataType", 1));
                break;
            case R.id.statu_step_kcal_item_layout:
                startActivity(new Intent(getActivity(), SportHistoryActivity.class).putExtra("dataType", 3));
                break;
            case R.id.statu_step_distance_item_layout:
                startActivity(new Intent(getActivity(), SportHistoryActivity.class).putExtra("dataType", 4));
                break;
            // With no saved device, or one with an empty MAC address, the user is sent to pairing;
            // otherwise to settings for the saved band.
            case R.id.ble_conn_layout:
                BleDevice bleDevice = SharedPrefereceDevice.read();
                if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
                    startActivity(AddBandWristbandActivity.class);
                } else {
                    startActivity(WristbandSettingActivity.class);
                }
                break;
        }
    }

    /**
     * The packet carries the new flag value, so the first call sends true and the next sends
     * false.
     */
    private void toggleOneKeyMeasure() {
        isOneKeyMeasure = !isOneKeyMeasure;
        bleManager.writeData(DevDataUtil.arrBytePackData(MeasureType.HR_OX_BLOOD, isOneKeyMeasure));
    }

    @Override
    public void onStartMeasure(MeasureType measureType) {
        // A TRAIN start is ignored and leaves lastMeasureType as it was.
        if (measureType == MeasureType.TRAIN) {
            return;
        }
        lastMeasureType = measureType;
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onMeasure(final DevMeasureBean devRealMeasureEntity) {
        // Readings that arrive before any non-TRAIN measurement start are ignored.
        if (lastMeasureType == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // A reading counts as the end of a one-key measurement, so the next toggle sends true
        // again.
        isOneKeyMeasure = false;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                long timeMs = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onStopMeasure(MeasureType measureType) {
        // Ending a measurement reuses the sync handler to reload the latest heart-rate, oxygen and
        // blood values and charts from the database; each is posted to the UI thread separately.
        onDataSyncFinish(SyncDataType.HR);
        onDataSyncFinish(SyncDataType.OX);
        onDataSyncFinish(SyncDataType.BLOOD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the measure, target, unit, sync and device-function callbacks registered in
        // initView.
        devMeasureUtil.unRegisterCallback(this);
        TargetChangeHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        SyncDataUtilForLocal.getInstance().unRegisterCallback(this);
        bleManager.unRegisterDeviceFunctionCallback(this);
    }

    // region 心率更新

    private void refreshLastHrListData() {
        // Uses the same argument as findLast, so the chart and the latest value read the same
        // records.
        YCChartLineDataBean lastData = hrService.getLast7CountData("");
        hrChartLineView.setData(lastData);
    }

    /**
     * A missing record, or one with an empty number, switches the card to its empty text and hides
     * both the value and the chart.
     */
    private void refreshLastHrData() {
        HrDataTable newHrDataTable = hrService.findLast("");
        if (newHrDataTable == null || TextUtils.isEmpty(newHrDataTable.getNumber())) {
            layoutLastHr.setVisibility(View.GONE);
            hrChartLineView.setVisibility(View.GONE);
            tvHrEmpty.setVisibility(View.VISIBLE);
        } else {
            tvHrEmpty.setVisibility(View.GONE);
            layoutLastHr.setVisibility(View.VISIBLE);
            hrChartLineView.setVisibility(View.VISIBLE);
            // 显示最新的数据
            String showDateStrTemp = newHrDataTable.getDateTimeStr();
            // Needs a time string of at least 16 characters, or substring throws; positions 5-9
            // and 11-15 of a yyyy-MM-dd HH:mm:ss string give MM-dd and HH:mm on two lines.
            String showTime = showDateStrTemp.substring(5, 10) + "\n" + showDateStrTemp.substring(11, 16);
            tvLastHrTime.setText(showTime);
            tvLastHrValue.setText(newHrDataTable.getNumber());
            // 刷新图表数据
            refreshLastHrListData();
        }
    }
    // endregion

    // region 血氧更新
    private void refreshLastOxListData() {
        YCChartLineDataBean lastData = oxService.getLast7CountData("");
        oxChartLineView.setData(lastData);
    }

    private void refreshLastOxData() {
        // Same empty-or-value logic as the heart-rate card, applied to the oxygen views.
        OxDataTable entity = oxService.findLast("");
        if (entity == null || TextUtils.isEmpty(entity.getNumber())) {
            layoutLastOx.setVisibility(View.GONE);
            oxChartLineView.setVisibility(View.GONE);
            tvOxEmpty.setVisibility(View.VISIBLE);
        } else {
            tvOxEmpty.setVisibility(View.GONE);
            layoutLastOx.setVisibility(View.VISIBLE);
            oxChartLineView.setVisibility(View.VISIBLE);
            // 显示最新的数据
            String showDateStrTemp = entity.getDateTimeStr();
            // Same two-line MM-dd and HH:mm split as the heart-rate time, with the same
            // 16-character minimum.
            String showTime = showDateStrTemp.substring(5, 10) + "\n" + showDateStrTemp.substring(11, 16);
            tvLastOxTime.setText(showTime);
            tvLastOxValue.setText(entity.getNumber());
            // 刷新图表数据
            refreshLastOxListData();
        }
    }
    // endregion


    // region 血压更新
    private void refreshLastBloodListData() {
        YCChartLineDataBean lastData = bloodService.getLast7CountData("");
        bloodChartLineView.setData(lastData);
    }

    private void refreshLastBloodData() {
        // Both the high and the low pressure must be present, or the empty state is shown.
        BloodDataTable newEntity = bloodService.findLast("");
        LogUtil.e("本地的血压数据:" + new Gson().toJson(newEntity));
        if (newEntity == null || TextUtils.isEmpty(newEntity.getBpH()) || TextUtils.isEmpty(newEntity.getBpL())) {
            layoutLastBlood.setVisibility(View.GONE);
            bloodChartLineView.setVisibility(View.GONE);
            tvBloodEmpty.setVisibility(View.VISIBLE);
        } else {
            tvBloodEmpty.setVisibility(View.GONE);
            layoutLastBlood.setVisibility(View.VISIBLE);
            bloodChartLineView.setVisibility(View.VISIBLE);
            // 显示最新的数据
            String showDateStrTemp = newEntity.getDateTimeStr();
            String showTime = showDateStrTemp.substring(5, 10) + "\n" + showDateStrTemp.substring(11, 16);
            tvLastBloodTime.setText(showTime);
            // Shown as high/low, for example 120/80.
            tvLastBloodValue.setText(newEntity.getBpH() + "/" + newEntity.getBpL());
            // 刷新图表数据
            refreshLastBloodListData();
        }
    }
    // endregion


    // region 日常数据更新

    @Override
    public void onDataSyncFinish(final SyncDataType syncDataType) {
        // With no activity there is no UI thread to post to, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        // A null bound view means the layout is not bound, so there is nothing to refresh.
        if (tvBloodEmpty == null) {
            return;
        }

        // Each refresh touches views, so it runs on the UI thread whichever thread delivered the
        // callback; sync types other than these four are ignored.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (syncDataType) {
                    case HR:
                        LogUtil.e("通知 HealthFragment 更新最新的心率信息了");
                        refreshLastHrData();
                        break;
                    case OX:
                        LogUtil.e("通知 HealthFragment 更新最新的血氧信息了");
                        refreshLastOxData();
                        break;
                    case BLOOD:
                        LogUtil.e("通知 HealthFragment 更新最新的血压信息了");
                        refreshLastBloodData();
                        break;
                    case SLEEP:
                        LogUtil.e("通知 HealthFragment 更新最新的睡眠信息了");
                        updateShowSleepData();
                        break;
                }
            }
        });
    }

    // endregion

    @Override
    public void onGetFunction(final DeviceFunctionAndInfo deviceFunction) {

        if (getActivity() == null) {
            return;
        }
        // Called from initView before any device callback, but may also arrive while views are
        // unbound; this null check covers that case.
        if (ox_item_layout == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null function object is treated like a device that supports neither feature.
                if (deviceFunction != null && deviceFunction.isSupportOx()) {
                    ox_item_layout.setVisibility(View.VISIBLE);
                } else {
                    ox_item_layout.setVisibility(View.GONE);
                }

                if (deviceFunction != null && deviceFunction.isSupportBlood()) {
                    blood_item_layout.setVisibility(View.VISIBLE);
                } else {
                    blood_item_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRealStep(List<DevMinuteStepBean> realStepEntities) {

    }

    @Override
    public void onTotalStep(DevDayStepBean devDayStepBean) {
        // Replaces all three totals, then refreshes both the text and the ring; each of those
        // methods posts its own view work.
        totalStep = devDayStepBean.getStep();
        totalDistanceM = devDayStepBean.getDistance();
        totalCalorie = devDayStepBean.getCalorie();
        updateShowTotalStepData();
        updateTargetAndFinishProgress();
    }

    private void updateShowTotalStepData() {
        // Without an activity the totals stay cached in the fields and are shown on the next
        // update.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circleProgressView.setBigText("" + totalStep);
                tvTotalCalorie.setText("" + totalCalorie);
                // Redraws distance in the unit currently saved, using the cached metre total.
                updateUnitData();
            }
        });

    }

    private void updateShowSleepData() {
        // Runs on the caller's thread with no runOnUiThread of its own; initView and the posted
        // runnable in onDataSyncFinish both call it on the UI thread.
        String date = yyyyMMddSmp.format(new Date());
        SleepDataTable localSleepDataBean = SleepServiceImpl.getInstance().findDataByDay("", date);
        LogUtil.e("睡眠数据:" + new Gson().toJson(localSleepDataBean));

        int minutes;
        String[] strTimes;

        if (localSleepDataBean != null) {
            // The hour and minute set from getSleep are replaced two lines later by deep plus
            // light minutes.
            strTimes = TimeUtil.getArrStrHHMMByMinute(localSleepDataBean.getSleep());
            tvTotalSleepHour.setText(strTimes[0]);
            tvTotalSleepMinute.setText(strTimes[1]);
            // Deep, light and awake must be numeric strings, or Integer.valueOf throws
            // NumberFormatException; for example, 150 deep plus 245 light gives 395, shown as 6
            // and 35.
            int totalMinLong = Integer.valueOf(localSleepDataBean.getTotalDeep()) + Integer.valueOf(localSleepDataBean.getTotalLight());
            tvTotalSleepHour.setText(totalMinLong / 60 + "");
            tvTotalSleepMinute.setText(totalMinLong % 60 + "");
            minutes = Integer.valueOf(localSleepDataBean.getTotalDeep());
            // Minutes become h:mm', for example 95 gives "1:35'".
            tvDeepTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));
            minutes = Integer.valueOf(localSleepDataBean.getTotalLight());
            tvLightTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));
            minutes = Integer.valueOf(localSleepDataBean.getTotalAwake());
            tvAwakeTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));

            // The "no data" label is only toggled here when a per-minute hex string exists.
            // Otherwise it keeps its previous visibility; the no-record branch below shows it.
            if (!TextUtils.isEmpty(localSleepDataBean.getBleHexStr())) {
                // The stored hex string is decoded into per-minute sleep states, which fill the
                // sleep state line view.
                List<DevMinuteSleepBean> listMinuteSleepEntities = DevSleepUtil.getMinuteSleepDataList(localSleepDataBean.getBleHexStr());
                NpSleepViewDataFillHelper.fillData(npSleepStateLineView, listMinuteSleepEntities);
                if (listMinuteSleepEntities != null && listMinuteSleepEntities.size() > 0) {
                    sleepNotDataView.setVisibility(View.GONE);
                } else {
                    sleepNotDataView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no record for today, every field shows zero, as in "0:00'", and the no-data
            // label is shown.
            minutes = 0;
            tvTotalSleepHour.setText("0");
            tvTotalSleepMinute.setText("00");
            tvDeepTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));
            tvLightTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));
            tvAwakeTimeLength.setText(String.format("%d:%02d'", minutes / 60, minutes % 60));
            sleepNotDataView.setVisibility(View.VISIBLE);
        }


    }


    private void updateUnitData() {
        // With no saved units, a fresh DevUnitEntity supplies the default length unit.
        DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
        }
        // For example, 5234 metres gives 5.234 km, shown as "5.23" when the length unit is 0.
        float disKm = totalDistanceM / 1000f;
        if (devUnitEntity.getIntUnitLength() == 0) {
            tvDistanceKm.setText(String.format("%.2f", disKm));
            tvTotalDistanceUnit.setText(R.string.unit_distance_kilometer);
        } else {
            // Any length unit other than 0 shows the kilometre value converted by
            // UnitChangeHelper.km2Mile.
            tvDistanceKm.setText(UnitChangeHelper.km2Mile(disKm));
            tvTotalDistanceUnit.setText(R.string.unit_distance_mile);
        }
    }

    private void updateTargetAndFinishProgress() {
        if (getActivity() == null) {
            return;
        }
        if (tvBloodEmpty == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target is saved as a string; when it is empty, 8000 steps is used.
                String strTargetTmp = SharedPrefereceTarget.read();
                if (TextUtils.isEmpty(strTargetTmp)) {
                    strTargetTmp = "8000";
                }
                // A non-numeric saved target throws NumberFormatException here.
                int intTarget = Integer.valueOf(strTargetTmp);
                // The float math keeps fractions, for example 6000 of 8000 gives 75, where int
                // math would give 0. The result is not clamped, so 10000 steps gives 125. A target
                // of 0 gives Integer.MAX_VALUE, or 0 when steps are also 0.
                int progress = (int) (totalStep * 100f / intTarget);
                circleProgressView.setProgressValue(progress);
            }
        });
    }

    @Override
    public void currentUnit(DevUnitEntity devUnitEntity) {
        LogUtil.e("==currentUnit==>");
        // The entity passed in is not used; updateUnitData re-reads the saved units, and the null
        // checks skip the update while no activity or bound views exist.
        if (getActivity() == null) {
            return;
        }
        if (tvTotalDistanceUnit == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnitData();
            }
        });
    }

    @Override
    public void currentTarget(String targetValue) {
        // The new value is not used directly; the saved target is re-read when the percentage is
        // computed.
        updateTargetAndFinishProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the device section each time the fragment becomes visible, but only after
        // initView has created the helper.
        if (healthFragmentUtil != null) {
            healthFragmentUtil.refreshMyDevice();
        }
    }
}
