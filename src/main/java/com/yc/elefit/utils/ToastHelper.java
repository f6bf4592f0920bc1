/*
 * Singleton that shows short toasts from any thread. show posts a Runnable to a Handler on the
 * main looper, and the Runnable makes the toast with the application context.
 */
package com.yc.elefit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.elefit.MainApplication;

/**
 * Short toasts from any thread (posted to the main thread).
 */
public class ToastHelper {

    private static final ToastHelper toastHelper = new ToastHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }

    public void show(final int resId) {
        // The toast is posted even when show is called on the main thread, so it appears after the
        // current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getMainApplication(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
