/*
 * Runs a timed heart-rate reading from a connected BLE device and shows the live, highest and
 * lowest values. The start view toggles isDetecting and writes the matching HR command. Starting
 * also clears old readings and runs a 32-second countdown with a pulsing heart. Once onResume
 * registers this screen, DevMeasureUtil delivers the device's start, reading and stop events, and
 * each is posted to the UI thread before it touches views. The title back arrow, the back key and
 * onDestroy all go through stopAndSaveData, which unregisters the callback and sends the stop
 * command if a reading still runs.
 */
package com.yc.elefit.activity.health;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.measure.DevMeasureBean;
import com.yc.elefit.bleModule.measure.DevMeasureCallback;
import com.yc.elefit.bleModule.measure.DevMeasureUtil;
import com.yc.elefit.bleModule.measure.MeasureType;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.dataStatisticsModule.absimpl.hr.HrHistoryActivity;
import com.yc.elefit.views.progressView.CircleCountDownProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Heart-rate spot check in the form of OxDetectionActivity.
 */
public class HeartRateDetectionActivity extends TitleActivity implements DevMeasureCallback {

    /**
     * True while a reading runs. It is flipped by the start view, set by onStartMeasure and
     * cleared by onStopMeasure. The HR command sends its value after the flip, so it must change
     * before writeData is called.
     */
    private boolean isDetecting = false;

    /**
     * Only its label is switched here, between stop and start; the clicks arrive through the
     * hr_detection_start_btn binding.
     */
    @BindView(R.id.measure_hr_btn)
    Button startBtn;

    @BindView(R.id.measure_load_view)
    View loadView;

    BleManager bleManager = BleManager.getBleManager();

    /**
     * Plays both heart animators together; start() cancels and restarts it, so each reading begins
     * a fresh pulse.
     */
    private AnimatorSet animatorSet;
    private ImageView heartImgView;
    /**
     * Length of a reading in seconds; start() receives it as 32 * 1000 = 32000 ms.
     */
    private int intTimeSecond = 32;
    private ObjectAnimator objectAnimatorOne;
    private ObjectAnimator objectAnimatorTwo;

    @BindView(R.id.hr_detection_heart_value_txtView)
    TextView tvRealHr;
    @BindView(R.id.hr_detection_max_value_txtView)
    TextView tvMaxHr;
    @BindView(R.id.hr_detection_min_value_txtView)
    TextView tvMinHr;
    private CircleCountDownProgressView circleCountDownProgressView;
    private DevMeasureUtil devMeasureUtil = DevMeasureUtil.getInstance();
    /**
     * Positive readings since the last start, used for the max and min; it is cleared on start and
     * in stopAndSaveData.
     */
    private List<Integer> measureList = new ArrayList<>();

