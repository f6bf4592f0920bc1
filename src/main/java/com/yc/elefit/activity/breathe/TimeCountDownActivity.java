/*
 * Shows a 3-2-1 countdown, one value per second, then calls startActivityAndFinish with the
 * breathing training screen. A one-thread scheduled executor ticks, and each tick is posted to the
 * UI thread, where timeIndex picks the next value. The tick after the last value shuts the
 * executor down, hides the text and moves on. The back key is consumed, so the countdown cannot be
 * left that way.
 */
package com.yc.elefit.activity.breathe;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.base.BaseActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeCountDownActivity extends BaseActivity {

    /**
     * Public static flag; the training screen sets it to false when it starts.
     */
    public static boolean isAppStartTrain = false;

    private ScheduledExecutorService scheduledThreadPool;
    private TextView valueTxtView;
    private String[] values = new String[]{"3", "2", "1"};
    private int period = 1000;
    /**
     * Never reset, so a countdown resumed in onRestart continues from the value it had reached.
     */
    private int timeIndex = 0;


    @Override
    public int loadLayout() {
        return R.layout.activity_time_count_down_layout;
    }

    @Override
    public void initView() {
        valueTxtView = findViewById(R.id.train_time_count_down_txtView);
        countDown();
    }


    private void countDown() {
        //创建并且开始倒数
        scheduledThreadPool = Executors.newScheduledThreadPool(1);

        //立即开始倒数，每一秒重复执行
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With three values, ticks at 0, 1 and 2 seconds show 3, 2 and 1, and the
                        // tick at 3 seconds leaves.
                        if (timeIndex >= values.length) {
                            scheduledThreadPool.shutdownNow();
                            valueTxtView.setVisibility(View.GONE);
                            startActivityAndFinish(BreatheTrainWithInsertActivity.class);
                        } else {
                            valueTxtView.setText(values[timeIndex]);
                            timeIndex++;
                        }
                    }
                });
            }
        }, 0, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Leaving the screen stops the countdown. onRestart starts it again from where it stopped.
     */
    @Override
    protected void onStop() {
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        if (valueTxtView != null) {
            valueTxtView.clearAnimation();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // countDown builds a new executor, which is needed because onStop shut the old one down
        // and a shut-down executor accepts no new tasks.
        countDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
