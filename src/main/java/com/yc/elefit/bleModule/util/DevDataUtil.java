/*
 * Builds the command frames the app writes to a BLE band and parses fixed-offset replies from it.
 * Each builder allocates a fixed-size byte array, puts an opcode or prefix in byte 0, appends
 * fields in order with multi-byte numbers big-endian, and leaves unwritten bytes zero. Text such
 * as notifications and clock names comes back as a list of 20-byte frames. Some builders read app
 * state (time zone, locale, the stored user and step target), and the three history requests share
 * one date formatter. Reply parsers fill DeviceFunctionAndInfo or DeviceVersionEntity, and the
 * version helpers decide whether an OTA update applies.
 */
package com.yc.elefit.bleModule.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.yc.elefit.BaseCfg;
import com.yc.elefit.MainApplication;
import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.bean.BreathState;
import com.yc.elefit.activity.breathe.bean.BreatheSettingBean;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.entity.DevClockEntity;
import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.bleModule.entity.DeviceFunctionAndInfo;
import com.yc.elefit.bleModule.entity.DeviceVersionEntity;
import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.bleModule.measure.MeasureType;
import com.yc.elefit.netModule.entity.WeatherEntity;
import com.yc.elefit.sharedpreferences.SharedPrefereceTarget;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.YCUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import telvemex.runchinaup.log.telveMexLog;
import telvemex.runchinaup.util.BleUtil;

public class DevDataUtil {

    /**
     * Shared by the three history requests; it gives a two-digit year, month and day separated by
     * dashes, which those methods split and parse back to numbers.
     */
    private static final SimpleDateFormat yyMMDDSmp = new SimpleDateFormat("yy-MM-dd");

    public static byte[] currentTime() {
        byte[] data = new byte[12];
        // Layout: opcode, epoch seconds as 4 big-endian bytes, zone offset in seconds as 4
        // big-endian bytes, 24-hour flag, language code, Chinese flag; all 12 bytes are filled.
        int t = (int) (System.currentTimeMillis() / 1000);
        int pos = 0;
        data[pos++] = 0x01;
        data[pos++] = (byte) ((t >> 24) & 0xFF);
        data[pos++] = (byte) ((t >> 16) & 0xFF);
        data[pos++] = (byte) ((t >> 8) & 0xFF);
        data[pos++] = (byte) (t & 0xFF);
        /*计算时区*/
        long dateTime = Calendar.getInstance().getTimeZone().getOffset(new Date().getTime());
        data[pos++] = (byte) (((dateTime / 1000) >> 24) & 0xFF);
        data[pos++] = (byte) (((dateTime / 1000) >> 16) & 0xFF);
        data[pos++] = (byte) (((dateTime / 1000) >> 8) & 0xFF);
        data[pos++] = (byte) ((dateTime / 1000) & 0xFF);
        /*是否为24格式*/
        data[pos++] = (byte) (DateFormat.is24HourFormat(MainApplication.getMainApplication()) ? 0x01 : 0x02);
        /*获取当前语言*/
        data[pos++] = LanguageUtil.getLanguageCode();

        // This follows the 24-hour flag (1 for 24-hour, 2 otherwise, never 0) and the language
        // byte from LanguageUtil; it is 1 when YCUtils reports Chinese, else 0.
        data[pos++] = (byte) (YCUtils.isChinese() ? 1 : 0);
        return data;
    }

    /****
     * 帮用户设置默认数据.
     * ****/
    public static byte[] createUser() {
        // Fixed defaults, independent of any stored user; eleven bytes are written, so the last of
        // the twelve stays zero. packUserAndTarget builds a frame of the same size from stored
        // values.
        byte[] data = new byte[12];
        int pos = 0;
        data[pos++] = (byte) (0x02);
        /*设置默认值*/
        data[pos++] = 0x01;
        data[pos++] = 0x01;
        data[pos++] = (byte) 0xF4;
        data[pos++] = 0x14;
        data[pos++] = (byte) 0xAA;
        data[pos++] = 0x46;
        data[pos++] = (byte) 0x01;
        data[pos++] = (byte) 0x00;
        data[pos++] = (byte) 0x01;
        data[pos++] = (byte) 0x00;

        return data;
    }

