/*
 * Binds BloodPressureDetectionActivity's button, loading view and three value TextViews. Clicks on
 * the start button view are routed to the activity's click method through a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind nulls the fields and
 * detaches the listener, and throws if it is called a second time.
 */
package com.yc.elefit.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public class BloodPressureDetectionActivity_ViewBinding implements Unbinder {
  private BloodPressureDetectionActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View startBtnView;

  @UiThread
  public BloodPressureDetectionActivity_ViewBinding(BloodPressureDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureDetectionActivity_ViewBinding(final BloodPressureDetectionActivity target, View source) {
    this.target = target;

    View view;
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.measure_bp_btn, "field 'startBtn'", Button.class);
    target.loadView = Utils.findRequiredView(source, R.id.measure_load_view, "field 'loadView'");
    target.tvRealHr = Utils.findRequiredViewAsType(source, R.id.bp_detection_heart_value_txtView, "field 'tvRealHr'", TextView.class);
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.bp_detection_max_value_txtView, "field 'tvMaxHr'", TextView.class);
    target.tvMinHr = Utils.findRequiredViewAsType(source, R.id.bp_detection_min_value_txtView, "field 'tvMinHr'", TextView .class);
    // The quoted text names the bound method in the error thrown if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.bp_detection_start_btn, "method 'click'");
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so click can branch on its id.
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBtn = null;
    target.loadView = null;
    target.tvRealHr = null;
    target.tvMaxHr = null;
    target.tvMinHr = null;

    // Removing the listener drops the view's reference to the activity through the captured
    // target.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
