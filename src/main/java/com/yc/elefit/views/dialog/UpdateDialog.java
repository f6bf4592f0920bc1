/*
 * Asks the user to confirm an update and then shows download progress in the same dialog. onCreate
 * inflates the layout, styles the confirm button, and hides the progress bar and the percentage
 * text. startDownload and endDownload swap the confirm button with those two views, and
 * setDownloadProgressValue updates them while they are visible. Both buttons only report to an
 * OnDialogClickListener; because the dialog is not cancelable, dismissing it is left to that
 * listener or to other calling code.
 */
package com.yc.elefit.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.utils.YCUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Eight equal values handed to YCUtils.getRoundDrawable together with the confirm button's
     * fill colour.
     */
    private float[] outerRadian = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
    private ImageView closeBtn;
    private Button okBtn;
    private ProgressBar progressBar;
    private TextView progressTxtView;
    private TextView versionTxtView;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches do nothing, so the dialog stays open until code
        // dismisses it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_update_layout);
        initView();
    }

    private void initView() {
        closeBtn = findViewById(R.id.update_dialog_close_btn);
        closeBtn.setOnClickListener(this);
        okBtn = findViewById(R.id.update_dialog_sure_btn);
        okBtn.setBackground(YCUtils.getRoundDrawable(Color.parseColor("#2BDCB5"), outerRadian));
        okBtn.setOnClickListener(this);
        progressBar = findViewById(R.id.update_dialog_progressBar);
        // The progress views start hidden, and startDownload reveals them.
        progressBar.setVisibility(View.GONE);
        progressTxtView = findViewById(R.id.update_dialog_progress_txtView);
        progressTxtView.setVisibility(View.GONE);
        versionTxtView = findViewById(R.id.update_dialog_version_txtView);
    }

    /**
     * The views are null until onCreate runs on the first show(), so this method and the other
     * setters below silently do nothing if they are called earlier.
     */
    public void startDownload() {
        if (okBtn != null) {
            okBtn.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (progressTxtView != null) {
            progressTxtView.setVisibility(View.VISIBLE);
        }
    }

    public void endDownload() {
        if (okBtn != null) {
            okBtn.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressTxtView != null) {
            progressTxtView.setVisibility(View.GONE);
        }
    }

    public void setDownloadProgressValue(int argValue) {
        if (progressBar != null) {
            progressBar.setProgress(argValue);
        }
        if (progressTxtView != null) {
            // The value is printed as given, so 42 becomes "42 %".
            progressTxtView.setText(argValue + " %");
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener argOnDialogClickListener) {
        onDialogClickListener = argOnDialogClickListener;
    }

    /**
     * Like the download methods, this call is dropped if the dialog has not been shown yet, so
     * call it after show(); "1.2" is shown as "V 1.2".
     */
    public void setVersion(String argVersion) {
        if (versionTxtView != null) {
            versionTxtView.setText("V " + argVersion);
        }
    }

    /**
     * This listener is optional; while it is null, taps on either button have no effect.
     */
    private OnDialogClickListener onDialogClickListener;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close icon reports sure = false and the confirm button reports sure = true; neither
        // branch dismisses the dialog itself.
        switch (viewId) {
            case R.id.update_dialog_close_btn:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClick(this, false);
                }
                break;
            case R.id.update_dialog_sure_btn:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClick(this, true);
                }
                break;
        }

    }

    public interface OnDialogClickListener {
        /**
         * sure tells which button was tapped: true for confirm and false for close.
         */
        void onClick(Dialog dialog, boolean sure);
    }
}
