/*
 * Butter Knife binding for DevAlarmClockListActivity. It wires the three slot views to onItemClick
 * through debounced click listeners, and fills the activity's time, info and switch view arrays in
 * slot order 1, 2, 3. It also loads the default clock name array from the resources of the source
 * view's context. unbind clears the array fields and detaches the click listeners. It can run only
 * once, because the cleared target makes a second call throw.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.yc.elefit.R;

public class DevAlarmClockListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private DevAlarmClockListActivity target;

  /**
   * The three slot views are kept so unbind can remove their click listeners.
   */
  private View view2131230838;
  private View view2131230839;
  private View view2131230840;

  @UiThread
  public DevAlarmClockListActivity_ViewBinding(DevAlarmClockListActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevAlarmClockListActivity_ViewBinding(final DevAlarmClockListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each slot view is required; the description string names the method for the lookup's error
    // message.
    view = Utils.findRequiredView(source, R.id.clock_item_rl_1, "method 'onItemClick'");
    view2131230838 = view;
    // All three slots call the same onItemClick(View), which picks the slot index from the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_item_rl_2, "method 'onItemClick'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_item_rl_3, "method 'onItemClick'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Array order follows the ids 1, 2, 3, so element i belongs to the same slot as
    // alarmClockBeanList index i.
    target.arrTextClockTime = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_1, "field 'arrTextClockTime'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_2, "field 'arrTextClockTime'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_3, "field 'arrTextClockTime'", TextView.class));
    target.arrTextClockInfo = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_1, "field 'arrTextClockInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_2, "field 'arrTextClockInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_3, "field 'arrTextClockInfo'", TextView.class));
    target.arrSwitchButton = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_1, "field 'arrSwitchButton'", SwitchButton.class), Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_2, "field 'arrSwitchButton'", SwitchButton.class), Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_3, "field 'arrSwitchButton'", SwitchButton.class));
    Context context = source.getContext();
    // Resolves the @BindArray field; refreshClockList reads entry i as the default name for slot
    // i.
    target.clockNameArr = context.getResources().getStringArray(R.array.default_clock_name_arr);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevAlarmClockListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrTextClockTime = null;
    target.arrTextClockInfo = null;
    target.arrSwitchButton = null;

    // Detaching the listeners stops the views from calling back into an unbound activity.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
