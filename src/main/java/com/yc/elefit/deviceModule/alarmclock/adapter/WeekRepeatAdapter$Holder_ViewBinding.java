/*
 * Assigns the three view fields of a WeekRepeatAdapter.Holder by looking up ids in the row view,
 * with the type checked for the text and image views. unbind nulls those fields and the target, so
 * the holder no longer keeps references to the views.
 */
package com.yc.elefit.deviceModule.alarmclock.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public final class WeekRepeatAdapter$Holder_ViewBinding implements Unbinder {
  private WeekRepeatAdapter.Holder target;

  @UiThread
  public WeekRepeatAdapter$Holder_ViewBinding(WeekRepeatAdapter.Holder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.week_name_tv, "field 'tvName'", TextView.class);
    target.ivChoiceState = Utils.findRequiredViewAsType(source, R.id.week_choice_iv, "field 'ivChoiceState'", ImageView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.item_bottom_line_view, "field 'bottomLineView'");
  }

  @Override
  public void unbind() {
    WeekRepeatAdapter.Holder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivChoiceState = null;
    target.bottomLineView = null;
  }
}
