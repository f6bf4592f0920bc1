/*
 * Initializes app-wide services only in the process named after the package, and exposes that
 * instance through a static getter. attachBaseContext installs MultiDex first. onCreate then
 * compares the current process name with PROCESS_NAME. On a match it stores the instance and sets
 * up, in order: the database, the saved-object store, log switches and crash reporting,
 * telveMexSDK, the push helper and its callback, broadcast receivers, the sound players and GPS.
 * In any other process nothing is initialized and getMainApplication stays null.
 */
package com.yc.elefit;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;
import com.yc.elefit.bleModule.MsgPushHelper;
import com.yc.elefit.bleModule.PowerSoundPlayUtil;
import com.yc.elefit.bleModule.SoundPlayUtil;
import com.yc.elefit.bleModule.receivers.ReceiverCfgHelper;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.gpsLocation.GpsLocationHelper;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.SaveObjectUtils;

import java.util.List;

import telvemex.runchinaup.aider.PushAiderHelper;
import telvemex.runchinaup.core.telveMexSDK;
import telvemex.runchinaup.log.telveMexLog;

import welvedex.runchinaup.log.welveDexLog;

import mitanor.runchinaup.log.ycPerLog;

/**
 * 整个APP唯一的一个application
 */

public class MainApplication extends Application {
    private static final String PROCESS_NAME = "com.yc.elefit";
    static MainApplication mainApplication = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // getProcessName can return null; equalsIgnoreCase then yields false, so setup is skipped
        // instead of throwing.
        if (PROCESS_NAME.equalsIgnoreCase(getProcessName(this))) {
            // Set before the initializers, so getMainApplication already returns this instance
            // while the calls below run.
            mainApplication = this;
            DbCfgUtil.getDbCfgUtil().init(this);//数据库初始化
            SaveObjectUtils.init(this, "cfg_xml_cfg");
            // Runs before telveMexSDK.initSDK, so its log switches already hold their final values
            // when the SDK starts.
            cfgDevMode();//配置开发模式
            //ble
            telveMexSDK.initSDK(this, false);
            PushAiderHelper.getAiderHelper().start(this);
            PushAiderHelper.getAiderHelper().setMsgReceiveCallback(MsgPushHelper.getMsgPushHelper());//设置消息推送回调
            ReceiverCfgHelper.getInstance().register(this);//注册接收广播事件消息提醒
            //声音播放初始化
            SoundPlayUtil.init(this);
            PowerSoundPlayUtil.init(this);
            //GPS定位初始化
            GpsLocationHelper.getInstance().initGps(this);
        }
    }

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * 配置开发模式
     */
    private void cfgDevMode() {
        // Writing logs to a local file is enabled in both build types; only the allowE switches
        // follow the debug flag.
        telveMexLog.allowWriteLogToLocalFile = true;
        if (BaseCfg.isDev) {
            telveMexLog.allowE = true;
            ycPerLog.allowE = true;
            welveDexLog.allowE = true;

            LogUtil.allowE = true;

            BaseCfg.isAllowSameVersionOTA = false;
            BaseCfg.isAllowSameVersionUPG = false;
        } else {
            telveMexLog.allowE = false;
            ycPerLog.allowE = false;
            welveDexLog.allowE = false;

            LogUtil.allowE = false;

            BaseCfg.isAllowSameVersionOTA = false;
            BaseCfg.isAllowSameVersionUPG = false;
        }
        // Starts Bugly crash reporting on the application context after the log switches are set.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * 获取当前进程名
     */
    private String getProcessName(Context context) {
        // Finds the running-process entry whose pid equals this process's pid and returns its
        // name. It returns null when the list is null, when no entry matches, or when the matching
        // entry has no name.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == android.os.Process.myPid()) {
                if (proInfo.processName != null) {
                    return proInfo.processName;
                }
            }
        }
        return null;
    }

}
