/*
 * Gathers the current user's step, sleep, heart-rate and blood-pressure rows that each database
 * service reports as not yet synced, turns every row into a map of text fields, and serializes the
 * batch to JSON with Gson for the log, flagging each row synced. When a type has no pending rows,
 * its download method runs instead and works out a range from the last stored data date to today.
 * startSyncAllData drives the types in a fixed order on the caller's thread, and listeners in a
 * shared set hear of a finished type through notifyDataSyncFinish.
 */
package com.yc.elefit.syncData;

import com.google.gson.Gson;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.blood.BloodServiceImpl;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.hr.HrServiceImpl;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.utils.DateUtils;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据同步类
 */
public class SyncDataUtilForNet {
    /**
     * Pool of 20 threads, built once when the class is initialized and shared process-wide.
     */
    private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(20);
    /**
     * The services and the Gson instance are fetched once at class initialization and shared by
     * every call below.
     */
    private static StepServiceImpl stepService = StepServiceImpl.getInstance();
    private static SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private static HrServiceImpl hrService = HrServiceImpl.getInstance();
    private static BloodServiceImpl bloodService = BloodServiceImpl.getInstance();
    private static Gson gson = new Gson();
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static SyncDataUtilForNet instance = new SyncDataUtilForNet();

    private SyncDataUtilForNet() {
    }

    public static SyncDataUtilForNet getInstance() {
        return instance;
    }

    /**
     * Instance formatter used by downloadStepData; parsing a yyyy-MM-dd string with it yields
     * midnight of that day in the default time zone.
     */
    private SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Listener set shared by register, unregister and notify; equality of callbacks follows their
     * equals and hashCode, and HashSet.add already ignores an equal element, so registering twice
     * leaves one entry.
     */
    public HashSet<SyncDataCallback> syncDataCallbackHashSet = new HashSet<>();

    public void registerCallback(SyncDataCallback syncDataCallback) {
        if (!syncDataCallbackHashSet.contains(syncDataCallback)) {
            syncDataCallbackHashSet.add(syncDataCallback);
        }
    }

    public void unRegisterCallback(SyncDataCallback syncDataCallback) {
        if (syncDataCallbackHashSet.contains(syncDataCallback)) {
            syncDataCallbackHashSet.remove(syncDataCallback);
        }
    }

    public void notifyDataSyncFinish(SyncDataType syncDataType) {
        LogUtil.e("notifyDataSyncFinish==>" + syncDataType);
        // Listeners run in hash order, not registration order, on the caller's thread; a callback
        // that registers or unregisters during this loop makes the iterator throw
        // ConcurrentModificationException.
        for (SyncDataCallback syncDataCallback : syncDataCallbackHashSet) {
            syncDataCallback.onDataSyncFinish(syncDataType);
        }
    }

    public void startSyncAllData() {
        // Types run one after another on the calling thread, each choosing upload or download on
        // its own; training data comes last.
        syncStepData();
        syncSleepData();
        syncHrData();
        syncBloodData();
        downloadTrainData();
    }

    private void syncStepData() {
        List<StepDataTable> stepDataTableList = stepService.getNotSyncData(UserUtil.getUid());
        LogUtil.e("db>>>本地用户" + UserUtil.getUid() + " 待同步的步数数据是:" + gson.toJson(stepDataTableList));
        // A null or empty pending list skips the batch and falls to downloadStepData, so one call
        // does either the upload batch or the download range, never both.
        if (stepDataTableList != null && stepDataTableList.size() > 0) {
            List dataList = new ArrayList();
            for (StepDataTable stepDataTable : stepDataTableList) {
                HashMap<String, Object> map = new HashMap<>();
                // Every value is stored as text via + "", so a step count of 1234 becomes "1234"
                // and an object field holding null becomes "null".
                map.put("date", stepDataTable.getDate() + "");
                map.put("calorie", stepDataTable.getCalorie() + "");
                map.put("distance", stepDataTable.getDistance() + "");
                map.put("sportTime", stepDataTable.getSportTime() + "");
                map.put("step", stepDataTable.getStep() + "");
                map.put("bleHexStr", stepDataTable.getBleHexStr() + "");
                dataList.add(map);
                // The row is flagged synced as it is added to the batch, before the JSON is
                // produced.
                stepDataTable.setSync(true);
            }
            // Gson turns the raw list of maps into a JSON array with one object per row, such as
            // [{"step":"1234", ...}].
            String jsonData = gson.toJson(dataList);
            LogUtil.e("db 批量上传的步数数据:" + jsonData);
        } else {
            downloadStepData();
        }
    }


