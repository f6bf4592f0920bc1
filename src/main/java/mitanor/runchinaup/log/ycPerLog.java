/*
 * Wraps android.util.Log so every message goes out under one shared, settable tag, and each of e,
 * w and d returns early when its level flag is false.
 */
package mitanor.runchinaup.log;

import android.util.Log;

/**
 * @说明: 日志工具
 */
public class ycPerLog {
    private ycPerLog(){};

    /**
     * Static and shared by all calls, so setLogTag changes the tag for every later message.
     */
    static String logTag = "mitaNor";
    public static void setLogTag(String Tag){
        logTag = Tag;
    }
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowW = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowWtf = true;

    public static void e(String content){
        if(!allowE) return;
        Log.e(logTag, content);
    }

    public static void w(String content){
        if(!allowW) return;
        Log.w(logTag, content);
    }

    public static void d(String content){
        if(!allowD) return;
        Log.d(logTag, content);
    }
}
