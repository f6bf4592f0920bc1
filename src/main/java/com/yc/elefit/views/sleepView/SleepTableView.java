/*
 * Draws one night of sleep as a row of adjoining coloured bars, each as wide as its share of the
 * total duration and coloured by deep, light or awake type, with start and end times along the
 * bottom. setSleepBeanList stores the segments, sums their durations into count and clears the
 * selection. Every onDraw rebuilds rectList with one rectangle per segment in list order.
 * onTouchEvent hit-tests taps against those rectangles, so taps can only find segments after a
 * draw. A tap selects a segment and picks an overlay colour; the next draw paints the overlay,
 * plus a label above the bars with the segment's type and time range.
 */
package com.yc.elefit.views.sleepView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yc.elefit.R;
import com.yc.elefit.bleModule.sleep.DevMinuteSleepBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//睡眠表格

public class SleepTableView extends View {
    /**
     * Any type other than 1 or 2 is drawn and labelled as awake.
     */
    private final static int SLEEP_TYPE_DEEP = 1;
    private final static int SLEEP_TYPE_LIGHT = 2;
    private final static int SLEEP_TYPE_AWAKE = 3;

    private float totalWidth;
    private float xDis;
    private float textSize;
    private Paint paint;
    private float leftMargin;
    private float topMargin;
    private float rightMargin;
    private float bottomMargin;
    /**
     * Each bean's date is read as seconds since the epoch and its duration as minutes: getTime
     * multiplies by 1000, and end times add duration * 60.
     */
    private List<DevMinuteSleepBean> sleepBeanList = new ArrayList<>();
    /**
     * Formats in the device's default time zone.
     */
    private SimpleDateFormat smp = new SimpleDateFormat("HH:mm");
    /**
     * Sum of all segment durations, used as the denominator that maps minutes to pixels.
     */
    private int count;
    /**
     * Segment rectangles from the last draw, with the same indexes as sleepBeanList.
     */
    private List<RectF> rectList = new ArrayList<>();
    private float timeTextLeftRightMargin = 10;

    private Paint selectPaint = null;
    /**
     * -1 means nothing is selected.
     */
    private int selectIndex = -1;
    /**
     * Height of the strip reserved above the bars for the selection label.
     */
    private float topSelectTextHeight = 0;
    private Context context;

    public SleepTableView(Context context) {
        super(context);
        init(context);
    }