    private void downloadStepData() {
        String userId = UserUtil.getUid();
        // End date is today; start date is the last stored step date the step service returns for
        // this user.
        String endDate = yyyyMMddSmp.format(System.currentTimeMillis());// 当前日期
        String startDate = stepService.getLastDataDate(userId);
        // A ParseException is caught and printed, so a malformed stored date does not abort
        // startSyncAllData.
        try {
            long startTime = yyyyMMddSmp.parse(startDate).getTime();
            long endTime = yyyyMMddSmp.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void syncSleepData() {
        List<SleepDataTable> sleepDataTables = sleepService.getNotSyncData(UserUtil.getUid());
        LogUtil.e("db>>>本地用户" + UserUtil.getUid() + " 待同步的睡眠数据是:" + gson.toJson(sleepDataTables));
        if (sleepDataTables != null && sleepDataTables.size() > 0) {
            List dataList = new ArrayList();
            for (SleepDataTable sleepDataTable : sleepDataTables) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", sleepDataTable.getDate() + "");
                // Sleep rows send their deep, light and awake totals under the keys deep, light
                // and wake.
                map.put("deep", sleepDataTable.getTotalDeep() + "");
                map.put("light", sleepDataTable.getTotalLight() + "");
                map.put("wake", sleepDataTable.getTotalAwake() + "");
                map.put("bleHexStr", sleepDataTable.getBleHexStr() + "");
                dataList.add(map);
                sleepDataTable.setSync(true);
            }
            String jsonData = gson.toJson(dataList);
            LogUtil.e("db 批量上传的睡眠数据:" + jsonData);
        } else {
            downloadSleepData();
        }
    }

    private void downloadSleepData() {
        String userId = UserUtil.getUid();
        // Unlike downloadStepData, this uses the DateUtils formatter with the current Date rather
        // than the instance formatter.
        String endDate = DateUtils.yyyyMMddSmp.format(new Date());
        String startDate = sleepService.getLastDataDate(userId);
    }

    public void syncHrData() {
        List<HrDataTable> hrDataTables = hrService.getNotSyncData(UserUtil.getUid());
        LogUtil.e("db>>>本地用户" + UserUtil.getUid() + " 待同步的心率数据是:" + gson.toJson(hrDataTables));
        if (hrDataTables != null && hrDataTables.size() > 0) {
            List dataList = new ArrayList();
            for (HrDataTable hrDataTable : hrDataTables) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", hrDataTable.getDate() + "");
                map.put("number", hrDataTable.getNumber() + "");
                dataList.add(map);
                hrDataTable.setSync(true);
            }
            String jsonData = gson.toJson(dataList);
            LogUtil.e("db 批量上传的心率数据:" + jsonData);
        } else {
            downloadHrData();
        }
    }

    private void downloadHrData() {
        String userId = UserUtil.getUid();
        String endDate = DateUtils.yyyyMMddSmp.format(new Date());
        String startDate = hrService.getLastDataDate(userId);
    }

    public void syncBloodData() {
        List<BloodDataTable> bloodDataTables = bloodService.getNotSyncData(UserUtil.getUid());
        LogUtil.e("db>>>本地用户" + UserUtil.getUid() + " 待同步的血压数据是:" + gson.toJson(bloodDataTables));
        if (bloodDataTables != null && bloodDataTables.size() > 0) {
            List dataList = new ArrayList();
            for (BloodDataTable bloodDataTable : bloodDataTables) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", bloodDataTable.getDate() + "");
                // Blood-pressure rows send the high and low readings under bpH and bpL.
                map.put("bpH", bloodDataTable.getBpH() + "");
                map.put("bpL", bloodDataTable.getBpL() + "");
                dataList.add(map);
                bloodDataTable.setSync(true);
            }
            String jsonData = gson.toJson(dataList);
            LogUtil.e("db 批量上传的血压数据:" + jsonData);
        } else {
            downloadBloodData();
        }
    }

    private void downloadBloodData() {
        String userId = UserUtil.getUid();
        String endDate = DateUtils.yyyyMMddSmp.format(new Date());
        String startDate = bloodService.getLastDataDate(userId);
    }

    public void downloadTrainData() {
    }

    /**
     * Implemented by listeners that registerCallback adds; onDataSyncFinish gets the type passed
     * to notifyDataSyncFinish.
     */
    public interface SyncDataCallback {
        void onDataSyncFinish(SyncDataType syncDataType);
    }
}
