/*
 * Shows three alarm clock slots, each with a time, a name plus repeat summary, and an on/off
 * switch. The clocks come from SharedPrefereceClock, or three new clocks when nothing is saved.
 * Tapping a slot opens AlarmClockSettingActivity, using the slot index as the request code, and
 * the returned clock replaces that slot. Any switch toggle or returned edit goes through
 * writeAndSaveData. That method saves the list, sends the packed clock bytes over BLE, and 200 ms
 * later sends the clock names.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindViews;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.DevClockEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.sharedpreferences.SharedPrefereceClock;
import com.yc.elefit.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DevAlarmClockListActivity extends TitleActivity {

    /**
     * Slot-ordered clocks. refreshClockList reads indexes 0..2 for the three bound views, so the
     * list needs at least three entries.
     */
    private List<DevClockEntity> alarmClockBeanList = new ArrayList<>();

    @BindViews({R.id.clock_info_txtView_1, R.id.clock_info_txtView_2, R.id.clock_info_txtView_3})
    TextView[] arrTextClockInfo;
    @BindViews({R.id.clock_time_txtView_1, R.id.clock_time_txtView_2, R.id.clock_time_txtView_3})
    TextView[] arrTextClockTime;

    @BindViews({R.id.clock_switchbtn_1, R.id.clock_switchbtn_2, R.id.clock_switchbtn_3})
    SwitchButton[] arrSwitchButton;

    @BindArray(R.array.default_clock_name_arr)
    String[] clockNameArr;

    /**
     * Shared BLE connection used to push clock data to the device.
     */
    BleManager bleManager = BleManager.getBleManager();


    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_alarm_clock);
        initAlarmClockList();
    }


    private void initAlarmClockList() {
        List<DevClockEntity> devClockEntities = SharedPrefereceClock.read();
        if (null == devClockEntities) {
            devClockEntities = new ArrayList<>();
            // Three entries match the three slot views.
            for (int i = 0; i < 3; i++) {
                devClockEntities.add(new DevClockEntity());
            }
        }
        alarmClockBeanList.clear();
        alarmClockBeanList.addAll(devClockEntities);
        refreshClockList();

        for (int i = 0; i < arrSwitchButton.length; i++) {
            final int index = i;
            // The index is fixed per switch, so a toggle edits only that slot's clock and then
            // saves and sends the whole list.
            arrSwitchButton[i].setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    alarmClockBeanList.get(index).setEnable(isChecked);
                    writeAndSaveData();
                }
            });
        }


    }

    /*更新UI显示*/
    private void refreshClockList() {
        // Runs at once when already on the UI thread, so the first refresh in initView happens
        // before the switch listeners are attached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < arrTextClockInfo.length; i++) {
                    DevClockEntity clockEntity = alarmClockBeanList.get(i);
                    String timeStr = String.format("%02d:%02d", clockEntity.getStartHour(), clockEntity.getStartMinute());
                    arrTextClockTime[i].setText(timeStr);
                    String name = clockEntity.getName();
                    if (TextUtils.isEmpty(name)) {
                        // Fills an empty name with the default name for that slot. This changes
                        // the stored clock, so the default is saved and sent the next time
                        // writeAndSaveData runs.
                        clockEntity.setName(clockNameArr[i]);
                    }
                    arrTextClockInfo[i].setText(clockEntity.getName() + " , " + WeekNameUtils.getWeekRepeatModeName(clockEntity.getCycle()));
                    arrSwitchButton[i].setChecked(clockEntity.isEnable());
                }
            }
        });
    }


    @OnClick({R.id.clock_item_rl_1, R.id.clock_item_rl_2, R.id.clock_item_rl_3})
    @SuppressWarnings("unused")
    void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.clock_item_rl_1:
                onItemClick(0);
                break;
            case R.id.clock_item_rl_2:
                onItemClick(1);
                break;
            case R.id.clock_item_rl_3:
                onItemClick(2);
                break;
        }
    }

    private void onItemClick(int position) {
        DevClockEntity devClockEntity = alarmClockBeanList.get(position);
        Intent intent = new Intent(this, AlarmClockSettingActivity.class);
        intent.putExtra("data", devClockEntity);
        // The slot position doubles as the request code, so onActivityResult can use requestCode
        // directly as the list index (0, 1 or 2).
        startActivityForResult(intent, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult===>" + requestCode + "/" + resultCode);
        if (resultCode == 200) {
            DevClockEntity devClockEntity = (DevClockEntity) data.getSerializableExtra("data");
            // Any result with code 200 is treated as an edited clock for the slot given by
            // requestCode.
            alarmClockBeanList.set(requestCode, devClockEntity);
            refreshClockList();
            writeAndSaveData();
        }

    }

    /**
     * Order: save locally first, then send the packed clock data at once, then send the clock
     * names 200 ms later on the current thread's Handler.
     */
    private void writeAndSaveData() {
        SharedPrefereceClock.save(alarmClockBeanList);
        bleManager.writeData(DevDataUtil.arrBytePackData(alarmClockBeanList));
        if ((alarmClockBeanList == null) || (alarmClockBeanList.size() < 1)) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from building or sending the name packets are caught and printed,
                    // so a failure here does not affect the data already saved and sent.
                    bleManager.writeMultiData(DevDataUtil.createClockName(alarmClockBeanList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);

    }
}
