package com.yc.elefit.views.charts.line;

import java.util.List;

/**
 * One x slot of YCLineChartView: its axis label, the date shown when selected, the value that
 * scales the chart, and one YCLineDataBean per line (entry 0 the first line).
 */
public class YCLineChartBean {

    private String label;
    private String date;
    private float value;
    private List<YCLineDataBean> ycLineDataBeanList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public List<YCLineDataBean> getYcLineDataBeanList() {
        return ycLineDataBeanList;
    }

    public void setYcLineDataBeanList(List<YCLineDataBean> ycLineDataBeanList) {
        this.ycLineDataBeanList = ycLineDataBeanList;
    }

    @Override
    public String toString() {
        return "YCLineChartBean{label='" + label + "', date='" + date + "', value=" + value
                + ", ycLineDataBeanList=" + ycLineDataBeanList + '}';
    }
}