    @Override
    public int loadLayout() {
        return R.layout.activity_hr_detection_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(getResources().getString(R.string.hr_detection));
        titleBar.setRightImage(R.mipmap.ico_history);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                startActivity(HrHistoryActivity.class);
            }
        });
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stop command if needed and unregisters before the screen closes.
                stopAndSaveData();
                finish();
            }
        });
        circleCountDownProgressView = findViewById(R.id.hr_detection_progressView);
        heartImgView = findViewById(R.id.hr_detection_heart_imgView);
        initAnimator();
    }

    @OnClick(value = {R.id.hr_detection_start_btn})
    void click(View view) {
        switch (view.getId()) {

            case R.id.hr_detection_start_btn:
                isDetecting = !isDetecting;
                // The packed command carries the state just set, so a first click sends true and a
                // second click sends false.
                bleManager.writeData(DevDataUtil.arrBytePackData(MeasureType.HR, isDetecting));
                if (isDetecting) {
                    tvRealHr.setText("--");
                    tvMaxHr.setText("--");
                    tvMinHr.setText("--");
                    loadView.setVisibility(View.VISIBLE);
                    start(intTimeSecond * 1000);
                    startBtn.setText(R.string.stop_measure);
                    // Old readings are dropped so that max and min cover only this run.
                    measureList.clear();
                } else {
                    // A stop by hand only resets the views, because the stop command was already
                    // written above.
                    stopAnimation();
                }
                break;
        }
    }

    private void initAnimator() {
        objectAnimatorOne = ObjectAnimator.ofFloat(heartImgView,
                "scaleX", 1.2f, 0.8f);
        // Repeats without end; only cancel() in start(), stopAnimation() or stopAndSaveData() ends
        // the pulse.
        objectAnimatorOne.setRepeatCount(ValueAnimator.INFINITE);

        objectAnimatorTwo = ObjectAnimator.ofFloat(heartImgView,
                "scaleY", 1.2f, 0.8f);
        objectAnimatorTwo.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();

        animatorSet.play(objectAnimatorOne).with(objectAnimatorTwo);
        // Each swing between scale 1.2 and 0.8 takes one second.
        animatorSet.setDuration(1000);
    }

    private void start(final int argCountTime) {
        // Cancelling first lets a second start restart the pulse instead of calling start() on a
        // running set.
        animatorSet.cancel();

        circleCountDownProgressView.setCountdownTime(argCountTime);

        circleCountDownProgressView.startCountDownTime(new CircleCountDownProgressView.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                // A reading already stopped by hand or by the device is not stopped a second time
                // when the countdown ends.
                if (isDetecting) {
                    stopAnimation();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume lets callbacks arrive while the screen is shown; stopAndSaveData
        // is the only place in this class that unregisters.
        devMeasureUtil.registerCallback(this);
    }

    @Override
    public void onStartMeasure(MeasureType type) {
        // Posted with runOnUiThread because views may change only on the UI thread. A reading the
        // device starts shows the loading view but runs no countdown or pulse.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isDetecting = true;
                loadView.setVisibility(View.VISIBLE);
                tvRealHr.setText("--");
                tvMaxHr.setText("--");
                tvMinHr.setText("--");
            }
        });
    }

    @Override
    public void onMeasure(final DevMeasureBean devRealMeasureEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int intHr = devRealMeasureEntity.getIntHr();
                // Zero or negative values are skipped, so they are neither shown nor counted
                // toward max and min.
                if (intHr > 0) {
                    tvRealHr.setText("" + intHr);
                    measureList.add(intHr);
                    updateMaxMin();
                    // lastHr keeps the latest positive reading.
                    lastHr = intHr;
                }
            }
        });
    }

    private void updateMaxMin() {
        // Example: readings 72, 80 and 68 show max 80 and min 68. With an empty list, the texts
        // stay as they were.
        if (measureList != null && measureList.size() > 0) {
            tvMaxHr.setText("" + Collections.max(measureList));
            tvMinHr.setText("" + Collections.min(measureList));
        }
    }

    private int lastHr;

    @Override
    public void onStopMeasure(MeasureType type) {
        // isDetecting is read on the calling thread, and a stop for a reading that already ended
        // does nothing.
        if (isDetecting) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isDetecting = false;
                    stopAnimation();
                }
            });
        }
    }

    /**
     * Resets the screen after a reading: it stops the countdown, restores the start label, hides
     * the loading view and cancels the pulse. It neither changes isDetecting nor writes to the
     * device.
     */
    private void stopAnimation() {

        if (circleCountDownProgressView != null) {
            circleCountDownProgressView.stopCountDownTime();
        }
        startBtn.setText(R.string.start_detection);
        loadView.setVisibility(View.GONE);
        if (animatorSet != null) {
            heartImgView.clearAnimation();
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAndSaveData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAndSaveData();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void stopAndSaveData() {
        // Reached from the title back arrow, the back key and onDestroy, so one exit can run it
        // more than once, for example the back key and then onDestroy.
        measureList.clear();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        devMeasureUtil.unRegisterCallback(this);
        if (isDetecting) {
            // The stop command goes out only while a reading runs.
            BleManager.getBleManager().writeData(DevDataUtil.arrBytePackData(MeasureType.HR, false));
        }
    }
}
