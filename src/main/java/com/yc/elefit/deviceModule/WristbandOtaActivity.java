/*
 * Runs the firmware update of the saved wristband. A tap on the update button asks the server for
 * firmware by device name and compares versions. After the user confirms, it puts the band into
 * OTA mode and downloads the file to external storage. A successful download reaches the handler,
 * which disconnects after 2 s and scans for a band advertising as YCDFU or HTX_DFU; onScan then
 * starts OTAHelper with the matching FirmType, and otaCallback reports progress, success or
 * failure. A 30-second MSG_AUTH_IN_OTA message acts as a watchdog, and the failure paths and
 * success end in reConn, which restores the normal scan filter and reconnects to the saved MAC.
 */
package com.yc.elefit.deviceModule;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.MyDeviceFilter;
import com.yc.elefit.bleModule.ota.DfuService;
import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.netModule.NetManager;
import com.yc.elefit.netModule.entity.device.FirmwareInfoEntity;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;
import com.yc.elefit.views.progressView.CircleProgressView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import telvemex.runchinaup.core.BleDeviceFilter;
import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.ota.FirmType;
import telvemex.runchinaup.ota.OTAHelper;
import telvemex.runchinaup.ota.OTAState;
import telvemex.runchinaup.ota.callback.OTACallback;

import welvedex.runchinaup.core.ycimpl.data.YCRespData;
import welvedex.runchinaup.core.ycimpl.parser.YCDownloader;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * 手环固件更新
 */
