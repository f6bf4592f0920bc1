/*
 * Connects MineFragment's annotated view fields and its itemClick method to the inflated layout.
 * The constructor looks up each required view, assigns it to the fragment, and attaches debouncing
 * click listeners to the four clickable items, each forwarding to itemClick. It keeps those four
 * views in fields so that unbind can detach their listeners and clear every fragment field. unbind
 * can run only once per binding.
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
import com.yc.elefit.views.TitleBar;

import me.panpf.sketch.SketchImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove this item's click listener.
   */
  private View view2131231036;

  private View view2131231038;

  private View view2131231033;

  private View view2131231042;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change can break binding here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.sivUserHeader = Utils.findRequiredViewAsType(source, R.id.mine_user_icon_imgView, "field 'sivUserHeader'", SketchImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_id_txtView, "field 'tvUserName'", TextView.class);
    target.tvConnState = Utils.findRequiredViewAsType(source, R.id.mine_ble_conn_state_tv, "field 'tvConnState'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.user_sports_value_txtView, "field 'tvTarget'", TextView.class);
    target.tvUnitLength = Utils.findRequiredViewAsType(source, R.id.mine_unit_tv, "field 'tvUnitLength'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.mine_sports_target_view, "method 'itemClick'");
    view2131231036 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being handled, so rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_unit_view, "method 'itemClick'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about_view, "method 'itemClick'");
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wristband_view, "method 'itemClick'");
    view2131231042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against double unbinding, because the fragment fields and listeners have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sivUserHeader = null;
    target.tvUserName = null;
    target.tvConnState = null;
    target.tvTarget = null;
    target.tvUnitLength = null;

    // Removing the listeners drops their references to the fragment.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231042.setOnClickListener(null);
    view2131231042 = null;
  }
}
