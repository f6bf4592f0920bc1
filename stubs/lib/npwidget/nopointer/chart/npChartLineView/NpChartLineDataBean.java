// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.chart.npChartLineView;

import java.util.List;

/** One line of NpChartLineView and its look. */
public class NpChartLineDataBean {
    private int color = 0xFF000000;
    private float lineThickness = 1;
    private boolean showGradient = true;
    private boolean showShadow = true;
    private int startColor;
    private int endColor;
    private float shadowRadius;
    private float shadowX;
    private float shadowY;
    private int shadowColor;
    private List<NpLineEntry> npLineEntryList;

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public float getLineThickness() { return lineThickness; }

    public void setLineThickness(float lineThickness) { this.lineThickness = lineThickness; }

    public boolean isShowGradient() { return showGradient; }

    public void setShowGradient(boolean showGradient) { this.showGradient = showGradient; }

    public boolean isShowShadow() { return showShadow; }

    public void setShowShadow(boolean showShadow) { this.showShadow = showShadow; }

    public int getStartColor() { return startColor; }

    public void setStartColor(int startColor) { this.startColor = startColor; }

    public int getEndColor() { return endColor; }

    public void setEndColor(int endColor) { this.endColor = endColor; }

    public float getShadowRadius() { return shadowRadius; }

    public void setShadowRadius(float shadowRadius) { this.shadowRadius = shadowRadius; }

    public float getShadowX() { return shadowX; }

    public void setShadowX(float shadowX) { this.shadowX = shadowX; }

    public float getShadowY() { return shadowY; }

    public void setShadowY(float shadowY) { this.shadowY = shadowY; }

    public int getShadowColor() { return shadowColor; }

    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }

    public List<NpLineEntry> getNpLineEntryList() { return npLineEntryList; }

    public void setNpLineEntryList(List<NpLineEntry> npLineEntryList) { this.npLineEntryList = npLineEntryList; }
}
