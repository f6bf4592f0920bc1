// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.chart;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;

import java.util.List;

/** What NpChartLineView draws: the lines, the x labels and the y range. */
public class ChartBean {
    private boolean showXAxis;
    private boolean showYAxis;
    private float minY;
    private float maxY;
    private boolean showLabels = true;
    private float labelTextSize = 40;
    private List<String> npLabelList;
    private List<NpChartLineDataBean> npChartLineDataBeans;

    public void setShowXAxis(boolean showXAxis) { this.showXAxis = showXAxis; }

    public void setShowYAxis(boolean showYAxis) { this.showYAxis = showYAxis; }

    public float getMinY() { return minY; }

    public void setMinY(float minY) { this.minY = minY; }

    public float getMaxY() { return maxY; }

    public void setMaxY(float maxY) { this.maxY = maxY; }

    public boolean isShowLabels() { return showLabels; }

    public void setShowLabels(boolean showLabels) { this.showLabels = showLabels; }

    public float getLabelTextSize() { return labelTextSize; }

    public void setLabelTextSize(float labelTextSize) { this.labelTextSize = labelTextSize; }

    public List<String> getNpLabelList() { return npLabelList; }

    public void setNpLabelList(List<String> npLabelList) { this.npLabelList = npLabelList; }

    public List<NpChartLineDataBean> getNpChartLineDataBeans() { return npChartLineDataBeans; }

    public void setNpChartLineDataBeans(List<NpChartLineDataBean> npChartLineDataBeans) { this.npChartLineDataBeans = npChartLineDataBeans; }
}
