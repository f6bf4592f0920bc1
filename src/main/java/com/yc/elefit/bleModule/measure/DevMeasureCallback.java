/*
 * Live measurement events from DevMeasureUtil: start, each reading, then stop.
 */
package com.yc.elefit.bleModule.measure;

public interface DevMeasureCallback {
    void onStartMeasure(MeasureType measureType);

    void onMeasure(DevMeasureBean devMeasureBean);

    void onStopMeasure(MeasureType measureType);
}
