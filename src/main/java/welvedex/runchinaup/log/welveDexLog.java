package welvedex.runchinaup.log;

import android.util.Log;

/**
 * Log of the web layer; MainApplication switches it with the build type.
 */
public class welveDexLog {
    private static final String TAG = "welveDex";

    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
    }
}
