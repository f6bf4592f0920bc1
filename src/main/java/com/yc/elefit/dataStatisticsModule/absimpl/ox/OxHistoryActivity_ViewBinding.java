/*
 * Binds the activity's annotated views by id and clears them again. The constructor looks up each
 * id under source and fails if a view is missing or of the wrong type. unbind sets the same fields
 * back to null.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.ox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public class OxHistoryActivity_ViewBinding implements Unbinder {
  private OxHistoryActivity target;

  @UiThread
  public OxHistoryActivity_ViewBinding(OxHistoryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OxHistoryActivity_ViewBinding(OxHistoryActivity target, View source) {
    this.target = target;

    target.curDateTxtView = Utils.findRequiredViewAsType(source, R.id.hr_cur_date_txtView, "field 'curDateTxtView'", TextView.class);
    target.selectDataView = Utils.findRequiredView(source, R.id.sleep_select_data_layout, "field 'selectDataView'");
    target.emptyMaskView = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'emptyMaskView'", TextView.class);
    // The array order (max, min, average) is the order setAvgText writes into.
    target.arrHrTv = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.hr_count_max_value_txtView, "field 'arrHrTv'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.hr_count_min_value_txtView, "field 'arrHrTv'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.hr_count_avg_value_txtView, "field 'arrHrTv'", TextView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    OxHistoryActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curDateTxtView = null;
    target.selectDataView = null;
    target.emptyMaskView = null;
    target.arrHrTv = null;
  }
}
