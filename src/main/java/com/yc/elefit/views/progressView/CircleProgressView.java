/*
 * Draws a ring-shaped progress gauge with two lines of centred text. A half-transparent background
 * arc covers the full configured sweep, and an opaque arc with the same start and bounds covers
 * the part that shows progress. Both arcs are drawn inside the padding on every onDraw.
 * setProgressValue turns a value in the min..max range into degrees and stores the degrees in
 * progressValue, which drawProgressBar uses directly as the sweep. startProgress animates toward a
 * value by calling setProgressValue from a CountDownTimer. Set the range and sweep before the
 * value, because stored degrees are not recomputed when they change.
 */
package com.yc.elefit.views.progressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;

//圆形进度条
public class CircleProgressView extends View {

    private int outSideStartAngle;
    private int outSideSweepAngle;//用来计算实际progress的角度

    /**
     * Holds the foreground sweep in degrees, not the raw value. The initial 1 draws a one-degree
     * arc before any value is set.
     */
    private int progressValue=1;
    private int maxValue;
    private int minValue;
    private int height;
    private int width;

    //画进度条
    private Paint defaultProgressBarPaint;
    private Paint progressBarPaint;
    private RectF rectF;
    private int progressBarWidth;
    private int defaultProgressBarColor;
    private int progressBarColor;

