/*
 * Describes one line series as four lists held side by side: label text, numeric values, label
 * colors and data-point colors. The single-point constructor adds one entry each to the label and
 * value lists, keeping them the same length. Nothing here checks that the four lists match in
 * size.
 */
package com.yc.elefit.views.chartLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个折线数据类
 */
public class YCChartLineDataInfo {

    private List<String> labelList = new ArrayList<>();                 //标签名称
    private List<Float> dataList = new ArrayList<>();                   //数据值
    private List<Integer> labelColorList = new ArrayList<>();           //标签颜色
    private List<Integer> dataColorList = new ArrayList<>();            //数据点颜色

    public YCChartLineDataInfo() {
    }

    /**
     * Starts a series with one point; both color lists stay empty.
     */
    public YCChartLineDataInfo(String label, Float data) {
        labelList.add(label);
        dataList.add(data);
    }

    /**
     * Takes the caller's lists by reference rather than copying them, so later edits to those
     * lists show here; the color lists stay empty.
     */
    public YCChartLineDataInfo(List<String> labelList, List<Float> dataList) {
        this.labelList = labelList;
        this.dataList = dataList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public List<Float> getDataList() {
        return dataList;
    }

    public void setDataList(List<Float> dataList) {
        this.dataList = dataList;
    }

    public List<Integer> getLabelColorList() {
        return labelColorList;
    }

    public void setLabelColorList(List<Integer> labelColorList) {
        this.labelColorList = labelColorList;
    }

    public List<Integer> getDataColorList() {
        return dataColorList;
    }

    public void setDataColorList(List<Integer> dataColorList) {
        this.dataColorList = dataColorList;
    }
}
