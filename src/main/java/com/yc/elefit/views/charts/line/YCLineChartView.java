/*
 * Draws a line chart as an Android View, with one column per chart bean along a baseline and each
 * bean's label under its column. The first data entry of every bean, and the second when bean 0
 * has more than one, are plotted as rounded polylines with a gradient fill below and a ring on the
 * selected column. setYcLineChartBeanList stores the data, finds maxValue and the initial
 * selection, then invalidates. onDraw draws the axis, rebuilds lineViewList from the current size
 * and plots through drawLine. Taps are hit-tested against those same column rectangles, so the
 * rectangles from the last draw drive both plotting and selection.
 */
package com.yc.elefit.views.charts.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：折线图表
 **/
public class YCLineChartView extends View implements Runnable{
    /**
     * Content size without padding; onDraw recomputes both from the measured size on every draw.
     */
    private int width;
    private int height;
    private int axisColor;
    private int shadowPaintColor;
    private int lineColor;
    private int curPointColor;
    private int lineWidth;
    private int axisWidth;
    private int axisTextColor;
    private int axisTextSize;
    private Paint axisPaint;
    private Paint axisTextPaint;
    /**
     * Scale for every point: a column's pixel height divided by maxValue gives pixels per unit.
     */
    private float maxValue;//最大值
    private Paint linePaint;
    private Paint curPointPaint;//选择点画笔
    private Paint shadowPaint;//背景填充
    private int curPointRadius;
    private Path linePath;//曲线
    private PathEffect pathEffect;
    /**
     * One LineView per bean, rebuilt on each draw; index i always matches bean i, which drawLine
     * and onTouchEvent rely on.
     */
    private List<LineView> lineViewList;
    private List<YCLineChartBean> ycLineChartBeanList;

