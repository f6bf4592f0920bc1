/*
 * Saves, reads and clears the UserEntity under the SaveObjectUtils key cfg_user; clear calls
 * setObject with null directly rather than going through save.
 */
package com.yc.elefit.sharedpreferences;

import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.utils.SaveObjectUtils;

/**
 * 用户信息数据存储类
 */
public class SharedPrefereceUser {
    public static void save(UserEntity data) {
        SaveObjectUtils.setObject("cfg_user", data);
    }

    public static void clear() {
        SaveObjectUtils.setObject("cfg_user", null);
    }

    public static UserEntity read() {
        return SaveObjectUtils.getObject("cfg_user", UserEntity.class);
    }
}
