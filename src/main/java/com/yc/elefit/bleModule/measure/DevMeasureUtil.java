/*
 * Singleton that turns measurement packets into database rows and callback events. History packets
 * are parsed record by record, and each present value is saved at once. Live packets keep the
 * latest reading in lastMeasureBean, and the stop packet saves it with the current time before
 * callbacks hear about the stop. Every row takes its uid from UserUtil.getUid at save time.
 */
package com.yc.elefit.bleModule.measure;

import com.yc.elefit.bleModule.entity.DeviceFunctionAndInfo;
import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.blood.BloodServiceImpl;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.hr.HrServiceImpl;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.ox.OxServiceImpl;
import com.yc.elefit.utils.UserUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;

import telvemex.runchinaup.util.BleUtil;

/**
 * Measurement decoder. History (0x96): {@code 96 I1 I0 N} then N records of
 * {@code E3 E2 E1 E0 HR SPO2 SYS DIA} (0 = not measured), ended by {@code 96 FF FF}; each value is
 * saved as an HR, SpO2 or BP row. Live: {@code E0 TT SS} (SS 1 started, 0 stopped; the last
 * value is saved on stop) and {@code E1 TT HR SPO2 SYS DIA}.
 */
public class DevMeasureUtil {

    /**
     * The packet header: command byte, two index bytes and the record count.
     */
    private static final int HEAD_LEN = 4;
    private static final int RECORD_LEN = 8;

    private static final DevMeasureUtil instance = new DevMeasureUtil();

    private final LinkedHashSet<DevMeasureCallback> callbacks = new LinkedHashSet<>();

    /**
     * The latest live reading since the last start; null before any reading and after a stop has
     * saved it.
     */
    private DevMeasureBean lastMeasureBean;

    private DevMeasureUtil() {
    }

    public static DevMeasureUtil getInstance() {
        return instance;
    }

    public void registerCallback(DevMeasureCallback callback) {
        callbacks.add(callback);
    }

    public void unRegisterCallback(DevMeasureCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 0 when the band measures nothing; else the days since the newest stored value, 1..7.
     */
    public int needQueryDayDataCount(DeviceFunctionAndInfo deviceFunction) {
        // Returns 0 when the band supports none of heart rate, SpO2 or blood pressure.
        if (!(deviceFunction.isSupportHr() || deviceFunction.isSupportOx() || deviceFunction.isSupportBlood())) {
            return 0;
        }
        String uid = UserUtil.getUid();
        // The latest date across the three tables decides how many days to fetch.
        String last = newest(newest(HrServiceImpl.getInstance().getLastDataDate(uid),
                OxServiceImpl.getInstance().getLastDataDate(uid)),
                BloodServiceImpl.getInstance().getLastDataDate(uid));
        return DateTimeUtils.getQueryDayCount(last);
    }

    /**
     * Null means that table has no data. The strings are compared as text, so the later date wins
     * only when both share one fixed-width digit format.
     */
    private static String newest(String a, String b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.compareTo(b) >= 0 ? a : b;
    }

    public void receiveHistoryData(byte[] data) {
        // Index FFFF is the end-of-history marker and carries no records.
        if (BleUtil.byte2IntLR(data[1], data[2]) == 0xffff) {
            return;
        }
        int count = data[3] & 0xff;
        for (int i = 0; i < count; i++) {
            int pos = HEAD_LEN + i * RECORD_LEN;
            // A record cut off by the packet end stops the loop. With count 2, a 20-byte packet
            // holds records at 4 and 12, while an 18-byte packet yields only the first.
            if (pos + RECORD_LEN > data.length) {
                break;
            }
            // Masked to an unsigned 32-bit count, so seconds with the top bit set stay positive.
            long second = ((long) BleUtil.byte2IntLR(data[pos], data[pos + 1], data[pos + 2], data[pos + 3])) & 0xffffffffL;
            save(second, data[pos + 4] & 0xff, data[pos + 5] & 0xff, data[pos + 6] & 0xff, data[pos + 7] & 0xff);
        }
    }

    private void save(long second, int hr, int ox, int bpH, int bpL) {
        String uid = UserUtil.getUid();
        // Seconds become milliseconds for Date; each row gets both the epoch seconds and the
        // formatted time.
        String dateTimeStr = DateTimeUtils.yyyyMMddHHmmss.format(new Date(second * 1000));
        // Only present values become rows, each marked unsynced.
        if (hr > 0) {
            HrDataTable hrDataTable = new HrDataTable();
            hrDataTable.setUid(uid);
            hrDataTable.setDate(second);
            hrDataTable.setDateTimeStr(dateTimeStr);
            hrDataTable.setNumber(String.valueOf(hr));
            hrDataTable.setSync(false);
            HrServiceImpl.getInstance().save(hrDataTable);
        }
        if (ox > 0) {
            OxDataTable oxDataTable = new OxDataTable();
            oxDataTable.setUid(uid);
            oxDataTable.setDate(second);
            oxDataTable.setDateTimeStr(dateTimeStr);
            oxDataTable.setNumber(String.valueOf(ox));
            oxDataTable.setSync(false);
            OxServiceImpl.getInstance().save(oxDataTable);
        }
        // Pressure needs both numbers; a single value alone is dropped.
        if (bpH > 0 && bpL > 0) {
            BloodDataTable bloodDataTable = new BloodDataTable();
            bloodDataTable.setUid(uid);
            bloodDataTable.setDate(second);
            bloodDataTable.setDateTimeStr(dateTimeStr);
            bloodDataTable.setBpH(String.valueOf(bpH));
            bloodDataTable.setBpL(String.valueOf(bpL));
            bloodDataTable.setSync(false);
            BloodServiceImpl.getInstance().save(bloodDataTable);
        }
    }

    public void getMeasureState(byte[] data) {
        MeasureType measureType = typeOf(data[1] & 0xff);
        // Byte 2 equal to 1 means start; any other value is treated as stop.
        boolean start = (data[2] & 0xff) == 1;
        if (start) {
            lastMeasureBean = null;
        } else if (lastMeasureBean != null) {
            // Only the last reading of a session is stored, stamped with the phone's time at the
            // stop.
            save(System.currentTimeMillis() / 1000, lastMeasureBean.getIntHr(), lastMeasureBean.getIntOx(),
                    lastMeasureBean.getIntBpH(), lastMeasureBean.getIntBpL());
            lastMeasureBean = null;
        }
        // Iterating over a copy lets a callback unregister itself without breaking the loop.
        for (DevMeasureCallback callback : new ArrayList<>(callbacks)) {
            if (start) {
                callback.onStartMeasure(measureType);
            } else {
                callback.onStopMeasure(measureType);
            }
        }
    }

    public void getRealMeasureEntity(byte[] data) {
        DevMeasureBean bean = new DevMeasureBean(typeOf(data[1] & 0xff),
                data[2] & 0xff, data[3] & 0xff, data[4] & 0xff, data[5] & 0xff);
        // Overwritten on each reading, so the stop packet saves the newest one.
        lastMeasureBean = bean;
        for (DevMeasureCallback callback : new ArrayList<>(callbacks)) {
            callback.onMeasure(bean);
        }
    }

    private static MeasureType typeOf(int type) {
        for (MeasureType measureType : MeasureType.values()) {
            if (measureType.getType() == type) {
                return measureType;
            }
        }
        // An unknown type code falls back to the combined type.
        return MeasureType.HR_OX_BLOOD;
    }
}
