/*
 * Draws a horizontally scrollable line chart into an offscreen ARGB bitmap, which onDraw copies to
 * the screen. onLayout creates that bitmap, sets the point spacing so seven points span the width
 * between the margins, and draws a first frame. setData copies the items, takes the label row
 * count from the first item, and sets maxValue from all values. It also enables dragging when
 * there are more than seven items. Each redraw, from layout, setData or a touch move or release,
 * clears the bitmap, then draws the labels, gradient fill, curve and end point of each series for
 * the items in view, shifted by translateX, and then an unshifted bottom line.
 */
package com.yc.elefit.views.chartLineView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义的曲线图
 */
public class YCChartLineView extends View {

    /**
     * Offscreen target for all drawing; onLayout replaces both on each layout pass, and drawing
     * before the first layout would find canvas null.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;
    private int totalW;//view的宽度
    private int totalH;//view的高度
    /**
     * A value equal to maxValue maps to the top of the plot (y = 0) and minValue maps to its
     * bottom edge; setData recomputes maxValue.
     */
    private float maxValue = 100;//折线图中最大value值
    private float minValue = 0;//折线图中最小value值
    private float topMargin;//折线图最上边depad
    private float bottomMargin;//折线图最下边depad
    private float rightMargin;//折线图最右边depad
    private float leftMargin;//折线图最左边depad
    private int pointRadius = 10;//曲线上的点的大小
    private int pointCircleColor = Color.RED;
    private float bottomTextHeight = 20;
    /**
     * Set by setData to the size of the first item's label list; it sets how many text rows are
     * reserved under the plot and so how tall the plot is.
     */
    private int labelLineCount = 1;//底部label显示的行数
    private float labelTextSize = 0;
    private Paint pointPaint;
    private boolean canTouchEnable = false;//是否可以触摸查看更多数据
    private Paint paint = null;

    private static final String tag = "view YCChartLineView";
    private boolean isShowBottomLine = true;//是否显示底部的一条线 默认显示
    private int bottomLineColor = 0xFFE2E0E1;//底部线的颜色 默认浅灰色
    private Paint maskPaint = null;//阴影效果的画笔

    public static final int dataTypeHr = 1;//心率数据类型
    public static final int dataTypeBlood = 2;//血压数据类型
    public static final int dataTypeOx = 3;//血氧数据类型
    /**
     * Picks the gradient start color and the point color: one pair for dataTypeHr, one for
     * dataTypeOx, and a third for any other value, dataTypeBlood included.
     */
    private int dataLineType = dataTypeHr;//心率 or 血压的数据线 & 点颜色

    public YCChartLineView(Context context) {
        super(context);
        init();
    }

    public YCChartLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCChartLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setDataLineType(int dataLineType) {
        this.dataLineType = dataLineType;
    }

    private void init() {
        logE(" init ==>");

        paint = new Paint();
        paint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        // Outer radius of the end-point marker; the white inner dot uses half of it.
        radius = QMUIDisplayHelper.dp2px(getContext(), 4);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);

