/*
 * Edits the wristband's heart-rate settings: two exclusive rows that set the dynamic-HR flag off
 * or on, a periodic-measurement switch, and a measurement interval chosen in a picker. All three
 * share one LongSitMessageHrLightScreenEntity, read from shared preferences or created new when
 * none is saved. Every change updates that entity, and writeData then saves it locally and sends
 * the whole packed entity to the band through BleManager.
 */
package com.yc.elefit.deviceModule;

import android.view.View;
import android.widget.ImageView;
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

public class WristbandHrSettingActivity extends TitleActivity {


    @BindView(R.id.drink_time_txtView)
    TextView hrTimeTxtView;
    @BindView(R.id.item_1_yes)
    ImageView item_1_yes;
    @BindView(R.id.item_2_yes)
    ImageView item_2_yes;
    BleManager bleManager = BleManager.getBleManager();

    /**
     * Shared by every handler here. writeData packs the whole entity, so fields this screen never
     * touches are sent with their loaded values.
     */
    private LongSitMessageHrLightScreenEntity longSitMessageHrLightScreenEntity = null;

    @BindView(R.id.hr_switchBtn_view)
    SwitchButton switchButton;

    @Override
    public int loadLayout() {
        return R.layout.activity_hr_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_hr);
        longSitMessageHrLightScreenEntity = SharedPrefereceLongSitMessageHrLight.read();
        if (longSitMessageHrLightScreenEntity == null) {
            // Defaults are used when nothing has been saved yet.
            longSitMessageHrLightScreenEntity = new LongSitMessageHrLightScreenEntity();
        }

        // The check marks mirror the flag: item_2 is marked when dynamic HR is on, item_1 when it
        // is off.
        if (longSitMessageHrLightScreenEntity.isBoolEnableHrDynamic()) {
            item_1_yes.setVisibility(View.GONE);
            item_2_yes.setVisibility(View.VISIBLE);
        } else {
            item_1_yes.setVisibility(View.VISIBLE);
            item_2_yes.setVisibility(View.GONE);
        }
        switchButton.setChecked(longSitMessageHrLightScreenEntity.isBoolHrMeasureCycle());
        // The listener is attached after setChecked, so showing the saved state does not trigger a
        // write.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                longSitMessageHrLightScreenEntity.setBoolHrMeasureCycle(isChecked);
                writeData();
            }
        });
        // The stored duration is an index into getHrDataArrayList, not a time value, so it must be
        // a valid index into that list.
        hrTimeTxtView.setText(PickerBuilderUtils.getHrDataArrayList().get(longSitMessageHrLightScreenEntity.getIntHrMeasureDuration()));

    }

    @OnClick({R.id.hr_item_1, R.id.hr_item_2, R.id.hr_time_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.hr_item_1:
                longSitMessageHrLightScreenEntity.setBoolEnableHrDynamic(false);
                item_1_yes.setVisibility(View.VISIBLE);
                item_2_yes.setVisibility(View.GONE);
                writeData();
                break;

            case R.id.hr_item_2:
                longSitMessageHrLightScreenEntity.setBoolEnableHrDynamic(true);
                item_1_yes.setVisibility(View.GONE);
                item_2_yes.setVisibility(View.VISIBLE);
                writeData();
                break;
            case R.id.hr_time_view:
                PickerBuilderUtils.getHrTimePickerView(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The picker's first-column position is stored as the index and also used
                        // to look up the label.
                        int index = options1;
                        longSitMessageHrLightScreenEntity.setIntHrMeasureDuration(index);
                        hrTimeTxtView.setText(PickerBuilderUtils.getHrDataArrayList().get(index));
                        writeData();
                    }
                }, getString(R.string.space_time), "",
                        longSitMessageHrLightScreenEntity.getIntHrMeasureDuration()).show();

                break;
        }
    }



    /**
     * Runs on every change. It saves to preferences first, then sends the packed entity.
     */
    private void writeData() {
        SharedPrefereceLongSitMessageHrLight.save(longSitMessageHrLightScreenEntity);
        bleManager.writeData(DevDataUtil.arrBytePackData(longSitMessageHrLightScreenEntity));
    }

}
