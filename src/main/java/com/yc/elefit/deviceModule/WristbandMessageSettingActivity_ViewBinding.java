/*
 * Connects a WristbandMessageSettingActivity to its layout. The two-argument constructor finds
 * nine views by id and stores one TextView and eight SwitchButtons in the activity's fields. It
 * also attaches debounced click listeners to two more views, and both forward to the activity's
 * click method. unbind reverses this work and may run only once per binding, because the target
 * reference also serves as the "still bound" flag.
 */
package com.yc.elefit.deviceModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;

public class WristbandMessageSettingActivity_ViewBinding implements Unbinder {
  private WristbandMessageSettingActivity target;

  /**
   * Keeps the view that has the first click listener, so unbind can detach the listener without
   * looking the view up again.
   */
  private View view2131231093;

  private View view2131230756;

  @UiThread
  public WristbandMessageSettingActivity_ViewBinding(WristbandMessageSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandMessageSettingActivity_ViewBinding(final WristbandMessageSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.notifyStateTv = Utils.findRequiredViewAsType(source, R.id.notifyStateTv, "field 'notifyStateTv'", TextView.class);
    target.sbCall = Utils.findRequiredViewAsType(source, R.id.phone_switchBtn, "field 'sbCall'", SwitchButton.class);
    target.sbSms = Utils.findRequiredViewAsType(source, R.id.sms_switchBtn, "field 'sbSms'", SwitchButton.class);
    target.sbWeiXin = Utils.findRequiredViewAsType(source, R.id.wx_switchBtn, "field 'sbWeiXin'", SwitchButton.class);
    target.sbQQ = Utils.findRequiredViewAsType(source, R.id.qq_switchBtn, "field 'sbQQ'", SwitchButton.class);
    target.sbFacebook = Utils.findRequiredViewAsType(source, R.id.facebook_switchBtn, "field 'sbFacebook'", SwitchButton.class);
    target.sbTwitter = Utils.findRequiredViewAsType(source, R.id.twiter_switchBtn, "field 'sbTwitter'", SwitchButton.class);
    target.sbWhatsApp = Utils.findRequiredViewAsType(source, R.id.what_app_switchBtn, "field 'sbWhatsApp'", SwitchButton.class);
    target.sbLinkedin = Utils.findRequiredViewAsType(source, R.id.lingyin_switchBtn, "field 'sbLinkedin'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.permission_layuot, "method 'click'");
    view2131231093 = view;
    // The debouncing listener ignores taps that come before the main thread's next loop, so a
    // quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_notify_permission_item, "method 'click'");
    view2131230756 = view;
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
    WristbandMessageSettingActivity target = this.target;
    // Clearing target before anything else makes a second unbind call throw instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifyStateTv = null;
    target.sbCall = null;
    target.sbSms = null;
    target.sbWeiXin = null;
    target.sbQQ = null;
    target.sbFacebook = null;
    target.sbTwitter = null;
    target.sbWhatsApp = null;
    target.sbLinkedin = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}
