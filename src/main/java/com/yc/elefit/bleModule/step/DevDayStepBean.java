/*
 * Holds one day's step, distance and calorie totals, which only the constructor sets. DevStepUtil
 * builds it from a finished history day or from a live total packet and passes it to the step
 * callback.
 */
package com.yc.elefit.bleModule.step;

/**
 * A day's step totals as the band reports them (distance in metres).
 */
public class DevDayStepBean {

    private int step;
    private int distance;
    private int calorie;

    /**
     * The arguments go step, distance, calorie, which is not the calorie-before-distance order
     * used in history packets.
     */
    public DevDayStepBean(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    @Override
    public String toString() {
        return "DevDayStepBean{step=" + step + ", distance=" + distance + ", calorie=" + calorie + "}";
    }
}
