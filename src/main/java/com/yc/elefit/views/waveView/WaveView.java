/*
 * Draws circles that expand and fade from the view centre as a ripple. While running, createCircle
 * reposts itself every speed ms, and each run records a start time. onDraw turns each start time's
 * age into a radius and an alpha, and drops circles older than duration. onDraw keeps posting
 * redraws every 16 ms while any circle remains, so the animation drives itself without an
 * animator; stop only ends the reposting.
 */
package com.yc.elefit.views.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A ripple: while started, a new circle leaves the centre every `speed` ms and grows to the edge
 * over `duration` ms, fading out. After stop() the circles on screen finish growing.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation times in wall-clock milliseconds, oldest first; onDraw removes each one once its
     * age reaches duration.
     */
    private final List<Long> circleStartTimes = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    /**
     * Radius a circle starts from; it grows from here to half the smaller side.
     */
    private float initialRadius = 0;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean isRunning = false;
    private long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            // Checked on each run so that a post already queued when stop is called adds no
            // circle.
            if (isRunning) {
                newCircle();
                postDelayed(createCircle, speed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // The isRunning guard keeps a second start from queuing a second reposting chain, which
        // would double the circle rate.
        if (!isRunning) {
            isRunning = true;
            createCircle.run();
        }
    }

    public void stop() {
        isRunning = false;
        removeCallbacks(createCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips a circle made less than speed ms after the previous one, for example when start is
        // called again 200 ms after a stop with speed 500.
        if (now - lastCreateTime < speed) {
            return;
        }
        circleStartTimes.add(now);
        lastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = circleStartTimes.iterator();
        while (iterator.hasNext()) {
            long age = now - iterator.next();
            if (age >= duration) {
                iterator.remove();
                continue;
            }
            // Passes the linear age fraction through the interpolator. With duration 2000 and the
            // linear default, a circle 500 ms old is at 0.25, so its radius is a quarter of the
            // way to the edge and its alpha is 191.
            float fraction = interpolator.getInterpolation(age * 1f / duration);
            paint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * fraction, paint);
        }
        // Restores the alpha read before the loop, since each circle overwrote it.
        paint.setAlpha(alpha);
        if (!circleStartTimes.isEmpty()) {
            // About one frame at 60 Hz; rescheduling stops once every circle has expired.
            postInvalidateDelayed(16);
        }
    }
}
