/*
 * Butter Knife binding for BloodHistoryActivity: the constructor looks up each bound view under a
 * root view and assigns it to the activity's fields, and unbind clears them again. It must run
 * after the layout is set so the lookups find the views.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.blood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public class BloodHistoryActivity_ViewBinding implements Unbinder {
  private BloodHistoryActivity target;

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodHistoryActivity_ViewBinding(BloodHistoryActivity target, View source) {
    this.target = target;

    // A missing id makes the lookup throw an exception naming the field, so layout mismatches show
    // up at bind time.
    target.curDateTxtView = Utils.findRequiredViewAsType(source, R.id.bp_cur_date_txtView, "field 'curDateTxtView'", TextView.class);
    target.selectDataView = Utils.findRequiredView(source, R.id.sleep_select_data_layout, "field 'selectDataView'");
    target.emptyMaskView = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'emptyMaskView'", TextView.class);
    target.arrBloodTv = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.bp_count_max_value_txtView, "field 'arrBloodTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.bp_count_min_value_txtView, "field 'arrBloodTv'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.bp_count_avg_value_txtView, "field 'arrBloodTv'", TextView.class)
      );
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curDateTxtView = null;
    target.selectDataView = null;
    target.emptyMaskView = null;
    target.arrBloodTv = null;
  }
}
