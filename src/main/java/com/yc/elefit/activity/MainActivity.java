/*
 * Main screen: a three-tab pager (health, breathe, mine) switched by a radio group, plus startup
 * flows for the saved band, the usage agreement, permissions and app updates. initView wires the
 * radio group to the pager and builds the adapter over the fragment list. It then tries to
 * reconnect the saved device, seeds a default user profile when none exists, and runs the
 * agreement check. Permissions are requested and the server version is checked only after the
 * agreement is accepted, either now or on an earlier launch. A newer version opens UpdateDialog,
 * whose confirm button downloads the package and then installs it.
 */
package com.yc.elefit.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.BreatheFragment;
import com.yc.elefit.activity.health.HealthFragment;
import com.yc.elefit.activity.mine.MineFragment;
import com.yc.elefit.base.BasePermissionCheckActivity;
import com.yc.elefit.base.WebActivity;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.bleModule.util.DeviceUtil;
import com.yc.elefit.download.DownloadsManager;
import com.yc.elefit.download.IDownloadCallbackListener;
import com.yc.elefit.netModule.NetManager;
import com.yc.elefit.netModule.entity.app.VersionInfoBean;
import com.yc.elefit.sharedpreferences.SharePreferenceAgreeUse;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.sharedpreferences.bean.AgreeEntity;
import com.yc.elefit.utils.ActivityManager;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.PhoneFunctionUtil;
import com.yc.elefit.utils.YCUtils;
import com.yc.elefit.views.YCViewPager;
import com.yc.elefit.views.dialog.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.device.BleDevice;

import ycdialogres.runchinaup.type.confirm.UseProtocolAuthDialog;

import welvedex.runchinaup.core.ycimpl.data.YCRespData;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;

import mitanor.runchinaup.core.RequestPermissionInfo;

/**
 * Permission requests go through the inherited requestPermission, fed by loadPermissionsConfig
 * below.
 */
public class MainActivity extends BasePermissionCheckActivity {
    @BindView(R.id.pageGroup)
    RadioGroup radioGroup;
    @BindView(R.id.ycViewPager)
    YCViewPager ycViewPager;
    @BindView(R.id.page2)
    View page2;
    /**
     * Serves fragments straight from fragmentArrayList, so list order equals pager position.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * True for 2 seconds after the first Back press; a second Back inside that window finishes the
     * activity.
     */
    private boolean mIsExit;

    /**
     * Created lazily on the first showAgree call and reused on later calls.
     */
    private UseProtocolAuthDialog useProtocolAuthDialog = null;

    /**
     * Position 0 is health, 1 is breathe and 2 is mine, matching the page1..page3 cases in
     * initView.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private HealthFragment healthFragment = new HealthFragment();
    private BreatheFragment breatheFragment = new BreatheFragment();
    private MineFragment mineFragment = new MineFragment();

    /**
     * Last tab chosen (0 health, 1 breathe, 2 mine); onResume reads it to decide which page to
     * refresh.
     */
    private int lastSelectIndex = 0;
    /**
     * Shared BLE manager singleton used for connecting and for sending sync commands.
     */
    BleManager bleManager = BleManager.getBleManager();

