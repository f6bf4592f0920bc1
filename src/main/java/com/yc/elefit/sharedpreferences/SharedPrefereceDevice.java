/*
 * Stores, reads and clears the connected BleDevice through SaveObjectUtils under the key device;
 * clear writes null to that same key.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.utils.SaveObjectUtils;

import telvemex.runchinaup.device.BleDevice;

/**
 * 连接的设备数据存储类
 */
public class SharedPrefereceDevice {

    public static void save(BleDevice data) {
        SaveObjectUtils.setObject("device", data);
    }

    public static void clear() {
        save(null);
    }

    public static BleDevice read() {
        return SaveObjectUtils.getObject("device", BleDevice.class);
    }
}
