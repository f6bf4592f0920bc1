/*
 * Mutable holder for a period's deep, light and awake minutes. Each is set separately and reads 0
 * until set.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.sleep;

/**
 * Deep, light and awake minutes of a period.
 */
public class SleepTotalBean {
    /**
     * There is no total field. Callers add the three values themselves.
     */
    private int deep;
    private int light;
    private int awake;

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }
}