    @Override
    public int loadLayout() {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initView() {
        // Reads the checked id from the group instead of using checkedId. Each case records the
        // index and moves the pager to the same position, so tab and page stay in step.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.page1:
                        lastSelectIndex = 0;
                        bleManager.writeData(DevDataUtil.createHistorySportData(0));//同步运动数据
                        ycViewPager.setCurrentItem(0);
                        break;
                    case R.id.page2:
                        lastSelectIndex = 1;
                        ycViewPager.setCurrentItem(1);
                        break;
                    case R.id.page3:
                        lastSelectIndex = 2;
                        ycViewPager.setCurrentItem(2);
                        break;
                }
            }
        });

        // The list must be filled before the adapter is attached, because getCount and getItem
        // read it directly.
        initViewPager();

        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        };
        ycViewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 4 is more than the three pages, so no page is destroyed while switching tabs.
        ycViewPager.setOffscreenPageLimit(4);

        lastSelectIndex = 0;
        // Reconnects to the saved band, if there is one, before the agreement flow below.
        connMyDevice();

        // On first run, with no saved profile, saves a default named after the app: height "170",
        // weight "60", step "70", sex 1.
        if (SharedPrefereceUser.read() == null) {
            UserEntity userBean = new UserEntity();
            userBean.setUserName(getResources().getString(R.string.app_name_main));
            userBean.setNickName(getResources().getString(R.string.app_name_main));
            userBean.setHeight("170");
            userBean.setWeight("60");
            userBean.setStep("70");
            userBean.setSex(1);
            SharedPrefereceUser.save(userBean);
        }

        // Everything that needs user consent (permissions, version check) is gated behind this
        // call.
        showAgree();

        //测试排序
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(10);
        list.add(20);
        list.add(15);

        LogUtil.e("排序前:" + new Gson().toJson(list));

        // The comparator returns o2 - o1, so the list is sorted in descending order: [1,10,20,15]
        // becomes [20,15,10,1].
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o2 - o1;
            }
        });
        LogUtil.e("排序后:" + new Gson().toJson(list));
    }

    /**
     * Builds the request handed to requestPermission: dialog title, message, cancel and OK texts,
     * and the runtime permissions this screen asks for.
     */
    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();

        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.request_permission_title));
        requestPermissionInfo.setPermissionMessage(getResources().getString(R.string.request_permission_message_for_main));
        requestPermissionInfo.setPermissionCancelText(getResources().getString(R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getResources().getString(R.string.ok));


        // Manifest here is the imported android.Manifest, not com.yc.elefit.Manifest from this
        // package.
        requestPermissionInfo.setPermissionArr(new String[]{
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.RECEIVE_SMS
                , Manifest.permission.READ_CALL_LOG
        });
        return requestPermissionInfo;
    }

    /**
     * Clears the list first, so a repeated call does not append duplicate fragments; the add order
     * fixes the pager positions.
     */
    private void initViewPager() {
        fragmentArrayList.clear();
        fragmentArrayList.add(healthFragment);
        fragmentArrayList.add(breatheFragment);
        fragmentArrayList.add(mineFragment);
    }

    /**
     * 如果有设备就连接
     * 蓝牙没开，则强制进行打开蓝牙
     * 定位没开，则提示需要打开定位
     */
    private void connMyDevice() {
        // Acts only when a saved device with a non-empty MAC exists. The checks run in order: if
        // Bluetooth is off, the system enable request is started with REQUEST_ENABLE_BT; if
        // location is off, the location dialog is shown; otherwise the device is connected by MAC.
        // The first two branches do not connect.
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
            LogUtil.e("debug==我的设备===>" + bleDevice.toString());
            if (!BleScanner.getInstance().isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                boolean isOpenLocation = PhoneFunctionUtil.isLocationModeOpenWith23(this);
                if (!isOpenLocation) {
                    dialogForLocation();
                } else {
                    bleManager.connDevice(bleDevice.getMac());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The breathe tab is shown only when the saved device's name is U3, compared ignoring
        // case, so "u3" also matches; with no device it is hidden.
        if (DeviceUtil.isExistDevice()) {
            BleDevice bleDevice = DeviceUtil.myDevice();

            if (bleDevice.getName().equalsIgnoreCase("U3")) {
                page2.setVisibility(View.VISIBLE);
            } else {
                page2.setVisibility(View.GONE);
            }
        } else {
            page2.setVisibility(View.GONE);
        }
        // Repeats the refresh for the last chosen tab. Health resends the sport-history command
        // and calls the fragment's onResume directly; breathe reloads its settings.
        if (lastSelectIndex == 0) {
            bleManager.writeData(DevDataUtil.createHistorySportData(0));
            healthFragment.onResume();
        }

        if (breatheFragment != null && lastSelectIndex == 1) {
            breatheFragment.refreshBreatheSettings();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled as a double press: the first one shows a tip and arms mIsExit, and the
        // second one within 2000 ms finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                showToast(getResources().getString(R.string.exit_tips));
                mIsExit = true;
                // The Handler is created on the thread handling key events, so the reset runs on
                // that same looper after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Returning true consumes Back, so the default handling does not finish the activity
            // on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示定位没开启
     */
    private void dialogForLocation() {
        // Cancel only dismisses. OK dismisses and opens the system location settings. Neither
        // button retries the device connection.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.scan_need_location_open_title)//标题
                .setMessage(getString(R.string.scan_need_location_open_message))//内容
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {//取消
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //进系统定位设置
                        PhoneFunctionUtil.jump2LocationSetting(MainActivity.this);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Requests the latest app version from the server. The update dialog opens only when the
     * response has data with a non-empty version code, and compareVersion of the installed version
     * name against it is negative.
     */
    private void getVersionInfo() {
        NetManager.getNetManager().getVersionInfo(new YCResponseListener<YCRespData<VersionInfoBean>>() {
            @Override
            public void onSuccess(final YCRespData<VersionInfoBean> result) {
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getVersionCode())) {
                    if (DevDataUtil.compareVersion(YCUtils.getVersionName(MainActivity.this), result.getData().getVersionCode()) < 0) {
                        // The dialog is posted with runOnUiThread, so it is shown on the main
                        // thread whichever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(result.getData());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors go only to the base listener; no dialog or message is shown here.
                super.onError(code, msg);
            }
        });
    }

    /**
     * Kept as a field so the download callbacks can update and dismiss the dialog that started the
     * download. Each showUpdateDialog call replaces it.
     */
    private UpdateDialog updateDialog;

    /**
     * Confirm starts the download and leaves the dialog open so it can show progress; cancel just
     * dismisses it.
     */
    private void showUpdateDialog(final VersionInfoBean argVersion) {
        updateDialog = new UpdateDialog(this);
        updateDialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog argDialog, boolean argConfirm) {
                if (argConfirm) {
                    downloadFile(argVersion);
                } else {
                    updateDialog.dismiss();
                }
            }
        });
        updateDialog.show();
        updateDialog.setVersion(argVersion.getVersionCode());
    }

    private void downloadFile(final VersionInfoBean argVersion) {
        // The file is saved in the download folder under the last path part of the server file
        // name, e.g. "apk/app-v2.apk" becomes "<download dir>/app-v2.apk".
        final String tmpPath = DownloadsManager.getDownloadPath() + "/" + new File(argVersion.getFileName()).getName();
        DownloadsManager.getInstance(getApplicationContext()).startDownload(argVersion.getUrl(), tmpPath, new IDownloadCallbackListener() {
            @Override
            public void onStatusChange(String argUrl, long argDownloadId, int argStatusCode) {
                // Only status code 0 switches the dialog into its downloading state; other status
                // codes are ignored here.
                if (argStatusCode == 0) {
                    updateDialog.startDownload();
                }
            }

            @Override
            public void onDownloadSizeChange(String argUrl, long argDownloadID, int argDownloadedSize, int argTotalSize, int argPercent) {
                // The percent reported by DownloadsManager is passed through unchanged to the
                // dialog's progress bar.
                updateDialog.setDownloadProgressValue(argPercent);
            }

            @Override
            public void onDownloadSuccess(String argUrl, long argDownloadId, String argFilePath) {
                // On success the dialog closes and the installer is launched on the downloaded
                // file path.
                updateDialog.dismiss();
                YCUtils.install(getApplicationContext(), argFilePath);
            }

            @Override
            public void onDownloadFailure(String argUrl, long argDownloadId, int argErrorCode, String argErrorMessage) {
                // On failure the dialog closes and a toast shows the error message followed by the
                // error code.
                updateDialog.dismiss();
                Toast.makeText(getApplicationContext(), argErrorMessage + " \t " + argErrorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the support library's saved fragment state after the superclass writes it. A
        // recreated activity then builds its fragments afresh from fragmentArrayList instead of
        // restoring old instances.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    /**
     * Without a saved, accepted agreement, this configures the agreement dialog's text and
     * buttons. Otherwise it goes straight to the permission request and the version check.
     */
    void showAgree() {
        AgreeEntity agreeEntity = SharePreferenceAgreeUse.read();
        if (agreeEntity == null || !agreeEntity.isAgree()) {
            {
                if (useProtocolAuthDialog == null) {
                    // Accepting saves the agreement so later launches skip the dialog, then
                    // requests permissions and checks the version. Declining closes the whole app.
                    useProtocolAuthDialog = new UseProtocolAuthDialog(this) {
                        @Override
                        public void onAction(boolean isAgree) {
                            super.onAction(isAgree);
                            if (isAgree) {
                                AgreeEntity agreeEntity = new AgreeEntity();
                                agreeEntity.setAgree(true);
                                SharePreferenceAgreeUse.save(agreeEntity);
                                requestPermission(loadPermissionsConfig());
                                getVersionInfo();
                            } else {
                                closeApp();
                            }
                        }

                        @Override
                        public void onUrlClick(String url) {
                            super.onUrlClick(url);
                            Intent intent = new Intent(MainActivity.this, WebActivity.class);
                            switch (url) {
                                case "http://agreement.example/index.php/home/common/serviceAgree.html":
                                    intent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message0));
                                    break;
                                case "http://agreement.example/index.php/home/common/privacy.html":
                                    intent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message1));
                                    break;
                            }
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    };
                }
                String title = getResources().getString(R.string.use_protocol_auth_title);
                String agreeText = getResources().getString(R.string.i_have_read_and_agreed);
                String serviceText = getResources().getString(R.string.use_protocol_auth_message0);
                String andText = getResources().getString(R.string.and);
                String privacyText = getResources().getString(R.string.use_protocol_auth_message1);
                // The two anchor hrefs must match the case labels in onUrlClick exactly; otherwise
                // WebActivity gets no title for them.
                useProtocolAuthDialog.setTextShow(title, agreeText + "<a href='http://agreement.example/index.php/home/common/serviceAgree.html'>" + serviceText + "</a>" + andText + "<a href='http://agreement.example/index.php/home/common/privacy.html'>" + privacyText + "</a>");
                // The left button is cancel-and-exit, which goes to onAction(false); the right
                // button is OK.
                useProtocolAuthDialog.setBottomLeftRightText(R.string.cancel_and_exit, R.string.ok);
            }
        } else {
            requestPermission(loadPermissionsConfig());
            getVersionInfo();
        }
    }

    /**
     * Closes every activity tracked by the app's ActivityManager, finishes this one, then kills
     * the process, so nothing keeps running after the agreement is declined.
     */
    private void closeApp() {
        ActivityManager.getInstance().closeAll();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
