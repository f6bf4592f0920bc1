/*
 * Custom Android View that draws a bar chart, one bar per YCColumnBean, with a label under each
 * bar and a horizontal axis line. setYcColumnBeanList sums each bean's segments into its value,
 * records the largest sum as maxValue, selects that column and notifies the listener. Each onDraw
 * first rebuilds columnViewList, one cell rectangle per column, then draws bars whose heights
 * scale by columnAnimationHeight / maxValue. The view is its own Runnable: while the animation is
 * unfinished, every draw posts run(), which raises columnAnimationHeight by 20 px and redraws, so
 * the bars rise until a height limit is reached. A tap hit-tests the cells from the last draw and
 * changes the selection; the selected bar is drawn opaque and the others faded.
 */
package com.yc.elefit.views.charts.column;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class YCColumnChartView extends View implements Runnable {

    private boolean isAverage = false;//每个柱子的宽度是否相等,true:均分屏幕
    /**
     * Width of each column's cell, used both for bar placement and for tap hit-testing; replaced
     * on every draw by width / count when isAverage is true, otherwise it stays at 48 dp.
     */
    private float columnViewWidth;
    private Paint axisPaint;//坐标轴画笔
    private Paint axisTextPaint;//坐标轴刻度值画笔
    private Paint columnPaint;//柱子画笔
    private float width;//View 宽
    private float height;//View 高

    private int axisLineColor;//坐标轴颜色
    private int axisLineWidth;//坐标轴宽度
    private Paint axisLinePaint;

    private int axisTextColor;//坐标轴刻度颜色
    private int axisTextSize;//坐标轴刻度字体大小

    /**
     * Drawn bar width in pixels, centred in its cell; setColumnWidth takes dp.
     */
    private int columnWidth;//柱子宽度
    /**
     * Pixel height that maxValue maps to; reset to 0 by new data and raised 20 px per run() step.
     */
    private int columnAnimationHeight;//动画高度
    /**
     * Column drawn at full alpha; the others are drawn at alpha 76.
     */
    private int selectedIndex = 0;//选中项

    private List<YCColumnBean> ycColumnBeanList;//数据列表
    private float maxValue;//所有数据(每条数据会根据数据区域再次分类叠加)中的最大值
    /**
     * Rebuilt on every draw, so taps before the first draw find no cells.
     */
    private List<ColumnView> columnViewList;//柱子信息，每个柱子对应一份数据,创建时确定，构建数据时为每个柱子赋值

    /**
     * Created on the thread that builds the view; posts run() to drive the rise animation.
     */
    private Handler handler = new Handler();

    /**
     * onDraw resets axisPaint and then reapplies only this colour and axisWidth, so the stroke
     * style set in initAxisPaint does not survive into drawing.
     */
    private int axisColor;
    private int axisWidth;

    /**
     * While false, each draw of non-empty data posts another animation step; run() sets it true
     * once the limit is reached.
     */
    private boolean isAnimationFinished = false;
    /**
     * Touch-down position, kept until the matching ACTION_UP for the tap test and the hit test.
     */
    private float x = 0;
    private float y = 0;

    private OnColumnSelectedListener onColumnSelectedListener;

    public YCColumnChartView(Context context) {
        super(context);
        init();
    }

    public YCColumnChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCColumnChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        columnWidth = QMUIDisplayHelper.dp2px(getContext(), 8);
        columnViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        isAverage = true;//默认均分
        columnViewList = new ArrayList<>();
        initAxisPaint();//坐标轴
        initAxisTextPaint();//坐标轴文字
        initColumnPaint();//柱状图
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Content size excluding padding; onDraw recomputes both from the measured size anyway.
        height = h - getPaddingTop() - getPaddingBottom();
        width = w - getPaddingStart() - getPaddingEnd();
    }

    private void initAxisPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#EFEFEF");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }

    private void initColumnPaint() {
        columnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The anti-alias setting for columnPaint comes from the constructor flag.
        axisPaint.setAntiAlias(true);
    }

    private void initAxisTextPaint() {
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#999999");
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisTextPaint.setTextSize(axisTextSize);
    }

    /**
     * 设置数据，每一项数据对应一个柱子
     *
     * @param argYCColumnBeanList ycColumnBeanList
     */
    public synchronized void setYcColumnBeanList(List<YCColumnBean> argYCColumnBeanList) {
        // Null is ignored and the previous data stays shown.
        if (argYCColumnBeanList == null) return;

        // Clearing these restarts the rise animation from zero for the new data.
        isAnimationFinished = false;
        maxValue = 0;
        columnAnimationHeight = 0;
        // Starts at the last index and is replaced only by a strictly greater sum, so ties keep
        // the earliest. Sums [3, 5, 5] select index 1; if every sum is zero, the last column stays
        // selected.
        selectedIndex = argYCColumnBeanList.size() - 1;

        for (int i = 0; i < argYCColumnBeanList.size(); i++) {
            List<YCColumnDataBean> ycColumnDataBeanList = argYCColumnBeanList.get(i).getYcColumnDataBeanList();

            float countValue = 0;
            for (int j = 0; j < ycColumnDataBeanList.size(); j++) {
                countValue += ycColumnDataBeanList.get(j).getValue();
            }

            //每柱对应的实际值
            argYCColumnBeanList.get(i).setValue(countValue);
            if (maxValue < countValue) {
                maxValue = countValue;
                selectedIndex = i;
            }
        }

        this.ycColumnBeanList = argYCColumnBeanList;

        // The empty check matters, because get(selectedIndex) would throw with index -1.
        if (onColumnSelectedListener != null && !ycColumnBeanList.isEmpty()) {
            onColumnSelectedListener.onSelected(selectedIndex, ycColumnBeanList.get(selectedIndex));
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A press counts as a tap only if it moved 10 px or less on both axes; drags skip
                // selection.
                if (Math.abs(event.getX() - x) <= 10 &&
                        Math.abs(event.getY() - y) <= 10) {
                    if (columnViewList == null || columnViewList.isEmpty()) {
                        break;
                    }
                    for (int i = 0; i < columnViewList.size(); i++) {
                        // Tests the touch-down point, and the loop stops at the first cell that
                        // contains it.
                        if (columnViewList.get(i).getRectF().contains(x, y)) {

                            if (onColumnSelectedListener != null) {
                                onColumnSelectedListener.onSelected(i, columnViewList.get(i).getYcColumnBean());
                            }

                            selectedIndex = i;
                            break;
                        }
                    }
                    invalidate();
                }

                // Runs on every ACTION_UP, tap or not.
                performClick();
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what lets this view receive the later
        // ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        //画X轴
        axisPaint.reset();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);

        // Axis sits a label height plus 10 dp above the content bottom, 1 dp below the cell
        // bottoms set in calculationColumnView, so bars stand just on the line.
        canvas.drawLine(getPaddingLeft(),
                height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10),
                width + getPaddingLeft(),
                height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 10), axisPaint);

        /**
         * 计算柱形，获取每列的位置
         */
        calculationColumnView();
        drawColumnView(canvas);

        super.onDraw(canvas);
    }

    /**
     * 计算地每一列的位置，也就是每一个rect
     */
    private void calculationColumnView() {
        if (ycColumnBeanList != null && !ycColumnBeanList.isEmpty()) {
            // Cleared so the cell list always matches the current data, with indices aligned to
            // ycColumnBeanList.
            if (columnViewList != null) columnViewList.clear();

            // Example: a content width of 300 px with 5 columns gives 60 px cells.
            if (isAverage) columnViewWidth = width / ycColumnBeanList.size();

            for (int i = 0; i < ycColumnBeanList.size(); i++) {
                // Each cell spans from the top padding down to a label height plus 11 dp above the
                // content bottom; right is set on the next line.
                RectF rect = new RectF(getPaddingLeft() + i * columnViewWidth, getPaddingTop(), 0, height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 11));
                rect.right = rect.left + columnViewWidth;
                columnViewList.add(new ColumnView(rect, ycColumnBeanList.get(i)));
            }
        }
    }

    /**
     * 画柱形
     *
     * @param canvas Canvas
     */
    private void drawColumnView(Canvas canvas) {
        if (ycColumnBeanList != null && !ycColumnBeanList.isEmpty()) {

            // Each draw posts one step, and run() invalidates, which draws again, so the loop
            // continues until isAnimationFinished is set.
            if (!isAnimationFinished) handler.postDelayed(this, 1);

            for (int i = 0; i < ycColumnBeanList.size(); i++) {
                YCColumnBean ycColumnBean = ycColumnBeanList.get(i);

                columnPaint.reset();
                // Bar colour comes from the first segment, so each bean needs at least one.
                columnPaint.setColor(ycColumnBean.getYcColumnDataBeanList().get(0).getColor());

                if (selectedIndex != i) {
                    // 76 of 255 is about 30 percent opacity for unselected bars.
                    columnPaint.setAlpha(76);
                } else {
                    columnPaint.setAlpha(255);
                }

                columnViewList.get(i).setValue(ycColumnBean.getValue());
                RectF countRectF = new RectF(columnViewList.get(i).getRectF());
                // Centres the bar horizontally inside its cell.
                countRectF.left = countRectF.centerX() - columnWidth * 0.5F;
                // The bar keeps the cell's bottom, and its top rises by the value scaled so that
                // maxValue maps to columnAnimationHeight. For example, maxValue 50, animation
                // height 200 and value 25 give top = cell bottom - 100.
                countRectF.top = countRectF.bottom - ycColumnBean.getValue() * (columnAnimationHeight / maxValue);
                countRectF.right = countRectF.left + columnWidth;
                canvas.drawRect(countRectF, columnPaint);

                //第二个
                if (ycColumnBean.getYcColumnDataBeanList().size() > 1) {
                    YCColumnDataBean ycColumnDataBean = ycColumnBean.getYcColumnDataBeanList().get(1);

                    columnPaint.reset();
                    columnPaint.setColor(ycColumnDataBean.getColor());

                    if (selectedIndex != i) {
                        columnPaint.setAlpha(76);
                    } else {
                        columnPaint.setAlpha(255);
                    }

                    RectF otherRectF = new RectF(columnViewList.get(i).getRectF());
                    otherRectF.left = otherRectF.centerX() - columnWidth * 0.5F;
                    otherRectF.top = otherRectF.bottom - ycColumnDataBean.getValue() * (columnAnimationHeight / maxValue);
                    otherRectF.right = otherRectF.left + columnWidth;

                    canvas.drawRect(otherRectF, columnPaint);
                }

                //写刻度
                axisTextPaint.setColor(axisTextColor);
                // Label is centred under the bar, with its baseline one font height below the bar
                // bottom; an empty label measures 0 wide.
                canvas.drawText(ycColumnBean.getLabel(), countRectF.centerX() - getFontWidth(axisTextPaint, ycColumnBean.getLabel()) / 2, countRectF.bottom + getFontHeight(axisTextPaint), axisTextPaint);
            }
        }
    }

    /**
     * Only redraws; the listener is not notified.
     */
    public void setSelectedIndex(int argSelectedIndex) {
        this.selectedIndex = argSelectedIndex;
        invalidate();
    }

    /**
     * Takes effect on the next draw, since no redraw is requested here.
     */
    public void setAverage(boolean average) {
        isAverage = average;
    }

    /**
     * Converts dp to pixels, and shows on the next draw.
     */
    public void setColumnWidth(int argColumnWidth) {
        columnWidth = QMUIDisplayHelper.dp2px(getContext(), argColumnWidth);
    }

    public void setOnColumnSelectedListener(OnColumnSelectedListener onColumnSelectedListener) {
        this.onColumnSelectedListener = onColumnSelectedListener;
    }

    /**
     * 简单的渐变动画
     */
    @Override
    public void run() {
        // The limit is a label height plus 21 dp below the content height. Steps of 20 can
        // overshoot it: with a limit of 385, 380 is below, so the height becomes 400, and the next
        // call stops there.
        if (columnAnimationHeight >= (height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 21))) {
            isAnimationFinished = true;
            return;
        }

        columnAnimationHeight = columnAnimationHeight + 20;
        invalidate();
    }

    /**
     * 点击接口
     */
    public interface OnColumnSelectedListener {
        /**
         * Called from setYcColumnBeanList with the largest column, and from taps with the tapped
         * cell's position.
         */
        void onSelected(int position, YCColumnBean ycColumnBean);
    }

    /**
     * 如果要计算字体的宽 传入对应的画笔和文字内容
     *
     * @param paint paint
     * @param text  text
     * @return float
     */
    private float getFontWidth(Paint paint, String text) {
        // Returns 0 for a null paint or an empty string, so such labels are centred on the bar's
        // midpoint.
        if (paint == null || TextUtils.isEmpty(text)) return 0;

        return paint.measureText(text);
    }

    /**
     * 获取字体高
     *
     * @param paint paint
     * @return float
     */
    private float getFontHeight(Paint paint) {
        if (paint == null) return 0;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so the difference gives the full text line height.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 柱状图中每一行的对象，有位置和该行的数据，一个柱子对应一个或多个数据
     */
    class ColumnView {
        /**
         * Cell bounds, used for tap hit-testing and as the frame for the bar and label.
         */
        private RectF rectF;//每行柱子的坐标范围
        private float value;//每行柱子的实际值
        private YCColumnBean ycColumnBean;//每行柱对应的数据集

        public ColumnView(RectF rectF, YCColumnBean ycColumnBean) {
            this.rectF = rectF;
            this.ycColumnBean = ycColumnBean;
        }

        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        public YCColumnBean getYcColumnBean() {
            return ycColumnBean;
        }

        public void setYcColumnBean(YCColumnBean ycColumnBean) {
            this.ycColumnBean = ycColumnBean;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
