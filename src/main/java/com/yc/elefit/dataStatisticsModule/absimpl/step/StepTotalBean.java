/*
 * Mutable holder for a period's step, time, calorie and distance totals, each set separately and 0
 * until set.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.step;

/**
 * Step, time, calorie and distance totals of a period.
 */
public class StepTotalBean {
    private int totalStep;
    /**
     * totalTime has a setter but no getter, so outside code can write it, but only toString reads
     * it.
     */
    private int totalTime;
    private int totalCalorie;
    private int totalDistance;

    public int getTotalStep() {
        return totalStep;
    }

    /**
     * The totals are ints, so the sum a caller sets must stay below Integer.MAX_VALUE.
     */
    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public String toString() {
        return "StepTotalBean{" + "totalStep=" + totalStep + ", " + "totalTime=" + totalTime + ", " + "totalCalorie=" + totalCalorie + ", " + "totalDistance=" + totalDistance + "}";
    }
}
