/*
 * Fills PowerWarningHistoryActivity's recyclerView field from a root view and clears it again in
 * unbind(); there are no click bindings.
 */
package com.yc.elefit.activity.powerWarning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

/**
 * Binds the history list. unbind() may run only once.
 */
public class PowerWarningHistoryActivity_ViewBinding implements Unbinder {
  private PowerWarningHistoryActivity target;


  @UiThread
  public PowerWarningHistoryActivity_ViewBinding(PowerWarningHistoryActivity target) {
    // The root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerWarningHistoryActivity_ViewBinding(final PowerWarningHistoryActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerWarningHistoryActivity target = this.target;
    // target is cleared on the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

  }
}
