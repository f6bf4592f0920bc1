/*
 * Pairs a UserEntity profile with its NumberBean counts in one object, with plain getters and
 * setters only.
 */
package com.yc.elefit.netModule.entity.user;

import com.yc.elefit.bean.UserEntity;

public class UserInfoBean {
    private UserEntity userInfo;
    private NumberBean numbers;

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public NumberBean getNumbers() {
        return numbers;
    }

    public void setNumbers(NumberBean numbers) {
        this.numbers = numbers;
    }
}
