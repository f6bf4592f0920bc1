/*
 * One decoded sleep segment. It has no setters, so a segment cannot change after
 * DevSleepUtil.getMinuteSleepDataList builds it and it is summed into daily totals.
 */
package com.yc.elefit.bleModule.sleep;

/**
 * One sleep segment: type 1 deep, 2 light, 3 awake; start in epoch seconds; duration in minutes.
 */
public class DevMinuteSleepBean {

    private int sleepType;
    private long date;
    private int duration;

    public DevMinuteSleepBean(int sleepType, long date, int duration) {
        this.sleepType = sleepType;
        this.date = date;
        this.duration = duration;
    }

    public int getSleepType() {
        return sleepType;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // Prints the raw type code, the epoch seconds and the minutes.
        return "DevMinuteSleepBean{sleepType=" + sleepType + ", date=" + date + ", duration=" + duration + "}";
    }
}
