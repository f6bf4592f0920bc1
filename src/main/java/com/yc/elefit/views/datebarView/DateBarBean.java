package com.yc.elefit.views.datebarView;

/**
 * The period chosen in DateBarView: type 0 day, 1 week (Monday first), 2 month, 3 year; start is its
 * first day at 00:00:00 and end its last day at 23:59:59, both "yyyy-MM-dd HH:mm:ss".
 */
public class DateBarBean {

    private final int type;
    private final String startDate;
    private final String endDate;

    public DateBarBean(int type, String startDate, String endDate) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getType() {
        return type;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        return "DateBarBean{type=" + type + ", startDate='" + startDate + "', endDate='" + endDate + "'}";
    }
}
