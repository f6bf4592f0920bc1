/*
 * Save, read and clear all go through SaveObjectUtils with the one key
 * cfg_long_sit_message_hr_light, so the reminder entity is replaced whole on each save and clear
 * stores null in its place.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.bleModule.entity.LongSitMessageHrLightScreenEntity;
import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 久坐、亮屏、消息、心率提醒数据存储类
 */
public class SharedPrefereceLongSitMessageHrLight {

    public static void save(LongSitMessageHrLightScreenEntity data) {
        SaveObjectUtils.setObject("cfg_long_sit_message_hr_light", data);
    }

    public static void clear() {
        save(null);
    }

    public static LongSitMessageHrLightScreenEntity read() {
        return SaveObjectUtils.getObject("cfg_long_sit_message_hr_light", LongSitMessageHrLightScreenEntity.class);
    }

}
