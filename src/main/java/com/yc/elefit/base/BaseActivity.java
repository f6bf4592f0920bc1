package com.yc.elefit.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.yc.elefit.utils.ActivityManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: onCreate sets the layout from loadLayout(), binds the ButterKnife fields,
 * registers the screen with ActivityManager and then calls initView(); subclasses don't override
 * onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Request code of the "turn Bluetooth on" system dialog. */
    protected static final int REQUEST_ENABLE_BT = 0x0B7;

    /** How long the success and fail tips stay on screen. */
    private static final long TIP_SHOW_TIME = 1500;

    private Unbinder unbinder;
    private Dialog loadingDialog;
    private Dialog tipDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int loadLayout();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadLayout());
        unbinder = ButterKnife.bind(this);
        ActivityManager.getInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        ActivityManager.getInstance().remove(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /** May be called from any thread (network and BLE callbacks). */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityAndFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    public void showLoadingDialog(String msg) {
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(this, null, msg);
    }

    public void setLoadingDialogCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /** A tip with a success mark that closes itself after about 1.5 s. */
    public void showSuccessDialog(String msg) {
        showTipDialog("\u2713", msg);
    }

    /** A tip with a fail mark that closes itself after about 1.5 s. */
    public void showFailDialog(String msg) {
        showTipDialog("\u2717", msg);
    }

    private void showTipDialog(String mark, String msg) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        final Dialog dialog = new AlertDialog.Builder(this).setTitle(mark).setMessage(msg).create();
        tipDialog = dialog;
        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, TIP_SHOW_TIME);
    }
}