    /**
     * Left padding and the baseline y, 11dp plus one text line above the content bottom; each fill
     * path closes back to this point.
     */
    private float startX, startY;
    private float x, y;//当前点
    private float lineViewWidth;
    private boolean isAverage = false;//每个条目的宽度是否填充界面 ，是填充界面，否则就是默认48dp
    private OnLineSelectedListener onLineSelectedListener;//点击某一个的回调
    /**
     * Column whose points get the ring; set by the data setter and by taps.
     */
    private int selectedIndex;//当前选择的索引
    private boolean isFillDownLineColor = true;
    private Handler handler = new Handler();
    private boolean isAnimationFinished = false;
    private float fraction;
    private Path colorPath;
    /**
     * Position of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private float touchX = 0, touchY = 0;


    public YCLineChartView(Context context) {
        super(context);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are resolved separately, and only width depends on the data.
        setMeasuredDimension(measureWidthSize(widthMeasureSpec),measureHeightSize(heightMeasureSpec));
    }

    /**
     * Unless the spec is EXACTLY, the result is just top plus bottom padding, capped by the spec
     * size under AT_MOST, so a wrap_content height with 8px padding on each side measures 16px.
     */
    private int measureHeightSize(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * In wrap mode the width is 48dp per bean plus 10dp; at a density of 2 with 5 beans that is
     * 5*96+20 = 500px, capped by specSize under AT_MOST. With no data, specSize itself is used.
     */
    private int measureWidthSize(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if(ycLineChartBeanList!=null){
                result = ycLineChartBeanList.size()*QMUIDisplayHelper.dp2px(getContext(),48)+QMUIDisplayHelper.dp2px(getContext(),10);
            } else {
                result = specSize;
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE,null);//关闭硬件加速
        lineViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        // Columns share the available width by default; setAverage(false) switches to fixed 48dp
        // columns.
        isAverage = true;
        lineViewList = new ArrayList<>();
        initPointPaint();
        initLinePaint();
        initAxisPaint();
        initAxisTextPaint();
    }
    private void initPointPaint() {
        curPointPaint = new Paint();
        curPointPaint.setAntiAlias(true);//抗锯齿
        curPointPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 2));
        curPointPaint.setStyle(Paint.Style.STROKE);
        curPointRadius = QMUIDisplayHelper.dp2px(getContext(), 5);
        // Default ring color; drawLine replaces it with each series' own color before drawing any
        // ring.
        curPointColor = Color.parseColor("#FF5330");
    }
    private void initLinePaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);//曲线只需要线就可以了 不需要填充
        linePaint.setAntiAlias(true);
        lineColor = Color.parseColor("#333333");
        lineWidth = QMUIDisplayHelper.dp2px(getContext(), 2);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaintColor = Color.parseColor("#88FF5330");
    }
    private void initAxisPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#333333");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }
    private void initAxisTextPaint() {

        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#333333");
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisTextPaint.setTextSize(axisTextSize);
    }

    /**
     * A different list passed in empties the previously held list in place, so a caller still
     * holding that old list sees it cleared.
     */
    public void setYcLineChartBeanList(List<YCLineChartBean> ycLineChartBeanList) {
        if (this.ycLineChartBeanList != null && this.ycLineChartBeanList != ycLineChartBeanList) {
            this.ycLineChartBeanList.clear();
        }
        // Null or empty data clears the columns and redraws; drawLine then returns early and only
        // the axis is drawn.
        if (ycLineChartBeanList == null || ycLineChartBeanList.isEmpty()) {
            if (lineViewList != null) {
                lineViewList.clear();
            }
            invalidate();
            return;
        }

        //数据有效的话就设置动画属性
        isAnimationFinished = false;
        // Per-dataset state is reset before the scan below recomputes the maximum and the
        // selection.
        maxValue = 0;
        fraction = 0;
        selectedIndex = 0;
        // Using <= means ties pick the last index. Starting from 0 means all-negative data leaves
        // selectedIndex at 0. The maximum comes from each bean's own value, while the lines plot
        // its data entries scaled against it.
        for (int i = 0; i < ycLineChartBeanList.size(); i++) {
            if (maxValue <= ycLineChartBeanList.get(i).getValue()) {
                maxValue = ycLineChartBeanList.get(i).getValue();
                selectedIndex = i;
            }
        }
        // A period with no value above 0 is scaled to 100, so its points sit on the baseline.
        if (maxValue <= 0) {
            maxValue = 100;
        }
        // The list is stored only after the scan, and the listener hears the initial selection
        // before the redraw; a listener registered later is not told of it.
        this.ycLineChartBeanList = ycLineChartBeanList;
        if(onLineSelectedListener!=null){
            onLineSelectedListener.onSelected(selectedIndex,ycLineChartBeanList.get(selectedIndex));
        }
        invalidate();
    }

    public void setAverage(boolean average) {
        // Does not invalidate; the new column width applies at the next draw.
        isAverage = average;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both sizes are taken again here, so a layout change takes effect without any other call.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        axisPaint.reset();
        axisPaint.setColor(axisColor);
        // The axis sits one text line plus 10dp above the content bottom, leaving room for the
        // labels below it; its y adds no top padding.
        axisPaint.setStrokeWidth(axisWidth);
        //画横坐标轴
        canvas.drawLine(getPaddingLeft(),
                height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10),
                width + getPaddingLeft(),
                height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10), axisPaint);

        // Columns must be rebuilt before drawLine, which reads lineViewList by bean index.
        calculationLineView();
        drawLine(canvas);
        super.onDraw(canvas);
    }

    /**
     * 计算每个LineView的坐标位置
     */
    private void calculationLineView() {
        if (lineViewList != null) {
            lineViewList.clear();
        }
        if (ycLineChartBeanList == null || ycLineChartBeanList.isEmpty()) {
            invalidate();
        } else {//柱子宽度
            if (isAverage) {
                // Integer division: 610px over 4 beans gives 152px columns, leaving 2px unused at
                // the right.
                lineViewWidth = width / ycLineChartBeanList.size();
            } else {
                lineViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
            }
            for (int i = 0; i < ycLineChartBeanList.size(); i++) {
                RectF rectF = new RectF(getPaddingLeft() + i * lineViewWidth,
                        getPaddingTop(),
                        0,
                        height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10 + 1)-curPointRadius);
                rectF.right = rectF.left + lineViewWidth;
                // The LineView keeps the bean's own value, while drawLine plots the bean's data
                // entries.
                lineViewList.add(new LineView(rectF, ycLineChartBeanList.get(i).getValue()));
            }
        }
    }

    /**
     * 折线
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (ycLineChartBeanList == null || ycLineChartBeanList.isEmpty()) {
            return;
        }

        startX = getPaddingLeft();
        // Same baseline as the axis less 1dp, so points with value 0 sit just above the axis line.
        startY = height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10 + 1);
        //画曲线
        linePaint.reset();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        shadowPaint.reset();
        // Joins are rounded with a 50px radius on both the stroke and the fill outline.
        pathEffect = new CornerPathEffect(50);
        linePaint.setPathEffect(pathEffect);
        shadowPaint.setPathEffect(pathEffect);
        linePath = new Path();
        if (isFillDownLineColor) {
            linePaint.setStyle(Paint.Style.STROKE);
            colorPath = new Path();
            shadowPaint.setPathEffect(pathEffect);
        }
        curPointPaint.setColor(curPointColor);

        RectF rectF = null;
        // Series colors come from bean 0 alone, and every bean must hold at least one data entry
        // because index 0 is read for each.
        curPointPaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(0).getColor());
        for (int i = 0; i < ycLineChartBeanList.size(); i++) {

            rectF = new RectF(lineViewList.get(i).getRectF());
            x = rectF.centerX();
            // Linear scale from the baseline: with a column 300px tall and maxValue 50, a value of
            // 25 lands 150px above startY.
            y = startY - ycLineChartBeanList.get(i).getYcLineDataBeanList().get(0).getValue() * (rectF.height() / maxValue);
            if (i == 0) {
                // The first point only moves the pen, so the polyline starts at the first column's
                // center rather than at the left edge.
                linePath.moveTo(x, y);
                if (isFillDownLineColor) {
                    colorPath.moveTo(x, y);
                }
            } else {
                linePath.lineTo(x, y);
                colorPath.lineTo(x, y);
                if (i == lineViewList.size() - 1) {
                    // Closes the fill area under the line. It drops to the baseline half a column
                    // right of the last point, then returns to the left padding.
                    colorPath.lineTo(x + (lineViewWidth / 2), startY);
                    colorPath.lineTo(startX, startY);
                }
            }
            if (selectedIndex == i) {//点
                // Only the selected column gets a ring, drawn in the current series color.
                canvas.drawCircle(x, y, curPointRadius, curPointPaint);
            }
            //线条下方文字
            axisTextPaint.setColor(axisTextColor);
            // The label is centered on the column using its measured width, with its baseline one
            // text line plus two ring radii below the column bottom.
            canvas.drawText(
                    ycLineChartBeanList.get(i).getLabel(),
                    rectF.centerX() - getFontWidth(axisTextPaint, ycLineChartBeanList.get(i).getLabel()) / 2,
                    rectF.bottom + getFontHeight(axisTextPaint) + curPointRadius * 2,
                    axisTextPaint);
        }
        try {
            linePaint.setAntiAlias(true);
            shadowPaint.setAntiAlias(true);
            linePaint.setPathEffect(pathEffect);
            linePaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(0).getColor());
            shadowPaint.setPathEffect(pathEffect);
            shadowPaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(0).getColor());

            // The gradient runs vertically from the series color near the top of the plot to fully
            // transparent at y = column height, and CLAMP holds the end colors beyond that span.
            // rectF here is the last column's rectangle, but all columns share the same height.
            shadowPaint.setShader(new LinearGradient(getPaddingLeft(),
                    calDataYCoor(maxValue, rectF.height() / maxValue) + linePaint.getStrokeWidth(),
                    getPaddingLeft(),
                    rectF.height(),
                            shadowPaint.getColor(),
                    0,
                    Shader.TileMode.CLAMP));
            // The fill is drawn before the stroke so the line stays on top of its shading.
            canvas.drawPath(colorPath, shadowPaint);
            canvas.drawPath(linePath,linePaint ); //线
        }catch (Exception e){
            e.printStackTrace();
        }

        // A second series is drawn only when bean 0 has more than one entry, and then index 1 is
        // read from every bean's list.
        if(ycLineChartBeanList.get(0).getYcLineDataBeanList().size()>1){ //当数据大于一组时
            // Both paths are reused and emptied so the second series does not continue the first
            // polyline; resetting shadowPaint also drops its shader and path effect, which are set
            // again below.
            linePath.reset();
            colorPath.reset();
            shadowPaint.reset();
            // Ring color for the second series; since rings are drawn after the first series'
            // paths, a second ring overlaps the first only where values match.
            curPointPaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(1).getColor());


            for (int i = 0; i < ycLineChartBeanList.size(); i++) {
                rectF = new RectF(lineViewList.get(i).getRectF());
                x = rectF.centerX();
                // Same scaling as the first series, against the same maxValue taken from the
                // beans' own values.
                y = startY - ycLineChartBeanList.get(i).getYcLineDataBeanList().get(1).getValue() * (rectF.height() / maxValue);
                if (i == 0) {
                    linePath.moveTo(x, y);
                    if (isFillDownLineColor) {
                        colorPath.moveTo(x, y);
                    }
                } else {
                    linePath.lineTo(x, y);
                    colorPath.lineTo(x, y);
                    if (i == lineViewList.size() - 1) {
                        colorPath.lineTo(x + (lineViewWidth / 2), startY);
                        colorPath.lineTo(startX, startY);
                    }
                }
                if (selectedIndex == i) {//点
                    canvas.drawCircle(x, y, curPointRadius, curPointPaint);
                }
            }

            try {
                linePaint.setAntiAlias(true);
                shadowPaint.setAntiAlias(true);
                // linePaint keeps the rounded path effect and stroke width from the first pass;
                // only its color changes.
                linePaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(1).getColor());
                shadowPaint.setPathEffect(pathEffect);
                shadowPaint.setColor(ycLineChartBeanList.get(0).getYcLineDataBeanList().get(1).getColor());

                shadowPaint.setShader(new LinearGradient(getPaddingLeft(),
                        calDataYCoor(maxValue, rectF.height() / maxValue) + linePaint.getStrokeWidth(),
                        getPaddingLeft(),
                        rectF.height(),
                        shadowPaint.getColor(),
                        0,
                        Shader.TileMode.CLAMP));
                canvas.drawPath(colorPath, shadowPaint);
                canvas.drawPath(linePath,linePaint ); //线
            }catch (Exception e){

            }
        }

    }
    /**
     * 计算数据点的y坐标
     * @param dataValue 该数据点data的值
     * @param perDataDy 每个值的画布高度
     */
    private float calDataYCoor(float dataValue, float perDataDy) {
        // Maps a value to y measured from the content height; with dataValue = maxValue and
        // perDataDy = columnHeight / maxValue it returns height - columnHeight, the gradient's
        // start row.
        return height - dataValue * perDataDy;
    }


    private float getFontWidth(Paint paint, String text) {
        // Null paint or empty text measures as 0, so an empty label is centered exactly on the
        // column.
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full line height without leading; an ascent of -9.3 and descent of 2.4 give 11.7.
        return fm.descent - fm.ascent;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the view receiving ACTION_UP after ACTION_DOWN.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 10px of the down on both axes; larger moves skip selection
                // but still reach performClick.
                if (Math.abs(event.getX()-touchX)<=10 && Math.abs(event.getY()-touchY)<=10) {
                    if (lineViewList == null || lineViewList.isEmpty()) {
                        break;
                    }
                    for (int i = 0; i < lineViewList.size(); i++) {
                        // Hit-testing uses the down position, and the column rectangles end above
                        // the baseline, so taps on the labels select nothing.
                        if (lineViewList.get(i).getRectF().contains(touchX, touchY)) {
                            //找到当前选择的索引
                            if (onLineSelectedListener != null) {
                                // The listener hears the new index before selectedIndex changes; a
                                // tap outside every column still redraws with the old selection.
                                onLineSelectedListener.onSelected(i, ycLineChartBeanList.get(i));
                            }
                            selectedIndex = i;
                            break;
                        }
                    }
                    invalidate();
                }
                performClick();
                break;
        }
        return true;

    }

    @Override
    public void run() {
        if (fraction >= 1) {
            isAnimationFinished = true;
            return;
        }
        fraction += 0.1;
        invalidate();
    }

    /**
     * Pairs a column's hit and layout rectangle with its bean's value.
     */
    class LineView {
        private RectF rectF;
        private float value;

        /**
         * The rectangle is stored as given; drawLine copies it before use.
         */
        public LineView(RectF rectF, float value) {
            this.rectF = rectF;
            this.value = value;
        }

        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Only later selections are reported if this is set after the data, since the initial one is
     * sent from the data setter.
     */
    public void setOnLineSelectedListener(OnLineSelectedListener onLineSelectedListener) {
        this.onLineSelectedListener = onLineSelectedListener;
    }

    public interface OnLineSelectedListener {
        void onSelected(int position, YCLineChartBean lineChartBean);
    }

    public void setShadowPaintColor(int shadowPaintColor) {
        this.shadowPaintColor = shadowPaintColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setAxisColor(int axisColor) {
        // Read at the next onDraw; this setter does not invalidate.
        this.axisColor = axisColor;
    }

    public void setCurPointColor(int curPointColor) {
        this.curPointColor = curPointColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    /**
     * Column width from the last draw, or 48dp before the first draw.
     */
    public float getLineViewWidth() {
        return lineViewWidth;
    }
}
