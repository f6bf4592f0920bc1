/*
 * Runs the About screen: it shows a rounded logo and the version label, opens agreement pages in
 * WebActivity, checks the server for a newer release, and downloads and installs it on request. A
 * debug-log entry appears only in dev builds when a saved device with a non-empty MAC exists, and
 * every fifth logo tap re-evaluates that. An update check shows a loading dialog, compares the
 * installed version name with the server's version code, and on a newer version opens
 * UpdateDialog. Confirming starts a download whose callbacks drive the dialog's progress and then
 * install the file.
 */
package com.yc.elefit.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.BaseCfg;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.base.WebActivity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.debugModule.DebugLogActivity;
import com.yc.elefit.download.DownloadsManager;
import com.yc.elefit.download.IDownloadCallbackListener;
import com.yc.elefit.netModule.NetManager;
import com.yc.elefit.netModule.entity.app.VersionInfoBean;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.utils.YCUtils;
import com.yc.elefit.views.dialog.UpdateDialog;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import telvemex.runchinaup.device.BleDevice;

import welvedex.runchinaup.core.ycimpl.data.YCRespData;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;

import java.io.File;

public class AboutActivity extends TitleActivity {

    @BindView(R.id.about_logo_siv)
    SketchImageView sivLogo;

    @BindView(R.id.about_version_txtView)
    TextView tvVersionName;
    @BindView(R.id.debug_btn)
    TextView tvDebug;

    @Override
    public int loadLayout() {
        return R.layout.activity_about_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.setting_about);
        // The 10 dp corner radius is converted to pixels for the screen density before building
        // the processor.
        sivLogo.getOptions()
                .setProcessor(new RoundRectImageProcessor(QMUIDisplayHelper.dp2px(this, 10)));
        sivLogo.displayResourceImage(R.mipmap.ic_launcher);

        // The label is the localized prefix plus the version name, with "_beta" added in dev
        // builds.
        String strVersionName = getResources().getString(R.string.app_version) + YCUtils.getVersionName(this);
        if (BaseCfg.isDev) {
            strVersionName += "_beta";

            BleDevice bleDevice = SharedPrefereceDevice.read();

            if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
                tvDebug.setVisibility(View.GONE);
            }else{
                tvDebug.setVisibility(View.VISIBLE);
            }
        } else {
            tvDebug.setVisibility(View.GONE);
        }

        tvVersionName.setText(strVersionName);
    }

    /**
     * Logo taps since the screen opened; it is never reset.
     */
    private int counter = 0;

    @OnClick(value = {R.id.about_logo_siv, R.id.mine_privacy_view, R.id.mine_use_protocol_view, R.id.update_view,R.id.debug_btn})
    void click(View view) {
        switch (view.getId()) {

            case R.id.debug_btn:
                BleDevice bleDevice = SharedPrefereceDevice.read();

                // The device is read again on tap, so the log screen opens only if a device with a
                // MAC is still saved.
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    startActivity(DebugLogActivity.class);
                }

                break;
            case R.id.about_logo_siv:
                counter++;
                // every fifth tap re-checks whether the debug entry may be shown
                if (counter % 5 == 0) {
                     bleDevice = SharedPrefereceDevice.read();

                    if (bleDevice == null || TextUtils.isEmpty(bleDevice.getMac())) {
                        tvDebug.setVisibility(View.GONE);
                    }else{
                        tvDebug.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.mine_privacy_view:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/index.php/home/common/serviceAgree.html");
                intent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message0));
                startActivity(intent);
                break;
            case R.id.mine_use_protocol_view:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://app.example/index.php/home/common/privacy.html");
                intent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message1));
                startActivity(intent);
                break;
            case R.id.update_view:
                getVersionInfo();
                break;
        }
    }

    private UpdateDialog updateDialog;

    /**
     * The loading dialog is dismissed on both the success and the error path.
     */
    private void getVersionInfo() {
        showLoadingDialog("");
        NetManager.getNetManager().getVersionInfo(new YCResponseListener<YCRespData<VersionInfoBean>>() {
            @Override
            public void onSuccess(final YCRespData<VersionInfoBean> result) {
                dismissLoadingDialog();
                // A missing response, missing data or empty version code are all reported as
                // already up to date.
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getVersionCode())) {

                    // Only a negative result of compareVersion(installed, server) offers the
                    // update; zero or positive shows the up-to-date toast.
                    if (DevDataUtil.compareVersion(YCUtils.getVersionName(AboutActivity.this), result.getData().getVersionCode()) < 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(result.getData());
                            }
                        });
                    } else {
                        showToast(R.string.is_last_app);
                    }
                } else {
                    showToast(R.string.is_last_app);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        });
    }

    private void showUpdateDialog(final VersionInfoBean argVersion) {

        // A new dialog replaces the field on each offer, and the download callbacks read the
        // field, so they act on the newest dialog.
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

    private void downloadFile(VersionInfoBean argVersion) {
        // getName keeps only the last path part, so "a/b/app.apk" becomes "app.apk", and
        // String.valueOf turns a null name into the text "null".
        String fileName = new File(String.valueOf(argVersion.getFileName())).getName();
        // An empty name, "." or ".." would name the directory rather than a file inside it, so the
        // dialog closes without downloading.
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            updateDialog.dismiss();
            return;
        }
        String tmpPath = DownloadsManager.getDownloadPath() + "/" + fileName;

        DownloadsManager downloadsManager = DownloadsManager.getInstance(getApplicationContext());
        downloadsManager.startDownload(argVersion.getUrl(), tmpPath,
                new IDownloadCallbackListener() {
                    @Override
                    public void onStatusChange(String url, long downloadId, int statusCode) {
                        // Only status 0 switches the dialog into download mode; other status codes
                        // are ignored.
                        switch (statusCode) {
                            case 0:
                                updateDialog.startDownload();
                                break;
                        }

                    }

                    @Override
                    public void onDownloadSizeChange(String url, long downloadId, int downloadedSize, int totalSize, int percent) {
                        updateDialog.setDownloadProgressValue(percent);
                    }

                    @Override
                    public void onDownloadSuccess(String url, long downloadId, String filePath) {
                        updateDialog.dismiss();
                        // Installs from the path the download manager reports rather than from
                        // tmpPath.
                        YCUtils.install(getApplicationContext(), filePath);
                    }

                    @Override
                    public void onDownloadFailure(String url, long downloadId, int errorCode, String errorMessage) {
                        updateDialog.dismiss();
                        // The failure toast shows the manager's message and error code separated
                        // by a tab.
                        Toast.makeText(getApplicationContext(), errorMessage + " \t " + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
