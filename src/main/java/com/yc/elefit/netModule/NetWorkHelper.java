/*
 * Shows a short no-network toast from any thread. The eagerly created single instance posts the
 * Toast to a main-looper Handler and uses the application context, so no activity is needed.
 */
package com.yc.elefit.netModule;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.elefit.MainApplication;
import com.yc.elefit.R;

/**
 * Tells the user that a web call was not made because there is no network.
 */
public class NetWorkHelper {

    private static NetWorkHelper netWorkHelper = new NetWorkHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetWorkHelper() {
    }

    public static NetWorkHelper getInstance() {
        return netWorkHelper;
    }

    /**
     * Each call posts its own toast, so repeated calls queue repeated toasts.
     */
    public void notifyNetNotAvailable() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getMainApplication(), R.string.net_not_available, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
