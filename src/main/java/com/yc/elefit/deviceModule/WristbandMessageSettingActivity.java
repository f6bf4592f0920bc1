/*
 * Controls which phone notifications the wristband relays, with one switch each for calls, SMS and
 * six messaging apps. The switches load from the LongSitMessageHrLightScreenEntity in shared
 * preferences, the same entity the HR settings screen saves. Any switch change copies all eight
 * states back into it, saves it and sends the packed entity to the band. onResume shows whether
 * notification access is on and starts PushAiderHelper when it is. The rows and the help dialog
 * open the system pages for notification access, app permissions and accessibility.
 */
package com.yc.elefit.deviceModule;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.suke.widget.SwitchButton;
import com.yc.elefit.MainApplication;
import com.yc.elefit.R;
import com.yc.elefit.base.TitleActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;

import telvemex.runchinaup.aider.PushAiderHelper;

import mitanor.runchinaup.utils.PermissionPageUtils;

public class WristbandMessageSettingActivity extends TitleActivity
        implements SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.phone_switchBtn)
    SwitchButton sbCall;
    @BindView(R.id.sms_switchBtn)
    SwitchButton sbSms;
    @BindView(R.id.wx_switchBtn)
    SwitchButton sbWeiXin;
    @BindView(R.id.qq_switchBtn)
    SwitchButton sbQQ;
    @BindView(R.id.facebook_switchBtn)
    SwitchButton sbFacebook;
    @BindView(R.id.twiter_switchBtn)
    SwitchButton sbTwitter;
    @BindView(R.id.what_app_switchBtn)
    SwitchButton sbWhatsApp;
    @BindView(R.id.lingyin_switchBtn)
    SwitchButton sbLinkedin;
    @BindView(R.id.notifyStateTv)
    TextView notifyStateTv;
    BleManager bleManager = BleManager.getBleManager();

    /**
     * Loaded in initView. Because the whole entity is packed and sent, the HR fields go out with
     * their stored values too.
     */
    private LongSitMessageHrLightScreenEntity longSitMessageHrLightScreenEntity = null;


    @Override
    public int loadLayout() {
        return R.layout.activity_message_setting_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.wristband_setting_remind);
        titleBar.setRightImage(R.mipmap.icon_question);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotMessageWithHelp();
            }
        });
        longSitMessageHrLightScreenEntity = SharedPrefereceLongSitMessageHrLight.read();
        if (longSitMessageHrLightScreenEntity == null) {
            longSitMessageHrLightScreenEntity = new LongSitMessageHrLightScreenEntity();
        }
        // Switch states are applied before any listener is attached, so loading them sends no
        // writes.
        updateSwitchButtonState(longSitMessageHrLightScreenEntity);
        sbCall.setOnCheckedChangeListener(this);
        sbSms.setOnCheckedChangeListener(this);
        sbWeiXin.setOnCheckedChangeListener(this);
        sbQQ.setOnCheckedChangeListener(this);
        sbFacebook.setOnCheckedChangeListener(this);
        sbTwitter.setOnCheckedChangeListener(this);
        sbWhatsApp.setOnCheckedChangeListener(this);
        sbLinkedin.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.app_notify_permission_item, R.id.permission_layuot})
    void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.app_notify_permission_item:
                // Opens the system notification-access page; onResume refreshes the status text
                // after the user returns.
                PushAiderHelper.getAiderHelper().goToSettingNotificationAccess(this);
                break;

            case R.id.permission_layuot:
                PermissionPageUtils.jumpPermissionPage(this);
                break;
        }

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Which switch changed is ignored: writeData rereads all eight switches, so one listener
        // serves all of them.
        writeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the status updates after returning from the settings page;
        // start is called on each resume while access is enabled.
        if (PushAiderHelper.getAiderHelper().isNotifyEnable(this)) {
            PushAiderHelper.getAiderHelper().start(this);
            notifyStateTv.setText(R.string.opened);
            notifyStateTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notifyStateTv.setText(R.string.not_opened);
            notifyStateTv.setTextColor(getResources().getColor(R.color.disable_color));
        }
    }

    /**
     * Maps each switch to its flag. This mapping must stay in step with the one in writeData, or a
     * flag would load into one switch and save from another.
     */
    private void updateSwitchButtonState(LongSitMessageHrLightScreenEntity longSitMessageHrLightScreenEntity) {
        sbCall.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableCall());
        sbSms.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableMessage());
        sbWeiXin.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableWecaht());
        sbQQ.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableQQ());
        sbFacebook.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableFacebook());
        sbTwitter.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableTwitter());
        sbWhatsApp.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableWhatsApp());
        sbLinkedin.setChecked(longSitMessageHrLightScreenEntity.isBoolEnableLinkedin());

    }

    private void writeData() {
        // All eight flags are copied each time, so the entity always matches the whole screen and
        // not just the switch that changed.
        longSitMessageHrLightScreenEntity.setBoolEnableCall(sbCall.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableMessage(sbSms.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableWecaht(sbWeiXin.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableQQ(sbQQ.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableFacebook(sbFacebook.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableTwitter(sbTwitter.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableWhatsApp(sbWhatsApp.isChecked());
        longSitMessageHrLightScreenEntity.setBoolEnableLinkedin(sbLinkedin.isChecked());

        // Same order as the HR screen: save locally, then send to the band.
        SharedPrefereceLongSitMessageHrLight.save(longSitMessageHrLightScreenEntity);
        bleManager.writeData(DevDataUtil.arrBytePackData(longSitMessageHrLightScreenEntity));
    }


    /**
     * Help dialog opened from the title bar's question icon.
     */
    private void showNotMessageWithHelp() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.with_no_message_title))
                .setMessage(getString(R.string.with_no_message_content))
                .addAction(getString(R.string.not_setting), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.go_to_setting), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Unlike the cancel action, this one leaves the dialog open and passes the
                        // application context rather than this activity.
                        PushAiderHelper.getAiderHelper().goToSettingAccessibility(MainApplication.getMainApplication());
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
