// Stand-in for npWidget (github nopointer/npWidget, not served by Maven Central): only the members the
// app calls, drawing its data plainly.
package npwidget.nopointer.sleepStateView;

import java.util.List;

/** What NpSleepStateLineView draws and how. */
public class NpSleepStateBean {

    public enum BgType { Tile, Gradient }

    private List<Integer> bgColors;
    private BgType bgType = BgType.Tile;
    private int selectPartRectColor;
    private List<NpSleepEntry> dataList;
    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;
    private float lineWidth = 4;
    private boolean enableClickPart;
    private float leftRightTextSize = 30;

    public List<Integer> getBgColors() { return bgColors; }

    public void setBgColors(List<Integer> bgColors) { this.bgColors = bgColors; }

    public BgType getBgType() { return bgType; }

    public void setBgType(BgType bgType) { this.bgType = bgType; }

    public int getSelectPartRectColor() { return selectPartRectColor; }

    public void setSelectPartRectColor(int selectPartRectColor) { this.selectPartRectColor = selectPartRectColor; }

    public List<NpSleepEntry> getDataList() { return dataList; }

    public void setDataList(List<NpSleepEntry> dataList) { this.dataList = dataList; }

    public String getLeftText() { return leftText; }

    public void setLeftText(String leftText) { this.leftText = leftText; }

    public String getRightText() { return rightText; }

    public void setRightText(String rightText) { this.rightText = rightText; }

    public int getLeftTextColor() { return leftTextColor; }

    public void setLeftTextColor(int leftTextColor) { this.leftTextColor = leftTextColor; }

    public int getRightTextColor() { return rightTextColor; }

    public void setRightTextColor(int rightTextColor) { this.rightTextColor = rightTextColor; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public boolean isEnableClickPart() { return enableClickPart; }

    public void setEnableClickPart(boolean enableClickPart) { this.enableClickPart = enableClickPart; }

    public float getLeftRightTextSize() { return leftRightTextSize; }

    public void setLeftRightTextSize(float leftRightTextSize) { this.leftRightTextSize = leftRightTextSize; }
}
