/*
 * Keeps the sport target as a plain String under the key userTarget in SaveObjectUtils; clear
 * stores null there.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 运动目标数据存储
 */
public class SharedPrefereceTarget {
    public static void save(String data) {
        SaveObjectUtils.setObject("userTarget", data);
    }

    public static void clear() {
        save(null);
    }

    public static String read() {
        return SaveObjectUtils.getObject("userTarget", String.class);
    }
}
