/*
 * Binds the sleep history screen's views to fields on the activity and releases them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root view it is given. Every lookup is required, so a missing id or a view of the wrong
 * class throws while binding. unbind() nulls the activity's fields and the stored target, and it
 * may run only once.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.timebarView.TimeBarView;

import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

public class SleepHistoryActivity_ViewBinding implements Unbinder {

  /**
   * Holds the activity until unbind(); null means the bindings were already cleared.
   */
  private SleepHistoryActivity target;

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    // The decor view is used as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.daySleepView = Utils.findRequiredViewAsType(source,
        R.id.sleep_day_sleep_tableView, "field 'daySleepView'", NpSleepStateLineView.class);
    target.timeBarView = Utils.findRequiredViewAsType(source, R.id.timeBarView,
        "field 'timeBarView'", TimeBarView.class);
    target.tvSelectHour = Utils.findRequiredViewAsType(source,
        R.id.sleep_count_select_value_hour_txtView, "field 'tvSelectHour'", TextView.class);
    target.tvSelectMinute = Utils.findRequiredViewAsType(source,
        R.id.sleep_count_select_value_minute_txtView, "field 'tvSelectMinute'", TextView.class);
    // findRequiredView does no cast, so these layouts are stored as plain View.
    target.viewTotalSleepLayout = Utils
        .findRequiredView(source, R.id.day_sleep_total_layout, "field 'viewTotalSleepLayout'");
    target.viewAvgSleepLayout = Utils
        .findRequiredView(source, R.id.day_sleep_avg_layout, "field 'viewAvgSleepLayout'");
    target.selectDataView = Utils
        .findRequiredView(source, R.id.sleep_select_data_layout, "field 'selectDataView'");
    target.emptyMaskView = Utils
        .findRequiredViewAsType(source, R.id.not_data_tv, "field 'emptyMaskView'", TextView.class);

    // arrayOf keeps argument order: indexes 0 and 1 are deep-sleep hours and minutes, 2 and 3
    // shallow, 4 and 5 awake; code that indexes this array relies on that layout.
    target.arrAllDaySleepTv = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sleep_count_deep_value_hour_txtView,
            "field 'arrAllDaySleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_count_deep_value_minute_txtView,
            "field 'arrAllDaySleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_count_shallow_value_hour_txtView,
            "field 'arrAllDaySleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_count_shallow_value_minute_txtView,
            "field 'arrAllDaySleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_count_wake_value_hour_txtView,
            "field 'arrAllDaySleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_count_wake_value_minute_txtView,
            "field 'arrAllDaySleepTv'", TextView.class));

    // Same hour/minute pairing for the per-day averages: deep at 0 and 1, light at 2 and 3, awake
    // at 4 and 5.
    target.arrDayAvgSleepTv = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_deep_value_hour_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_day_avg_deep_value_minute_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_day_avg_light_value_hour_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_day_avg_light_value_minute_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_day_avg_awakw_value_hour_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class), Utils
        .findRequiredViewAsType(source, R.id.sleep_day_avg_awakw_value_minute_txtView,
            "field 'arrDayAvgSleepTv'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the views, so the object counts as unbound even if a later step
    // fails.
    this.target = null;

    // Dropping these references lets the views be collected once the activity is gone.
    target.daySleepView = null;
    target.timeBarView = null;
    target.tvSelectHour = null;
    target.tvSelectMinute = null;
    target.viewTotalSleepLayout = null;
    target.viewAvgSleepLayout = null;
    target.selectDataView = null;
    target.emptyMaskView = null;
    target.arrAllDaySleepTv = null;
    target.arrDayAvgSleepTv = null;
  }
}
