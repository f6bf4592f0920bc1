package com.yc.elefit.sharedpreferences;

import com.yc.elefit.bleModule.entity.DevClockEntity;
import com.yc.elefit.utils.SaveObjectUtils;

import java.util.List;

/**
 * 闹钟数据存储类
 */
public class SharedPrefereceClock {
    public static void save(List<DevClockEntity> data) {
        SaveObjectUtils.setObject("cfg_clock_list", data);
    }

    public static void clear() {
        save(null);
    }

    /**
     * The stored list is read back as a raw List, using the same key that save writes.
     */
    public static List<DevClockEntity> read() {
        return SaveObjectUtils.getObject("cfg_clock_list", List.class);
    }

}
