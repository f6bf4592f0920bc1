/*
 * Lets the user choose a step target from 1000 to 50000 in steps of 1000 on a wheel picker, saving
 * and broadcasting each change as soon as the wheel moves. initView reads the stored target
 * (default "8000"), builds the value list and then configures the picker. The list must exist
 * before setMaxValue and getIndex run.
 */
package com.yc.elefit.activity.mine;

import android.text.TextUtils;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.observerModule.TargetChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;

/**
 * 运动目标界面
 */
public class SportsTargetActivity extends TitleActivity implements NumberPickerView.OnValueChangeListener {
    /**
     * Currently selected target as text; it must match one entry of sportsTargetData exactly to be
     * preselected.
     */
    private String strValue;

    private String[] sportsTargetData;
    private NumberPickerView numberPickerView;

    private UserEntity userEntity;

    @Override
    public int loadLayout() {
        return R.layout.activity_setting_sports_target_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_sports_target);
        strValue = SharedPrefereceTarget.read();
        if(TextUtils.isEmpty(strValue)){
            strValue = "8000";
        }
        getUserInfo();
        initData();
        numberPickerView = findViewById( R.id.sports_target_picker );
        numberPickerView.setDisplayedValues( sportsTargetData );
        numberPickerView.setMinValue( 0 );
        // Stops scrolling at the ends instead of wrapping from 50000 back to 1000.
        numberPickerView.setWrapSelectorWheel(false);
        numberPickerView.setMaxValue(sportsTargetData.length - 1);
        numberPickerView.setValue(getIndex(strValue));
        numberPickerView.setOnValueChangedListener( this );
    }

    private void getUserInfo() {

    }

    private void initData() {
        // Fifty entries, where index i holds (i + 1) * 1000: index 0 is "1000", index 7 is "8000"
        // and index 49 is "50000".
        sportsTargetData = new String[50];
        for (int i=0; i<sportsTargetData.length;i++){
            sportsTargetData[i] = (i*1000 + 1000) + "";
        }
    }

    /**
     * Exact string match only. A stored value such as "8500" or "08000" finds no entry and falls
     * back to index 7, which is "8000", the same as the default.
     */
    public int getIndex(String value){
        for (int i=0; i<sportsTargetData.length;i++){
            if(value.equals(sportsTargetData[i])){
                return i;
            }
        }
        return 7;

    }


    @Override
    public void onValueChange( NumberPickerView picker, int oldValue, int newValue ) {
        strValue = sportsTargetData[newValue];
        SharedPrefereceTarget.save(sportsTargetData[newValue]);
        TargetChangeHelper.getInstance().notifyTargetChange(sportsTargetData[newValue]);
        if(userEntity != null){
            userEntity.setGoalStep(sportsTargetData[newValue]);
            showLoadingDialog("");
            setLoadingDialogCancelable(true);
        }
    }
}
