/*
 * Asks for a screen's runtime permissions in two rounds. requestPermission keeps the batch and
 * shows an explanation dialog, then asks only for the permissions not yet granted. The result
 * handler rechecks the whole batch rather than relying on grantResults. Only one batch is tracked,
 * so a later request replaces the earlier one. Both dialogs close only through one of their
 * buttons, and cancel does nothing further.
 */
package com.yc.elefit.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yc.elefit.R;

import java.util.ArrayList;
import java.util.List;

import mitanor.runchinaup.core.RequestPermissionInfo;
import mitanor.runchinaup.core.callback.PermissionDialogCallback;
import mitanor.runchinaup.utils.PermissionPageUtils;

/**
 * Runtime permissions: requestPermission(info) explains the batch in a dialog and asks for it;
 * onGetAllPermission() runs once everything in info is granted (at once when it already is). A
 * permission refused with "don't ask again" brings the second dialog, whose sure button opens the
 * app's permission settings page.
 */
public abstract class BasePermissionCheckActivity extends BaseActivity {

    /**
     * Marks results that belong to this class, so results for other request codes are skipped.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x0A1;

    /**
     * The last batch passed to requestPermission, which the result handler rechecks; it is null
     * until the first request.
     */
    private RequestPermissionInfo requestPermissionInfo;

    /** Screens that ask for permissions return their batch here. */
    protected RequestPermissionInfo loadPermissionsConfig() {
        return null;
    }

    /** Called when every permission of the last request is granted. */
    public void onGetAllPermission() {
    }

    public void requestPermission(RequestPermissionInfo info) {
        requestPermissionInfo = info;
        // Only permissions still missing are asked for. For example, of camera and location with
        // camera already granted, only location goes to the system.
        final String[] denied = deniedPermissions(info.getPermissionArr());
        if (denied.length == 0) {
            // With nothing missing, the callback runs at once, before requestPermission returns,
            // and no dialog is shown.
            onGetAllPermission();
            return;
        }
        showPermissionDialog(info.getPermissionTitle(), info.getPermissionMessage(),
                info.getPermissionSureText(), info.getPermissionCancelText(), false,
                new PermissionDialogCallback() {
                    @Override
                    public void onSure(boolean neverAsk) {
                        // The system request opens only after the user accepts the explanation;
                        // cancel leaves the batch unrequested.
                        ActivityCompat.requestPermissions(BasePermissionCheckActivity.this, denied, REQUEST_PERMISSION_CODE);
                    }

                    @Override
                    public void onCancel(boolean neverAsk) {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes, or results with no stored batch, go no further than the
        // superclass.
        if (requestCode != REQUEST_PERMISSION_CODE || requestPermissionInfo == null) {
            return;
        }
        RequestPermissionInfo info = requestPermissionInfo;
        // Grant state is read again for the whole batch, so the order and content of grantResults
        // do not matter.
        String[] denied = deniedPermissions(info.getPermissionArr());
        if (denied.length == 0) {
            onGetAllPermission();
            return;
        }
        boolean neverAsk = false;
        // After a refusal, a false rationale flag means the user chose not to be asked again, and
        // one such permission is enough. Example: location with rationale true and camera with
        // false gives neverAsk true. If every denied permission can still be explained, no dialog
        // is shown and nothing runs.
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                neverAsk = true;
            }
        }
        if (neverAsk) {
            // The "again" texts are optional; the first request's texts stand in for them.
            showPermissionDialog(orElse(info.getAgainPermissionTitle(), info.getPermissionTitle()),
                    orElse(info.getAgainPermissionMessage(), info.getPermissionMessage()),
                    orElse(info.getAgainPermissionSureText(), info.getPermissionSureText()),
                    orElse(info.getAgainPermissionCancelText(), info.getPermissionCancelText()), true,
                    new PermissionDialogCallback() {
                        @Override
                        public void onSure(boolean neverAsk) {
                            // Only the settings page can grant these now, because the system no
                            // longer shows its request.
                            PermissionPageUtils.jumpPermissionPage(BasePermissionCheckActivity.this);
                        }

                        @Override
                        public void onCancel(boolean neverAsk) {
                        }
                    });
        }
    }

    /**
     * A null array gives an empty result, which callers treat as all granted.
     */
    private String[] deniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        return denied.toArray(new String[0]);
    }

    private static String orElse(String text, String fallback) {
        // A null or empty text gives the fallback.
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    /**
     * Back and outside touch cannot close the dialog, so one of its two buttons closes it and
     * calls the callback with neverAsk as passed in.
     */
    private void showPermissionDialog(String title, String message, String sureText, String cancelText,
                                      final boolean neverAsk, final PermissionDialogCallback callback) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // An empty title is left out rather than shown as a blank header.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction(orElse(cancelText, getString(R.string.cancel)), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        callback.onCancel(neverAsk);
                    }
                })
                .addAction(0, orElse(sureText, getString(R.string.ok)), QMUIDialogAction.ACTION_PROP_POSITIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                callback.onSure(neverAsk);
                            }
                        })
                .create(R.style.QMUI_Dialog).show();
    }
}
