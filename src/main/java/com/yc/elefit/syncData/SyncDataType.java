package com.yc.elefit.syncData;

/**
 * 同步数据类型
 */
public enum SyncDataType {
    /**
     * Passed to each callback to say which kind of data has finished syncing.
     */
    STEP,   // 步数
    SLEEP,  // 睡眠
    HR,     // 心率
    BLOOD,  // 血压
    OX;     // 血氧
}
