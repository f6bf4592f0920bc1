/*
 * Collects hourly step history packets from the band until that day's end marker arrives, then
 * sums them and saves the day through StepServiceImpl. It also decodes live total packets. Both
 * paths report totals to the one registered DevStepCallback. All of this runs through a single
 * shared instance with one packet buffer. Buffered packets are saved under the end marker's date,
 * so one day's packets must be followed by that day's end marker before the next day's packets
 * arrive. getMinuteStepData reverses the saving step by splitting a stored bleHexStr back into
 * hour packets.
 */
package com.yc.elefit.bleModule.step;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.utils.UserUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvemex.runchinaup.util.BleUtil;

/**
 * Step decoder. History (0x93): one 20-byte packet per hour with steps,
 * {@code 93 YY MM DD HH S1 S0 C1 C0 M1 M0 A1 A0} (steps, kcal, metres, active minutes), ended by
 * {@code 93 YY MM DD FF}; the day is then saved as one StepDataTable whose bleHexStr holds the hour
 * packets. Live totals (0xB2/0xB3): {@code B3 S3..S0 M3..M0 C3..C0}.
 */
public class DevStepUtil {

    /** Hex characters of one 20-byte hour packet. */
    private static final int PACKET_HEX_LEN = 40;

    private static final DevStepUtil instance = new DevStepUtil();

    /**
     * Hour packets of the day in progress. It is emptied when an end marker is handled or by
     * clearReceiveBuffer.
     */
    private final List<byte[]> receiveBuffer = new ArrayList<>();

    /**
     * May be null. Every report checks for null before calling it.
     */
    private DevStepCallback devStepCallback;

    private DevStepUtil() {
    }

    public static DevStepUtil getInstance() {
        return instance;
    }

    public void setDevTotalStepEntityCallback(DevStepCallback devStepCallback) {
        this.devStepCallback = devStepCallback;
    }

    public void clearReceiveBuffer() {
        receiveBuffer.clear();
    }

    /**
     * Days from the newest stored day to today inclusive, 1..7.
     */
    public int needQueryDayDataCount() {
        // No stored day gives 7. If the newest stored day was two days before today, (2 days) + 1
        // gives 3.
        return DateTimeUtils.getQueryDayCount(StepServiceImpl.getInstance().getLastDataDate(UserUtil.getUid()));
    }

    public void receiveData(byte[] data) throws ParseException {
        // Byte 4 is the hour, and 0xFF marks the day's end. Every other value is buffered, so data
        // must hold at least 5 bytes.
        if ((data[4] & 0xff) != 0xff) {
            byte[] packet = new byte[20];
            // A fresh zero-filled 20-byte copy. Shorter input leaves trailing zeros, so the fixed
            // indexes read below stay in range and each packet adds exactly 40 hex characters.
            System.arraycopy(data, 0, packet, 0, Math.min(data.length, 20));
            receiveBuffer.add(packet);
            return;
        }
        // The year byte counts from 2000. Bytes 24, 3, 5 give "2024-03-05".
        String dateStr = String.format("%04d-%02d-%02d", 2000 + (data[1] & 0xff), data[2] & 0xff, data[3] & 0xff);
        Date day = DateTimeUtils.yyyyMMdd.parse(dateStr);
        StringBuilder hex = new StringBuilder();
        int step = 0, calorie = 0, distance = 0, sportTime = 0;
        for (byte[] packet : receiveBuffer) {
            hex.append(BleUtil.byte2HexStr(packet));
            // Hour values are summed as ints in buffer order, which is also the order the hex was
            // appended.
            step += BleUtil.byte2IntLR(packet[5], packet[6]);
            calorie += BleUtil.byte2IntLR(packet[7], packet[8]);
            distance += BleUtil.byte2IntLR(packet[9], packet[10]);
            sportTime += BleUtil.byte2IntLR(packet[11], packet[12]);
        }
        // Cleared before the save, so a failure while saving does not carry this day's packets
        // into the next day.
        receiveBuffer.clear();

        StepDataTable stepDataTable = new StepDataTable();
        stepDataTable.setUid(UserUtil.getUid());
        stepDataTable.setDateStr(dateStr);
        stepDataTable.setDate(DateTimeUtils.getDayStartSecond(day));
        stepDataTable.setBleHexStr(hex.toString());
        stepDataTable.setStep(step);
        stepDataTable.setCalorie(calorie);
        stepDataTable.setDistance(distance);
        stepDataTable.setSportTime(sportTime);
        stepDataTable.setSync(false);
        StepServiceImpl.getInstance().saveData(stepDataTable);

        // Only a finished day equal to today's local date is reported, so older history days are
        // stored without a callback.
        if (devStepCallback != null && dateStr.equals(DateTimeUtils.yyyyMMdd.format(new Date()))) {
            devStepCallback.onTotalStep(new DevDayStepBean(step, distance, calorie));
        }
    }

    public void getTotalStepEntity(byte[] data) {
        // Three 4-byte fields start at offsets 1, 5 and 9. Bytes 5 to 8 are distance and 9 to 12
        // are calorie, so data must hold at least 13 bytes.
        DevDayStepBean bean = new DevDayStepBean(
                BleUtil.byte2IntLR(data[1], data[2], data[3], data[4]),
                BleUtil.byte2IntLR(data[5], data[6], data[7], data[8]),
                BleUtil.byte2IntLR(data[9], data[10], data[11], data[12]));
        if (devStepCallback != null) {
            devStepCallback.onTotalStep(bean);
        }
    }

    /**
     * One bean per stored hour packet; empty for null or empty input.
     */
    public static List<DevMinuteStepBean> getMinuteStepData(String bleHexStr) {
        List<DevMinuteStepBean> list = new ArrayList<>();
        if (bleHexStr == null) {
            return list;
        }
        // Reads whole 40-character chunks and drops any partial tail. For example, 85 characters
        // give 2 beans, and an empty string gives none.
        for (int i = 0; i + PACKET_HEX_LEN <= bleHexStr.length(); i += PACKET_HEX_LEN) {
            String packetHex = bleHexStr.substring(i, i + PACKET_HEX_LEN);
            byte[] packet = BleUtil.hexStr2Byte(packetHex);
            DevMinuteStepBean bean = new DevMinuteStepBean();
            // Uses the same layout as receiveData: bytes 1 to 3 are the date and 4 is the hour,
            // followed by steps, kcal and metres. The active minutes in bytes 11 and 12 are not
            // read.
            bean.setDateStr(String.format("%04d-%02d-%02d", 2000 + (packet[1] & 0xff), packet[2] & 0xff, packet[3] & 0xff));
            bean.setHour(packet[4] & 0xff);
            bean.setStepCount(BleUtil.byte2IntLR(packet[5], packet[6]));
            bean.setCalorie(BleUtil.byte2IntLR(packet[7], packet[8]));
            bean.setDistanceM(BleUtil.byte2IntLR(packet[9], packet[10]));
            bean.setBleHexStr(packetHex);
            list.add(bean);
        }
        return list;
    }
}
