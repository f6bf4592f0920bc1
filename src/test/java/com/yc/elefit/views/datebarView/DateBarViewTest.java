package com.yc.elefit.views.datebarView;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The periods the history screens query: setDateType reports the current one at once; the arrows step. */
@RunWith(RobolectricTestRunner.class)
public class DateBarViewTest {

    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private final List<DateBarBean> selected = new ArrayList<>();
    private final DateBarView bar = new DateBarView(RuntimeEnvironment.getApplication());

    {
        bar.setOnDateBarSelectedListener(new DateBarView.OnDateBarSelectedListener() {
            @Override
            public void onSelected(DateBarBean dateBarBean) {
                selected.add(dateBarBean);
            }
        });
    }

    private DateBarBean last() {
        return selected.get(selected.size() - 1);
    }

    private String today(int field, int value, int addDays) {
        Calendar c = Calendar.getInstance();
        if (field >= 0) {
            c.set(field, value);
        }
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return day.format(c.getTime());
    }

    @Test
    public void eachTypeReportsTheCurrentPeriodSynchronously() {
        bar.setDateType(0);
        assertEquals(today(-1, 0, 0) + " 00:00:00", last().getStartDate());
        assertEquals(today(-1, 0, 0) + " 23:59:59", last().getEndDate());

        bar.setDateType(1);
        Calendar c = Calendar.getInstance();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(1, last().getType());
        assertEquals(today(-1, 0, -back) + " 00:00:00", last().getStartDate());
        assertEquals(today(-1, 0, 6 - back) + " 23:59:59", last().getEndDate());
        c.setTime(java.sql.Timestamp.valueOf(last().getStartDate()));
        assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));

        bar.setDateType(2);
        assertEquals(today(Calendar.DAY_OF_MONTH, 1, 0) + " 00:00:00", last().getStartDate());
        c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(day.format(c.getTime()) + " 23:59:59", last().getEndDate());

        bar.setDateType(3);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "-01-01 00:00:00", last().getStartDate());
        assertEquals(year + "-12-31 23:59:59", last().getEndDate());
        assertEquals(4, selected.size());
    }

    @Test
    public void previousAndNextStepOnePeriodButNotPastTheCurrent() {
        View previous = bar.getChildAt(0);
        View next = bar.getChildAt(2);
        bar.setDateType(2);
        DateBarBean current = last();
        next.performClick();
        assertEquals(1, selected.size());

        previous.performClick();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day.format(c.getTime()) + " 23:59:59", last().getEndDate());
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(day.format(c.getTime()) + " 00:00:00", last().getStartDate());

        next.performClick();
        assertEquals(current.getStartDate(), last().getStartDate());
        assertEquals(current.getEndDate(), last().getEndDate());
        assertEquals(3, selected.size());
    }
}
