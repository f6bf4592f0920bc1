/*
 * Mutable holder for a period's maximum, average and minimum. Setters fill it, and any field not
 * set reads 0.
 */
package com.yc.elefit.dataStatisticsModule.absimpl;

/**
 * Maximum, average and minimum of a period's readings.
 */
public class MaxAvgMinBean {
    private int max;
    /**
     * The average is an int, so a fractional value is truncated or rounded before it is set.
     */
    private int avg;
    private int min;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return "MaxAvgMinBean{" + "max=" + max + ", " + "avg=" + avg + ", " + "min=" + min + "}";
    }
}
