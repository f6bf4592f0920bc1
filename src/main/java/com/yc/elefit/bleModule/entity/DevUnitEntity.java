/*
 * Serializable holder for two int unit settings, length and temperature, both 0 until set. The
 * plain getters and setters store any int without checking it, and toString prints both values.
 */
package com.yc.elefit.bleModule.entity;

import java.io.Serializable;

public class DevUnitEntity implements Serializable{
    private int intUnitLength = 0;// 距离单位
    private int intUnitTemp = 0;// 温度单位
    public int getIntUnitLength() {
        return intUnitLength;
    }

    public void setIntUnitLength(int intUnitLength) {
        this.intUnitLength = intUnitLength;
    }

    public int getIntUnitTemp() {
        return intUnitTemp;
    }

    public void setIntUnitTemp(int intUnitTemp) {
        this.intUnitTemp = intUnitTemp;
    }

    @Override
    public String toString() {
        return "DevUnitEntity{" +
                "intUnitLength=" + intUnitLength +
                ", intUnitTemp=" + intUnitTemp +
                '}';
    }
}
