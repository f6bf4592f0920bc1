/*
 * Shows the stored breathing-training settings, opens the settings and history screens, and starts
 * a session on the band. initView sets up the title bar, loads the settings into two labels and
 * registers with ObjObserver; onDestroy unregisters. Tapping the start area checks the device,
 * writes a START packet through BleManager and opens the countdown screen. Any observer
 * notification is moved to the UI thread and shown as a blocking connection-error dialog.
 */
package com.yc.elefit.activity.breathe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.bean.BreathState;
import com.yc.elefit.activity.breathe.bean.BreatheSettingBean;
import com.yc.elefit.activity.breathe.bean.SharedPrefereceBreathe;
import com.yc.elefit.activity.breathe.history.BreathHistoryActivity;
import com.yc.elefit.base.BaseFragment;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.bleModule.util.DeviceUtil;
import com.yc.elefit.observer.ObjObserver;
import com.yc.elefit.observer.ObjType;
import com.yc.elefit.views.TitleBar;

public class BreatheFragment extends BaseFragment implements ObjObserver.ObjCallback {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.breathe_resp_tv)
    TextView breatheRespTv;

    private BreatheSettingBean breatheSettingBean;

    @Override
    public int loadLayout() {
        return R.layout.fragment_breathe_layout;
    }

    @Override
    public void initView() {
        titleBar.setTitle(R.string.breathe);
        titleBar.setTitleColor(R.color.black);
        titleBar.setRightImage(R.mipmap.ico_history);
        titleBar.setTitleBg(R.color.transparent);
        titleBar.setLeftImage(R.mipmap.ico_breathe_setting);

        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BreatheSettingsActivity.class);
            }
        });
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BreathHistoryActivity.class);
            }
        });
        refreshBreatheSettings();
        // Paired with the unregister in onDestroy; while registered, any notification raises the
        // dialog in tipStop.
        ObjObserver.getInstance().registerCallback(this);
    }


    @OnClick({R.id.start_breathe_layout})
    void click(View view) {
        if (view.getId() == R.id.start_breathe_layout) {
            // The checks run in order: a bound device, then a live link, then a writable link.
            // With no device the not_bind toast shows, and with no link device_not_conn shows. A
            // live link that cannot take writes makes the tap do nothing.
            if (DeviceUtil.isExistDevice()) {
                if (BleManager.getBleManager().isConn()) {
                    if (BleManager.getBleManager().isCanWriteData()) {
                        // The static flag is set before the packet is sent and the screen is
                        // launched, so it is already true when TimeCountDownActivity is created.
                        TimeCountDownActivity.isAppStartTrain = true;
                        BleManager.getBleManager().writeData(DevDataUtil.packState(BreathState.START));
                        Intent intent = new Intent(getActivity(), TimeCountDownActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showToast(R.string.device_not_conn);
                }

            } else {
                showToast(R.string.not_bind);
            }
        }
    }


    private void loadBreatheIntoUI() {
        // Each label is a number followed by a unit string, so a duration of 10 shows as "10" plus
        // minute_text.
        totalTimeTv.setText(breatheSettingBean.getDuration() + getResources().getString(R.string.minute_text));
        breatheRespTv.setText(breatheSettingBean.getStrength() + getResources().getString(R.string.xi_unit));
    }

    /**
     * 加载缓存的配置数据
     */
    public void refreshBreatheSettings() {
        // Returns early when the fragment is detached or its views are unbound, because
        // loadBreatheIntoUI needs both getResources and the labels.
        if (getActivity() == null || breatheRespTv == null) {
            return;
        }
        breatheSettingBean = SharedPrefereceBreathe.read();
        // With nothing stored, a fresh bean with its constructor defaults is shown; nothing is
        // saved here.
        if (breatheSettingBean == null) {
            breatheSettingBean = new BreatheSettingBean();
        }
        loadBreatheIntoUI();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onObserver(ObjType objType, Object object) {
        // objType and object are ignored, so every notification that arrives while the fragment is
        // attached and bound leads to the dialog.
        if (getActivity() == null || titleBar == null)
            return;
        // The dialog has to be built on the main thread, so the work is handed off from the
        // callback's thread here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipStop();
            }
        });
    }

    /**
     * Back and outside touches cannot dismiss this dialog; only the OK action closes it.
     */
    private void tipStop() {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setMessage(getString(R.string.device_exception_conn))
                .addAction(0, getString(R.string.ok), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create(R.style.QMUI_Dialog).show();
    }

}
