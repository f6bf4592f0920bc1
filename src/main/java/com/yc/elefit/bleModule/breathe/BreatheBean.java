package com.yc.elefit.bleModule.breathe;

/**
 * One 0xBF breathing packet: seconds elapsed (1 on the first packet), total minutes, seconds per
 * breath and heart rate.
 */
public class BreatheBean {

    private final int countSecond;
    private final int totalTime;
    private final int strength;
    private final int hr;

    public BreatheBean(int countSecond, int totalTime, int strength, int hr) {
        this.countSecond = countSecond;
        this.totalTime = totalTime;
        this.strength = strength;
        this.hr = hr;
    }

    public int getCountSecond() {
        return countSecond;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getStrength() {
        return strength;
    }

    public int getHr() {
        return hr;
    }
}
