package com.yc.elefit.bleModule.measure;

/**
 * Measurement kind; getType() is byte 1 of the 0x60 command and mirrors the 0x83 function mask.
 */
public enum MeasureType {
    HR(0x01),
    BLOOD(0x02),
    OX(0x04),
    HR_OX_BLOOD(0x07),
    TRAIN(0x08);

    private final int type;

    MeasureType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
