/*
 * Keeps the flag for whether a device disconnect should alert the phone under the key
 * cfg_disconn_hint; clear writes null there.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 设备断开是否需要手机提示数据存储类  true：断开提示， false：断开不提示
 */
public class SharedPrefereceDisConn {
    public static void save(boolean flag) {
        SaveObjectUtils.setObject("cfg_disconn_hint", flag);
    }

    public static void clear() {
        SaveObjectUtils.setObject("cfg_disconn_hint", null);
    }

    public static boolean read() {
        Boolean flag = SaveObjectUtils.getObject("cfg_disconn_hint", Boolean.class);
        // A null stored value is reported as false, which also avoids unboxing null.
        if (flag == null) {
            return false;
        } else {
            return flag;
        }
    }
}
