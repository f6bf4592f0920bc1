/*
 * Connects the alarm editor to its layout. It stores the repeat text and the name field into the
 * activity and sends taps on two views to the activity's click method. unbind clears the fields,
 * detaches both listeners and may run only once.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

/**
 * Binds the alarm editor's repeat text and name field and the two ids of its @OnClick. unbind() may run only once.
 */
public class AlarmClockSettingActivity_ViewBinding implements Unbinder {
  private AlarmClockSettingActivity target;

  private View view2131230843;
  private View view2131231138;

  @UiThread
  public AlarmClockSettingActivity_ViewBinding(AlarmClockSettingActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockSettingActivity_ViewBinding(final AlarmClockSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the type differs. The quoted text only
    // names the field in that error.
    target.repeatTxtView = Utils.findRequiredViewAsType(source, R.id.repeat_value_txtView, "field 'repeatTxtView'", TextView.class);
    target.clockNameEditTxt = Utils.findRequiredViewAsType(source, R.id.clock_name_editTxt, "field 'clockNameEditTxt'", EditText.class);
    // Both click views pass the tapped view to target.click, which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.clock_repeat_view, "method 'click'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // repeat_value_txtView is both the repeatTxtView field and a click view, so unbind clears it
    // twice.
    view = Utils.findRequiredView(source, R.id.repeat_value_txtView, "method 'click'");
    view2131231138 = view;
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
    // The field is nulled first, so a second call finds null and throws.
    AlarmClockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatTxtView = null;
    target.clockNameEditTxt = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
  }
}
