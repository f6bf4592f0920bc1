/*
 * Edits one alarm clock and returns it to the screen that opened it, with result code 200 and the
 * clock under the "data" extra. The incoming clock, or a new one if none was passed, is shown in
 * an hour picker, a minute picker, a name field and a repeat summary. Picking the repeat days goes
 * through WeekActivity, whose returned clock replaces the local one and is redrawn by refreshUI.
 * The save button copies the picker and name values into the clock before finishing.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.gson.Gson;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.entity.DevClockEntity;
import com.yc.elefit.utils.LogUtil;

public class AlarmClockSettingActivity extends TitleActivity {

    @BindView(R.id.repeat_value_txtView)
    TextView repeatTxtView;
    @BindView(R.id.clock_name_editTxt)
    EditText clockNameEditTxt;

    /**
     * Request code for the WeekActivity round trip; onActivityResult only accepts a result
     * carrying both this code and result code 200.
     */
    private final static int REQUEST_CODE = 100;

    /**
     * Clock being edited; it is replaced whole when WeekActivity returns, so values not copied
     * into it before that launch are lost.
     */
    private DevClockEntity devClockEntity = null;
    private NumberPickerView hourPicker, minutePicker;
    /**
     * Zero-padded labels shown by the pickers; index i holds i, so a picker index converts
     * straight to an hour or minute.
     */
    private String[] hours, minutes;

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock_setting;
    }

    @Override
    public void initView() {
        super.initView();
        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data");
        if (devClockEntity == null) {
            devClockEntity = new DevClockEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_alarm_clock);
        titleBar.setRightText(R.string.save);

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devClockEntity.setName(clockNameEditTxt.getText().toString());
                // The picker value is an index into the label array; for example, index 7 gives
                // "07", and Integer.valueOf turns that into hour 7.
                devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
                devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));
                Intent intent = new Intent();
                intent.putExtra("data", devClockEntity);
                setResult(200, intent);
                finish();
            }
        });
        // Must run before the pickers are set up, because they read the label arrays and their
        // lengths.
        initData();

        hourPicker = findViewById(R.id.hour_picker);
        hourPicker.setDisplayedValues(hours);
        hourPicker.setMinValue(0);
        // The range 0..23 matches the array indexes, so refreshUI can pass the stored hour
        // straight to setValue.
        hourPicker.setMaxValue(hours.length - 1);

        minutePicker = findViewById(R.id.minute_picker);
        minutePicker.setDisplayedValues(minutes);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutes.length - 1);

        refreshUI();
    }

    private void initData() {
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.format("%02d", i);
        }
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.format("%02d", i);
        }
    }

    @OnClick({R.id.clock_repeat_view, R.id.repeat_value_txtView})
    void click(View v) {
        switch (v.getId()) {
            case R.id.clock_repeat_view:
                // Copies the current picker time and name into the entity before opening
                // WeekActivity. The entity that comes back replaces the local one, so they would
                // otherwise be lost.
                devClockEntity.setName(clockNameEditTxt.getText().toString());
                devClockEntity.setStartHour(Integer.valueOf(hours[hourPicker.getValue()]));
                devClockEntity.setStartMinute(Integer.valueOf(minutes[minutePicker.getValue()]));
                LogUtil.e("debug=fuck闹钟:" + new Gson().toJson(devClockEntity));
                Intent intent = new Intent(this, WeekActivity.class);
                intent.putExtra("data", devClockEntity);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    /**
     * Pushes every field of the current clock into the views; called once at start and again after
     * WeekActivity returns a new clock.
     */
    private void refreshUI() {
        hourPicker.setValue(devClockEntity.getStartHour());
        minutePicker.setValue(devClockEntity.getStartMinute());
        repeatTxtView.setText(WeekNameUtils.getWeekRepeatModeName(devClockEntity.getCycle()));
        clockNameEditTxt.setText(devClockEntity.getName());
        // Places the cursor after the existing name instead of at its start.
        clockNameEditTxt.setSelection(clockNameEditTxt.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == 200) && (requestCode == REQUEST_CODE)) {
            // Replaces the whole clock, including name and time, with the one WeekActivity sent
            // back.
            devClockEntity = (DevClockEntity) data.getSerializableExtra("data");
            refreshUI();
        }
    }

}
