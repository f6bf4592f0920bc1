/*
 * Holds one step record decoded from a device, with its date, slot index, step, calorie, distance
 * and sport-time values and the raw hex string it came from. Two getters build display strings
 * from the date and slot rather than storing them.
 */
package com.yc.elefit.bleModule.step;

import java.io.Serializable;

public class DevMinuteStepBean implements Serializable {

    private String dateStr;
    /**
     * Read as a half-hour slot index by getHourRangeStr but as an hour of day by getDateTimeStr.
     */
    private int hour;
    private int stepCount;
    private int calorie;
    private int distanceM;
    private int sportTime;
    private String dateTimeStr;
    private String bleHexStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * Even slots start on the hour and odd slots on the half hour: slot 4 gives "02:00 ~ 02:30"
     * and slot 5 gives "02:30 ~ 03:00".
     */
    public String getHourRangeStr() {
        if (hour % 2 == 0)
            return String.format("%02d:00 ~ %02d:30", hour / 2, hour / 2);
        else
            return String.format("%02d:30 ~ %02d:00", hour / 2, hour / 2 + 1);
    }

    public String getDateTimeStr() {
        // Built from dateStr and hour on each call, so slot 5 on a given date yields "date
        // 05:00:00".
        return String.format("%s %02d:00:00", getDateStr(), hour);
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistanceM() {
        return distanceM;
    }

    public void setDistanceM(int distanceM) {
        this.distanceM = distanceM;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    @Override
    public String toString() {
        return "DevDayMinuteStepEntity{" +
                ", dateStr='" + dateStr + '\'' +
                ", hour=" + hour +
                ", stepCount=" + stepCount +
                ", calorie=" + calorie +
                ", distanceM=" + distanceM +
                ", sportTime=" + sportTime +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", bleHexStr='" + bleHexStr + '\'' +
                '}';
    }
}
