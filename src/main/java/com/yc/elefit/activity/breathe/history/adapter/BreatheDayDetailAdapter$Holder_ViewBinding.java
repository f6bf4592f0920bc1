/*
 * Looks up the four TextViews of one breathing-detail row inside that row's item view and stores
 * them on the Holder. unbind nulls them and may be called only once.
 */
package com.yc.elefit.activity.breathe.history.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public final class BreatheDayDetailAdapter$Holder_ViewBinding implements Unbinder {
  private BreatheDayDetailAdapter.Holder target;

  @UiThread
  public BreatheDayDetailAdapter$Holder_ViewBinding(BreatheDayDetailAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.strengthTv = Utils.findRequiredViewAsType(source, R.id.strength_tv, "field 'strengthTv'", TextView.class);
    target.avgHrTv = Utils.findRequiredViewAsType(source, R.id.avg_hr_tv, "field 'avgHrTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BreatheDayDetailAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.timeTv = null;
    target.totalTimeTv = null;
    target.strengthTv = null;
    target.avgHrTv = null;
  }
}
