/*
 * Looks up AboutActivity's views in the given root and fills its sivLogo, tvVersionName and
 * tvDebug fields. It gives five views a debounced listener that passes the clicked view to
 * target.click, which must tell the views apart by the view it receives. Each view with a listener
 * is kept in its own field so unbind() can remove that listener. unbind() then clears the
 * activity's fields, and it may run only once.
 */
package com.yc.elefit.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

import me.panpf.sketch.SketchImageView;

/**
 * Binds AboutActivity's view fields from its window and sends the logo, the two document rows, the
 * update row and the debug entry to click. Written by hand in the form ButterKnife generates.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131230728;

  private View view2131231040;

  private View view2131231044;

  private View view2131231489;

  private View view2131230859;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The window's decor view is the root, so the views must already exist after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click. findRequiredView throws when the id
    // is absent, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.about_logo_siv, "field 'sivLogo' and method 'click'");
    target.sivLogo = Utils.castView(view, R.id.about_logo_siv, "field 'sivLogo'", SketchImageView.class);
    view2131230728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This is only a field; the version text gets no listener.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.about_version_txtView, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.debug_btn, "field 'tvDebug' and method 'click'");
    target.tvDebug = Utils.castView(view, R.id.debug_btn, "field 'tvDebug'", TextView.class);
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The privacy, use-protocol and update rows get only a listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.mine_privacy_view, "method 'click'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_use_protocol_view, "method 'click'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_view, "method 'click'");
    view2131231489 = view;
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
    AboutActivity target = this.target;
    // target is cleared on the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivLogo = null;
    target.tvVersionName = null;
    target.tvDebug = null;

    // Removing each listener ends its hold on the activity through the captured target.
    view2131230728.setOnClickListener(null);
    view2131230728 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
  }
}
