/*
 * Saves, reads and clears the DevUnitEntity unit settings via SaveObjectUtils under the key
 * cfg_unit, with clear writing null to it.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.bleModule.entity.DevUnitEntity;
import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 单位数据存储类
 */
public class SharedPrefereceUnit {

    public static void save(DevUnitEntity data) {
        SaveObjectUtils.setObject("cfg_unit", data);
    }

    public static void clear() {
        save(null);
    }

    public static DevUnitEntity read() {
        return SaveObjectUtils.getObject("cfg_unit", DevUnitEntity.class);
    }
}
