/*
 * Serializable holder for the agreement choice; isAgree starts false until setAgree changes it.
 */
package com.yc.elefit.sharedpreferences.bean;

import java.io.Serializable;

/**
 * 协议数据实体
 */
public class AgreeEntity implements Serializable {
    private boolean isAgree = false; //true 代表同意

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
