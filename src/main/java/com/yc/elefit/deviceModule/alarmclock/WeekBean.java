package com.yc.elefit.deviceModule.alarmclock;

/**
 * One repeat day of an alarm: its bit value in the repeat mask and its shown name.
 */
public class WeekBean {

    private int value;
    private String weekName;
    private boolean selected;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
