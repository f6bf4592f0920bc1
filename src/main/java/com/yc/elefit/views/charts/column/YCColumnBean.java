/*
 * Plain data holder for one chart column: a label, a date string, a float value and a list of
 * YCColumnDataBean segments, with getters, setters and a toString that prints every field.
 */
package com.yc.elefit.views.charts.column;

import java.util.List;

public class YCColumnBean {

    private String label;
    private String date;
    /**
     * YCColumnChartView.setYcColumnBeanList overwrites this with the sum of the segment values, so
     * any value set earlier is replaced.
     */
    private float value;
    /**
     * Must be non-null and non-empty before the chart draws it, since the chart sums it and reads
     * element 0 for the bar colour.
     */
    private List<YCColumnDataBean> ycColumnDataBeanList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<YCColumnDataBean> getYcColumnDataBeanList() {
        return ycColumnDataBeanList;
    }

    public void setYcColumnDataBeanList(List<YCColumnDataBean> ycColumnDataBeanList) {
        this.ycColumnDataBeanList = ycColumnDataBeanList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "YCColumnBean{" +
                "label='" + label + '\'' +
                ", date='" + date + '\'' +
                ", value=" + value +
                ", ycColumnDataBeanList=" + ycColumnDataBeanList +
                '}';
    }
}
