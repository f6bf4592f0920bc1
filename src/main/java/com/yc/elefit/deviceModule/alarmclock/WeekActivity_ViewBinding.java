/*
 * Butter Knife binding for WeekActivity: finds the required week list view under the given root
 * (the window's decor view by default) and assigns it to the activity's field. unbind clears that
 * field and throws if called a second time.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yc.elefit.R;

public class WeekActivity_ViewBinding implements Unbinder {
  private WeekActivity target;

  @UiThread
  public WeekActivity_ViewBinding(WeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekActivity_ViewBinding(WeekActivity target, View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_list_view, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the binding as released, so a later unbind fails the null check.
    this.target = null;

    target.swipeMenuRecyclerView = null;
  }
}
