/*
 * Connects BreatheSettingsActivity to its views. The constructor fills five required fields and
 * sends taps on the duration, sound and strength rows to the activity's single click method, which
 * tells them apart by view id. unbind clears the fields and listeners and may be called only once.
 */
package com.yc.elefit.activity.breathe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;

public class BreatheSettingsActivity_ViewBinding implements Unbinder {
  private BreatheSettingsActivity target;

  private View view2131230811;

  private View view2131230807;

  private View view2131230813;

  @UiThread
  public BreatheSettingsActivity_ViewBinding(BreatheSettingsActivity target) {
    // With no explicit root, the activity's decor view is searched, so the content view must be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreatheSettingsActivity_ViewBinding(final BreatheSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, so the layout must
    // contain all five views.
    target.soundNameTv = Utils.findRequiredViewAsType(source, R.id.sound_name_tv, "field 'soundNameTv'", TextView.class);
    target.breatheTrainDurationTv = Utils.findRequiredViewAsType(source, R.id.breathe_train_duration_tv, "field 'breatheTrainDurationTv'", TextView.class);
    target.breatheTrainStrengthTv = Utils.findRequiredViewAsType(source, R.id.breathe_train_strength_tv, "field 'breatheTrainStrengthTv'", TextView.class);
    target.shakeSb = Utils.findRequiredViewAsType(source, R.id.wristband_setting_device_shake_switchBtn, "field 'shakeSb'", SwitchButton.class);
    target.screenOnSb = Utils.findRequiredViewAsType(source, R.id.wristband_setting_bright_screen_switchBtn, "field 'screenOnSb'", SwitchButton.class);
    View view;
    // Each row's view is kept in its own field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.breathe_sound_item, "method 'click'");
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.breathe_duration_item, "method 'click'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.breathe_strength_item, "method 'click'");
    view2131230813 = view;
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
    BreatheSettingsActivity target = this.target;
    // The target reference serves as the bound flag; clearing it first makes any repeat call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundNameTv = null;
    target.breatheTrainDurationTv = null;
    target.breatheTrainStrengthTv = null;
    target.shakeSb = null;
    target.screenOnSb = null;

    // The listeners are removed so that the rows stop calling into the activity after unbinding.
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
