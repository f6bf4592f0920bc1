/*
 * Collects a night's sleep packets and saves them as one row. Each data packet is trimmed and
 * appended as hex to receiveHex. The end marker turns the buffer into segments, sums the minutes
 * per type and saves the row for the requested day, leaving the buffer empty for the next day. The
 * same static parser reads stored rows back, so the stored hex layout and the parser must stay in
 * step.
 */
package com.yc.elefit.bleModule.sleep;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.utils.UserUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvemex.runchinaup.util.BleUtil;

/**
 * Sleep decoder (0x95): {@code 95 I1 I0 N} then N segments of {@code E3 E2 E1 E0 TY D1 D0}
 * (start in epoch seconds, type 1 deep / 2 light / 3 awake, minutes), ended by {@code 95 FF FF}.
 * The night ending on the requested day is saved as one SleepDataTable whose bleHexStr holds the
 * segment packets.
 */
public class DevSleepUtil {

    private static final int HEAD_LEN = 4;
    private static final int SEGMENT_LEN = 7;
    private static final int TYPE_DEEP = 1;
    private static final int TYPE_LIGHT = 2;
    private static final int TYPE_AWAKE = 3;

    private static final DevSleepUtil instance = new DevSleepUtil();

    /**
     * Shared between calls, so a day's data packets and then its end packet must arrive before
     * another day's packets; otherwise the days mix.
     */
    private final StringBuilder receiveHex = new StringBuilder();

    private DevSleepUtil() {
    }

    public static DevSleepUtil getInstance() {
        return instance;
    }

    public int needQueryDayDataCount() {
        return DateTimeUtils.getQueryDayCount(SleepServiceImpl.getInstance().getLastDataDate(UserUtil.getUid()));
    }

    /**
     * @param dayOffset the requested day relative to today (0, -1, -2 ...)
     */
    public void receiveData(byte[] data, int dayOffset) throws ParseException {
        if (BleUtil.byte2IntLR(data[1], data[2]) != 0xffff) {
            int count = data[3] & 0xff;
            // Keeps only the header and the segments the count announces, so stored packets sit
            // back to back. For example, count 2 keeps 4 + 14 = 18 bytes.
            int len = Math.min(data.length, HEAD_LEN + count * SEGMENT_LEN);
            byte[] packet = new byte[len];
            System.arraycopy(data, 0, packet, 0, len);
            receiveHex.append(BleUtil.byte2HexStr(packet));
            return;
        }
        String bleHexStr = receiveHex.toString();
        // Cleared before saving so the next day starts empty.
        receiveHex.setLength(0);
        // Types other than 1, 2 and 3 count toward no total.
        int deep = 0, light = 0, awake = 0;
        for (DevMinuteSleepBean bean : getMinuteSleepDataList(bleHexStr)) {
            if (bean.getSleepType() == TYPE_DEEP) {
                deep += bean.getDuration();
            } else if (bean.getSleepType() == TYPE_LIGHT) {
                light += bean.getDuration();
            } else if (bean.getSleepType() == TYPE_AWAKE) {
                awake += bean.getDuration();
            }
        }
        // The row's day is today moved by dayOffset, so -1 stores the night under yesterday's
        // date.
        Date day = DateTimeUtils.getTheDayAfterDate(new Date(), dayOffset);
        String dateStr = DateTimeUtils.yyyyMMdd.format(day);
        SleepDataTable sleepDataTable = new SleepDataTable();
        sleepDataTable.setUid(UserUtil.getUid());
        sleepDataTable.setDateStr(dateStr);
        sleepDataTable.setDate(DateTimeUtils.getDayStartSecond(day));
        sleepDataTable.setBleHexStr(bleHexStr);
        sleepDataTable.setTotalDeep(deep);
        sleepDataTable.setTotalLight(light);
        sleepDataTable.setTotalAwake(awake);
        sleepDataTable.setSync(false);
        SleepServiceImpl.getInstance().saveData(sleepDataTable);
    }

    /**
     * The segments of the stored packets; empty, never null, for null or empty input.
     */
    public static List<DevMinuteSleepBean> getMinuteSleepDataList(String bleHexStr) {
        List<DevMinuteSleepBean> list = new ArrayList<>();
        if (bleHexStr == null || bleHexStr.isEmpty()) {
            return list;
        }
        byte[] bytes = BleUtil.hexStr2Byte(bleHexStr);
        int pos = 0;
        // Walks packet by packet: read the count from the header, step past it, then read that
        // many segments. The loop stops when fewer than four bytes remain.
        while (pos + HEAD_LEN <= bytes.length) {
            int count = bytes[pos + 3] & 0xff;
            pos += HEAD_LEN;
            // The byte-length check ends a short packet early instead of reading past the array.
            for (int i = 0; i < count && pos + SEGMENT_LEN <= bytes.length; i++) {
                long start = ((long) BleUtil.byte2IntLR(bytes[pos], bytes[pos + 1], bytes[pos + 2], bytes[pos + 3])) & 0xffffffffL;
                list.add(new DevMinuteSleepBean(bytes[pos + 4] & 0xff, start,
                        BleUtil.byte2IntLR(bytes[pos + 5], bytes[pos + 6])));
                pos += SEGMENT_LEN;
            }
        }
        return list;
    }
}
