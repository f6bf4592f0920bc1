/*
 * Runs the app's one connection to the band on top of AbsBleManager. After each connect, loadCfg
 * queues a fixed series of setup writes; when that queue is done, onFinishTaskAfterConn starts a
 * history sync that walks step, sleep and measure days in that order through syncDataWithFunction.
 * Replies come in through onDataReceive and are routed by their first byte in onHandData, which
 * stores results, feeds the step, sleep and measure helpers and calls withTaskSuccess to release
 * the base task queue. The flags isAfterConnFirstTask, isSyncHistoryData and isMultiDataWrite are
 * shared by these paths and make writeData drop outside commands while any of them is set.
 * Disconnects clear cached state and, outside OTA mode, schedule a reconnect to the saved MAC.
 */
package com.yc.elefit.bleModule;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.yc.elefit.MainApplication;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.TimeCountDownActivity;
import com.yc.elefit.bleModule.breathe.BreatheBean;
import com.yc.elefit.bleModule.breathe.BreatheHelper;
import com.yc.elefit.bleModule.callback.BatteryHelper;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.bleModule.entity.DeviceFunctionAndInfo;
import com.yc.elefit.bleModule.entity.DeviceVersionEntity;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.measure.DevMeasureUtil;
import com.yc.elefit.bleModule.sleep.DevSleepUtil;
import com.yc.elefit.bleModule.step.DevStepUtil;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.gpsLocation.GpsLocationHelper;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceDisConn;
import com.yc.elefit.sharedpreferences.SharedPrefereceLongSitMessageHrLight;
import com.yc.elefit.sharedpreferences.SharedPreferecePowerHint;
import com.yc.elefit.sharedpreferences.SharedPrefereceUnit;
import com.yc.elefit.sharedpreferences.bean.PowerEntity;
import com.yc.elefit.syncData.SyncDataUtilForLocal;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.NotifyUtils;
import com.yc.elefit.utils.ToastHelper;
import com.yc.elefit.utils.VibratorUtils;
import com.yc.elefit.utils.YCUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import telvemex.runchinaup.core.AbsBleManager;
import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.core.BleUnitTask;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.exception.BleUUIDNullException;
import telvemex.runchinaup.log.telveMexLog;
import telvemex.runchinaup.util.BleUtil;

/**
 * des: yc-ble 内置一个ble 管理类
 */
public class BleManager extends AbsBleManager implements BleUUIDCfg {

    /**
     * Phase values for dataType. syncDataWithFunction moves from 1 to 2 to 3, and -1 marks the
     * measure phase as finished.
     */
    private final static int TYPE_STEP = 1;

    private final static int TYPE_SLEEP = 2;

    private final static int TYPE_MEASURE = 3;

    /**
     * Created eagerly when the class loads, so the constructor's init and timeout settings run
     * before any caller can use the singleton.
     */
    private static BleManager bleManager = new BleManager();

    /**
     * Set in specialCommand for the 0x13, 0x15 and 0x16 writes. It is cleared by withTaskSuccess
     * or by their timeout, and while it is true writeData drops commands.
     */
    private boolean isMultiDataWrite = false;

    private DevStepUtil devStepUtil = DevStepUtil.getInstance();

    private DevSleepUtil devSleepUtil = DevSleepUtil.getInstance();

    private DevMeasureUtil devMeasureUtil = DevMeasureUtil.getInstance();

    /**
     * -1 means unknown. It is reset on every disconnect and set from a 0x94 reply.
     */
    private int batteryInt = -1;

    /**
     * Replaced by the parsed 0x83 reply, or by a default object when the 0300 request times out.
     * The history sync reads its support flags to choose phases.
     */
    private DeviceFunctionAndInfo deviceFunction = new DeviceFunctionAndInfo();

    public int getBatteryInt() {
        return batteryInt;
    }

    public DeviceFunctionAndInfo getDeviceFunction() {
        return deviceFunction;
    }

    /**
     * False after each connect until a 0x14 write has gone out. Until then a 0x94 reply updates
     * the battery value without completing a queued task.
     */
    private boolean isGetBattery = false;

    /**
     * True from onConnectSuccess until onFinishTaskAfterConn. It blocks writeData, writeMultiData
     * and isCanWriteData while the setup queue runs.
     */
    private boolean isAfterConnFirstTask = false;

    private boolean boolIsSyncData = false;

