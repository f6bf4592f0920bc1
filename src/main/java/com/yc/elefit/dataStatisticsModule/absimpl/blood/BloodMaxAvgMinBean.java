/*
 * Carries six int values, each with its own getter and setter, and renders them all as one string.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.blood;

/**
 * Plain holder for max, average and min as H/L pairs. Every field is 0 until set, and nothing
 * enforces max >= avg >= min.
 */
public class BloodMaxAvgMinBean {
    /**
     * The fields form three H/L pairs, but each half is set on its own, so one half of a pair can
     * be filled while the other stays 0.
     */
    private int maxH;
    private int maxL;
    private int avgH;
    private int avgL;
    private int minH;
    private int minL;

    public int getMaxH() {
        return maxH;
    }

    /**
     * Any int is stored as given, including negatives, with no range check.
     */
    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    public int getMaxL() {
        return maxL;
    }

    public void setMaxL(int maxL) {
        this.maxL = maxL;
    }

    public int getAvgH() {
        return avgH;
    }

    public void setAvgH(int avgH) {
        this.avgH = avgH;
    }

    public int getAvgL() {
        return avgL;
    }

    public void setAvgL(int avgL) {
        this.avgL = avgL;
    }

    public int getMinH() {
        return minH;
    }

    public void setMinH(int minH) {
        this.minH = minH;
    }

    public int getMinL() {
        return minL;
    }

    public void setMinL(int minL) {
        this.minL = minL;
    }


    /**
     * Fields print in declaration order; for example, with maxH=120, maxL=80 and the rest unset,
     * the result is BloodMaxAvgMinBean{maxH=120, maxL=80, avgH=0, avgL=0, minH=0, minL=0}.
     */
    @Override
    public String toString() {
        return "BloodMaxAvgMinBean{" +
                "maxH=" + maxH +
                ", maxL=" + maxL +
                ", avgH=" + avgH +
                ", avgL=" + avgL +
                ", minH=" + minH +
                ", minL=" + minL +
                '}';
    }
}
