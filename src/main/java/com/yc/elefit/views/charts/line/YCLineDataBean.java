package com.yc.elefit.views.charts.line;

/**
 * The value and colour of one line at one x slot.
 */
public class YCLineDataBean {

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

    /** Stored readings are text such as "72.5". */
    public void setValue(String value) {
        this.value = Float.parseFloat(value);
    }

    @Override
    public String toString() {
        return "YCLineDataBean{color=" + color + ", value=" + value + '}';
    }
}
