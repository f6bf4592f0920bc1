/*
 * Connects a WristbandOtaActivity to its layout by filling its version and MAC TextViews and
 * routing debounced taps on the update button to the activity's click method. unbind clears those
 * fields, detaches the listener and throws if it is called a second time.
 */
package com.yc.elefit.deviceModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public class WristbandOtaActivity_ViewBinding implements Unbinder {
  private WristbandOtaActivity target;

  private View view2131231072;

  @UiThread
  public WristbandOtaActivity_ViewBinding(WristbandOtaActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandOtaActivity_ViewBinding(final WristbandOtaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in the error.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.ota_version_txtView, "field 'tvVersionCode'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.ota_mac_txtView, "field 'tvDeviceMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ota_update_btn, "method 'click'");
    view2131231072 = view;
    // Debouncing means a quick double tap starts only one firmware query.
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
    WristbandOtaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionCode = null;
    target.tvDeviceMac = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
  }
}
