/*
 * Receives the raw bytes read from the device through onDataRead.
 */
package com.yc.elefit.bleModule.callback;

/**
 * 读取到的设备数据回调
 */
public interface DevDataReadCallback {
    void onDataRead(byte[] data);
}
