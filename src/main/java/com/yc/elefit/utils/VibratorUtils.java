/*
 * Lazily created singleton around the system Vibrator. getInstance keeps only the application
 * context, and vibrator passes pattern and repeat straight to Vibrator.vibrate.
 */
package com.yc.elefit.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration with a pattern (off/on milliseconds) and a repeat index (-1 = once).
 */
public class VibratorUtils {

    private static VibratorUtils instance;

    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorUtils getInstance(Context context) {
        // Only the application context is kept, not the caller's, so the singleton holds no
        // activity.
        if (instance == null) {
            instance = new VibratorUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void vibrator(long[] pattern, int repeat) {
        vibrator.vibrate(pattern, repeat);
    }
}
