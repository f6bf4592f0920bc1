package com.yc.elefit.bleModule.callback;

/**
 * 通知数据回调，可在此处记录下，设备主动发送的数据
 */
public interface DataNotifyCallback {

    /**
     * 数据通知，会回调 此方法
     */
    void onDataNotify(byte[] data);

}
