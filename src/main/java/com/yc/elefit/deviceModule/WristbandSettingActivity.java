/*
 * Main wristband settings screen. It shows the connection state, the device name, battery level
 * and several toggles, and opens the sub-screens for each device feature. initView registers this
 * activity with BleManager connection events, BatteryHelper battery events and CameraStateHelper
 * photo events, and onDestroy removes all three. The long-sit/light entity is shared through
 * shared preferences with the sedentary screen, and onResume rereads it so the long-sit label
 * reflects edits made there. Most rows need isCanWriteData to be true before they act. Taking a
 * photo is a chain: permission request, then onGetAllPermission sends the photo-mode command and
 * opens the camera screen.
 */
package com.yc.elefit.deviceModule;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basecamera.module.activity.BaseCameraTakePhotoActivity;
import basecamera.module.cfg.CameraStateHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.suke.widget.SwitchButton;
import com.yc.elefit.R;
import com.yc.elefit.activity.powerWarning.PowerWarningHistoryActivity;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.callback.BatteryHelper;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.bleModule.util.DeviceUtil;
import com.yc.elefit.deviceModule.alarmclock.DevAlarmClockListActivity;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceDisConn;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;
import com.yc.elefit.sharedpreferences.SharedPreferecePowerHint;
import com.yc.elefit.sharedpreferences.bean.PowerEntity;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.waveView.WaveView;

import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;

import mitanor.runchinaup.core.RequestPermissionInfo;

/**
 * Acts as its own listener for battery, connection and camera callbacks. Those callbacks update
 * views through runOnUiThread.
 */
public class WristbandSettingActivity extends TitleActivity implements BatteryHelper.BatteryCallback, BleConnCallback, CameraStateHelper.CameraCallback {

    @BindView(R.id.band_wristband_device_battery_tv)
    TextView tvBattery;
    @BindView(R.id.wristband_setting_sedentary_enable_tv)
    TextView tvLongSit;
    @BindView(R.id.wristband_setting_bright_screen_switchBtn)
    SwitchButton sbTurnHandLight;
    @BindView(R.id.wristband_setting_tips_txtView)
    TextView tipsTxtView;
    @BindView(R.id.wristband_setting_dis_hint_switchBtn)
    SwitchButton sbDisConnHint;
    @BindView(R.id.wristband_setting_take_photo_view)
    View cameraItemView;
    BleManager bleManager = BleManager.getBleManager();
    /**
     * Replaced by a fresh read in onResume. It is shared with the raise-to-light switch, so saving
     * the light flag also resends the long-sit settings held in the same entity.
     */
    private LongSitMessageHrLightScreenEntity longSitMessageHrLightScreenEntity = null;
    @BindView(R.id.wristband_setting_wareView)
    WaveView waveView;
    @BindView(R.id.wristband_power_hint_view)
    View wristband_power_hint_view;
    @BindView(R.id.wristband_setting_power_switchBtn)
    SwitchButton wristband_setting_power_switchBtn;
    /**
     * Power warning setting. It is only saved locally; no command is sent to the band for it.
     */
    PowerEntity powerEntity = null;

