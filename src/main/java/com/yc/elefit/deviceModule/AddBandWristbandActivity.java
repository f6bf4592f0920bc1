/*
 * Scans for Bluetooth LE wristbands, lists each one once, and binds the one the user taps. Before
 * scanning, verifyCanScanDevice checks location permission, then Bluetooth, then location
 * services, and opens the prompt for the first check that fails. The permission callback and an
 * accepted Bluetooth-enable result both retry the scan. onceScan restarts the scanner, clears the
 * list and arms a 30-second timeout; onScan posts results to handlerScan, which drops repeated
 * MACs and refreshes the adapter. The wave animation also acts as a start/stop toggle, and the
 * scan listener is registered in onResume and removed in onStop and onDestroy.
 */
package com.yc.elefit.deviceModule;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.MyDeviceFilter;
import com.yc.elefit.deviceModule.adapter.WristbandListAdapter;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.PhoneFunctionUtil;
import com.yc.elefit.views.waveView.WaveView;

import java.util.ArrayList;
import java.util.HashSet;

import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;

import mitanor.runchinaup.core.RequestPermissionInfo;

public class AddBandWristbandActivity extends TitleActivity
        implements AdapterView.OnItemClickListener, ScanListener {

    private ListView deviceListView;
    private WristbandListAdapter wristbandListAdapter;
    /**
     * Backs the list adapter. Only handlerScan appends to it and only onceScan clears it, so row
     * positions match indexes here.
     */
    private ArrayList<BleDevice> deviceArrayList = new ArrayList<>();
    private BleScanner bleScaner = BleScanner.getInstance();
    /**
     * The what code of handlerScan messages whose obj is a scanned BleDevice.
     */
    private static final int MSG_SCAN_DEVICE = 1;
    /**
     * MACs already listed in the current scan, kept beside deviceArrayList for the duplicate
     * check. onDestroy sets it to null.
     */
    private HashSet<String> scanMacList = new HashSet<>();
    private WaveView waveView;
    /**
     * Whether a scan is treated as running. A wave tap flips it, onceScan sets it to true and the
     * timeout runnable sets it to false.
     */
    private boolean isScan = false;
    private View noDeviceView;
    private BleManager bleManager = BleManager.getBleManager();
    private View deviceView;
    /**
     * Stays false until onGetAllPermission runs. While it is false, verifyCanScanDevice requests
     * the permission instead of scanning, and each new instance of this screen starts out false.
     */
    private boolean isGetPermission = false;

    @Override
    public int loadLayout() {
        return R.layout.activity_band_wristband_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.band_wristband_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setLeftImage(R.mipmap.icon_back_white);
        titleBar.setTitleColor(R.color.white);

        deviceListView = findViewById(R.id.band_wristband_listView);
        deviceListView.setDividerHeight(1);
        wristbandListAdapter = new WristbandListAdapter(getBaseContext(), deviceArrayList);
        deviceListView.setAdapter(wristbandListAdapter);
        deviceListView.setOnItemClickListener(this);

        waveView = findViewById(R.id.band_wristband_wareView);
        waveView.setStyle(Paint.Style.STROKE);
        waveView.setDuration(5000);
        waveView.setSpeed(1000);
        waveView.setColor(Color.WHITE);
        waveView.setStrokeWidth(QMUIDisplayHelper.dp2px(this, 2));
        waveView.setInterpolator(new DecelerateInterpolator());
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while idle starts a scan. A tap while scanning stops the animation,
                // cancels the pending timeout and stops the scanner.
                isScan = !isScan;
                if (isScan) {
                    onceScan();
                } else {
                    waveView.stop();
                    // Passing null removes both the timeout runnable and any queued device
                    // messages.
                    handlerScan.removeCallbacksAndMessages(null);
                    bleScaner.stopScan();
                }
            }
        });
        // First attempt on opening. Because isGetPermission is still false, this call only
        // requests the permission; the scan itself starts from onGetAllPermission.
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Set before the check below so that verifyCanScanDevice gets past its permission step.
        isGetPermission = true;
        LogUtil.e("debug==拿到了权限");
        if (verifyCanScanDevice()) {
            onceScan();
        }
    }

    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        // Fine location is the only permission requested; Android requires location permission for
        // BLE scans to return results.
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.permission_location_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));

        requestPermissionInfo.setAgainPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setAgainPermissionMessage(getResources().getString(R.string.permission_location_agin_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        return requestPermissionInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop, so results are delivered only while
        // the screen is visible.
        bleScaner.registerScanListener(this);
    }


    private void onceScan() {
        if (!verifyCanScanDevice()) {
            return;
        }
        // Stopping first means a repeated call restarts the scan instead of running two scans at
        // once, and the filter is set while the scanner is idle.
        bleScaner.stopScan();
        isScan = true;
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        waveView.start();
        bleScaner.startScan();
        // Clearing after startScan loses nothing. Early results only become queued handler
        // messages, and those run after this method returns.
        scanMacList.clear();
        deviceArrayList.clear();
        wristbandListAdapter.notifyDataSetChanged();
        // 30 * 1000 ms is 30 seconds; after that, runnable stops the scanner and the animation.
        handlerScan.postDelayed(runnable, 30 * 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes deviceArrayList, the same list the adapter shows.
        showBindDeviceDialog(position);
    }

    /**
     * Asks for confirmation. On OK it cancels the timeout, stops scanning and listening, saves the
     * device, starts the connection, and after 1600 ms opens WristbandSettingActivity and finishes
     * this screen.
     */
    private void showBindDeviceDialog(int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.bind_dialog_content))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // 绑定
                        handlerScan.removeCallbacks(runnable);
                        bleScaner.stopScan();
                        bleScaner.unRegisterScanListener(AddBandWristbandActivity.this);
                        showLoadingDialog("");
                        // Messages still queued after the scanner stops only append to the list,
                        // so position still points at the tapped row.
                        BleDevice bleDevice = deviceArrayList.get(position);
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.bind_success));
                        // The device is saved before the connection starts.
                        SharedPrefereceDevice.save(bleDevice);
                        bleScaner.unRegisterScanListener(AddBandWristbandActivity.this);
                        BleManager.getBleManager().connDevice(bleDevice.getMac());
                        // The 1600 ms delay keeps the success dialog on screen before this
                        // activity is replaced.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityAndFinish(WristbandSettingActivity.class);
                            }
                        }, 1600);

                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume.
        bleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the timeout and queued device messages first, because the handler uses
        // scanMacList and the views, and the set becomes null below.
        handlerScan.removeCallbacksAndMessages(null);
        bleScaner.unRegisterScanListener(this);
        if (scanMacList != null) {
            scanMacList.clear();
            scanMacList = null;
        }
    }

    // 扫描超时后停止扫描
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isScan = false;
            bleScaner.stopScan();
            waveView.stop();
        }
    };

    @Override
    public void onScan(BleDevice bleDevice) {
        // Each result goes through handlerScan, so the list and the adapter are changed only on
        // the thread that created the handler.
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    @Override
    public void onFailure(int code) {

    }

    /**
     * Request code that onActivityResult uses to recognise the Bluetooth-enable prompt.
     */
    private static final int REQUEST_ENABLE_BT = 111;

    private void jump2OpenBleSetting() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult==>" + requestCode + "/" + resultCode);
        // Only an accepted prompt scans. If the user refused, the prompt is not reopened until
        // the next scan start.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            if (verifyCanScanDevice()) {
                onceScan();
            }
        }
    }

    /**
     * OK opens the system location settings. Coming back does not restart the scan by itself; a
     * wave tap calls onceScan again.
     */
    private void dialogForLocation() {
        new QMUIDialog.MessageDialogBuilder(this).setMessage(getString(R.string.scan_need_location_open_message))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        PhoneFunctionUtil.jump2LocationSetting(AddBandWristbandActivity.this);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * The checks run in order: permission, then Bluetooth, then location. The method returns false
     * at the first failure after opening its prompt, so one call shows at most one prompt. For
     * example, with the permission granted and Bluetooth off, the enable request opens and
     * location is not checked until an accepted result runs the check again.
     */
    private boolean verifyCanScanDevice() {
        if (!isGetPermission) {
            LogUtil.e("debug==没有权限 ，请求");
            requestPermission(loadPermissionsConfig());
            return false;
        }
        boolean isBleOpen = bleManager.isBleEnabled();
        if (!isBleOpen) {
            LogUtil.e("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        }
        boolean isOpenLocation = PhoneFunctionUtil.isLocationModeOpenWith23(this);
        if (!isOpenLocation) {
            LogUtil.e("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }
        LogUtil.e("debug==可以扫描设备了吗");
        return true;
    }

    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCAN_DEVICE) {
                // Ignores messages that carry no device.
                if (msg.obj == null) {
                    return;
                }
                BleDevice bleDevice = (BleDevice) msg.obj;
                if (bleDevice == null) {
                    return;
                }
                LogUtil.i("debug==扫描到了设备==>" + bleDevice.toString());
                // 按 MAC 去重，同一设备只加入列表一次
                if (!scanMacList.contains(bleDevice.getMac())) {
                    // The first report for a MAC is the one listed; later reports for the same MAC
                    // do not replace it.
                    scanMacList.add(bleDevice.getMac());
                    deviceArrayList.add(bleDevice);
                    wristbandListAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
