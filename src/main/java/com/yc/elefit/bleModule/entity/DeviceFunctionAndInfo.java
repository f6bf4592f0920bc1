/*
 * Serializable description of one device: its name, chip platform and firmware model as ints,
 * eight feature flags and a clock count. Every field is read and written through plain getters and
 * setters that store values as given. The nested DeviceFunctionCallback hands a filled instance to
 * a listener, and toString prints all twelve fields.
 */
package com.yc.elefit.bleModule.entity;

import java.io.Serializable;

/**
 * Description : 本工程适应机型，功能类
 */
public class DeviceFunctionAndInfo implements Serializable {
    /**
     * The four constants use only the values 1 and 2: NORDIC and nRF51822 are both 1, HTX and
     * nRF52832 are both 2. An int alone therefore does not tell which constant it came from, and
     * the setters below accept any int without checking it against them.
     */
    public static final int HTX = 2;
    public static final int NORDIC = 1;
    public static final int nRF51822 = 1;
    public static final int nRF52832 = 2;


    private String deviceName;
    /*
    * 芯片平台
    * */
    private  int firmwarePlatform;
    /*
    * 固件型号
    *  */
    private  int firmwareModel;

    /**
     * Until a setter changes them, a new object reports heart rate, remind, step and sleep as
     * supported and blood, ox, OTA and weather as not supported.
     */
    private boolean isSupportHr = true;
    private boolean isSupportBlood = false;
    private boolean isSupportOx = false;
    private  boolean isSupportOTA = false;
    private boolean isSupportWeather = false;
    /**
     * Starts at 3, and setClockCount stores any int, including 0 or a negative value.
     */
    private int clockCount = 3;
    private boolean isSupportRemind = true;
    private boolean isSupportStep = true;
    private boolean isSupportSleep = true;


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public void setFirmwarePlatform(int firmwarePlatform) {
        this.firmwarePlatform = firmwarePlatform;
    }

    public int getFirmwareModel() {
        return firmwareModel;
    }

    public void setFirmwareModel(int firmwareModel) {
        this.firmwareModel = firmwareModel;
    }

    public boolean isSupportHr() {
        return isSupportHr;
    }

    public void setSupportHr(boolean supportHr) {
        isSupportHr = supportHr;
    }

    public boolean isSupportBlood() {
        return isSupportBlood;
    }

    public void setSupportBlood(boolean supportBlood) {
        isSupportBlood = supportBlood;
    }

    public boolean isSupportOx() {
        return isSupportOx;
    }

    public void setSupportOx(boolean supportOx) {
        isSupportOx = supportOx;
    }

    public boolean isSupportOTA() {
        return isSupportOTA;
    }

    public void setSupportOTA(boolean supportOTA) {
        isSupportOTA = supportOTA;
    }

    public boolean isSupportWeather() {
        return isSupportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        isSupportWeather = supportWeather;
    }

    public int getClockCount() {
        return clockCount;
    }

    public void setClockCount(int clockCount) {
        this.clockCount = clockCount;
    }

    public boolean isSupportRemind() {
        return isSupportRemind;
    }

    public void setSupportRemind(boolean supportRemind) {
        isSupportRemind = supportRemind;
    }

    public boolean isSupportStep() {
        return isSupportStep;
    }

    public void setSupportStep(boolean supportStep) {
        isSupportStep = supportStep;
    }

    public boolean isSupportSleep() {
        return isSupportSleep;
    }

    public void setSupportSleep(boolean supportSleep) {
        isSupportSleep = supportSleep;
    }

    @Override
    public String toString() {
        // The printed label is DeviceFunction rather than the class name, so searches through
        // logged output must look for that text.
        return "DeviceFunction{" +
                "deviceName='" + deviceName + '\'' +
                ", firmwarePlatform=" + firmwarePlatform +
                ", firmwareModel=" + firmwareModel +
                ", isSupportHr=" + isSupportHr +
                ", isSupportBlood=" + isSupportBlood +
                ", isSupportOx=" + isSupportOx +
                ", isSupportOTA=" + isSupportOTA +
                ", isSupportWeather=" + isSupportWeather +
                ", clockCount=" + clockCount +
                ", isSupportRemind=" + isSupportRemind +
                ", isSupportStep=" + isSupportStep +
                ", isSupportSleep=" + isSupportSleep +
                '}';
    }


    /**
     * The listener receives a reference to the instance, not a copy, so later setter calls on that
     * same object are visible to it.
     */
    public interface DeviceFunctionCallback{
        void onGetFunction(DeviceFunctionAndInfo deviceFunction);
    }
}