public class WristbandOtaActivity extends TitleActivity implements ScanListener<BleDevice> {
    @BindView(R.id.ota_version_txtView)
    TextView   tvVersionCode; //固件版本号
    @BindView(R.id.ota_mac_txtView)
    TextView   tvDeviceMac; //mac值
    BleManager bleManager = BleManager.getBleManager();
    private CircleProgressView       circleProgressView;
    private float[]                  outerRadian       = {100, 100, 100, 100, 100, 100, 100, 100};
    /**
     * Shared scanner singleton. Its filter is swapped to DFU names in initView and set back to
     * MyDeviceFilter in reConn and onDestroy.
     */
    private BleScanner               bleScaner         = BleScanner.getInstance();
    /**
     * Set by down before the download starts; onScan and the HTX retry dialog read its path, so
     * they rely on down having run.
     */
    File                             otaHexFile        = null;
    /**
     * Set only to HTX, when an HTX_DFU band is picked; onFailure checks it to decide whether to
     * offer a retry.
     */
    private FirmType                 lastFirmType      = null;
    /**
     * When false, a scan was started for OTA and the next filtered device should be used; onScan
     * sets it back to true, so only the first match starts OTA.
     */
    private boolean                  connFlag          = true;
    OTAHelper                        otaHelper         = OTAHelper.getInstance();
    /**
     * Becomes true once the OTA library reports progress or success; the watchdog reports failure
     * only while it is still false.
     */
    private                    boolean  isInOtaStep = false;
    /**
     * The band found in HTX DFU mode, kept so a failed HTX update can be retried on the same
     * device.
     */
    private                    BleDevice otaFailureDevice;
    static final               int      MSG_DOWN_SUCCESS = 1;
    static final               int      MSG_AUTH_IN_OTA  = 2;
    /**
     * 接收message的回调
     */
    private Handler                  handler           = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DOWN_SUCCESS) {
                dismissLoadingDialog();
                showLoadingDialog(getResources().getString(R.string.init_firmware));
                LogUtil.e("debug==即将开始OTA了");
                // After 2000 ms, drops the normal connection and scans; connFlag false tells
                // onScan to take the next device that passes the DFU filter.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connFlag = false;
                        bleManager.disConn();
                        bleScaner.registerScanListener(WristbandOtaActivity.this);
                        bleScaner.startScan();

                    }
                }, 2000);
                // Arms the watchdog. If no OTA callback cancels it within 30000 ms of the download
                // finishing (this window includes the 2 s delay), the timeout branch reports
                // failure and reconnects.
                isInOtaStep  = false;
                sendEmptyMessageDelayed(MSG_AUTH_IN_OTA,30000);
            }else if (msg.what == MSG_AUTH_IN_OTA){
                // Second guard: onProgress and onSuccess already remove this message, but a
                // message delivered before removal still finds isInOtaStep true.
                if (!isInOtaStep) {
                    dismissLoadingDialog();
                    showFailDialog(getResources().getString(R.string.ota_failure));
                    reConn();
                }
            }
        }
    };
    /**
     * Each callback moves to the UI thread with runOnUiThread before it touches dialogs, views or
     * handler state.
     */
    OTACallback                      otaCallback       = new OTACallback() {
        @Override
        public void onFailure(int code, String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancels the watchdog so that a failure does not also produce a second
                    // failure dialog 30 s later.
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    bleManager.setOTAMode(false);
                    dismissLoadingDialog();
                    showFailDialog(getResources().getString(R.string.ota_failure));
                    // A failed HTX update with a known device offers a retry on that same device;
                    // every other failure reconnects in normal mode.
                    if(lastFirmType == FirmType.HTX && otaFailureDevice != null){
                        showReHtxOTADialog();
                    }else{
                        reConn();
                    }
                }
            });

        }

        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isInOtaStep = true;
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    bleManager.setOTAMode(false);
                    dismissLoadingDialog();
                    showSuccessDialog(getResources().getString(R.string.ota_success));
                    // After a successful update, removes today's step records for the current
                    // user, then reconnects.
                    deleteTodayData();
                    reConn();
                    // Closes the screen 2 s after the success dialog and the reconnect request.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            });


        }

        @Override
        public void onProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any progress report counts as OTA having started, which disarms the
                    // watchdog.
                    isInOtaStep = true;
                    handler.removeMessages(MSG_AUTH_IN_OTA);
                    dismissLoadingDialog();
                    // Progress is drawn against the 0 to 100 range set in initView.
                    circleProgressView.setProgressValue(progress);
                    LogUtil.e("deug====ota--->" + progress);
                }
            });

        }

        @Override
        public void onCurrentState(OTAState otaState) {
            super.onCurrentState(otaState);
        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_wristband_ota_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.firmware_upg);
        circleProgressView = findViewById(R.id.ota_progress_view);
        circleProgressView.setOutSideStartAngle(270);
        circleProgressView.setOutSideSweepAngle(360);
        circleProgressView.setMaxValue(100);
        circleProgressView.setMinValue(0);
        circleProgressView.setDefaultProgressBarColor(Color.parseColor("#999999"));
        circleProgressView.setProgressBarColor(getResources().getColor(R.color.colorPrimary));
        circleProgressView.setProgressBarWidth(QMUIDisplayHelper.dp2px(this, 4));
        circleProgressView.setBigTextSize(16);
        circleProgressView.setBigTextColor(Color.parseColor("#333333"));
        circleProgressView.setSmallText("");
        circleProgressView.startProgress(0, 10);
        // The band's name becomes the ring's big text and its MAC fills the MAC view; each is
        // skipped when the saved device or that value is missing.
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice != null) {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                circleProgressView.setBigText(bleDevice.getName());
            }
        }
        if (bleDevice != null) {
            if (!TextUtils.isEmpty(bleDevice.getMac())) {
                tvDeviceMac.setText(bleDevice.getMac());
            }
        }
        // Shows "--" until device info has been read from the band.
        if (bleManager.getDeviceInfoEntity() == null) {
            tvVersionCode.setText("--");
        } else {
            tvVersionCode.setText(bleManager.getDeviceInfoEntity().getVersionName());
        }
        // Stops any running scan and installs a filter for DFU-mode names only. Scanning itself
        // starts only after a successful download.
        bleScaner.stopScan();
        bleScaner.setBleDeviceFilter(new BleDeviceFilter() {
            @Override
            public boolean filter(BleDevice bleDevice) {
                if (bleDevice == null) {
                    return false;
                }
                if (TextUtils.isEmpty(bleDevice.getName())) {
                    return false;
                }
                // Devices without a name are rejected, so every device reaching onScan has a
                // non-empty name that matches one of the two case-insensitive DFU names.
                return bleDevice.getName().equalsIgnoreCase("YCDFU") || bleDevice.getName().equalsIgnoreCase("HTX_DFU");
            }
        });

    }

    @OnClick(R.id.ota_update_btn)
    void click(View view) {
        // Returns silently when there is no saved device or name, because the firmware query is
        // keyed by the device name.
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice == null) {
            return;
        }
        if (TextUtils.isEmpty(bleDevice.getName())) {
            return;
        }
        showLoadingDialog("");
        NetManager.getNetManager().queryNetFirmwareInfo(bleDevice.getName(),
                new YCResponseListener<YCRespData<FirmwareInfoEntity>>() {
                    @Override
                    public void onSuccess(final YCRespData<FirmwareInfoEntity> data) {
                        dismissLoadingDialog();
                        // A null response, a null entity or an empty URL are all treated as
                        // "already the latest firmware".
                        if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getUrl())) {
                            showToast(R.string.is_last_firmware);
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //判断是否可以升级；
                                boolean canUpdate = bleManager.getDeviceInfoEntity() != null && DevDataUtil.isCanOTA(bleManager.getDeviceInfoEntity().getVersionName(),data.getData().getVersionCode());
                                if(canUpdate){
                                    showNewFirmware(data.getData());
                                }else{
                                    showToast(R.string.is_last_firmware);
                                }

                            }
                        });


                    }
                });
    }

    private void showNewFirmware(final FirmwareInfoEntity firmwareInfoEntity) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.find_new_firmware_title) + firmwareInfoEntity.getVersionCode())
                .setMessage(getString(R.string.find_new_firmware_message))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The loading dialog stays up while the band is switched into OTA mode and
                        // the file downloads.
                        showLoadingDialog("");
                        down(firmwareInfoEntity);
                    }
                }).create(R.style.QMUI_Dialog)
                .show();
    }

    private void down(FirmwareInfoEntity firmwareInfoEntity) {
        // OTA mode is set and the start command is written before the download. If the download
        // fails, reConn clears OTA mode again.
        bleManager.setOTAMode(true);
        bleManager.writeData(DevDataUtil.startOTAMode()); //发送开始升级指令
        // The stored file name is a yyyyMMdd stamp of the current time followed by the server's
        // file name.
        SimpleDateFormat sdf     = new SimpleDateFormat("yyyyMMdd");
        String strData = sdf.format(System.currentTimeMillis());
        File otaFileRoot = new File(Environment.getExternalStorageDirectory(), "Comfit/ota/");
        if (!otaFileRoot.exists()) {
            otaFileRoot.mkdirs();
        }
        otaHexFile = new File(otaFileRoot,strData+ firmwareInfoEntity.getFileName());
        LogUtil.e("debug====>"+firmwareInfoEntity.toString());
        YCDownloader.getYcDownloader().download(firmwareInfoEntity.getUrl(),
                otaHexFile,new YCDownloader.OnDownloadListener() {
                    @Override
                    public void onProgress(int intProgress) {
                        LogUtil.e("debug===数据下载:" + intProgress);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        LogUtil.e("debug===数据下载:" + e.getLocalizedMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showFailDialog(getResources().getString(R.string.ota_failure));
                                reConn();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("debug==file 长度==>"+file.length());
                        // The file travels as msg.obj, but the MSG_DOWN_SUCCESS branch reads the
                        // otaHexFile field instead.
                        handler.sendMessage(handler.obtainMessage(MSG_DOWN_SUCCESS,file)) ;

                    }
                });

    }

    @Override
    public void onScan(final BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        LogUtil.e("debug==>扫描到设备="+bleDevice.toString());
        // Only the first scan result after the handler set connFlag false is used; later results
        // do nothing.
        if (connFlag == false) {
            bleScaner.stopScan();
            bleScaner.unRegisterScanListener(this);
            // Starts OTA 1000 ms after the scan stops. YCDFU uses the Nordic path through
            // DfuService, and HTX_DFU uses the HTX path and records the device for a retry.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bleDevice.getName().equalsIgnoreCase("YCDFU")) {
                        otaHelper.setDfuBaseService(DfuService.class);
                        otaHelper.startOTA(WristbandOtaActivity.this, otaHexFile.getPath(), bleDevice, FirmType.NORDIC,
                                otaCallback);
                    } else if (bleDevice.getName().equalsIgnoreCase("HTX_DFU")) {
                        lastFirmType = FirmType.HTX;
                        otaFailureDevice = bleDevice;
                        otaHelper.startOTA(WristbandOtaActivity.this,otaHexFile.getPath(),bleDevice,FirmType.HTX,otaCallback);
                    }
                    LogUtil.e("debug==>开始ota" + bleDevice.getName());
                    LogUtil.e("debug==>文件长度" + (otaHexFile.length() / 1000f));
                }
            }, 1000);
            // Reset right away, not inside the delayed runnable, so results that arrive during the
            // 1 s delay are ignored.
            connFlag = true;
        }
    }

    /**
     * Scan failures are not handled here; because isInOtaStep stays false, the watchdog reports
     * failure after 30 s.
     */
    @Override
    public void onFailure(int code) {

    }

    /**
     * Returns the scanner and BleManager to normal mode, then reconnects by the saved MAC if there
     * is one; with no saved device or MAC it does not reconnect.
     */
    private void reConn() {
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        bleManager.setOTAMode(false);
        BleDevice device = SharedPrefereceDevice.read();
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.getMac())) {
            return;
        }
        bleManager.connDevice(device.getMac());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending watchdog and any delayed scan, OTA start or finish, so none of them
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        bleScaner.stopScan();
        bleScaner.unRegisterScanListener(this);
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        bleManager.setOTAMode(false);
    }

    /**
     * 删除今天的数据
     */
    private void deleteTodayData() {
        // The current date, formatted by DateTimeUtils.yyyyMMdd, is the day key used for deleting
        // step data of the current uid.
        String data = DateTimeUtils.yyyyMMdd.format(new Date());
        StepServiceImpl.getInstance().deleteDayData(UserUtil.getUid(), data);
    }

    /**
     * Built on first use and reused afterwards; it cannot be cancelled by back or by an outside
     * tap, so the user must choose an action.
     */
    QMUIDialog reOtaDialog = null;
    private void showReHtxOTADialog(){
        if(reOtaDialog == null){
            reOtaDialog = new QMUIDialog.MessageDialogBuilder(this).setMessage(getString(R.string.agin_ota))
                    .addAction(getString(R.string.cancel), new  QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0,getString(R.string.ok), 2, new  QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The retry reuses the downloaded file and the remembered HTX device,
                            // and reports through the same otaCallback.
                            otaHelper.startOTA(WristbandOtaActivity.this,otaHexFile.getPath(),otaFailureDevice,FirmType.HTX,otaCallback);
                        }
                    }).create(R.style.QMUI_Dialog);
            reOtaDialog.setCancelable(false);
            reOtaDialog.setCanceledOnTouchOutside(false);
        }
        reOtaDialog.show();
    }
}
