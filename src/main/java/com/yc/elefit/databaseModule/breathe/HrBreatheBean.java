package com.yc.elefit.databaseModule.breathe;

/**
 * Average heart rate and session minutes of a period (BreatheDataImpl); 0 when nothing matches.
 */
public class HrBreatheBean {
    private int avgHr;
    // minutes
    private int avgTime;

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(int avgTime) {
        this.avgTime = avgTime;
    }
}
