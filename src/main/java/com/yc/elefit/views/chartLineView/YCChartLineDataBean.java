/*
 * Holds the settings for a whole line chart together with the series it draws: gradient colors and
 * an on/off flag for the mask area, a color and flag for the bottom line, and a list of
 * YCChartLineDataInfo, one per line. Each setter replaces its field outright. The list getter
 * hands back the held list itself, so adding to it changes this bean.
 */
package com.yc.elefit.views.chartLineView;

import java.util.ArrayList;
import java.util.List;

public class YCChartLineDataBean {

    /**
     * Left at 0 unless set, as is the end color below.
     */
    private int maskPathStartColor;     //遮罩渐变开始颜色
    private int maskPathEndColor;       //遮罩渐变结束颜色
    private boolean isShowMaskPath = true;     //是否显示遮罩层
    private boolean isShowBottomLine = true;    //是否显示底部线条
    private int bottomLineColor = 0x80888888;   //底部线条的颜色

    /**
     * Starts as an empty list; passing null to the setter makes the getter return null.
     */
    private List<YCChartLineDataInfo> ycChartLineDataLists = new ArrayList<>();

    public int getMaskPathStartColor() {
        return maskPathStartColor;
    }

    public void setMaskPathStartColor(int maskPathStartColor) {
        this.maskPathStartColor = maskPathStartColor;
    }

    public int getMaskPathEndColor() {
        return maskPathEndColor;
    }

    public void setMaskPathEndColor(int maskPathEndColor) {
        this.maskPathEndColor = maskPathEndColor;
    }

    public boolean isShowMaskPath() {
        return isShowMaskPath;
    }

    public void setShowMaskPath(boolean showMaskPath) {
        isShowMaskPath = showMaskPath;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public List<YCChartLineDataInfo> getYcChartLineDataLists() {
        return ycChartLineDataLists;
    }

    public void setYcChartLineDataLists(List<YCChartLineDataInfo> ycChartLineDataLists) {
        this.ycChartLineDataLists = ycChartLineDataLists;
    }
}
