/*
 * One band alarm as a Serializable bean. packData turns its time, weekdays and switch into the
 * four bytes sent to the band.
 */
package com.yc.elefit.bleModule.entity;

import java.io.Serializable;

/**
 * One alarm of the band. cycle[0] is Monday ... cycle[6] Sunday.
 */
public class DevClockEntity implements Serializable {

    private String name;
    private int startHour;
    private int startMinute;
    /**
     * Starts with all seven days off.
     */
    private boolean[] cycle = new boolean[7];
    private boolean enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public boolean[] getCycle() {
        return cycle;
    }

    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * HH MM WK EN: WK bit 0 is Monday ... bit 6 Sunday; EN 1 when the alarm is on.
     */
    public byte[] packData() {
        // Example: Monday, Wednesday and Sunday set give bits 0, 2 and 6, so 1 + 4 + 64 = 69
        // (0x45). An enabled alarm at 7:30 with those days packs to 07 1E 45 01.
        int week = 0;
        // Stops at the shorter of 7 and the array length, so a shorter array leaves the remaining
        // days off and entries past the seventh are ignored.
        for (int i = 0; i < 7 && i < cycle.length; i++) {
            if (cycle[i]) {
                week |= 1 << i;
            }
        }
        return new byte[]{(byte) startHour, (byte) startMinute, (byte) week, (byte) (enable ? 1 : 0)};
    }
}
