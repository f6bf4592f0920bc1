/*
 * The state is periodStart, midnight of the first day of the shown period, together with dateType.
 * setDateType resets periodStart to the period that holds today. Each arrow calls move, which
 * shifts it one period and refuses to pass the current one. Every change ends in select, which
 * derives the last day, updates the label and the next arrow, and reports a DateBarBean. Until
 * setDateType is called the arrows do nothing.
 */
package com.yc.elefit.views.datebarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * "‹ period ›": setDateType selects the day, week, month or year that holds today and reports it
 * at once; the arrows step one period back or forward (not past the current one) and report again.
 */
public class DateBarView extends LinearLayout {

    /**
     * Digits and colons are not pattern letters, so SimpleDateFormat copies 00:00:00 and 23:59:59
     * literally and any time formats as the day's start or end.
     */
    private final SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    private final SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    private final TextView previousView;
    private final TextView dateView;
    private final TextView nextView;
    /**
     * 0 day, 1 week, 2 month, 3 year. Any other value acts as a day in startOfPeriod but as a year
     * in shift and select.
     */
    private int dateType = 0;
    /** First day of the shown period. */
    private Date periodStart;
    private OnDateBarSelectedListener onDateBarSelectedListener;

    public DateBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = QMUIDisplayHelper.dp2px(context, 12);
        previousView = arrow(context, "\u2039", pad);
        dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        dateView.setTextColor(Color.DKGRAY);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nextView = arrow(context, "\u203A", pad);
        addView(previousView);
        addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(nextView);
        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
    }

    private static TextView arrow(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    public void setOnDateBarSelectedListener(OnDateBarSelectedListener listener) {
        onDateBarSelectedListener = listener;
    }

    public void setDateType(int type) {
        dateType = type;
        periodStart = startOfPeriod(new Date());
        select();
    }

    private void move(int step) {
        // periodStart is null until setDateType has chosen a period.
        if (periodStart == null) {
            return;
        }
        Date moved = shift(periodStart, step);
        // The moved start is compared with the current period's start, not with now. In week mode
        // on a Wednesday, stepping forward from this Monday gives next Monday, which is after it,
        // so the step is refused.
        if (moved.after(startOfPeriod(new Date()))) {
            return;
        }
        periodStart = moved;
        select();
    }

    private Date startOfPeriod(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Clearing the time makes every period start midnight, which the comparisons in move and
        // select rely on.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (dateType) {
            // (DAY_OF_WEEK+5)%7: Sunday 1 gives 6 days back, Monday 2 gives 0 and Saturday 7 gives
            // 5, so a week always starts on Monday.
            case 1:
                // Sunday is 1 and Monday 2: days back to Monday
                calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                break;
            case 2:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
        }
        return calendar.getTime();
    }

    private Date shift(Date date, int step) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (dateType) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, step);
                break;
            case 1:
                // Weeks are a fixed seven days; months and years go through Calendar, so their
                // lengths vary.
                calendar.add(Calendar.DAY_OF_MONTH, 7 * step);
                break;
            case 2:
                calendar.add(Calendar.MONTH, step);
                break;
            default:
                calendar.add(Calendar.YEAR, step);
                break;
        }
        return calendar.getTime();
    }

    private void select() {
        Calendar calendar = Calendar.getInstance();
        // The end is the next period's start minus one day: a February start gives March 1, then
        // the last day of February, 28 or 29.
        calendar.setTime(shift(periodStart, 1));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date periodEnd = calendar.getTime();
        switch (dateType) {
            case 0:
                dateView.setText(dayFormat.format(periodStart));
                break;
            case 1:
                dateView.setText(dayFormat.format(periodStart) + " ~ " + dayFormat.format(periodEnd));
                break;
            case 2:
                dateView.setText(monthFormat.format(periodStart));
                break;
            default:
                dateView.setText(yearFormat.format(periodStart));
                break;
        }
        // The period is current when the next one would not start before now; the next arrow is
        // then disabled and greyed, matching the refusal in move.
        boolean isCurrent = !shift(periodStart, 1).before(new Date());
        nextView.setEnabled(!isCurrent);
        nextView.setTextColor(isCurrent ? Color.LTGRAY : Color.DKGRAY);
        if (onDateBarSelectedListener != null) {
            // Reports only after the label and arrow are updated; with no listener set, the period
            // is only shown.
            onDateBarSelectedListener.onSelected(new DateBarBean(dateType, startFormat.format(periodStart), endFormat.format(periodEnd)));
        }
    }

    public interface OnDateBarSelectedListener {
        void onSelected(DateBarBean dateBarBean);
    }
}
