/*
 * Serializable, the form SaveObjectUtils needs to store an object; enable is false until it is
 * set.
 */
package com.yc.elefit.sharedpreferences.bean;

import java.io.Serializable;

/**
 * The band's low-battery / power hint switch.
 */
public class PowerEntity implements Serializable {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
