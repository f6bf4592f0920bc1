package com.yc.elefit.utils;

import android.util.Log;

/**
 * The app's log, on android.util.Log; silent unless allowE is set (MainApplication sets it in dev builds).
 */
public class LogUtil {
    private static final String TAG = "elefit";
    public static boolean allowE = false;

    private LogUtil() {
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (allowE) {
            Log.i(TAG, msg);
        }
    }
}
