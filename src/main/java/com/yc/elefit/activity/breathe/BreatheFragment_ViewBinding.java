/*
 * Connects BreatheFragment to its layout. The constructor looks up three required views into the
 * fragment's fields and routes taps on the start area to click. unbind clears them again and may
 * run only once; a second call throws.
 */
package com.yc.elefit.activity.breathe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.TitleBar;

public class BreatheFragment_ViewBinding implements Unbinder {
  private BreatheFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131231239;

  @UiThread
  public BreatheFragment_ViewBinding(final BreatheFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.breatheRespTv = Utils.findRequiredViewAsType(source, R.id.breathe_resp_tv, "field 'breatheRespTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_breathe_layout, "method 'click'");
    view2131231239 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap cannot send START twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.totalTimeTv = null;
    target.breatheRespTv = null;

    view2131231239.setOnClickListener(null);
    view2131231239 = null;
  }
}