    public SleepTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        textSize = QMUIDisplayHelper.sp2px(context, 12);
        leftMargin = QMUIDisplayHelper.dp2px(context, 10);
        rightMargin = QMUIDisplayHelper.dp2px(context, 10);
        topMargin = QMUIDisplayHelper.dp2px(context, 4);
        bottomMargin = QMUIDisplayHelper.dp2px(context, 10);
        timeTextLeftRightMargin = QMUIDisplayHelper.dp2px(context, 6);
        topSelectTextHeight = QMUIDisplayHelper.dp2px(context, 18);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(textSize);

        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setTextSize(textSize);
        selectPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN claims the gesture. Selection happens on the press, and
        // other events are left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            calculationDownPosition(event.getX(), event.getY());
            return true;
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTime(canvas);
        super.onDraw(canvas);
    }

    private void drawTime(Canvas canvas) {
        rectList.clear();
        // Fill is needed for the bars, since init left the paint in stroke style.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        totalWidth = getWidth() - leftMargin - rightMargin;
        // Pixels per minute: a 300 px width over 480 minutes gives 0.625, so a 90-minute segment
        // is 56.25 px wide. With an empty list count is 0, but the empty branch below never uses
        // this value.
        xDis = totalWidth / count;

        int size = sleepBeanList.size();

        // With no data, placeholder 0:00 and 24:00 labels are drawn, centred on leftMargin and on
        // totalWidth.
        if (size == 0) {
            paint.setColor(context.getResources().getColor(R.color.white));
            canvas.drawText("0:00", leftMargin, getHeight() - getFontHeight(paint), paint);
            canvas.drawText("24:00", totalWidth, getHeight() - getFontHeight(paint), paint);
        } else {

            float right = 0;
            float left = 0;

            for (int i = 0; i < size; i++) {
                // Bars start at leftMargin. Each later bar starts where the previous one ended
                // (left = right below), so they abut with no gaps.
                if (i == 0) {
                    left = leftMargin + right;
                }

                right = left + xDis * sleepBeanList.get(i).getDuration();

                // The top leaves room for the label strip. Bars run to the bottom edge, and the
                // end-time labels are drawn over them.
                RectF rect = new RectF(left, topMargin + topSelectTextHeight, right, getHeight());
                int type = sleepBeanList.get(i).getSleepType();
                if (type == SLEEP_TYPE_DEEP) {
                    paint.setColor(context.getResources().getColor(R.color.deep_sleep_color));
                } else if (type == SLEEP_TYPE_LIGHT) {
                    paint.setColor(context.getResources().getColor(R.color.light_sleep_color));
                } else {
                    paint.setColor(context.getResources().getColor(R.color.awake_sleep_color));
                }
                canvas.drawRect(rect, paint);

                if (selectIndex == i) {
                    // The overlay uses the colour chosen on tap, so it must be drawn before the
                    // colour switches to grey for the label; the tap colour is put back after it.
                    canvas.drawRect(rect, selectPaint);
                    int selectColor = selectPaint.getColor();
                    selectPaint.setColor(0xFF656565);
                    RectF rectF = new RectF(0, topMargin, getWidth(), topMargin + topSelectTextHeight);
                    String text = "";

                    if (type == SLEEP_TYPE_DEEP) {
                        text = getResources().getString(R.string.deep_sleep_text);
                    } else if (type == SLEEP_TYPE_LIGHT) {
                        text = getResources().getString(R.string.light_sleep_text);
                    } else {
                        text = getResources().getString(R.string.awake_sleep_text);
                    }
                    // The first segment's range runs to the start of the second, the last
                    // segment's to its own start plus duration, and any other to the next
                    // segment's start. A single segment takes the last-segment case. For example,
                    // a last segment starting at 06:30 with duration 45 shows 06:30 ~ 07:15.
                    if (selectIndex == 0 && size > 1) {
                        text += getTime(sleepBeanList.get(0).getDate());
                        text += " ~ ";
                        text += getTime(sleepBeanList.get(1).getDate());
                    } else if (selectIndex == size - 1) {
                        text += getTime(sleepBeanList.get(selectIndex).getDate());
                        text += " ~ ";
                        text += getTime(sleepBeanList.get(selectIndex).getDate() + (sleepBeanList.get(selectIndex).getDuration() * 60));
                    } else {
                        text += getTime(sleepBeanList.get(selectIndex).getDate());
                        text += " ~ ";
                        text += getTime(sleepBeanList.get(selectIndex + 1).getDate());
                    }

                    // Centred horizontally across the full width, with the baseline at the strip's
                    // vertical middle.
                    canvas.drawText(text, rectF.centerX(), rectF.centerY(), selectPaint);
                    selectPaint.setColor(selectColor);
                }

                rectList.add(rect);
                left = right;
            }
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setTextAlign(Paint.Align.LEFT);
            // Start of the first segment, left-aligned and inset from the margin. The end of the
            // last segment follows, right-aligned.
            canvas.drawText(getTime(sleepBeanList.get(0).getDate()), leftMargin + timeTextLeftRightMargin, getHeight() - getFontHeight(paint) / 2, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            // The end time is the last segment's start plus its duration in minutes converted to
            // seconds.
            canvas.drawText(getTime(sleepBeanList.get(sleepBeanList.size() - 1).getDate() + sleepBeanList.get(sleepBeanList.size() - 1).getDuration() * 60), getWidth() - rightMargin - timeTextLeftRightMargin, getHeight() - getFontHeight(paint) / 2, paint);
        }

    }

    private float getFontWidth(Paint paint, String str) {    //函数返回字符串的宽度
        if (paint == null || TextUtils.isEmpty(str)) {
            return 0f;
        }
        return paint.measureText(str);
    }

    private float getFontHeight(Paint paint) {              //函数返回字符串的高度

        if (paint == null) {
            return 0f;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this gives the full line height.
        return fm.descent - fm.ascent;
    }

    /**
     * Checks the rectangles from the last draw in order, and the first one containing the point
     * wins.
     */
    private void calculationDownPosition(float x, float y) {
        int len = rectList.size();

        for (int i = 0; i < len; i++) {
            RectF rectF = rectList.get(i);
            if (rectF.contains(x, y)) {
                selectIndex = i;
                break;
            }
        }

        // A tap outside every bar leaves any earlier selection in place. The method returns
        // without redrawing only when nothing is selected.
        if (selectIndex == -1) {
            return;
        }
        DevMinuteSleepBean devDayMinuteSleepEntity;
        devDayMinuteSleepEntity = sleepBeanList.get(selectIndex);


        // Overlay colours are opaque, so the selected bar shows this colour instead of its type
        // colour.
        if (devDayMinuteSleepEntity.getSleepType() == SLEEP_TYPE_DEEP) {
            selectPaint.setColor(0xFF301B80);
        } else if (devDayMinuteSleepEntity.getSleepType() == SLEEP_TYPE_LIGHT) {
            selectPaint.setColor(0xFF515280);
        } else {
            selectPaint.setColor(0xFF83381B);
        }

        invalidate();
    }

    public void setSleepBeanList(List<DevMinuteSleepBean> argSleepBeanList) {
        // Keeps the caller's list itself. If the list is changed later without calling this again,
        // count can fall out of step with it.
        sleepBeanList = argSleepBeanList;

        count = 0;
        // Indexes from an earlier list would not match the new one.
        selectIndex = -1;


        for (int i = 0; i < sleepBeanList.size(); i++) {
            count += sleepBeanList.get(i).getDuration();
        }

        invalidate();
    }

    private String getTime(long argTime) {
        // Converts seconds to the milliseconds that Date expects.
        return smp.format(new Date(argTime * 1000L));
    }

}
