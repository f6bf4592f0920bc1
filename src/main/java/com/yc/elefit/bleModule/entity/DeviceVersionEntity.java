/*
 * Serializable holder for firmware version data: a hex string, a release date string, a version
 * name, an int version code and a byte array. Setters store values as given, with no parsing or
 * check that the fields agree with each other.
 */
package com.yc.elefit.bleModule.entity;

import java.io.Serializable;
import java.util.Arrays;

public class DeviceVersionEntity implements Serializable{

    private String bleHexData;

    private String releaseDateStr;
    private String versionName;
    private int versionCode;
    private byte[] versionByte;

    public String getBleHexData() {
        return bleHexData;
    }

    public void setBleHexData(String bleHexData) {
        this.bleHexData = bleHexData;
    }

    public String getReleaseDateStr() {
        return releaseDateStr;
    }

    public void setReleaseDateStr(String releaseDateStr) {
        this.releaseDateStr = releaseDateStr;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public byte[] getVersionByte() {
        return versionByte;
    }

    /**
     * Only the array reference is kept, so later changes the caller makes to that array show up
     * here and in toString.
     */
    public void setVersionByte(byte[] versionByte) {
        this.versionByte = versionByte;
    }

    @Override
    public String toString() {
        // The printed label is DeviceInfoEntity rather than the class name. Arrays.toString lists
        // the bytes as signed decimals, for example [1, -2], and prints null when no array was
        // set.
        return "DeviceInfoEntity{" +
                "bleHexData='" + bleHexData + '\'' +
                ", releaseDateStr='" + releaseDateStr + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", versionByte=" + Arrays.toString(versionByte) +
                '}';
    }
}
