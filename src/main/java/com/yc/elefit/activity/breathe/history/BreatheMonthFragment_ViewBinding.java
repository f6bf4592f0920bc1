/*
 * Butter Knife binding for BreatheMonthFragment. The constructor finds twelve views by id under
 * the given root: the date bar, three strength progress bars, the line chart and seven text views.
 * It writes each one into the fragment field of the same name and fails if any view is missing or
 * has the wrong type. unbind nulls all twelve fields; target is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.yc.elefit.activity.breathe.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.datebarView.DateBarView;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.progress.NpRectProgressView;

public class BreatheMonthFragment_ViewBinding implements Unbinder {
  private BreatheMonthFragment target;

  @UiThread
  public BreatheMonthFragment_ViewBinding(BreatheMonthFragment target, View source) {
    this.target = target;

    // The quoted field name is the description used in the failure if this id is not found under
    // the root.
    target.dateBarView = Utils.findRequiredViewAsType(source, R.id.dateBarView, "field 'dateBarView'", DateBarView.class);
    target.npRectProgressView_7s = Utils.findRequiredViewAsType(source, R.id.npRectProgressView_7s, "field 'npRectProgressView_7s'", NpRectProgressView.class);
    target.npRectProgressView_9s = Utils.findRequiredViewAsType(source, R.id.npRectProgressView_9s, "field 'npRectProgressView_9s'", NpRectProgressView.class);
    target.npRectProgressView_13s = Utils.findRequiredViewAsType(source, R.id.npRectProgressView_13s, "field 'npRectProgressView_13s'", NpRectProgressView.class);
    target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
    target.avgHrTv = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'avgHrTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.count7sTv = Utils.findRequiredViewAsType(source, R.id.count_7s_tv, "field 'count7sTv'", TextView.class);
    target.count9sTv = Utils.findRequiredViewAsType(source, R.id.count_9s_tv, "field 'count9sTv'", TextView.class);
    target.count13sTv = Utils.findRequiredViewAsType(source, R.id.count_13s_tv, "field 'count13sTv'", TextView.class);
    target.totalTimesTv = Utils.findRequiredViewAsType(source, R.id.total_times_tv, "field 'totalTimesTv'", TextView.class);
    target.not_data_tv = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'not_data_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the null check above.
    this.target = null;

    target.dateBarView = null;
    target.npRectProgressView_7s = null;
    target.npRectProgressView_9s = null;
    target.npRectProgressView_13s = null;
    target.npChartLineView = null;
    target.avgHrTv = null;
    target.totalTimeTv = null;
    target.count7sTv = null;
    target.count9sTv = null;
    target.count13sTv = null;
    target.totalTimesTv = null;
    target.not_data_tv = null;
  }
}
