/*
 * Butter Knife view binding for BreathHistoryActivity. The constructor looks up the time bar and
 * view pager by id under the given root, which defaults to the window's decor view, and assigns
 * them to the activity's fields. It fails if either view is missing or has the wrong type. unbind
 * nulls those fields and can run only once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.yc.elefit.activity.breathe.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.YCViewPager;
import com.yc.elefit.views.timebarView.TimeBarView;

public class BreathHistoryActivity_ViewBinding implements Unbinder {
  private BreathHistoryActivity target;

  @UiThread
  public BreathHistoryActivity_ViewBinding(BreathHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreathHistoryActivity_ViewBinding(BreathHistoryActivity target, View source) {
    this.target = target;

    target.timeBarView = Utils.findRequiredViewAsType(source, R.id.timeBarView, "field 'timeBarView'", TimeBarView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", YCViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreathHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBarView = null;
    target.viewpager = null;
  }
}
