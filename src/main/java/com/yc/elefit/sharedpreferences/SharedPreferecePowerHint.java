/*
 * Saves, reads and clears a PowerEntity for the low-battery hint under the SaveObjectUtils key
 * cfg_power_hint; clear writes null to that key.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.sharedpreferences.bean.PowerEntity;
import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 电量过低提示相关内容存储
 */
public class SharedPreferecePowerHint {

    public static void save(PowerEntity data) {
        SaveObjectUtils.setObject("cfg_power_hint", data);
    }

    public static void clear() {
        save(null);
    }

    public static PowerEntity read() {
        return SaveObjectUtils.getObject("cfg_power_hint", PowerEntity.class);
    }

}