    long[] findPhoneVibratePattern = {500, 2000, 1000, 1500, 500, 1000};

    /**
     * Null until a 0x9f reply is parsed. Cleared on connect, disconnect and Bluetooth reopen, so
     * callers must handle null.
     */
    private DeviceVersionEntity deviceInfoEntity = null;

    public DeviceVersionEntity getDeviceInfoEntity() {
        return deviceInfoEntity;
    }

    private BleManager() {
        init(U_notify);
        telveMexLog.initLogDirName("elefit");
        // Reply timeouts in milliseconds: 2000 for single-packet commands and 10000 for
        // multi-packet ones. writeMultiData also uses the second value for its own guard timer.
        cfgTimeOutSinglePkgMilli = 2000;
        cfgTimeOutMultiPkgMilli = 10000;
        // 发送指令之后手环没有回包时的自动重发次数
        cfgResendCount = 1;
    }

    public static BleManager getBleManager() {
        return bleManager;
    }

    // 连接成功之后 去同步时序
    @Override
    public void loadCfg() {
        // syncDataWithFunction pre-increments this index, so -1 makes the first history request
        // target day offset 0.
        syncIndex = -1;// 数据清空 然后重新计算
        devStepUtil.clearReceiveBuffer();
        // Enabling notifications is queued first because every later write in this series is
        // completed by a reply that arrives as a notification.
        addBleUnitTask(BleUnitTask.createEnableNotify(U_SER, U_notify, "打开通知"));
        // 电量
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write, DevDataUtil.createGetBattery(), "获取电量"));
        // 时间
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write, DevDataUtil.currentTime(), "同步时间"));
        // 固件
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write, DevDataUtil.createFirmware(), "获取固件版本"));
        // 获取功能列表
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write, DevDataUtil.devFunction(), "获取手环功能"));
        /**
         * 目前是创建用户信息
         */
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write, DevDataUtil.packUserAndTarget(), "设置用户的信息和目标"));
        // When nothing is saved, a default entity is sent instead, so the band still receives a
        // full settings packet.
        LongSitMessageHrLightScreenEntity sleepRemindHrLockEntity = SharedPrefereceLongSitMessageHrLight.read();
        if (sleepRemindHrLockEntity == null) {
            sleepRemindHrLockEntity = new LongSitMessageHrLightScreenEntity();
        }

        // The base queue runs these tasks in order, each released by withTaskSuccess. The
        // disconnect-loss, reminder and unit packets therefore go out one after another.
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write
                , DevDataUtil.arrBytePackDataForDisConnLost(SharedPrefereceDisConn.read()) // 断开
                , "睡眠 消息提醒 ，心率设置 设备锁屏"));
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write
                , DevDataUtil.arrBytePackData(sleepRemindHrLockEntity)
                , "睡眠提醒"));

        DevUnitEntity devUnitEntity = SharedPrefereceUnit.read();
        // With no saved unit setting, length unit 0 is sent.
        if (devUnitEntity == null) {
            devUnitEntity = new DevUnitEntity();
            devUnitEntity.setIntUnitLength(0);
        }
        addBleUnitTask(BleUnitTask.createWrite(U_SER, U_write
                , DevDataUtil.arrBytePackData(devUnitEntity)
                , "公英制"));

    }

    @Override
    public void onConnException() {
        // Partial step packets from the broken link are discarded, and cached battery and firmware
        // data are reset so stale values are not shown.
        devStepUtil.clearReceiveBuffer();
        batteryInt = -1;
        deviceInfoEntity = null;

        // In OTA mode the link drop is left alone, and no reconnect is scheduled.
        if (this.isOTAMode()) {
            logE(":OTA 模式 不需要扫描设备");
            return;
        }

        logE(" 蓝牙此时还打开着，判定为异常断开");
        reConn();
    }

    /**
     * Posts to the main-looper handler after 1200 ms. The saved device is read when the delay
     * ends, and nothing happens if there is none or its MAC is empty.
     */
    private void reConn() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleDevice bleDevice = SharedPrefereceDevice.read();
                if (bleDevice != null && !TextUtils.isEmpty(bleDevice.getMac())) {
                    connDevice(bleDevice.getMac());
                }
            }
        }, 1200);
    }


    /**
     * 蓝牙打开之后，重新连接已保存的设备
     */
    @Override
    public synchronized void onBleOpen() {
        // Any history sync cut off by Bluetooth turning off is abandoned here, so writeData
        // accepts commands again once reconnected.
        deviceInfoEntity = null;
        isSyncHistoryData = false;
        reConn();
    }

    // 如果连接上 则 关闭搜索
    @Override
    public void onConnectSuccess() {
        devStepUtil.clearReceiveBuffer();
        // Marks the start of the setup series, so writeData drops outside commands until
        // onFinishTaskAfterConn clears the flag.
        isAfterConnFirstTask = true;
        isGetBattery = false;// 重新连接的时候 进行初始化
        deviceInfoEntity = null;
        syncIndex = -1;

        // A failure to stop scanning is only printed, so it cannot break the connect handling.
        try {
            BleScanner.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandDisConn() {
        devStepUtil.clearReceiveBuffer();
        batteryInt = -1;
        deviceInfoEntity= null;
        isSyncHistoryData = false;
        logE("手动断开的设备");
    }

    /**
     * Picks the first phase the band supports, in the order step, sleep, measure. When none is
     * supported, the checks in syncDataWithFunction end the sync at once.
     */
    @Override
    public void onFinishTaskAfterConn() {
        // 下一步 同步数据
        isAfterConnFirstTask = false;
        isSyncHistoryData = true;
        logE("同步时序任务结束");
        logE("基本指令同步完成....");
        logE("先拿到今天的步数....");

        logE("先罗列一下设备功能列表:" + deviceFunction.toString());
        if (deviceFunction.isSupportStep()) {
            needQueryDayCount = devStepUtil.needQueryDayDataCount();
            dataType = TYPE_STEP;
        } else if (deviceFunction.isSupportSleep()) {
            needQueryDayCount = devSleepUtil.needQueryDayDataCount();
            dataType = TYPE_SLEEP;
        } else if (deviceFunction.isSupportHr()
                || deviceFunction.isSupportOx()
                || deviceFunction.isSupportBlood()) {
            needQueryDayCount = devMeasureUtil.needQueryDayDataCount(deviceFunction);
            dataType = TYPE_MEASURE;
        }
        syncIndex = -1;
        syncDataWithFunction();
    }

    /**
     * Day index for the current phase. For example, with needQueryDayCount 3, calls send day
     * offsets 0, -1 and -2, and the fourth call (index 3) moves to the next phase.
     */
    private int syncIndex = -1;

    private int dataType = 1;

    /**
     * Number of days still to fetch for the current phase, taken from the step, sleep or measure
     * helper.
     */
    private int needQueryDayCount = 0;

    /**
     * Sends at most one history request per call, or moves to the next phase. It is called again
     * when a day's end marker arrives in onHandData or when that request times out.
     */
    private void syncDataWithFunction() {
        syncIndex++;
        logE("debug===请求历史数据");

        if (deviceFunction.isSupportStep() && dataType == TYPE_STEP) {
            LogUtil.e("步数" + syncIndex + "/" + needQueryDayCount);
            if (syncIndex < needQueryDayCount) {
                logE("debug===继续请求步数数据===>" + syncIndex);
                // privateWriteData skips the writeData gates, which would otherwise drop this
                // request because isSyncHistoryData is set.
                privateWriteData(DevDataUtil.createHistorySportData(-syncIndex));
            } else {
                logE("debug===步数请求完成了，开始计算睡眠的数据===>" + syncIndex);
                dataType = TYPE_SLEEP;
                syncIndex = -1;
                needQueryDayCount = devSleepUtil.needQueryDayDataCount();
                // Continues only while the sync is active. A disconnect that cleared the flag
                // stops the chain here.
                if (isSyncHistoryData)
                    syncDataWithFunction();
            }
            return;
        }

        // Reached on every call once the step phase is over, before any sleep or measure request.
        SyncDataUtilForLocal.getInstance().syncStepData();

        // A band without sleep passes through here to the measure phase.
        if (dataType == TYPE_SLEEP) {
            LogUtil.e("睡眠" + syncIndex + "/" + needQueryDayCount);
            if (deviceFunction.isSupportSleep() && syncIndex < needQueryDayCount) {
                logE("debug===继续请求睡眠数据===>" + syncIndex);
                privateWriteData(DevDataUtil.createHistorySleepData(-syncIndex));
            } else {
                logE("debug===睡眠请求完成了，开始计算测量的数据" + syncIndex);
                dataType = TYPE_MEASURE;
                syncIndex = -1;
                needQueryDayCount = devMeasureUtil.needQueryDayDataCount(deviceFunction);
                if (isSyncHistoryData)
                    syncDataWithFunction();
            }
            return;
        }

        SyncDataUtilForLocal.getInstance().syncSleepData();

        // 三个都不支持，或者测量数据已经同步结束
        if (!(deviceFunction.isSupportHr()
                || deviceFunction.isSupportOx()
                || deviceFunction.isSupportBlood())
                || dataType != TYPE_MEASURE) {
            // Cleared first, or the writeData call below would drop the auto-report command as a
            // sync-time write.
            isSyncHistoryData = false;
            LogUtil.e("=================================");
            LogUtil.e("|=======数据同步完成了============|");
            LogUtil.e("=================================");
            SyncDataUtilForLocal.getInstance().syncHrData();
            SyncDataUtilForLocal.getInstance().syncBloodData();
            SyncDataUtilForLocal.getInstance().syncOxData();
            bleManager.writeData(DevDataUtil.createAutoReportStep(true));
            return;
        }

        LogUtil.e("测量" + syncIndex + "/" + needQueryDayCount);

        if (syncIndex < needQueryDayCount) {
            logE("debug===继续请求测量数据===>");
            privateWriteData(DevDataUtil.createHistoryHealthData(-syncIndex));
        } else {
            // -1 matches no phase, so the next call takes the finish branch above.
            dataType = -1;// 测量数据同步结束
            syncIndex = -1;
            if (isSyncHistoryData)
                syncDataWithFunction();
        }

    }

    /**
     * True from the end of the setup series until the history sync finishes, or until a manual
     * disconnect or Bluetooth reopen clears it.
     */
    private boolean isSyncHistoryData = false;

    /**
     * For UI callers: it shows a busy toast and returns false during setup or history sync. It
     * does not check the connection or isMultiDataWrite.
     */
    public boolean isCanWriteData() {
        if (isAfterConnFirstTask || isSyncHistoryData) {
            // 在进行基本时序|| 同步历史指令
            ToastHelper.getToastHelper().show(R.string.current_is_sync_data);
            return false;
        }

        return true;
    }

    @Override
    public void onDataWrite(byte[] data, boolean isChara, UUID... uuid) {
        super.onDataWrite(data, isChara, uuid);
        // Characteristic writes are handled by their first byte. Descriptor writes only matter as
        // the notify-enable step, which completes the task when the written value is 0100.
        if (isChara) {
            handWithWriteDataFlag(data);
        } else {
            // 开启通知
            String strNotify = BleUtil.byte2HexStr(data);
            if (strNotify.equalsIgnoreCase("0100")) {
                withTaskSuccess();
            }
        }
    }

    @Override
    protected boolean specialCommand(BleUnitTask bleUnitTask) {
        // The task data must hold at least one byte, because data[0] is read below for every
        // non-notify task.
        byte[] data = bleUnitTask.getData();
        // Notify-enable tasks are never treated as special.
        if (bleUnitTask.getOptionType() == BleUnitTask.OPTION_ENABLE_NOTIFY) {
            return false;
        }
        int flagInt = BleUtil.byte2IntLR(data[0]);
        // 0x13, 0x15 and 0x16 expect several reply packets. isMultiDataWrite blocks writeData
        // until withTaskSuccess or a timeout clears it.
        switch (flagInt) {
            case 0x13://19
            case 0x15://21
            case 0x16://22
                isMultiDataWrite = true;
                return true;
            case 0x14://20
                isGetBattery = true;
                break;
        }
        return false;
    }


    @Override
    public void onDataReceive(byte[] data, UUID uuid) {
        logE("接收到数据>>>:" + BleUtil.byte2HexStr(data));
        onHandData(data);
    }


    /**
     * Public entry for one-off commands. A command is dropped with only a log line when the band
     * is not connected, during setup, during history sync, or while a multi-packet reply is
     * pending; nothing is queued for later.
     */
    public void writeData(byte[] data) {
        logE("准备写指令<<<" + BleUtil.byte2HexStr(data));
        if (!isConn()) {
            logE(">不在连接状态，不响应");
            return;
        }

        if (isAfterConnFirstTask) {
            logE(">正在进行连接后的时序,不响应");
            return;
        }

        if (isSyncHistoryData) {
            logE(">正在同步历史数据,不响应");
            return;
        }

        if (isMultiDataWrite) {
            telveMexLog.e(">当前多包的数据 还没有完全响应，不处理指令");
            return;
        }

        privateWriteData(data);

    }

    /**
     * Packets of the current multi-packet write and the index of the last one sent; -1 means none
     * has been sent yet.
     */
    private List<byte[]> listMultiPckData = new ArrayList<>();
    private int intMultiPckDataIndex = -1;

    private boolean boolIsMultiWriteDataIng = false;


    /**
     * Rejected with only a log line when the link is busy or a previous batch is still running.
     * The first packet is sent now, and each next one is sent when handWithWriteDataFlag sees a
     * 0x73 or 0x74 write complete. After cfgTimeOutMultiPkgMilli the batch is dropped even if
     * unfinished.
     */
    public synchronized void writeMultiData(ArrayList<byte[]> data) {
        if (boolCanRWN()) {
            if (boolIsMultiWriteDataIng) {
                logE("消息队列里面还有消息没有推送完成");
            } else {
                clearMultiFlag();
                listMultiPckData.addAll(data);
                boolIsMultiWriteDataIng = true;
                nextPckDataForMultiData();
                handlerMulti.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearMultiFlag();
                    }
                }, cfgTimeOutMultiPkgMilli);
            }
        }
    }


    /**
     * A separate handler, so that removeCallbacksAndMessages(null) cancels only the batch timeout
     * and never the delayed reconnect posted on handler.
     */
    private Handler handlerMulti = new Handler();

    private Handler handler = new Handler();

    private synchronized void clearMultiFlag() {
        intMultiPckDataIndex = -1;
        listMultiPckData.clear();
        boolIsMultiWriteDataIng = false;
    }

    /**
     * Called once to start the batch and then after each finished packet write. Past the last
     * packet, it cancels the guard timer and resets the batch state.
     */
    private synchronized void nextPckDataForMultiData() {
        intMultiPckDataIndex++;
        if (intMultiPckDataIndex < listMultiPckData.size()) {
            writeData(listMultiPckData.get(intMultiPckDataIndex));
        } else {
            handlerMulti.removeCallbacksAndMessages(null);
            clearMultiFlag();
        }
    }


    private void reUpdateSomeStateAndFlag(byte[] data) {
        int writeFlag = data[0] & 0xff;
        if (writeFlag == 19 || writeFlag == 21 || writeFlag == 22) {// 传输大数据

        } else if (writeFlag == 49) {//开启OTA升级

        } else if (BleUtil.byte2HexStr(data).equalsIgnoreCase("1d0155aa")) {
            logE("OTA 指令" + BleUtil.byte2HexStr(data));

        }
    }


    /**
     * Routes a reply by its first byte. Most cases end the pending task through withTaskSuccess,
     * and unknown leading bytes do so through default. The 0xee, 0xbe, 0xbf and 0xf3 cases leave
     * the task pending.
     */
    private void onHandData(byte[] data) {
        // 收到 5455 时按设置播放提示音并开启定位，之后继续按指令处理
        if (BleUtil.byte2HexStr(data).equalsIgnoreCase("5455")) {
            // 播放
            PowerEntity powerEntity = SharedPreferecePowerHint.read();
            if (powerEntity != null && powerEntity.isEnable()) {
                PowerSoundPlayUtil.getLostPlayUtil().play();
                // 开启定位
                GpsLocationHelper.getInstance().startLocation();
            }
        }

        boolean isFindEnable = false;

        // Masking with 0xff turns the signed byte into 0 to 255, so that cases above 0x7f such as
        // 0x93 can match.
        switch (data[0] & 0xff) {
            case 0x53://83
                // The second byte is 1 to start ringing the phone; any other value leaves it
                // silent.
                isFindEnable = BleUtil.byte2IntLR(data[1]) == 1;
                handFindMusic(isFindEnable);
                withTaskSuccess();
                break;
            case 0x81:
                logE("时间同步成功了");
                withTaskSuccess();
                break;
            case 0x82:
                logE("闹钟或者久坐提醒同步成功了");
                withTaskSuccess();
                break;
            case 0x83:
                // The field is replaced before listeners run, so a listener that reads
                // getDeviceFunction sees the new list.
                deviceFunction = DevDataUtil.getDevFunctionList2(data);
                for (DeviceFunctionAndInfo.DeviceFunctionCallback callback : deviceFunctionCallbackHashSet) {
                    callback.onGetFunction(deviceFunction);
                }
                // 获取设备功能列表
                logE("获取到设备功能列表了+" + deviceFunction.toString());
                withTaskSuccess();
                break;
            case 0x85:
                logE("天气数据写成功了");
                withTaskSuccess();
                break;
            case 0x93:
                try {
                    devStepUtil.receiveData(data);
                } catch (ParseException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so that a parse error still completes the task and moves the
                    // sync on. A fifth byte of 0xff marks the last packet of the day, and the
                    // reply must hold at least five bytes.
                    if ((data[4] & 0xff) == 0xff) {
                        withTaskSuccess();
                        if (isSyncHistoryData) {
                            syncDataWithFunction();
                        }
                    }
                }
                break;
            case 0x94:
                batteryInt = BleUtil.byte2IntLR(data[1]);
                BatteryHelper.getBatteryHelper().setBattery(batteryInt);
                if (isGetBattery) {
                    withTaskSuccess();
                }
                break;
            case 0x95:
                try {
                    // The day offset is passed as -syncIndex to match the request sent. For
                    // example, syncIndex 2 stores the packet for offset -2.
                    devSleepUtil.receiveData(data, -syncIndex);
                } catch (ParseException e) {
                    e.printStackTrace();
                } finally {
                    // Bytes 1 and 2 equal to 0xffff mark the end of this day's sleep data.
                    if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
                        withTaskSuccess();
                        if (isSyncHistoryData) {
                            syncDataWithFunction();
                        }
                    }
                }
                break;
            case 0x96:
                devMeasureUtil.receiveHistoryData(data);
                if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
                    withTaskSuccess();
                    if (isSyncHistoryData) {
                        syncDataWithFunction();
                    }
                }
                break;
            case 0x9f:
                deviceInfoEntity = DevDataUtil.getDeviceInfo(data);
                logE("固件版本:" + deviceInfoEntity.toString());
                withTaskSuccess();
                break;
            case 0xa2:
                logE("拍照指令>>>");
                sendAction("com.simpleCamera.takePhoto");
                withTaskSuccess();
                break;
            case 0xe0:
                // Both measure replies go to the measure helper, which parses them.
                devMeasureUtil.getMeasureState(data);
                withTaskSuccess();
                break;
            case 0xe1:
                devMeasureUtil.getRealMeasureEntity(data);
                withTaskSuccess();
                break;
            case 0xee:
                // The pending task is not completed here, so it is left to the response timeout
                // and resend handling.
                if (BleUtil.byte2HexStr(data).equalsIgnoreCase("EEEEEEEE")) {
                    // ble数据校验错误
                    logE("数据响应错误了，不知道是个什么鬼情况");
                }
                break;
            case 0xb2:
            case 0xb3:
                devStepUtil.getTotalStepEntity(data);
                withTaskSuccess();
                break;

            // 呼吸训练
            case 190: // 0xbe  当前判断训练是不是结束
                // A second byte of 0 means the training has ended.
                boolean isTrainEnd = BleUtil.byte2IntLR(data[1]) == 0;
                telveMexLog.e("训练是否结束:" + isTrainEnd);
                if (isTrainEnd)
                    BreatheHelper.getInstance().notifyBreathTrainFinish();

                break;
            case 191: // 0xbf
                BreatheBean breatheBean = BreatheHelper.getInstance()
                        .receiveData(data);
                // On the first second of a session that the app did not start, it opens the
                // countdown screen. NEW_TASK is needed because the screen is started from the
                // application context.
                if (breatheBean.getCountSecond() == 1) {
                    if (!TimeCountDownActivity.isAppStartTrain) {
                        Intent intent = new Intent(MainApplication.getMainApplication(), TimeCountDownActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainApplication.getMainApplication().startActivity(intent);
                    }
                }
                break;
            // 相机模式
            case 210:
                // A second byte of 0 broadcasts the exit-camera action. The task completes either
                // way.
                if (BleUtil.byte2IntLR(data[1]) == 0)
                    sendAction("com.simpleCamera.exitCamera_for_app");
                withTaskSuccess();
                break;
            // Ignored without completing a task.
            case 243: // 0xf3
                break;
            default:
                logE("默认task成功的标志");
                withTaskSuccess();
                break;
        }
    }


    private void handFindMusic(boolean isFindEnable) {
        // The disable value ends the search, so nothing rings.
        if (!isFindEnable) {
            return;
        }
        // mp3
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(findPhoneVibratePattern, -1);
        SoundPlayUtil.getLostPlayUtil().play();
        //判断手机是否在前端
        if (!YCUtils.isForeground(MainApplication.getMainApplication())) {
            NotifyUtils.sendFindNotify(MainApplication.getMainApplication());
        } else {
            ToastHelper.getToastHelper().show(R.string.device_is_fond_phone);
        }
    }

    /**
     * Runs when a characteristic write completes. For 0x73, 0x74, 0x11 and 0x1d, that completion
     * ends the task. For 0x73 and 0x74 it also sends the next queued packet, and 0x13 clears the
     * step buffer before its reply packets arrive.
     */
    private final void handWithWriteDataFlag(byte[] data) {
        int writeFlag = data[0] & 0xff;
        if (writeFlag == 0x73 || writeFlag == 0x74) {
            withTaskSuccess();// 模拟 响应 00 返回
            nextPckDataForMultiData();
        } else if (writeFlag == 0x11) {// 17
            withTaskSuccess();
        } else if (writeFlag == 0x1d) {// 29
            withTaskSuccess();
        } else if (writeFlag == 0x13) {// 19
            devStepUtil.clearReceiveBuffer();
        } else if (writeFlag == 0x60) {//开始测量
            logE("开启或者停止了测量");
        }
    }

    /**
     * Writes without the busy checks of writeData and without a response. It is used by the sync
     * loop and as the last step of writeData, and it does nothing when the link is down.
     */
    private void privateWriteData(byte[] data) {
        if (isConn) {
            reUpdateSomeStateAndFlag(data);
            try {
                writeDataWithoutResp(U_SER, U_write, data);
            } catch (BleUUIDNullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listeners are told the function list on each 0x83 reply and when the 0300 request times out.
     */
    private HashSet<DeviceFunctionAndInfo.DeviceFunctionCallback> deviceFunctionCallbackHashSet
            = new HashSet<>();

    public void registerDeviceFunctionCallback(DeviceFunctionAndInfo.DeviceFunctionCallback deviceFunctionCallback) {
        if (!deviceFunctionCallbackHashSet.contains(deviceFunctionCallback)) {
            deviceFunctionCallbackHashSet.add(deviceFunctionCallback);
        }
    }

    public void unRegisterDeviceFunctionCallback(DeviceFunctionAndInfo.DeviceFunctionCallback deviceFunctionCallback) {
        if (deviceFunctionCallbackHashSet.contains(deviceFunctionCallback)) {
            deviceFunctionCallbackHashSet.remove(deviceFunctionCallback);
        }
    }

    @Override
    public void onResponseTimeOut(byte[] command) {
        super.onResponseTimeOut(command);
        String strCommand = BleUtil.byte2HexStr(command);

        if (strCommand.equalsIgnoreCase("0300")) {
            deviceFunction = new DeviceFunctionAndInfo();
            for (DeviceFunctionAndInfo.DeviceFunctionCallback callback : deviceFunctionCallbackHashSet) {
                callback.onGetFunction(deviceFunction);
            }
        } else {
            if (command[0] == 0x13 || command[0] == 0x15 || command[0] == 0x16) {
                isMultiDataWrite = false;
                if (isSyncHistoryData) {// 同步历史数据中
                    syncDataWithFunction();
                }
            }
        }

        logE("--超时的指令是:" + BleUtil.byte2HexStr(command));
    }

    /**
     * Gate for writeMultiData. It requires a connection and a finished setup series; only the two
     * failure reasons shown here are logged.
     */
    private boolean boolCanRWN() {
        if (isConn && !isAfterConnFirstTask && !boolIsSyncData) {
            return true;
        } else if (!isConn) {
            logE("没有连接");
        } else if (isAfterConnFirstTask) {
            logE("在同步任务时序");
        }
        return false;
    }

    private void sendAction(String action) {
        Intent intent = new Intent(action);
        MainApplication.getMainApplication().sendBroadcast(intent);
    }

    public void logE(String msg) {
        telveMexLog.e("debug ble " + msg);
    }

    /**
     * Completes the current base-queue task (passing 80 to taskSuccess) and clears
     * isMultiDataWrite, so every reply that ends a task also lets writeData run again.
     */
    private void withTaskSuccess() {
        taskSuccess(80);
        isMultiDataWrite = false;
    }

}
