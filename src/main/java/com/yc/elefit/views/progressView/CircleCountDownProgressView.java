/*
 * Draws a countdown ring whose white arc shrinks from full to nothing while a linear ValueAnimator
 * runs from 1 to 0 over countdownTime milliseconds, and writes the whole seconds left in the
 * centre. startCountDownTime cancels any running count first. After that, each animator frame
 * writes progress and redraws, and onDraw derives both the arc sweep and the seconds text from
 * that one value. stopCountDownTime resets progress to 1, so the ring shows full again.
 */
package com.yc.elefit.views.progressView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A ring that empties over the countdown time, with the seconds left in the middle. The finish
 * listener runs once on the UI thread when the time is up; stopCountDownTime cancels without it.
 */
public class CircleCountDownProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Duration in milliseconds. It is read when a count starts and again on every draw for the
     * seconds text, so changing it mid-count changes the text but not the animation speed.
     */
    private long countdownTime = 60 * 1000;
    /** 1 when full, 0 when the time is up. */
    private float progress = 1f;
    private ValueAnimator animator;

    public CircleCountDownProgressView(Context context) {
        this(context, null);
    }

    public CircleCountDownProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountDownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = QMUIDisplayHelper.dp2px(context, 6);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(context, 28));
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void startCountDownTime(final OnCountdownFinishListener listener) {
        // Cancelling the previous animator first means its finish listener is never called for a
        // count that was replaced.
        stopCountDownTime();
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(countdownTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-count flag: ValueAnimator.cancel reports onAnimationCancel and then
            // onAnimationEnd, so without this flag a stopped count would still call the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.countdownFinished();
                }
            }
        });
        animator.start();
    }

    public void stopCountDownTime() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        progress = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Uses a square of the smaller side, centred, and inset by half the stroke width so the
        // stroke is not clipped at the view edge.
        rect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise by the remaining fraction; for
        // example, progress 0.25 gives a 90-degree arc.
        canvas.drawArc(rect, -90, 360 * progress, false, progressPaint);
        // Rounds up so the text shows the full time at the start. For example, 60000 ms at
        // progress 0.49 is 29.4 s and shows 30s; it reaches 0s only when progress is exactly 0.
        long secondsLeft = (long) Math.ceil(countdownTime * progress / 1000f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically; with
        // ascent -30 and descent 8 the baseline sits 11 px below the centre.
        canvas.drawText(secondsLeft + "s", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }

    public interface OnCountdownFinishListener {
        void countdownFinished();
    }
}
