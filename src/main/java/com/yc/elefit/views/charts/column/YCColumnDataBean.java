/*
 * Plain holder of one coloured part of a chart column: a colour int and the float value it stands
 * for, with toString for logging.
 */
package com.yc.elefit.views.charts.column;

/**
 * One coloured part of a column of YCColumnChartView.
 */
public class YCColumnDataBean {

    private int color;
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "YCColumnDataBean{color=" + color + ", value=" + value + '}';
    }
}
