/*
 * Static helpers with no shared state: they read the app version, hand a downloaded apk to the
 * system installer, check for blank strings and a Chinese locale, map sex ids to labels, build a
 * round-cornered colour drawable and tell whether the app's process is in front.
 */
package com.yc.elefit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.yc.elefit.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class YCUtils {

    /** The app's versionName, e.g. "1.0.0"; callers drop the dots and compare numbers. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty text instead of an exception.
            return "";
        }
    }

    /** Opens the system installer for the apk at apkPath (context may be the application). */
    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because context may not be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isEmpty(String str) {
        // trim makes a string of only spaces count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /** 1 male, 2 female, anything else an empty text. */
    public static String getSexStringById(Context context, int sex) {
        if (sex == 1) {
            return context.getString(R.string.sex_m);
        } else if (sex == 2) {
            return context.getString(R.string.sex_g);
        }
        return "";
    }

    /** A rectangle of color with the eight corner radii of RoundRectShape. */
    public static Drawable getRoundDrawable(int color, float[] outerRadii) {
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static boolean isChinese() {
        // Only the language code is compared, so every zh locale, for example zh-CN and zh-TW,
        // counts.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Whether this app's process is the one the user sees. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package counts; if no such process is listed,
            // the result is false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