    public static byte[] arrBytePackDataForDisConnLost(boolean writeLost) {
        // Opcode 0x70 followed by 1 when writeLost is set, else 0.
        byte[] arrByte = new byte[2];
        arrByte[0] = (byte) 0x70;
        arrByte[1] = (byte) (writeLost ? 1 : 0);
        return arrByte;
    }

    /***
     * 打包 设置软件数据
     * ***/
    public static byte[] arrBytePackData(LongSitMessageHrLightScreenEntity sleepRemindHrLockEntity) {
        // All 19 bytes are written in order: two prefix bytes, sleep start and end hours, long-sit
        // time and switch, the call, message and app notification switches, dynamic heart rate,
        // screen light, heart-rate cycle switch and measure duration. Hour, time and duration
        // values keep only their low eight bits.
        byte[] arrByte = new byte[19];
        int pos = 0;
        arrByte[pos++] = (byte) 0x02;
        arrByte[pos++] = (byte) 0x02;
        /*休眠的时间段*/
        arrByte[pos++] = (byte) sleepRemindHrLockEntity.getIntSleepStartHour();
        arrByte[pos++] = (byte) sleepRemindHrLockEntity.getIntSleepEndHour();
        /*久坐*/
        arrByte[pos++] = (byte) sleepRemindHrLockEntity.longSitTime;
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.longSitEnable ? 1 : 0);
        /*call*/
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableCall() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableMessage() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableWecaht() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableQQ() ? 1 : 0);
        // This slot between the QQ and Facebook switches is always 0 and keeps the later fields at
        // their offsets.
        arrByte[pos++] = (byte) 0;
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableFacebook() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableTwitter() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableWhatsApp() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableLinkedin() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableHrDynamic() ? 1 : 0);
        /*灭屏*/
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolEnableLight() ? 1 : 0);
        arrByte[pos++] = (byte) (sleepRemindHrLockEntity.isBoolHrMeasureCycle() ? 1 : 0);
        arrByte[pos++] = (byte) sleepRemindHrLockEntity.getIntHrMeasureDuration();
        return arrByte;
    }

    public static byte[] arrBytePackData(DevUnitEntity devUnitEntity) {
        // Of the five bytes only the opcode, length unit and temperature unit are written; the
        // last two stay zero.
        byte[] arrByte = new byte[5];
        int pos = 0;
        arrByte[pos++] = (byte) (0x11);
        // With null only the opcode is set and every other byte stays zero.
        if (devUnitEntity == null) {
            telveMexLog.e("使用默认的公英制");
            return arrByte;
        }
        /*距离和温度单位*/
        arrByte[pos++] = (byte) devUnitEntity.getIntUnitLength();
        arrByte[pos++] = (byte) devUnitEntity.getIntUnitTemp();
        return arrByte;
    }

    public static byte[] arrBytePackData(List<DevClockEntity> lsdevClockEntity) {
        // Two prefix bytes, then four bytes per clock at offset 2 + 4*i: clock 0 fills bytes 2–5,
        // clock 3 bytes 14–17, and byte 18 stays zero. A fifth clock would need bytes 18–21, so
        // arraycopy throws IndexOutOfBoundsException; each packData must return at least four
        // bytes.
        byte[] arrByte = new byte[19];
        int pos = 0;
        arrByte[pos++] = (byte) (0x02);
        arrByte[pos++] = (byte) (0x03);
        for (int i = 0; i < lsdevClockEntity.size(); i++) {
            System.arraycopy(lsdevClockEntity.get(i).packData(), 0, arrByte, pos + i * 4, 4);
        }
        return arrByte;
    }

    public static ArrayList<byte[]> createClockName(List<DevClockEntity> lsdevClockEntity) throws UnsupportedEncodingException {
        ArrayList<byte[]> lsArrByte = new ArrayList<byte[]>();
        for (int i = 0; i < lsdevClockEntity.size(); i++) {
            // One 20-byte frame per clock: opcode 0x74, the clock's list index, then the UTF-8
            // name.
            byte[] tmp = new byte[20];
            tmp[0] = (byte) 0x74;
            tmp[1] = (byte) i;
            String tmpClockName = lsdevClockEntity.get(i).getName();
            if (TextUtils.isEmpty(tmpClockName)) {
                // Null or empty names fall back to the localized clock string, so every frame
                // carries a label.
                tmpClockName = MainApplication.getMainApplication().getString(R.string.clock);
            }
           byte[] byteNames = tmpClockName.getBytes("utf-8");
            // Names are cut to the 18 free bytes; shorter names leave the tail zero.
            System.arraycopy(byteNames, 0, tmp, 2, Math.min(byteNames.length, tmp.length - 2));
            lsArrByte.add(tmp);
        }
        return lsArrByte;
    }

    /**
     * 查找手环
     */
    public static byte[] createFindBand(boolean isFind) {
        byte[] data = new byte[2];
        int pos = 0;
        // Opcode 0x51, then 1 to start finding the band and 0 to stop.
        data[pos++] = 0x51;
        data[pos++] = (byte) (isFind ? 1 : 0);
        return data;
    }

    /**
     * 开启相机
     */
    public static byte[] createCamera(boolean isOpen) {
        byte[] data = new byte[2];
        int pos = 0;
        data[pos++] = 0x52;
        data[pos++] = (byte) (isOpen ? 1 : 0);
        return data;
    }

    /**
     * 拍照
     */
    public static byte[] createTakePhoto(boolean isTakePhoto) {
        byte[] data = new byte[2];
        int pos = 0;
        // Same opcode 0x52 and layout as createCamera, so both methods produce identical frames
        // for the same flag.
        data[pos++] = 0x52;
        data[pos++] = (byte) (isTakePhoto ? 1 : 0);
        return data;
    }

    /**
     * 开启实时步数上报
     */
    public static byte[] createAutoReportStep(boolean isOpen) {
        byte[] data = new byte[2];
        int pos = 0;
        // Opcode 0x31, then 1 to turn real-time step reports on and 0 to turn them off.
        data[pos++] = 0x31;
        data[pos++] = (byte) (isOpen ? 1 : 0);
        return data;
    }

    /**
     * 获取电量
     */
    public static byte[] createGetBattery() {
        // A one-byte request carrying only the opcode; createFirmware has the same form with 0x1F.
        byte[] data = new byte[1];
        int pos = 0;
        data[pos++] = 0x14;
        return data;
    }

    /**
     * 获取设备固件版本
     */
    public static byte[] createFirmware() {
        byte[] data = new byte[1];
        int pos = 0;
        data[pos++] = 0x1F;
        return data;
    }

    public static ArrayList<byte[]> createPushMsg(String s, int type) {
        ArrayList<byte[]> lsArrByte = new ArrayList<byte[]>();
        int i = 0;
        try {
            byte[] b = s.getBytes("utf-8");
            // The UTF-8 text is split into 17-byte chunks, rounded up and capped at ten frames, so
            // at most 170 bytes are sent. Example: 40 bytes give 3 frames of 17, 17 and 6 bytes;
            // 200 bytes give 10 frames and the last 30 bytes are dropped; an empty string gives an
            // empty list.
            int len = b.length % 17 == 0 ? b.length / 17 : b.length / 17 + 1;
            len = len > 10 ? 10 : len;
            for (; i < len; i++) {
                byte[] msg = new byte[20];
                int pos = 0;
                // Each frame holds opcode 0x73, the chunk index, the caller's type, then up to 17
                // payload bytes; a short final chunk leaves zeros after it.
                msg[pos++] = 0x73;
                msg[pos++] = (byte) i;
                msg[pos++] = (byte) type;
                int length = (b.length - (i) * 17) >= 17 ? 17 : (b.length - (i) * 17);
                System.arraycopy(b, (i) * 17, msg, 3, length);
                lsArrByte.add(msg);
            }
        } catch (UnsupportedEncodingException e) {
            // Only getBytes can throw, before any frame is built, so a failure returns an empty
            // list.
            e.printStackTrace();
        }
        return lsArrByte;
    }

    /***
     * 组装获取计步
     * **/
    public static byte[] createHistorySportData(int day) {
        // day shifts the date through DateTimeUtils.getTheDayAfterDate; year, month and day each
        // become one byte after opcode 0x13. The sleep (0x15) and health (0x16) requests follow
        // the same pattern.
        String yyMMDD = yyMMDDSmp.format(DateTimeUtils.getTheDayAfterDate(new Date(), day));
        byte[] data = new byte[4];
        int pos = 0;
        data[pos++] = 0x13;
        String[] tmpArr = yyMMDD.split("-");
        for (int i = 0; i < 3; i++) {
            data[pos++] = (byte) Integer.parseInt(tmpArr[i]);
        }
        return data;
    }

    public static byte[] createHistoryCheckData() {
        byte[] data = new byte[4];
        int pos = 0;
        // Only the opcode 0x17 is set; the three following bytes stay zero.
        data[pos++] = 0x17;
        return data;
    }

    /**
     * 组装获取睡眠
     */
    public static byte[] createHistorySleepData(int day) {
        String yyMMDD = yyMMDDSmp.format(DateTimeUtils.getTheDayAfterDate(new Date(), day));
        byte[] data = new byte[4];
        int pos = 0;
        data[pos++] = 0x15;
        String[] tmpArr = yyMMDD.split("-");
        for (int i = 0; i < 3; i++) {
            data[pos++] = (byte) Integer.parseInt(tmpArr[i]);
        }
        return data;
    }

    /***
     * 组装获取健康
     * **/
    public static byte[] createHistoryHealthData(int day) {
        String yyMMDD = yyMMDDSmp.format(DateTimeUtils.getTheDayAfterDate(new Date(), day));
        byte[] data = new byte[4];
        int pos = 0;
        data[pos++] = 0x16;
        String[] tmpArr = yyMMDD.split("-");
        for (int i = 0; i < 3; i++) {
            data[pos++] = (byte) Integer.parseInt(tmpArr[i]);
        }
        return data;
    }

    public static byte[] resetSys() {
        byte[] data = new byte[4];
        int pos = 0;
        // Fixed four-byte frame: opcode 0x71 followed by 1, 2, 3.
        data[pos++] = 0x71;
        data[pos++] = (byte) (0x01);
        data[pos++] = (byte) (0x02);
        data[pos++] = (byte) (0x03);
        return data;
    }

    public static byte[] arrBytePackData(MeasureType measureType, boolean start) {
        byte[] arrByte = new byte[3];
        int pos = 0;
        //测量操作
        arrByte[pos++] = 0x60;
        arrByte[pos++] = (byte) (measureType.getType());
        arrByte[pos++] = (byte) (start ? 1 : 0);
        return arrByte;
    }

    public static byte[] unitSet(int index) {
        byte[] arrBytes = new byte[4];
        // Same opcode 0x11 as the DevUnitEntity packer, but here a single index byte follows and
        // two zero bytes pad the frame.
        arrBytes[0] = (byte) 0x11;
        arrBytes[1] = (byte) index;
        return arrBytes;
    }

    public static byte[] devFunction() {
        return new byte[]{0x03, 0x00};
    }

    public static DeviceFunctionAndInfo getDevFunctionList2(byte[] arrbyte) {
        DeviceFunctionAndInfo deviceFunctionAndInfo = new DeviceFunctionAndInfo();
        // Short reply form: byte 2 is the firmware platform and byte 4 a measurement bitmask;
        // bytes 0, 1 and 3 are not read, and the reply needs at least five bytes.
        int type = BleUtil.byte2IntLR(arrbyte[2]);
        deviceFunctionAndInfo.setFirmwarePlatform(type);
        int pos = 4;

        byte[] arrByteMeasure = {arrbyte[pos++]};
        type = BleUtil.byte2IntLR(arrByteMeasure);
        // Bit 0 marks heart rate, bit 1 blood pressure and bit 2 oxygen; 0x05 enables heart rate
        // and oxygen only.
        deviceFunctionAndInfo.setSupportHr((type & 0x01) == 0x01);
        deviceFunctionAndInfo.setSupportBlood((type & 0x02) == 0x02);
        deviceFunctionAndInfo.setSupportOx((type & 0x04) == 0x04);
        telveMexLog.e("debug===设备功能===>" + deviceFunctionAndInfo.toString());
        return deviceFunctionAndInfo;
    }

    /***
     * 拿到设备功能列表
     ****20字节*/
    public static DeviceFunctionAndInfo getDevFunctionList(byte[] arrbyte) {
        DeviceFunctionAndInfo deviceFunctionAndInfo = new DeviceFunctionAndInfo();
        /*名称*/
        byte[] arrByteName = new byte[8];
        // The name occupies bytes 1–8 and ends at the first zero byte.
        System.arraycopy(arrbyte, 1, arrByteName, 0, arrByteName.length);
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < arrByteName.length; i++) {
            if (BleUtil.byte2IntLR(arrByteName[i]) == 0)
                break;
            sb2.append(BleUtil.byte2HexStr(new byte[]{arrByteName[i]}));
        }
        // The name is kept only when its hex form is longer than five characters; otherwise the
        // placeholder errorName is set. Kept bytes are decoded with the platform default charset.
        if (sb2.toString().length() > 5) {
            arrByteName = BleUtil.hexStr2Byte(sb2.toString());
            String name = new String(arrByteName);
            deviceFunctionAndInfo.setDeviceName(name);
        } else
            deviceFunctionAndInfo.setDeviceName("errorName");
        // After the name, one byte each from offset 9: platform, model, measurement bitmask, OTA,
        // weather, clock count, reminder, step/sleep bitmask; the reply needs at least 17 bytes.
        int pos = 9;
        int type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        deviceFunctionAndInfo.setFirmwarePlatform(type);
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        deviceFunctionAndInfo.setFirmwareModel(type);
        /**
         * 支持心律测量
         * 支持血压测量
         * 支持血氧测量
         * */
        byte[] arrByteMeasure = {arrbyte[pos++]};//11位.
        type = BleUtil.byte2IntLR(arrByteMeasure);
        deviceFunctionAndInfo.setSupportHr((type & 0x01) == 0x01);
        deviceFunctionAndInfo.setSupportBlood((type & 0x02) == 0x02);
        deviceFunctionAndInfo.setSupportOx((type & 0x04) == 0x04);
        /**
         * 支持OTA功能
         * */
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        // OTA, weather and reminder support need the byte to be exactly 1; any other value means
        // unsupported.
        deviceFunctionAndInfo.setSupportOTA(type == 1);
        /**
         * 支持天气推送功能
         * */
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        deviceFunctionAndInfo.setSupportWeather(type == 1);
        /**
         * 支持闹钟个数*/
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        deviceFunctionAndInfo.setClockCount(type);
        /**
         * 支持Simple提醒
         * */
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        deviceFunctionAndInfo.setSupportRemind(type == 1);
        /** 支持计步/睡眠*/
        type = BleUtil.byte2IntLR(new byte[]{arrbyte[pos++]});
        // Bit 0 marks step counting and bit 1 sleep; 0x03 enables both.
        deviceFunctionAndInfo.setSupportStep((type & 0x01) == 0x01);
        deviceFunctionAndInfo.setSupportSleep((type & 0x02) == 0x02);
        telveMexLog.e("debug===设备功能===>" + deviceFunctionAndInfo.toString());
        return deviceFunctionAndInfo;
    }

    /**
     * 拿到设备版本号
     * 20字节
     */
    public static DeviceVersionEntity getDeviceInfo(byte[] arrbyte) {
        DeviceVersionEntity deviceInfoEntity = new DeviceVersionEntity();
        // The whole reply is stored as hex alongside the parsed fields.
        deviceInfoEntity.setBleHexData(BleUtil.byte2HexStr(arrbyte));
        byte[] arrReleaseDate = new byte[11];
        // Bytes 1–11 are the release date text, decoded with the platform default charset; bytes
        // 12–13 hold the version.
        System.arraycopy(arrbyte, 1, arrReleaseDate, 0, arrReleaseDate.length);
        deviceInfoEntity.setReleaseDateStr(new String(arrReleaseDate));
        byte[] arrVersion = new byte[2];
        System.arraycopy(arrbyte, 12, arrVersion, 0, arrVersion.length);
        deviceInfoEntity.setVersionCode(BleUtil.byte2IntLR(arrVersion));
        deviceInfoEntity.setVersionByte(arrVersion);
        StringBuilder sb = new StringBuilder();
        // The two version bytes are joined as major.minor, so bytes 1 and 10 give "1.10", which
        // compareVersion orders after "1.9".
        sb.append(BleUtil.byte2IntLR(arrVersion[0]));
        sb.append(".").append(BleUtil.byte2IntLR(arrVersion[1]));
        String version = sb.toString();
        deviceInfoEntity.setVersionName(version);
        return deviceInfoEntity;
    }

    /**
     * Returns false when either version is empty. Otherwise the versions are compared with
     * compareVersion, so "1.10" is newer than "1.9".
     */
    public static boolean isCanOTA(String version, String netVersion) {
        LogUtil.e("debug==>log==>1");
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        LogUtil.e("debug==>log==>2");
        if (TextUtils.isEmpty(netVersion))
            return false;
        LogUtil.e("debug==>log==>3");
        LogUtil.e("debug===localVersion==" + version);
        LogUtil.e("debug===netVersion==" + netVersion);
        // netVersion is passed first, so a positive result means the server version is newer;
        // equal versions qualify only when BaseCfg.isAllowSameVersionOTA is set.
        int cmp = compareVersion(netVersion, version);
        if (BaseCfg.isAllowSameVersionOTA)
            return cmp >= 0;
        return cmp > 0;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9" and "2.0"
     * than "1.10". Non-digits are ignored and a missing part counts as 0. Negative, zero or
     * positive as version is older than, the same as or newer than other.
     */
    public static int compareVersion(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // The "0" prefix lets an empty or letters-only part parse as zero, and BigInteger
            // keeps long digit runs from overflowing. Example: "1.2b" against "1.2.0" compares 1
            // with 1, 2 with 2, 0 with 0 and returns 0.
            int cmp = new java.math.BigInteger("0" + (i < a.length ? a[i] : "").replaceAll("\\D", ""))
                    .compareTo(new java.math.BigInteger("0" + (i < b.length ? b[i] : "").replaceAll("\\D", "")));
            if (cmp != 0) return cmp;
        }
        return 0;
    }

    /**
     * 启动OTA模式
     */
    public static byte[] startOTAMode() {
        return new byte[]{0x1D, 0x01, 0x55, (byte) 0xAA};
    }

    public static byte[] createWeather(WeatherEntity weatherEntity) {
        // Opcode 5, weather code, a sign byte and the absolute temperature. Code and temperature
        // are parsed from strings, so non-numeric values throw NumberFormatException.
        byte[] data = new byte[4];
        int pos = 0;
        data[pos++] = (byte) 5;
        data[pos++] = (byte) Integer.parseInt(weatherEntity.getWeatherCode());
        int temp = Integer.valueOf(weatherEntity.getTemperature());
        // Zero falls in the sign-1 case: 0 gives 1 and 0, -5 gives 1 and 5, 12 gives 0 and 12.
        data[pos++] = (byte) (temp <= 0 ? 1 : 0);
        data[pos++] = (byte) Math.abs(temp);
        return data;
    }

    public static byte[] packUserAndTarget() {
        byte[] data = new byte[12];
        int pos = 0;
        // Defaults apply when no user or field is stored: sex byte 1, weight 600 tenths, height
        // 172, age 24. step is never read from the user and is always 36.
        int sex = 1, weightKg = 600, height = 172, step = 36, age = 24;
        UserEntity userEntity = SharedPrefereceUser.read();
        if (null != userEntity) {
            if (!TextUtils.isEmpty(userEntity.getWeight()))
                weightKg = Integer.valueOf(userEntity.getWeight()) * 10;
            if (!TextUtils.isEmpty(userEntity.getAge()))
                age = Integer.valueOf(userEntity.getAge());
            if (!TextUtils.isEmpty(userEntity.getHeight()))
                height = Integer.valueOf(userEntity.getHeight());
            // Only a stored sex of 2 maps to 0; every other value sends 1.
            if (userEntity.getSex() == 2)
                sex = 0;
        }
        // The step target defaults to 8000 and is written as four big-endian bytes, 00 00 1F 40.
        int tar = 8000;
        String target = SharedPrefereceTarget.read();
        if (!TextUtils.isEmpty(target)) {
            tar = Integer.valueOf(target);
        }
        data[pos++] = (byte) 2;
        data[pos++] = (byte) 1;
        data[pos++] = (byte) ((weightKg & 0xff00) >> 8);
        data[pos++] = (byte) (weightKg & 0xff);
        // Age and height are cast to one byte each, keeping only the low eight bits.
        data[pos++] = (byte) age;
        data[pos++] = (byte) height;
        data[pos++] = (byte) step;
        data[pos++] = (byte) sex;
        data[pos++] = (byte) ((tar & 0xff000000) >> 24);
        data[pos++] = (byte) ((tar & 0x00ff0000) >> 16);
        data[pos++] = (byte) ((tar & 0x0000ff00) >> 8);
        data[pos++] = (byte) (tar & 0x000000ff);
        return data;
    }

    /*
     * 0x3D
     * arr[1~4] 总时长
     * arr[5~6] 力度
     * arr[7] 是否震动*/
    public static byte[] packBreathe(BreatheSettingBean breatheSettingBean) {
        if (null == breatheSettingBean)
            breatheSettingBean = new BreatheSettingBean();
        byte[] data = new byte[8];
        int pos = 0;
        data[pos++] = (byte) 0x3D;
        // A duration of 60 is written as 00 00 00 3C; strength keeps only its low 16 bits.
        data[pos++] = (byte) (((breatheSettingBean.getDuration()) & 0xff000000) >> 24);
        data[pos++] = (byte) (((breatheSettingBean.getDuration()) & 0x00ff0000) >> 16);
        data[pos++] = (byte) (((breatheSettingBean.getDuration()) & 0x0000ff00) >> 8);
        data[pos++] = (byte) ((breatheSettingBean.getDuration()) & 0x000000ff);
        data[pos++] = (byte) (((breatheSettingBean.getStrength()) & 0x0000ff00) >> 8);
        data[pos++] = (byte) ((breatheSettingBean.getStrength()) & 0x000000ff);
        data[pos++] = (byte) (breatheSettingBean.isShake() ? 1 : 0);
        return data;
    }

    public static byte[] packState(BreathState breathState) {
        byte[] data = new byte[2];
        // Opcode 0x3E, then the state value cut to one byte.
        data[0] = 0x3E;
        data[1] = (byte) breathState.getState();
        return data;
    }
}
