/*
 * Reads the bound BLE device from SharedPrefereceDevice. A device counts as bound only when a
 * stored record exists and has a non-empty MAC, while myDevice returns the record as stored.
 */
package com.yc.elefit.bleModule.util;

import android.text.TextUtils;

import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;

import telvemex.runchinaup.device.BleDevice;

/**
 * 设备相关的工具类
 */
public class DeviceUtil {
    /**
     * 是否存在绑定的设备
     */
    public static boolean isExistDevice() {
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (null != bleDevice && !TextUtils.isEmpty(bleDevice.getMac())) {
            return true;
        }
        return false;
    }

    public static BleDevice myDevice() {
        return SharedPrefereceDevice.read();
    }

}
