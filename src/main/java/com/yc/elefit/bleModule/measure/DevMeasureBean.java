/*
 * Snapshot of one live reading from the band, created by DevMeasureUtil for each live packet and
 * passed to its callbacks.
 */
package com.yc.elefit.bleModule.measure;

/**
 * A live measurement value from the band (0 = not measured).
 */
public class DevMeasureBean {

    /**
     * Has no getter; it appears only in toString.
     */
    private final MeasureType measureType;
    private final int intHr;
    private final int intOx;
    /**
     * DevMeasureUtil saves a blood pressure row only when both this and intBpL are above zero.
     */
    private final int intBpH;
    private final int intBpL;

    public DevMeasureBean(MeasureType measureType, int intHr, int intOx, int intBpH, int intBpL) {
        this.measureType = measureType;
        this.intHr = intHr;
        this.intOx = intOx;
        this.intBpH = intBpH;
        this.intBpL = intBpL;
    }

    public int getIntHr() {
        return intHr;
    }

    public int getIntOx() {
        return intOx;
    }

    public int getIntBpH() {
        return intBpH;
    }

    public int getIntBpL() {
        return intBpL;
    }

    @Override
    public String toString() {
        return "DevMeasureBean{type=" + measureType + ", hr=" + intHr + ", ox=" + intOx
                + ", bp=" + intBpH + "/" + intBpL + "}";
    }
}
