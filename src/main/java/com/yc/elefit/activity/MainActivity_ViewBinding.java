/*
 * Binds three MainActivity view fields by id and clears them again on unbind. The one-argument
 * constructor searches the whole window through its decor view. unbind can run once; after it the
 * target's fields are null.
 */
package com.yc.elefit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.YCViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pageGroup, "field 'radioGroup'", RadioGroup.class);
    target.ycViewPager = Utils.findRequiredViewAsType(source, R.id.ycViewPager, "field 'ycViewPager'", YCViewPager.class);
    target.page2 = Utils.findRequiredView(source, R.id.page2, "field 'page2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.ycViewPager = null;
    target.page2 = null;
  }
}
