/*
 * Butter Knife binding for BreatheDayFragment. The constructor finds the date bar, the swipe-menu
 * list and the no-data text by id under the fragment's root view and stores them in its fields. It
 * fails if any of the three is missing or has the wrong type. unbind clears those three fields;
 * target is nulled first, so calling unbind again throws IllegalStateException.
 */
package com.yc.elefit.activity.breathe.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yc.elefit.R;
import com.yc.elefit.views.datebarView.DateBarView;

public class BreatheDayFragment_ViewBinding implements Unbinder {
  private BreatheDayFragment target;

  @UiThread
  public BreatheDayFragment_ViewBinding(BreatheDayFragment target, View source) {
    this.target = target;

    target.dateBarView = Utils.findRequiredViewAsType(source, R.id.dateBarView, "field 'dateBarView'", DateBarView.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.not_data_tv = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'not_data_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateBarView = null;
    target.swipeMenuRecyclerView = null;
    target.not_data_tv = null;
  }
}