        leftMargin = QMUIDisplayHelper.dp2px(getContext(), 30);
        rightMargin = QMUIDisplayHelper.dp2px(getContext(), 30);
        topMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
        bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
        labelTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        // One label row is 1.3 times the text size, e.g. 10sp at a scale of 3 gives 30px text in a
        // 39px row.
        bottomTextHeight = labelTextSize * 1.3f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        totalW = getWidth();
        totalH = getHeight();
        // The bitmap is recreated at the new size on every layout, so earlier drawing is discarded
        // and redrawn below.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);//创建图片
        //实例化画布对象并将bitmap嵌入到画布中
        canvas = new Canvas(bitmap);
        // Spacing must be set before drawCanvas, because drawData divides translateX by it and
        // places every point with it.
        cfgSomeParameter();
        drawCanvas();
    }

    private float downX = 0;
    private float moveX = 0;
    /**
     * Horizontal shift of the data in pixels; 0 shows the first point at the left margin, and
     * negative values reveal later points.
     */
    private float translateX = 0;
    /**
     * Offset at the end of the previous drag, so a new drag continues from where the last one
     * stopped instead of from 0.
     */
    private float lastX = 0;
    private List<YCChartLineDataInfo> ycChartLineDataList = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the parent receive the gesture; returning true below
        // keeps MOVE and UP events coming after DOWN.
        if (!canTouchEnable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // The offset is not limited while moving, e.g. lastX -300, down at 500, move to
                // 400 gives -400; limits apply only on release.
                translateX = lastX + (moveX - downX);
                drawCanvas();
                break;
            case MotionEvent.ACTION_UP:
                if (translateX >= 0) {
                    translateX = 0;
                }
                // Width the points occupy at the current spacing; e.g. 20 items at 150px is
                // 3000px.
                float totalTranslate = ycChartLineDataList.size() * dataPointSpaceDistance;
                // When the content is wider than the view and the drag has pulled its end inside
                // the right edge, the offset snaps so that the last point sits at the right margin,
                // as the seventh point does unscrolled. Content narrower than the view always snaps
                // back to 0.
                if (translateX + totalTranslate <= totalW && totalTranslate > totalW) {
                    // Worked case: width 1080, margins 90, spacing 150, 20 items, released at
                    // -2000: -2000 + 3000 = 1000 ≤ 1080, so the offset becomes 1080 - 3000 + 150 -
                    // 180 = -1950, and point 19 lands at 90 + 2850 - 1950 = 990, the right margin.
                    translateX = totalW - totalTranslate + dataPointSpaceDistance - leftMargin - rightMargin;
                } else if (totalTranslate < totalW) {
                    translateX = 0;
                }

                lastX = translateX;
                drawCanvas();
                break;
        }
        return true;
    }


    private int dataInScreenCount;//屏幕内数据的个数是多少=> 固定7个
    private float dataPointSpaceDistance;//数据点之间的距离 =>根据屏幕内数据的个数  相同的数据 数据点之间的距离是固定的


    /**
     * 开始绘制 折线上的 点线及矩形块
     */
    private void drawData() {

        logE("相对于坐标原点的位置是多少===>" + translateX + ":也就是偏移了多少个距离点:" + translateX / dataPointSpaceDistance);
        paint.setColor(pointCircleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        if (ycChartLineDataList != null && ycChartLineDataList.size() > 0) {
            paint.setStyle(Paint.Style.FILL);

            int ycChartLineDataLen = ycChartLineDataList.size();//总共有多少个数据
            int dataStartIndex = 0;//开始绘制数据的位置
            int dataEndIndex = 0;//绘制数据到哪一个索引(不包含这个索引)为止
            // Only a window of items is drawn, from one item before the first visible column to
            // one past the last, so curves enter and leave the view edges.
            if (translateX < 0) {//如果是往左滑动的
                int movePointCount = 0;
                // E.g. -1950 / 150 = -13, giving 13 columns scrolled, start index 12 and end 12 +
                // 7 + 2 = 21, clamped to 20 for a 20-item list; point 12 sits at -60, just off the
                // left edge.
                movePointCount = (int) Math.abs(translateX / dataPointSpaceDistance);
                dataStartIndex = movePointCount - 1;
                if (dataStartIndex < 0) {
                    dataStartIndex = 0;
                }

                dataEndIndex = dataStartIndex + dataInScreenCount + 2;
                if (dataEndIndex >= ycChartLineDataLen) {
                    dataEndIndex = ycChartLineDataLen;
                }
            } else {
                dataEndIndex = dataStartIndex + dataInScreenCount + 2;
                if (dataEndIndex >= ycChartLineDataLen) {
                    dataEndIndex = ycChartLineDataLen;
                }
            }

            for (int x = dataStartIndex; x < dataEndIndex; x++) {
                //将XY轴上横坐标-labelLineCount代表的y值表
                float xPoint = leftMargin + dataPointSpaceDistance * x;
                paint.setTextSize(labelTextSize);
                //从ycChartLineDataList中获取label的list和其给定颜色的
                List<String> labelList = ycChartLineDataList.get(x).getLabelList();
                List<Integer> labelColorList = ycChartLineDataList.get(x).getLabelColorList();
                for (int i = 0; i < labelLineCount; i++) {
                    // Rows stack upward from the bottom margin: with two rows, row 0 starts two
                    // row heights above it and row 1 one row height above it.
                    float top = totalH - bottomMargin - bottomTextHeight * (labelLineCount - i);
                    float bottom = top + bottomTextHeight;
                    Rect bounds = new Rect(0, (int) top, totalW, (int) bottom);
                    if (i < labelList.size()) {
                        String text = labelList.get(i);
                        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                        // Centers the text vertically in the row: the font metrics' top and bottom
                        // are offsets from the baseline, so subtracting their sum from top +
                        // bottom, then halving, puts the glyph box mid-row.
                        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
                        paint.setTextAlign(Paint.Align.CENTER);
                        // When an item has label colors, row i uses the i-th one; otherwise the
                        // label gets the fixed translucent grey.
                        if (labelColorList != null && labelColorList.size() >= 1) {
                            paint.setColor(labelColorList.get(i));
                        } else {
                            paint.setColor(0x88898A8B);
                        }
                        canvas.drawText(text, xPoint, baseline, paint);
                        logE("第" + (i + 1) + "行label文本显示:" + text);
                    }
                }
            }

            logE("=========================================");
            logE("开始绘制数据曲线和阴影效果了=================");
            logE("=========================================");

            paint.setStyle(Paint.Style.STROKE);
            // Series count and series colors both come from the first item; every item is then
            // indexed by series y.
            int pathLineCount = ycChartLineDataList.get(0).getDataList().size();//获取数据的行数
            // Height of the plot area: the view height minus the label rows and the bottom margin,
            // which is also the y of the baseline.
            float thisTotalHeight = totalH - bottomTextHeight * labelLineCount - bottomMargin;
            float xDisAdd = dataPointSpaceDistance;//显示数据时候x间距
            logE("有几条线==>" + pathLineCount);
            for (int y = 0; y < pathLineCount; y++) {
                int startColor = 0;
                int endColor = 0;
                List<Integer> dataColorList = ycChartLineDataList.get(0).getDataColorList();
                if (dataColorList != null && dataColorList.size() >= 1) {
                    // With data colors the curve takes the series' own color and the fill and
                    // point colors follow dataLineType; without them the curve is grey and the
                    // fill runs red to black.
                    int tmpColor = dataColorList.get(y);
                    paint.setColor(tmpColor);
                    if (dataLineType == dataTypeHr) {
                        startColor = Color.parseColor("#FF7384");
                        pointPaint.setColor(0xFFFF7384);
                    } else if (dataLineType == dataTypeOx) {
                        startColor = Color.parseColor("#40E2CB");
                        pointPaint.setColor(0xFF40E2CB);
                    } else {
                        startColor = Color.parseColor("#FAD18F");
                        pointPaint.setColor(0xFFFAD18F);
                    }
                    endColor = 0xFFFFFFFF;
                } else {
                    paint.setColor(0xFF666768);
                    startColor = 0xFFFF0000;
                    endColor = 0xFF000000;
                }
                Path maskPath = new Path();
                // =========绘制渐变区域==============

                LinearGradient lg = new LinearGradient(0, 0, 0, totalH - topMargin - bottomMargin - bottomTextHeight, startColor, endColor, Shader.TileMode.CLAMP);
                maskPaint.setShader(lg);
                // Maps a value to a fraction of the range, e.g. maxValue 100 and value 75 give
                // 0.75, so with a 400px plot the point sits at y = 400 × 0.25 = 100.
                float percent = (ycChartLineDataList.get(dataStartIndex).getDataList().get(y) - minValue) / (maxValue - minValue);
                // The fill outline starts on the baseline under the first drawn point, rises to
                // it, follows the curve, drops to the baseline under the last drawn point and
                // returns.
                maskPath.moveTo(dataStartIndex * xDisAdd + leftMargin, thisTotalHeight);
                maskPath.lineTo(dataStartIndex * xDisAdd + leftMargin, thisTotalHeight * (1 - percent));

                for (int i = dataStartIndex; i < dataEndIndex - 1; i++) {
                    float percent1 = (ycChartLineDataList.get(i).getDataList().get(y) - minValue) / (maxValue - minValue);
                    float x1 = i * xDisAdd + leftMargin,//起始点
                            y1 = thisTotalHeight * (1 - percent1);//起始点
                    float percent2 = (ycChartLineDataList.get(i + 1).getDataList().get(y) - minValue) / (maxValue - minValue);
                    float x2 = (i + 1) * xDisAdd + leftMargin,//结束点
                            y2 = thisTotalHeight * (1 - percent2);//结束点
                    PointF startp = new PointF(x1, y1);
                    PointF endp = new PointF(x2, y2);
                    // Both control points share the midpoint x, one at the start height and one at
                    // the end height, so each segment leaves and enters its points horizontally
                    // and stays between the two heights.
                    float wt = (startp.x + endp.x) / 2;
                    PointF p3 = new PointF(wt, startp.y);
                    PointF p4 = new PointF(wt, endp.y);
                    maskPath.cubicTo(p3.x, p3.y, p4.x, p4.y,
                            endp.x, endp.y);//贝塞尔曲线  缓动
                }
                float percent1 = (ycChartLineDataList.get(dataEndIndex - 1).getDataList().get(y) - minValue) / (maxValue - minValue);
                maskPath.lineTo((dataEndIndex - 1) * xDisAdd + leftMargin, (1 - percent1) * thisTotalHeight);
                maskPath.lineTo((dataEndIndex - 1) * xDisAdd + leftMargin, thisTotalHeight);
                maskPath.lineTo(dataStartIndex * xDisAdd + leftMargin, thisTotalHeight);

                // With a single item the outline encloses no area, so the fill is skipped.
                if (ycChartLineDataList.size() > 1) {
                    //对封闭的path填充
                    canvas.drawPath(maskPath, maskPaint);
                } else {
                    LogUtil.e("只有一个数据点===> 不绘制遮罩层");
                }

                Path dataLinePath = new Path();
                for (int i = dataStartIndex; i < dataEndIndex - 1; i++) {
                    float percent11 = (ycChartLineDataList.get(i).getDataList().get(y) - minValue) / (maxValue - minValue);
                    float x1 = i * xDisAdd + leftMargin,//起始点
                            y1 = thisTotalHeight * (1 - percent11);//起始点
                    float percent2 = (ycChartLineDataList.get(i + 1).getDataList().get(y) - minValue) / (maxValue - minValue);
                    float x2 = (i + 1) * xDisAdd + leftMargin,//结束点
                            y2 = thisTotalHeight * (1 - percent2);//结束点
                    PointF startp = new PointF(x1, y1);
                    PointF endp = new PointF(x2, y2);
                    float wt = (startp.x + endp.x) / 2;
                    PointF p3 = new PointF(wt, startp.y);
                    PointF p4 = new PointF(wt, endp.y);

                    // Each segment starts with its own moveTo, so the stroke is a chain of
                    // separate curves placed end to end rather than one closed outline.
                    dataLinePath.moveTo(startp.x, startp.y);//移动到上一个落点
                    dataLinePath.cubicTo(p3.x, p3.y, p4.x, p4.y,
                            endp.x, endp.y);//贝塞尔曲线  缓动
                }
                float percent2 = (ycChartLineDataList.get(dataEndIndex - 1).getDataList().get(y) - minValue) / (maxValue - minValue);
                // Ends the stroke at the last drawn point, which is where the last segment already
                // finished.
                dataLinePath.lineTo((dataEndIndex - 1) * xDisAdd + leftMargin, (1 - percent2) * thisTotalHeight);

                paint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 1));
                if (ycChartLineDataList.size() > 1) {
                    canvas.drawPath(dataLinePath, paint);

                    if (dataLineType == dataTypeHr) {
                        pointPaint.setColor(0xFFFF7384);
                    } else if (dataLineType == dataTypeOx) {
                        pointPaint.setColor(0xFF40E2CB);
                    } else {
                        pointPaint.setColor(0xFFFAD18F);
                    }
                    //绘制最后一个点
                    float pointX = (dataEndIndex - 1) * xDisAdd + leftMargin;
                    float pointY = (1 - percent2) * thisTotalHeight;
                    // A colored disc of radius 4dp with a white disc of half that radius on top
                    // draws the end point as a ring.
                    canvas.drawCircle(pointX, pointY, radius, pointPaint);
                    pointPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(pointX, pointY, radius / 2, pointPaint);//最后一个点是空心

                } else {
                    LogUtil.e("只有一个数据点===> 不绘制数据曲线--->绘制数据点");
                    if (dataLineType == dataTypeHr) {
                        pointPaint.setColor(0xFFFF7384);
                    } else if (dataLineType == dataTypeOx) {
                        pointPaint.setColor(0xFF40E2CB);
                    } else {
                        pointPaint.setColor(0xFFFAD18F);
                    }

                    // With one item, start and end index are both 0, so this is the same point
                    // percent2 was computed for.
                    float pointX = dataStartIndex * xDisAdd + leftMargin;
                    float pointY = (1 - percent2) * thisTotalHeight;
                    canvas.drawCircle(pointX, pointY, radius, pointPaint);
                    pointPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(pointX, pointY, radius / 2, pointPaint);//唯一的点是空心
                }
            }
        }
    }

    /**
     * 在图表底部绘制一条线 线的位置由底部label的行数决定
     */
    private final void drawBottomLine() {
        if (isShowBottomLine) {
            paint.setColor(bottomLineColor);//底部线的颜色
            // The line sits where the plot ends and the label rows begin, the same y as the fill
            // baseline.
            float bottomY = totalH - bottomMargin - bottomTextHeight * labelLineCount;
            // It uses the shared paint with the stroke width drawData last set: 1dp after a series
            // is drawn, otherwise 4.
            canvas.drawLine(0, bottomY, totalW, bottomY, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将bitmap画出来
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }


    float radius = 0;

    /**
     * 绘制透明布
     */
    private void drawCanvas() {

        //底部白色线条 label显示内容
        clearCanvas();
        // save, translate and restore shift only the data and labels by the scroll offset; the
        // restore puts the canvas back for unshifted drawing.
        canvas.save();//必须加上这一句話，才能保证繪制的圖形的正常顯示
        canvas.translate(translateX, 0);

        drawData();//绘制数据
        canvas.restore();


        // Drawn after restore, so the bottom line stays fixed while the data scrolls;
        // postInvalidate then asks for onDraw to copy the bitmap.
        drawBottomLine();//绘制底部线条

        //刷新View的所有Canvas
        postInvalidate();
    }

    /**
     * 配置绘制过程中的一些参数
     */
    private void cfgSomeParameter() {
        dataInScreenCount = 7;
        // Seven points span six gaps, e.g. (1080 - 90 - 90) / 6 = 150px, so points 0 and 6 sit on
        // the left and right margins.
        dataPointSpaceDistance = (totalW - leftMargin - rightMargin) / (dataInScreenCount - 1f);
    }

    /**
     * @desc 清空画布
     */
    private final void clearCanvas() {
        if (canvas == null)
            return;
        // CLEAR mode ignores the given color and makes every pixel fully transparent before
        // redrawing.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
    }

    // 日志输出已关闭
    private void logE(String msg) {
    }

    public void setData(YCChartLineDataBean ycChartLineData) {
        if (ycChartLineData == null) {
            logE("并没有数据！！！！");
            return;
        }
        // The items are added to the view's own list, so the caller's list object is not kept; the
        // items themselves are shared.
        List<YCChartLineDataInfo> ycChartLineDataList = ycChartLineData.getYcChartLineDataLists();
        // New data starts unscrolled, so an old offset can't point past the end of a shorter list.
        translateX = lastX = 0;
        this.ycChartLineDataList.clear();
        if (ycChartLineDataList != null) {
            this.ycChartLineDataList.addAll(ycChartLineDataList);
        }
        logE("设置的是数据是:" + new Gson().toJson(this.ycChartLineDataList));
        if (ycChartLineDataList != null && ycChartLineDataList.size() >= 1) {
            // Only the first item's label count is used, for the row layout of all items.
            labelLineCount = ycChartLineDataList.get(0).getLabelList().size();
            logE("label行数===>" + labelLineCount);
            //取出传递进来的数据的最大值
            List<Float> tmpList = new ArrayList<>();
            for (YCChartLineDataInfo ycChartLineDataInfo : ycChartLineDataList) {
                for (Float f : ycChartLineDataInfo.getDataList()) {
                    tmpList.add(f);
                }
            }
            // At least one value is required across the items, because Collections.max throws on
            // an empty list. Headroom of 10 keeps the top point below the edge, e.g. a highest
            // value of 90 gives 100; if the result is 0 or less it falls back to 100.
            maxValue = Collections.max(tmpList);
            maxValue += 10;
            if (maxValue <= 0) {
                maxValue = 100;
            }
            // Seven matches dataInScreenCount, the number of points that fit the width without
            // scrolling.
            if (ycChartLineDataList.size() <= 7) {//只有7个数据内时候 不可以滑动
                canTouchEnable = false;
            } else {
                canTouchEnable = true;
            }
        } else {
            labelLineCount = 1;//没有数据也只显示一行的label
            logE("没有数据 只显一行的label吧");
            canTouchEnable = false;
        }

        // Before the first layout there is no canvas; the data is kept and drawn when onLayout
        // runs.
        if (canvas != null) {
            drawCanvas();
        }
    }

    private void debugData() {
        // Builds 99 sample items, i from 1 to 99, each with two label rows formatted from i and i
        // × 5, two series holding a random value below 100 and half of it, and fixed label and
        // data colors.
        List<YCChartLineDataInfo> ycChartLineDataList = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            List<String> labelList = new ArrayList<>();
            labelList.add(String.format("%2d", i));
            labelList.add(String.format("%2d", i * 5));

            List<Float> dataList = new ArrayList<>();
            float tmp = (float) (Math.random() * 100);
            dataList.add(tmp);
            dataList.add(tmp / 2);

            YCChartLineDataInfo ycChartLineData = new YCChartLineDataInfo(labelList, dataList);

            List<Integer> colorList = new ArrayList<>();
            colorList.add(Color.CYAN);
            colorList.add(Color.MAGENTA);
            ycChartLineData.setLabelColorList(colorList);

            List<Integer> dataColorList = new ArrayList<>();
            dataColorList.add(Color.GREEN);
            dataColorList.add(Color.BLUE);
            ycChartLineData.setDataColorList(dataColorList);

            ycChartLineDataList.add(ycChartLineData);
        }
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }
}