    //文字
    private TextPaint textPaint;
    private String bigText;
    private String smallText;
    private int smallTextSize;
    private int smallTextColor;
    private int bigTextSize;
    private int bigTextColor;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initProgressPaint();
        initTextPaint();
    }

    //初始化画笔
    private void initProgressPaint() {
        // Angles follow Canvas.drawArc: degrees clockwise from the 3 o'clock direction. With 145
        // and 250 the arc ends at 395, which is 35 degrees, leaving a 110-degree gap centred at
        // the bottom.
        outSideStartAngle = 145;
        outSideSweepAngle = 250;
        maxValue = 100;
        minValue = 0;
        defaultProgressBarPaint = new Paint();
        progressBarPaint = new Paint();
        defaultProgressBarColor = getResources().getColor(R.color.white);
        progressBarColor = getResources().getColor(R.color.white);
        defaultProgressBarPaint.setColor(defaultProgressBarColor);
        progressBarPaint.setColor(progressBarColor);
        progressBarWidth = QMUIDisplayHelper.dp2px(getContext(), 8);
        defaultProgressBarPaint.setAlpha(128);//透明度
        defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
        progressBarPaint.setStrokeWidth(progressBarWidth);
        defaultProgressBarPaint.setAntiAlias(true);
        progressBarPaint.setAntiAlias(true);
        defaultProgressBarPaint.setStyle(Paint.Style.STROKE);
        progressBarPaint.setStyle(Paint.Style.STROKE);
        defaultProgressBarPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBarPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    private void initTextPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        smallText = "目标 8000步";
        smallTextColor = getResources().getColor(R.color.white);
        smallTextSize = 12;

        bigText = "2009";
        bigTextSize = 32;
        bigTextColor = getResources().getColor(R.color.white);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw from the measured size, so the ring follows size and padding
        // changes; both drawing helpers read these fields.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // The ring and its text are laid out in the area inside the padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawProgressBar(canvas);
        drawText(canvas);
        super.onDraw(canvas);
    }

    private void drawProgressBar(Canvas canvas) {
          // Paint state is re-applied on each draw so that setter changes take effect. Alpha must
          // come after setColor, because setColor also replaces the alpha with the colour's own
          // alpha byte.
          defaultProgressBarPaint.setColor(defaultProgressBarColor);
          defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
          defaultProgressBarPaint.setAlpha(128);

        // Inset by a full stroke width on each side. The stroke is centred on the oval's edge, so
        // this keeps the thick, round-capped arc inside the view. A non-square area gives an
        // elliptical arc.
        rectF = new RectF(progressBarWidth,
                progressBarWidth,
                width - progressBarWidth,
                height - progressBarWidth);

        canvas.drawArc(rectF,
                outSideStartAngle,
                outSideSweepAngle,
                false,
                defaultProgressBarPaint);

        progressBarPaint.setColor(progressBarColor);
        progressBarPaint.setStrokeWidth(progressBarWidth);
        // A sweep of zero or less draws nothing, which is what values at or below minValue
        // produce.
        if (progressValue > 0) {
            canvas.drawArc(rectF,
                    outSideStartAngle,
                    progressValue,
                    false,
                    progressBarPaint);
        }

    }

    private void drawText(Canvas canvas) {
        textPaint.setColor(smallTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), smallTextSize));
        // The x position centres the string. The baseline sits a quarter of the text size below
        // the quarter-height line, so the glyphs sit around that line.
        canvas.drawText(smallText, (width / 2 - getTextViewLength(textPaint, smallText) / 2),
                (height / 4 + textPaint.getTextSize() / 4), textPaint);

        textPaint.setColor(bigTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), bigTextSize));
        // Same centring on the half-height line, so the large text sits in the middle of the ring.
        canvas.drawText(bigText, (width / 2 - getTextViewLength(textPaint, bigText) / 2),
                (height / 2 + textPaint.getTextSize() / 4), textPaint);
    }

    private float getTextViewLength(Paint paint,String str) {
        // Null or empty strings measure as 0, so centring falls back to the midpoint.
        if (TextUtils.isEmpty(str)) {
            return 0f;
        }
        return paint.measureText(str);
    }
    public void setProgressValue(int argProgressValue) {
        // Only values above maxValue are clamped; values below minValue pass through and hide
        // the arc.
        int clampedValue = argProgressValue >= maxValue ? maxValue : argProgressValue;
        // Linear map into degrees using integer division. For example, 50 with range 0..100 and
        // sweep 250 gives 50*250/100 = 125 degrees, and 1 gives 250/100 = 2.
        progressValue = ((clampedValue - minValue) * outSideSweepAngle / (maxValue - minValue));
        invalidate();
    }

    /**
     * Takes effect on the next redraw, since nothing is invalidated here.
     */
    public void setOutSideStartAngle(int argOutSideStartAngle) {
        outSideStartAngle = argOutSideStartAngle;
    }

    /**
     * Changes the background arc at the next redraw and the scale of later setProgressValue calls.
     * Degrees already stored are not rescaled.
     */
    public void setOutSideSweepAngle(int argOutSideSweepAngle) {
        outSideSweepAngle = argOutSideSweepAngle;
    }

    /**
     * Runs argProgressValue steps of argStep milliseconds each. On each tick the steps still left
     * are subtracted from the target, so the value climbs from about 0. With target 80 and step 20
     * the timer lasts 1600 ms, and with 1000 ms left the value is 80 - 50 = 30. onFinish sets the
     * exact target, because the last tick may fall short of it.
     */
    public void startProgress(final int argProgressValue, final int argStep) {
        //argStep  每一步的间隔（毫秒）
        new CountDownTimer(argProgressValue * argStep, argStep) {
            @Override
            public void onTick(long millisUntilFinished) {
                setProgressValue(argProgressValue - (int) (millisUntilFinished / argStep));
                invalidate();
            }

            @Override
            public void onFinish() {
                setProgressValue(argProgressValue);
                invalidate();
                cancel();
            }
        }.start();
    }

    /**
     * Only later setProgressValue calls use this; the current arc keeps its degrees.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Like setMaxValue, only later setProgressValue calls use this.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setProgressBarWidth(int progressBarWidth) {
        this.progressBarWidth = progressBarWidth;
        invalidate();
    }

    /**
     * Read in drawProgressBar, so it applies at the next redraw.
     */
    public void setDefaultProgressBarColor(int defaultProgressBarColor) {
        this.defaultProgressBarColor = defaultProgressBarColor;
    }

    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        invalidate();
    }

    /**
     * Size in sp, converted to pixels each time the text is drawn. This and the other text setters
     * without invalidate show on the next redraw.
     */
    public void setSmallTextSize(int smallTextSize) {
        this.smallTextSize = smallTextSize;
    }

    public void setBigTextSize(int bigTextSize) {
        this.bigTextSize = bigTextSize;
    }

    public void setSmallTextColor(int smallTextColor) {
        this.smallTextColor = smallTextColor;
    }

    public void setBigTextColor(int bigTextColor) {
        this.bigTextColor = bigTextColor;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
        invalidate();
    }
}
