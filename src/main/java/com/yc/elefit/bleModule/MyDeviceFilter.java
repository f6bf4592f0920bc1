/*
 * Scan filter for the band: filter returns true to keep a device, and devices with no name are
 * dropped as well.
 */
package com.yc.elefit.bleModule;

import android.text.TextUtils;

import telvemex.runchinaup.core.BleDeviceFilter;
import telvemex.runchinaup.device.BleDevice;

/**
 * Keeps named bands and drops the firmware-update boot loaders (YCDFU, HTX_DFU).
 */
public class MyDeviceFilter implements BleDeviceFilter {

    private static final MyDeviceFilter instance = new MyDeviceFilter();

    private MyDeviceFilter() {
    }

    public static MyDeviceFilter getInstance() {
        return instance;
    }

    @Override
    public boolean filter(BleDevice device) {
        String name = device.getName();
        // Matching ignores case, so "ycdfu" is also dropped.
        return !TextUtils.isEmpty(name)
                && !name.equalsIgnoreCase("YCDFU")
                && !name.equalsIgnoreCase("HTX_DFU");
    }
}
