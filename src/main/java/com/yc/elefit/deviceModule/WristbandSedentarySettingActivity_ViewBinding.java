/*
 * Connects WristbandSedentarySettingActivity to its layout through ButterKnife. It looks up the
 * switch and time text view by id and stores them in the activity's fields. It also sends clicks
 * on the time row to the activity's click method. unbind reverses all of this, and it may only run
 * once per binding.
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

public class WristbandSedentarySettingActivity_ViewBinding implements Unbinder {
  private WristbandSedentarySettingActivity target;

  /**
   * Keeps a reference to the time row so unbind can remove its click listener later.
   */
  private View view2131231167;

  @UiThread
  public WristbandSedentarySettingActivity_ViewBinding(WristbandSedentarySettingActivity target) {
    // Uses the window's decor view as the root, so every bound id must be found somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandSedentarySettingActivity_ViewBinding(final WristbandSedentarySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sedentary_switchBtn_view, "field 'switchButton'", SwitchButton.class);
    target.sedentaryTimeTxtView = Utils.findRequiredViewAsType(source, R.id.sedentary_time_txtView, "field 'sedentaryTimeTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sedentary_time_view, "method 'click'");
    view2131231167 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not open two pickers.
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
    WristbandSedentarySettingActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
    target.sedentaryTimeTxtView = null;

    view2131231167.setOnClickListener(null);
    view2131231167 = null;
  }
}
