/*
 * Connects the heart-rate settings screen to its layout. The constructor looks up four views into
 * the activity's fields and routes taps on three rows to the activity's click method. unbind
 * undoes both steps. The one-argument constructor searches the window's decor view, so the layout
 * must already be set or the required lookups throw.
 */
package com.yc.elefit.deviceModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

/**
 * Binds the heart-rate settings views and click rows. unbind() may run only once.
 */
public class WristbandHrSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private WristbandHrSettingActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewHrItem1;
  private View viewHrItem2;
  private View viewHrTime;

  @UiThread
  public WristbandHrSettingActivity_ViewBinding(WristbandHrSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandHrSettingActivity_ViewBinding(final WristbandHrSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string only names the field in that error.
    target.hrTimeTxtView = Utils.findRequiredViewAsType(source, R.id.drink_time_txtView, "field 'hrTimeTxtView'", TextView.class);
    target.item_1_yes = Utils.findRequiredViewAsType(source, R.id.item_1_yes, "field 'item_1_yes'", ImageView.class);
    target.item_2_yes = Utils.findRequiredViewAsType(source, R.id.item_2_yes, "field 'item_2_yes'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.hr_switchBtn_view, "field 'switchButton'", SwitchButton.class);
    // All three rows call the same target.click with the tapped view, so that method must tell
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.hr_item_1, "method 'click'");
    viewHrItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_item_2, "method 'click'");
    viewHrItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_time_view, "method 'click'");
    viewHrTime = view;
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
    // The field is cleared before the views are touched, so a second call finds null and throws.
    WristbandHrSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrTimeTxtView = null;
    target.item_1_yes = null;
    target.item_2_yes = null;
    target.switchButton = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    viewHrItem1.setOnClickListener(null);
    viewHrItem1 = null;
    viewHrItem2.setOnClickListener(null);
    viewHrItem2 = null;
    viewHrTime.setOnClickListener(null);
    viewHrTime = null;
  }
}
