/*
 * Lets the user switch the wristband's long-sit reminder on or off and pick its interval in
 * minutes. initView loads the saved entity from shared preferences, or a default one, and shows
 * it. Each change edits that one entity and then calls writeData, which saves it locally and sends
 * it to the band through BleManager. The time picker opens on the entry that matches the current
 * value.
 */
package com.yc.elefit.deviceModule;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;
import com.yc.elefit.views.pickerView.PickerBuilderUtils;

/**
 * The sedentary row of WristbandSettingActivity opens this screen, which edits the same saved
 * entity that screen rereads in onResume.
 */
public class WristbandSedentarySettingActivity extends TitleActivity {
    @BindView(R.id.sedentary_switchBtn_view)
    SwitchButton switchButton;
    @BindView(R.id.sedentary_time_txtView)
    TextView sedentaryTimeTxtView;
    BleManager bleManager= BleManager.getBleManager();
    /**
     * Holds the interval as a string so it can be matched against the picker's string list. For
     * example, a stored interval of 60 becomes "60", and indexOf then finds "60" in that list.
     */
    private String time;
    private LongSitMessageHrLightScreenEntity longSitMessageHrLightScreenEntity=null;
    @Override
    public int loadLayout() {
        return R.layout.activity_sedentary_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // read can return null, for example when nothing has been saved yet, so a fresh entity
        // with its default values is used instead.
        longSitMessageHrLightScreenEntity= SharedPrefereceLongSitMessageHrLight.read();
        if(longSitMessageHrLightScreenEntity==null){
            longSitMessageHrLightScreenEntity=new LongSitMessageHrLightScreenEntity();
        }
        titleBar.setTitle(R.string.wristband_setting_sedentary);
        // The listener is only attached after this call, so showing the saved state cannot reach
        // writeData.
        switchButton.setChecked(longSitMessageHrLightScreenEntity.isLongSitEnable());
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                longSitMessageHrLightScreenEntity.setLongSitEnable(isChecked);
                writeData();
            }
        });

        // Adding "" turns the int into the same text form as the picker entries.
        time=longSitMessageHrLightScreenEntity.getLongSitTime()+"";
        sedentaryTimeTxtView.setText(time + getResources().getString(R.string.minute_));

    }

    @OnClick(R.id.sedentary_time_view)
    void click(View view){
        switch (view.getId()){
            case R.id.sedentary_time_view:
                PickerBuilderUtils.getSedentaryTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is an index into the same list that is shown in the picker, so
                        // the entry chosen must be a numeric string for Integer.valueOf to parse
                        // it.
                        time= PickerBuilderUtils.getSedentaryDataArrayList().get(options1);
                        longSitMessageHrLightScreenEntity.setLongSitTime(Integer.valueOf(time));
                        writeData();
                        sedentaryTimeTxtView.setText(time + getResources().getString(R.string.minute_));
                    }
                },getString(R.string.minute_),"",PickerBuilderUtils.getSedentaryDataArrayList().indexOf(time)).show();
                break;
        }
    }

    /**
     * Saves first and then writes, so the local copy is updated even if the BLE write does
     * nothing. The whole entity, long-sit and light settings together, is packed into one payload.
     */
    private void writeData(){
        SharedPrefereceLongSitMessageHrLight.save(longSitMessageHrLightScreenEntity);
        bleManager.writeData(DevDataUtil.arrBytePackData(longSitMessageHrLightScreenEntity));
    }
}
