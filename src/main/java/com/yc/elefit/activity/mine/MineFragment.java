/*
 * Shows the user's nickname and avatar, step target, length unit and wristband connection state,
 * and routes item taps to other screens. initView reads the stored user, target and unit, and
 * registers the fragment with the BLE manager and two change helpers; onDestroy removes those same
 * three registrations. The connection-state, target and user callbacks first check that the
 * fragment still has an activity and a bound view, then post their view updates to the UI thread.
 * Picking a unit saves it, broadcasts it and writes it to the device, in that order.
 */
package com.yc.elefit.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.yc.elefit.R;
import com.yc.elefit.base.BaseFragment;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.bleModule.util.DeviceUtil;
import com.yc.elefit.deviceModule.AddBandWristbandActivity;
import com.yc.elefit.deviceModule.WristbandSettingActivity;
import com.yc.elefit.observerModule.TargetChangeHelper;
import com.yc.elefit.observerModule.UnitChangeHelper;
import com.yc.elefit.observerModule.UserDataChangeHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.TitleBar;
import com.yc.elefit.views.pickerView.PickerBuilderUtils;

import java.io.File;

import me.panpf.sketch.SketchImageView;

import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;

public class MineFragment extends BaseFragment
        implements BleConnCallback, TargetChangeHelper.TargetListener, UserDataChangeHelper.DataChangeListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.mine_user_icon_imgView)
    SketchImageView sivUserHeader;
    @BindView(R.id.mine_user_id_txtView)
    TextView tvUserName;//昵称
    @BindView(R.id.mine_ble_conn_state_tv)
    TextView tvConnState;//连接状态
    @BindView(R.id.user_sports_value_txtView)
    TextView tvTarget;
    @BindView(R.id.mine_unit_tv)
    TextView tvUnitLength;

    /**
     * Not read or written anywhere in this class.
     */
    File file = null;
    /**
     * Current unit setting. initView replaces it with the stored one, or a fresh entity when none
     * is stored, and the unit picker changes it in place before setAndSaveUnit sends it out.
     */
    private DevUnitEntity unitEntity = new DevUnitEntity();
    private UserEntity userEntity = null;
    /**
     * Shared BLE manager, fetched once and used for connection callbacks, write checks and data
     * writes.
     */
    private BleManager bleManager = BleManager.getBleManager();

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.main_nav_4);
        titleBar.setTitleColor(R.color.black);
        titleBar.setRightImage(R.mipmap.ico_edit_userinfo);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });
        // Registration happens before the user check below, so the listeners are active even when
        // no user is stored; onDestroy undoes all three.
        bleManager.registerConnCallback(this);
        TargetChangeHelper.getInstance().registerListener(this);
        UserDataChangeHelper.getInstance().registerListener(this);
        userEntity = SharedPrefereceUser.read();
        // With no stored user, the return also skips the target, unit and connection-state setup,
        // so those views keep their layout defaults.
        if (userEntity == null) {
            return;
        }
        tvUserName.setText(userEntity.getNickName());
        LogUtil.e("debug==userINfo==>" + userEntity.toString());
        UserUtil.showHeader(sivUserHeader, userEntity.getIconUrl());
        String strTarget = SharedPrefereceTarget.read();
        // An empty stored target falls back to "8000", the same default SportsTargetActivity uses.
        if (TextUtils.isEmpty(strTarget)) {
            strTarget = "8000";
        }
        // The target is published through the helper rather than written to tvTarget here; this
        // fragment registered as one of its listeners a few lines above.
        TargetChangeHelper.getInstance().notifyTargetChange(strTarget);
        unitEntity = SharedPrefereceUnit.read();
        if(unitEntity == null){
            unitEntity = new DevUnitEntity();
        }
        // Unit value 0 shows the metric label, and any other value shows the other label.
        if(unitEntity.getIntUnitLength() == 0){
            tvUnitLength.setText(R.string.unit_metric);
        }else{
            tvUnitLength.setText(R.string.unit_expressed);
        }
        // Sets the initial state from the manager's current flag; later changes arrive through
        // onConnState.
        updateConnState(bleManager.isConn());
    }

    @OnClick({R.id.mine_sports_target_view,R.id.mine_unit_view,R.id.mine_about_view,R.id.mine_wristband_view})
    void itemClick(View view) {
        switch (view.getId()) {
            case R.id.mine_unit_view:
                // The unit and target items do nothing unless the BLE manager reports that it can
                // write data.
                if(!bleManager.isCanWriteData()){
                    return;
                }
                // The picker preselects the current unit index, and options1 is an index into the
                // same list, so it is stored directly as the unit value (index 0 matches the
                // metric check in initView).
                PickerBuilderUtils.getDefaultPickerView(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        unitEntity.setIntUnitLength(options1);
                        tvUnitLength.setText(PickerBuilderUtils.getUnitLengthDataArrayList(getActivity()).get(options1));
                        setAndSaveUnit();
                    }
                },
                        getResources().getString(R.string.unit_length_setting), "", unitEntity.getIntUnitLength(), PickerBuilderUtils.getUnitLengthDataArrayList(getActivity())).show();
                break;

            case R.id.mine_sports_target_view:
                if(!bleManager.isCanWriteData()){
                    return;
                }
                startActivity(SportsTargetActivity.class);
                break;
            case R.id.mine_about_view:
                startActivity(AboutActivity.class);
                break;
            case R.id.mine_wristband_view:
                BleDevice device = SharedPrefereceDevice.read();
                // No stored device, or one with an empty MAC, opens the add-wristband screen;
                // otherwise the wristband settings screen opens.
                if (device == null || TextUtils.isEmpty(device.getMac())) {
                    startActivity(AddBandWristbandActivity.class);
                } else {
                    startActivity(WristbandSettingActivity.class);
                }
                break;
        }
    }

    /**
     * Saves the unit locally, notifies unit listeners, then sends the packed unit data to the
     * device.
     */
    private void setAndSaveUnit(){
        SharedPrefereceUnit.save(unitEntity);
        UnitChangeHelper.getInstance().notifyUnitChange(unitEntity);
        bleManager.writeData(DevDataUtil.arrBytePackData(unitEntity));
    }

    @Override
    public void onConnState(BleConnState state) {
        LogUtil.e("debug==onConnState====>" + state);
        // Only CONNECTING gets its own text. Every other state maps to the connected flag only
        // when it is exactly CONNECTED, so any other state shows "not connected".
        if (state == BleConnState.CONNECTING) {
            if (getActivity() == null) {
                return;
            }
            if (tvConnState == null) {
                return;
            }
            tvConnState.setText(R.string.connect_ing);
            tvConnState.setTextColor(getResources().getColor(R.color.disable_color));
        } else {
            updateConnState(state == BleConnState.CONNECTED);
        }
    }

    /**
     * The activity and view checks skip updates that arrive after the fragment has lost its
     * activity or its bindings.
     */
    private void updateConnState(final boolean isConn) {
        if (getActivity() == null) {
            return;
        }
        if (tvConnState == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The no-bound-device text takes priority over the connection flag.
                if (!DeviceUtil.isExistDevice()) {
                    tvConnState.setText(R.string.not_bind);
                    tvConnState.setTextColor(getResources().getColor(R.color.disable_color));
                    return;
                }
                if (isConn) {
                    tvConnState.setText(R.string.connected);
                    tvConnState.setTextColor(getResources().getColor(R.color.app_main_color));
                } else {
                    tvConnState.setText(R.string.not_connected);
                    tvConnState.setTextColor(getResources().getColor(R.color.disable_color));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bleManager.unRegisterConnCallback(this);
        TargetChangeHelper.getInstance().unRegisterListener(this);
        UserDataChangeHelper.getInstance().unRegisterListener(this);
    }

    /**
     * Called with the new target string; the step unit text is appended, for example "8000"
     * followed by the unit_step string.
     */
    @Override
    public void currentTarget(final String target) {
        if (getActivity() == null) {
            return;
        }
        if (tvTarget == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTarget.setText(target + getResources().getString(R.string.unit_step));
            }
        });

    }

    @Override
    public void onCurrentUser(final UserEntity user) {
        if (getActivity() == null) {
            return;
        }
        // Only the avatar view is checked before posting; the nickname view is used inside the
        // runnable as well.
        if (sivUserHeader == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("debug==userINfo==>" + user.toString());
                tvUserName.setText(user.getNickName());
                UserUtil.showHeader(sivUserHeader, user.getIconUrl());
            }
        });
    }

}