    @Override
    public int loadLayout() {
        return R.layout.activity_wristband_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.mine_wristband);
        longSitMessageHrLightScreenEntity = SharedPrefereceLongSitMessageHrLight.read();
        if (longSitMessageHrLightScreenEntity == null) {
            longSitMessageHrLightScreenEntity = new LongSitMessageHrLightScreenEntity();
        }
        // The name shown is taken from the saved device record and stays empty when no device or
        // no name is stored.
        BleDevice bleDevice = SharedPrefereceDevice.read();
        String name = "";
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
            name = bleDevice.getName();
        }
        if (bleManager.isConn()) {
            tipsTxtView.setText(getResources().getString(R.string.connected) + " " + name);
        } else {
            tipsTxtView.setText(getResources().getString(R.string.not_connected) + " " + name);
        }
        // The camera row is hidden for one particular device name and shown for every other name,
        // including an empty one.
        if (name.equalsIgnoreCase("CXW001")) {
            cameraItemView.setVisibility(View.GONE);
        } else {
            cameraItemView.setVisibility(View.VISIBLE);
        }

        // Shows the last known battery value at once instead of waiting for the next callback. A
        // negative value shows as "-%".
        updateBattery(bleManager.getBatteryInt());
        // These registrations are matched by the unregister calls in onDestroy.
        bleManager.registerConnCallback(this);
        BatteryHelper.getBatteryHelper().registerCallback(this);

        sbDisConnHint.setChecked(SharedPrefereceDisConn.read());
        sbDisConnHint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // When the band cannot be written, the change is neither saved nor sent.
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                SharedPrefereceDisConn.save(isChecked);
                bleManager.writeData(DevDataUtil.arrBytePackDataForDisConnLost(isChecked));
            }
        });

        // The light flag lives in the same entity as the long-sit settings, so saveLock sends and
        // saves both together.
        sbTurnHandLight.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableLight());
        sbTurnHandLight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                longSitMessageHrLightScreenEntity.setBoolEnableLight(isChecked);
                saveLock();
            }
        });

        //拍照相关
        CameraStateHelper.getInstance().registerCallback(this);



        //电量提醒
        powerEntity = SharedPreferecePowerHint.read();
        // Falls back to a default entity when nothing has been saved.
        if (powerEntity == null) {
            powerEntity = new PowerEntity();
        }
        if (powerEntity != null && powerEntity.isEnable()) {
            wristband_setting_power_switchBtn.setChecked(true);
        } else {
            wristband_setting_power_switchBtn.setChecked(false);
        }
        wristband_setting_power_switchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                powerEntity.setEnable(isChecked);
                SharedPreferecePowerHint.save(powerEntity);
            }
        });


    }


    @OnClick({R.id.wristband_setting_firmware_version_view, R.id.wristband_setting_take_photo_view,
            R.id.wristband_setting_remind_view, R.id.wristband_setting_sedentary_view, R.id.wristband_setting_find_view,
            R.id.wristband_setting_reset_view, R.id.wristband_alarm_clock_view, R.id.wristband_hr_setting_view,
            R.id.wristband_setting_firmware_version_tv, R.id.wristband_setting_reset_tv, R.id.wristband_setting_unbind_btn,
            R.id.wristband_power_hint_view})
    void click(View view) {
        // Rows that talk to the band return early unless isCanWriteData is true. The unbind button
        // and the power warning history row work without a connection.
        switch (view.getId()) {
            case R.id.wristband_setting_sedentary_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(WristbandSedentarySettingActivity.class);
                break;
            case R.id.wristband_setting_unbind_btn:
                unbindDialog();
                break;
            case R.id.wristband_alarm_clock_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(DevAlarmClockListActivity.class);
                break;
            case R.id.wristband_setting_find_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                findDevice();
                break;
            case R.id.wristband_setting_reset_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                showResetDialog();
                break;
            case R.id.wristband_hr_setting_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(WristbandHrSettingActivity.class);
                break;
            case R.id.wristband_setting_firmware_version_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(WristbandOtaActivity.class);
                break;
            case R.id.wristband_setting_remind_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                startActivity(WristbandMessageSettingActivity.class);
                break;
            case R.id.wristband_setting_take_photo_view:
                if (!bleManager.isCanWriteData()) {
                    return;
                }
                requestCameraPermission();
                break;
            // Opens the warning history without any BLE check, since it only shows stored data.
            case R.id.wristband_power_hint_view:
                startActivity(PowerWarningHistoryActivity.class);
                break;
        }
    }

    /**
     * Sends the reset command only when the user confirms with OK. Cancel just closes the dialog.
     */
    private void showResetDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.reset_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        bleManager.writeData(DevDataUtil.resetSys());
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * On OK: shows a success message, then clears the saved device and the status text. It
     * disconnects and stops scanning, and finishes the screen after 1600 ms so the message stays
     * visible.
     */
    private void unbindDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.unbind_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showLoadingDialog("");
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.unbind_success_tips));
                        // Clearing the saved device first means later reads of
                        // SharedPrefereceDevice find no device, for example in onConnState when
                        // the disconnect is reported.
                        SharedPrefereceDevice.clear();
                        tipsTxtView.setText("");
                        bleManager.disConn();
                        BleScanner.getInstance().stopScan();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Battery callback from BatteryHelper. updateBattery handles the switch to the UI thread.
     */
    @Override
    public void onGetBattery(int battery) {
        LogUtil.e("设备电量回调===>" + battery);
        updateBattery(battery);
    }

    /**
     * Undoes the three registrations from initView so the helpers stop calling this activity after
     * it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BatteryHelper.getBatteryHelper().unRegisterCallback(this);
        bleManager.unRegisterConnCallback(this);
        //拍照
        CameraStateHelper.getInstance().unRegisterCallback(this);
    }

    /**
     * Posts the update through runOnUiThread, which runs at once when already on the UI thread.
     * For example, 57 shows "57%", while -1 or any negative value shows "-%".
     */
    public void updateBattery(final int battery) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (battery >= 0) {
                    tvBattery.setText(battery + "%");
                } else {
                    tvBattery.setText("-%");
                }
            }
        });
    }

    /**
     * Stops the wave animation on every state change. CONNECTED shows "connected" plus the name.
     * For any other state the battery is first reset to "-%". Because this code is already on the
     * UI thread, that reset runs immediately, so for CONNECTING the "connecting" text set right
     * after replaces it. Any other state shows "not connected" plus the name.
     */
    @Override
    public void onConnState(final BleConnState bleConnState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waveView != null) {
                    waveView.stop();
                }
                BleDevice bleDevice = SharedPrefereceDevice.read();
                String name = "";
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getName())) {
                    name = bleDevice.getName();
                }
                if (bleConnState == BleConnState.CONNECTED) {
                    tipsTxtView.setText(getResources().getString(R.string.connected) + " " + name);
                } else {
                    updateBattery(-1);
                    if (bleConnState == BleConnState.CONNECTING) {
                        tvBattery.setText(R.string.connect_ing);
                        tipsTxtView.setText(R.string.connect_ing);
                    } else {
                        tipsTxtView.setText(getResources().getString(R.string.not_connected) + " " + name);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the entity because the sedentary screen may have saved changes while this screen
        // was paused.
        longSitMessageHrLightScreenEntity = SharedPrefereceLongSitMessageHrLight.read();
        if (longSitMessageHrLightScreenEntity == null) {
            longSitMessageHrLightScreenEntity = new LongSitMessageHrLightScreenEntity();
        }
        refreshSwitchState();

        // The power warning row is shown only when a device exists and its name matches one of
        // three names, ignoring case. Otherwise it is hidden.
        if (DeviceUtil.isExistDevice()) {
            String name = DeviceUtil.myDevice().getName();
            if (name.equalsIgnoreCase("ET01") || name.equalsIgnoreCase("Y8")  || name.equalsIgnoreCase("STEMAX")) {
                wristband_power_hint_view.setVisibility(View.VISIBLE);
            } else {
                wristband_power_hint_view.setVisibility(View.GONE);
            }
        } else {
            wristband_power_hint_view.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the long-sit label and its colour. The raise-to-light switch is not refreshed
     * here.
     */
    private void refreshSwitchState() {
        if (longSitMessageHrLightScreenEntity.isLongSitEnable()) {
            tvLongSit.setText(R.string.opened);
            tvLongSit.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvLongSit.setText(R.string.not_opened);
            tvLongSit.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }

    /**
     * Sends first and then saves, the reverse of the order used by the sedentary screen's
     * writeData.
     */
    private void saveLock() {
        bleManager.writeData(DevDataUtil.arrBytePackData(longSitMessageHrLightScreenEntity));
        SharedPrefereceLongSitMessageHrLight.save(longSitMessageHrLightScreenEntity);
    }

    /**
     * Describes the camera permission request and the text for both the first prompt and the
     * repeat prompt. When everything is granted, onGetAllPermission continues the flow.
     */
    public void requestCameraPermission() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA,});
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Puts the band into photo mode before the camera screen opens.
        BleManager.getBleManager().writeData(DevDataUtil.createTakePhoto(true));
        startActivity(BaseCameraTakePhotoActivity.class);
    }

    /**
     * Called through CameraStateHelper once a photo is saved, and shows the saved file path in a
     * toast on the UI thread.
     */
    @Override
    public void onTakePhotoSuccess(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getResources().getString(R.string.save_to) + path);
            }
        });
    }

    @Override
    public void onTakePhotoFailure(int failureCode) {

    }

    /**
     * Only findDevice uses this handler, so clearing all of its pending messages affects nothing
     * else.
     */
    private Handler handler = new Handler();

    /**
     * Starts the find signal and shows a loading dialog. After 3000 ms it hides the dialog and
     * sends the stop command. removeCallbacksAndMessages cancels any stop already waiting, so taps
     * at 0 s and 1 s produce a single stop at 4 s.
     */
    private void findDevice() {
        BleManager.getBleManager().writeData(DevDataUtil.createFindBand(true));
        showLoadingDialog(getResources().getString(R.string.find_device_tips));
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                BleManager.getBleManager().writeData(DevDataUtil.createFindBand(false));
            }
        }, 3000);
    }
}
