/*
 * Lets the user edit the breathing-training settings: duration, strength, sound, screen-on and
 * vibration. initView reads the stored bean or seeds defaults, fills the labels and switches, and
 * then attaches the switch listeners. Each picker choice or switch change updates the shared bean
 * and calls saveData, which stores it and writes the packed settings to the band through
 * BleManager. The seeded defaults are persisted only once the user changes something.
 */
package com.yc.elefit.activity.breathe;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.bean.BreatheSettingBean;
import com.yc.elefit.activity.breathe.bean.SharedPrefereceBreathe;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.views.pickerView.PickerBuilderUtils;

/**
 * 设置界面
 */
public class BreatheSettingsActivity extends TitleActivity {
    @BindView(R.id.breathe_train_duration_tv)
    TextView breatheTrainDurationTv;
    @BindView(R.id.breathe_train_strength_tv)
    TextView breatheTrainStrengthTv;
    @BindView(R.id.sound_name_tv)
    TextView soundNameTv;
    @BindView(R.id.wristband_setting_device_shake_switchBtn)
    SwitchButton shakeSb;
    @BindView(R.id.wristband_setting_bright_screen_switchBtn)
    SwitchButton screenOnSb;

    /**
     * The single settings object that every listener changes before calling saveData. initView
     * must run first, since the listeners expect it to be non-null.
     */
    private BreatheSettingBean breatheSettingBean;
    /**
     * Starting position of the sound picker. It is the stored sound each time this screen opens
     * and follows the last sound picked here.
     */
    private int selectIndex = 0;

    @Override
    public int loadLayout() {
        return R.layout.activity_breathe_settings_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.breathe_settings);
        breatheSettingBean = SharedPrefereceBreathe.read();
        if (breatheSettingBean == null) {
            breatheSettingBean = new BreatheSettingBean();
            // Defaults used when nothing is stored: 10 minutes, strength 7, and sound 0, which is
            // selectIndex's starting value.
            breatheSettingBean.setDuration(10);//单位为分钟
            breatheSettingBean.setStrength(7);
            breatheSettingBean.setSoundIndex(selectIndex);
        }
        String duration = breatheSettingBean.getDuration() + getResources().getString(R.string.minute_text);
        breatheTrainDurationTv.setText(duration);
        String strength = breatheSettingBean.getStrength() + getResources().getString(R.string.strength_unit);
        breatheTrainStrengthTv.setText(strength);
        // selectIndex indexes the sound list here and also sets the picker's start position. A
        // stored index outside the list would make get throw.
        selectIndex = breatheSettingBean.getSoundIndex();
        soundNameTv.setText(PickerBuilderUtils.getSoundList().get(selectIndex));
        // setChecked runs before each listener is attached, so restoring the stored state does not
        // trigger a save or a BLE write.
        screenOnSb.setChecked(breatheSettingBean.isScreenOn());
        screenOnSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                breatheSettingBean.setScreenOn(isChecked);
                saveData();
            }
        });
        shakeSb.setChecked(breatheSettingBean.isShake());
        shakeSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                breatheSettingBean.setShake(isChecked);
                saveData();
            }
        });
    }

    @OnClick({R.id.breathe_duration_item, R.id.breathe_sound_item, R.id.breathe_strength_item})
    void click(View view) {
        switch (view.getId()) {
            case R.id.breathe_duration_item://选择时长
                // The start position is found by looking up the stored duration as text in the
                // same list. If the value is absent, indexOf returns -1.
                PickerBuilderUtils.getDurationPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String duration = PickerBuilderUtils.getDurationList().get(options1);
                        breatheTrainDurationTv.setText(duration + getResources().getString(R.string.minute_text));
                        // The picked option text is parsed back to an int, so "15" becomes a
                        // duration of 15. The list entries must therefore be plain numbers.
                        breatheSettingBean.setDuration(Integer.valueOf(duration));
                        saveData();
                    }
                }, getString(R.string.breathe_train_duration_minute), "",
                        PickerBuilderUtils.getDurationList().indexOf("" + breatheSettingBean.getDuration())).show();
                break;
            case R.id.breathe_sound_item://选择呼吸训练音乐
                PickerBuilderUtils.getSoundPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Remembered so that, while this screen stays open, reopening the sound
                        // picker starts at the last choice.
                        selectIndex = options1;
                        String name = PickerBuilderUtils.getSoundList().get(options1);
                        soundNameTv.setText(name);
                        breatheSettingBean.setSoundIndex(options1);
                        saveData();
                    }
                }, getString(R.string.Natural_sound), "", selectIndex).show();
                break;
            case R.id.breathe_strength_item://训练强度
                // As with duration, the start position is looked up by text, and the chosen entry
                // is parsed to an int for the bean.
                PickerBuilderUtils.getStrengthPickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String strength = PickerBuilderUtils.getStrengthList().get(options1);
                        breatheTrainStrengthTv.setText(strength + getResources().getString(R.string.strength_unit));
                        breatheSettingBean.setStrength(Integer.valueOf(PickerBuilderUtils.getStrengthList().get(options1)));
                        saveData();
                    }
                }, getString(R.string.breathe_train_strength_second), "",
                        PickerBuilderUtils.getStrengthList().indexOf("" + breatheSettingBean.getStrength())).show();
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The bean is saved locally first and then sent to the band as one packet, so every single
        // change resends all fields.
        SharedPrefereceBreathe.save(breatheSettingBean);
        BleManager.getBleManager().writeData(DevDataUtil.packBreathe(breatheSettingBean));
    }
}
