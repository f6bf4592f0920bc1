package telvemex.runchinaup.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the BLE SDK: logcat when allowE, and a daily file under the app's files folder in
 * {@code <logDirName>/} when allowWriteLogToLocalFile.
 */
public class telveMexLog {

    private static final String TAG = "telveMex";

    public static boolean allowE = false;

    public static boolean allowWriteLogToLocalFile = false;

    private static String logDirName = "telveMex";

    private static Context context;

    private telveMexLog() {
    }

    public static void initLogDirName(String dirName) {
        logDirName = dirName;
    }

    /** Set by the SDK so that the log file has a folder to go to. */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
        if (allowWriteLogToLocalFile && context != null) {
            writeToFile(msg);
        }
    }

    private static synchronized void writeToFile(String msg) {
        File dir = new File(context.getFilesDir(), logDirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "log_" + day + ".txt"), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "log file: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
