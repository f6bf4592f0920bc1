/*
 * Connects the band settings screen to its layout. The constructor stores nine views into the
 * activity's fields and gives twelve views a listener that forwards the tap to the activity's
 * single click method. unbind clears the fields, detaches every listener and may run only once.
 * Two of the clickable views are also field views, so they appear in both halves.
 */
package com.yc.elefit.deviceModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.yc.elefit.views.waveView.WaveView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

/**
 * Binds the band settings views and the twelve click rows of its @OnClick. unbind() may run only once.
 */
public class WristbandSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private WristbandSettingActivity target;

  /**
   * Each of the twelve fields keeps one clicked view only so unbind can remove its listener. They
   * are filled in the same order the constructor binds them.
   */
  private View view2131231373;
  private View view2131231386;
  private View view2131231379;
  private View view2131231385;
  private View view2131231372;
  private View view2131231382;
  private View view2131231360;
  private View view2131231362;
  private View view2131231374;
  private View view2131231383;
  private View view2131231388;
  private View view2131231366;

  @UiThread
  public WristbandSettingActivity_ViewBinding(WristbandSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandSettingActivity_ViewBinding(final WristbandSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text only names the field in that error.
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.band_wristband_device_battery_tv, "field 'tvBattery'", TextView.class);
    target.tvLongSit = Utils.findRequiredViewAsType(source, R.id.wristband_setting_sedentary_enable_tv, "field 'tvLongSit'", TextView.class);
    target.sbTurnHandLight = Utils.findRequiredViewAsType(source, R.id.wristband_setting_bright_screen_switchBtn, "field 'sbTurnHandLight'", SwitchButton.class);
    target.tipsTxtView = Utils.findRequiredViewAsType(source, R.id.wristband_setting_tips_txtView, "field 'tipsTxtView'", TextView.class);
    target.sbDisConnHint = Utils.findRequiredViewAsType(source, R.id.wristband_setting_dis_hint_switchBtn, "field 'sbDisConnHint'", SwitchButton.class);
    // This view is stored in cameraItemView and is also given a click listener below, so unbind
    // has to clear both.
    target.cameraItemView = Utils.findRequiredViewAsType(source, R.id.wristband_setting_take_photo_view, "field 'cameraItemView'", View.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wristband_setting_wareView, "field 'waveView'", WaveView.class);
    // The power hint view is likewise both a field and, further down, a click row.
    target.wristband_power_hint_view = Utils.findRequiredViewAsType(source, R.id.wristband_power_hint_view, "field 'wristband_power_hint_view'", View.class);
    target.wristband_setting_power_switchBtn = Utils.findRequiredViewAsType(source, R.id.wristband_setting_power_switchBtn, "field 'wristband_setting_power_switchBtn'", SwitchButton.class);
    // Every row passes the tapped view to target.click, so that method has to distinguish all
    // twelve by id.
    view = Utils.findRequiredView(source, R.id.wristband_setting_firmware_version_view, "method 'click'");
    view2131231373 = view;
    // DebouncingOnClickListener ignores further taps until the next main-thread frame, so a quick
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Second lookup of the take-photo view; it yields the same view already stored in
    // cameraItemView.
    view = Utils.findRequiredView(source, R.id.wristband_setting_take_photo_view, "method 'click'");
    view2131231386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_remind_view, "method 'click'");
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_sedentary_view, "method 'click'");
    view2131231385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_find_view, "method 'click'");
    view2131231372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_reset_view, "method 'click'");
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_alarm_clock_view, "method 'click'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_hr_setting_view, "method 'click'");
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The firmware version text and its row are bound separately, so a tap on either one reaches
    // click with its own view.
    view = Utils.findRequiredView(source, R.id.wristband_setting_firmware_version_tv, "method 'click'");
    view2131231374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Same pairing for reset: both the row and its text forward to click.
    view = Utils.findRequiredView(source, R.id.wristband_setting_reset_tv, "method 'click'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_unbind_btn, "method 'click'");
    view2131231388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Second lookup of the power hint view stored in wristband_power_hint_view above.
    view = Utils.findRequiredView(source, R.id.wristband_power_hint_view, "method 'click'");
    view2131231366 = view;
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
    // The field is nulled before any view is touched, so a second call finds null and throws.
    WristbandSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These views are only nulled here; the two that also had listeners are detached in the block
    // below.
    target.tvBattery = null;
    target.tvLongSit = null;
    target.sbTurnHandLight = null;
    target.tipsTxtView = null;
    target.sbDisConnHint = null;
    target.cameraItemView = null;
    target.waveView = null;
    target.wristband_power_hint_view = null;
    target.wristband_setting_power_switchBtn = null;

    // Detaching each listener drops the anonymous classes that hold the activity, so views
    // outliving the screen do not keep it alive.
    view2131231373.setOnClickListener(null);
    view2131231373 = null;
    view2131231386.setOnClickListener(null);
    view2131231386 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231385.setOnClickListener(null);
    view2131231385 = null;
    view2131231372.setOnClickListener(null);
    view2131231372 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231374.setOnClickListener(null);
    view2131231374 = null;
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
  }
}
