/*
 * Reads, writes and clears the user's agreement record, an AgreeEntity kept through
 * SaveObjectUtils under the key cfg_use_agree_pro; clearAll writes null under that key.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.sharedpreferences.bean.AgreeEntity;
import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 协议数据存储类 true代表 用户同意使用
 */
public class SharePreferenceAgreeUse {
    public static AgreeEntity read() {
        return SaveObjectUtils.getObject("cfg_use_agree_pro", AgreeEntity.class);
    }

    public static void save(AgreeEntity data) {
        SaveObjectUtils.setObject("cfg_use_agree_pro", data);
    }

    public static void clearAll() {
        save(null);
    }
}
