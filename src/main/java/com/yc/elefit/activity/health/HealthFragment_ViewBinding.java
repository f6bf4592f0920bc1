/*
 * Fills HealthFragment's view fields by id from the fragment's inflated layout. It gives each
 * tappable view a debounced click listener that forwards to the fragment's click method, which
 * tells the views apart by id. Every lookup throws if its id is missing, so a layout change that
 * drops a view fails at bind time instead of later. The eleven clicked views are kept in fields so
 * that unbind can detach their listeners after nulling the target's fields. HealthFragmentUtil
 * checks bleConnStateTv for null to stop writing to the views once they are unbound.
 */
package com.yc.elefit.activity.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;
import com.yc.elefit.views.TitleBar;
import com.yc.elefit.views.chartLineView.YCChartLineView;
import com.yc.elefit.views.progressView.CircleProgressView;

import npwidget.nopointer.sleepStateView.NpSleepStateLineView;

/**
 * Binds HealthFragment's view fields from the inflated layout and sends the card, tile and button
 * clicks to click. Written by hand in the form of the other bindings.
 */
public class HealthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeat call.
   */
  private HealthFragment target;

  /**
   * Click source views, each given a listener below. They are held only so that unbind can clear
   * those listeners.
   */
  private View view_ble_conn_layout;
  private View view_bp_start_detection_btn;
  private View view_bo_start_detection_btn;
  private View view_ox_start_detection_btn;
  private View view_statu_step_kcal_item_layout;
  private View view_statu_step_distance_item_layout;
  private View view_health_step_progressView;
  private View view_index_sleep_view;
  private View view_health_hr_view;
  private View view_health_ox_view;
  private View view_health_bp_view;

  /**
   * Takes only a (target, source) pair: the caller passes the root view to search, since the
   * lookup is scoped to the fragment's own layout.
   */
  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType checks both that the view exists and its type, and throws an
    // error naming the field if either check fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // This view is also given a click listener below, so the step progress ring both shows
    // progress and forwards taps to click.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.health_step_progressView, "field 'circleProgressView'", CircleProgressView.class);
    target.hrChartLineView = Utils.findRequiredViewAsType(source, R.id.health_fragment_hr_chartView, "field 'hrChartLineView'", YCChartLineView.class);
    // findRequiredView takes no type, so layoutLastHr is stored as a plain View.
    target.layoutLastHr = Utils.findRequiredView(source, R.id.health_fragment_last_hr_layout, "field 'layoutLastHr'");
    target.tvHrEmpty = Utils.findRequiredViewAsType(source, R.id.health_fragment_hr_empty_tv, "field 'tvHrEmpty'", TextView.class);
    target.tvLastHrTime = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_hr_time_tv, "field 'tvLastHrTime'", TextView.class);
    target.tvLastHrValue = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_hr_value_tv, "field 'tvLastHrValue'", TextView.class);
    target.oxChartLineView = Utils.findRequiredViewAsType(source, R.id.health_fragment_ox_chartView, "field 'oxChartLineView'", YCChartLineView.class);
    target.layoutLastOx = Utils.findRequiredView(source, R.id.health_fragment_last_ox_layout, "field 'layoutLastOx'");
    target.tvOxEmpty = Utils.findRequiredViewAsType(source, R.id.health_fragment_ox_empty_tv, "field 'tvOxEmpty'", TextView.class);
    target.tvLastOxTime = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_ox_time_tv, "field 'tvLastOxTime'", TextView.class);
    target.tvLastOxValue = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_ox_value_tv, "field 'tvLastOxValue'", TextView.class);
    target.bloodChartLineView = Utils.findRequiredViewAsType(source, R.id.health_fragment_blood_chartView, "field 'bloodChartLineView'", YCChartLineView.class);
    target.layoutLastBlood = Utils.findRequiredView(source, R.id.health_fragment_last_blood_layout, "field 'layoutLastBlood'");
    target.tvBloodEmpty = Utils.findRequiredViewAsType(source, R.id.health_fragment_blood_empty_tv, "field 'tvBloodEmpty'", TextView.class);
    target.tvLastBloodTime = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_blood_time_tv, "field 'tvLastBloodTime'", TextView.class);
    target.tvLastBloodValue = Utils.findRequiredViewAsType(source, R.id.health_fragment_last_blood_value_tv, "field 'tvLastBloodValue'", TextView.class);
    target.tvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.status_step_total_distance_unit_tv, "field 'tvTotalDistanceUnit'", TextView.class);
    target.tvTotalCalorie = Utils.findRequiredViewAsType(source, R.id.train_step_calorie_value_txtView, "field 'tvTotalCalorie'", TextView.class);
    target.tvDistanceKm = Utils.findRequiredViewAsType(source, R.id.train_step_distance_value_txtView, "field 'tvDistanceKm'", TextView.class);
    target.tvTotalSleepHour = Utils.findRequiredViewAsType(source, R.id.index_sleep_hour_tv, "field 'tvTotalSleepHour'", TextView.class);
    target.tvTotalSleepMinute = Utils.findRequiredViewAsType(source, R.id.index_sleep_minute_tv, "field 'tvTotalSleepMinute'", TextView.class);
    target.tvDeepTimeLength = Utils.findRequiredViewAsType(source, R.id.index_sleep_deep_tv, "field 'tvDeepTimeLength'", TextView.class);
    target.tvLightTimeLength = Utils.findRequiredViewAsType(source, R.id.index_sleep_light_tv, "field 'tvLightTimeLength'", TextView.class);
    target.tvAwakeTimeLength = Utils.findRequiredViewAsType(source, R.id.index_sleep_awake_tv, "field 'tvAwakeTimeLength'", TextView.class);
    target.sleepNotDataView = Utils.findRequiredViewAsType(source, R.id.no_sleep_data_tv, "field 'sleepNotDataView'", TextView.class);
    target.tvSleepDate = Utils.findRequiredViewAsType(source, R.id.index_sleep_date_tv, "field 'tvSleepDate'", TextView.class);
    target.npSleepStateLineView = Utils.findRequiredViewAsType(source, R.id.npSleepStateLineView, "field 'npSleepStateLineView'", NpSleepStateLineView.class);
    // bleConnStateTv and bleConnStateIv form the band status row that HealthFragmentUtil updates.
    // It checks bleConnStateTv for null before writing.
    target.bleConnStateTv = Utils.findRequiredViewAsType(source, R.id.ble_conn_state_tv, "field 'bleConnStateTv'", TextView.class);
    target.bleConnStateIv = Utils.findRequiredViewAsType(source, R.id.ble_conn_state_iv, "field 'bleConnStateIv'", ImageView.class);
    // Field names with underscores are kept exactly as the fragment declares them. The quoted
    // string only labels the error message.
    target.blood_item_layout = Utils.findRequiredView(source, R.id.blood_item_layout, "field 'blood_item_layout'");
    target.viewLastBloodValue = Utils.findRequiredView(source, R.id.last_blood_value_layout, "field 'viewLastBloodValue'");
    target.ox_item_layout = Utils.findRequiredView(source, R.id.ox_item_layout, "field 'ox_item_layout'");
    // One local is reused for every click view. Each listener captures the final target, not the
    // view, and gets the clicked view as p0.
    View view;
    // The quoted text goes into the error if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.ble_conn_layout, "method 'click'");
    view_ble_conn_layout = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The bp_, bo_ and ox_ start buttons share the single click method, which must branch on the
    // view id.
    view = Utils.findRequiredView(source, R.id.bp_start_detection_btn, "method 'click'");
    view_bp_start_detection_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bo_start_detection_btn, "method 'click'");
    view_bo_start_detection_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ox_start_detection_btn, "method 'click'");
    view_ox_start_detection_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The calorie and distance tiles are bound only as click sources here. Their value TextViews
    // are bound separately above.
    view = Utils.findRequiredView(source, R.id.statu_step_kcal_item_layout, "method 'click'");
    view_statu_step_kcal_item_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statu_step_distance_item_layout, "method 'click'");
    view_statu_step_distance_item_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The same view as circleProgressView above.
    view = Utils.findRequiredView(source, R.id.health_step_progressView, "method 'click'");
    view_health_step_progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Sleep, heart-rate, oxygen and blood-pressure cards follow the same pattern: look up the view
    // by id, keep it, and forward its clicks to click.
    view = Utils.findRequiredView(source, R.id.index_sleep_view, "method 'click'");
    view_index_sleep_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_hr_view, "method 'click'");
    view_health_hr_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_ox_view, "method 'click'");
    view_health_ox_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_bp_view, "method 'click'");
    view_health_bp_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version so that these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled before the listeners are removed. From here on, HealthFragmentUtil's null check on
    // bleConnStateTv makes it skip updates.
    target.titleBar = null;
    target.circleProgressView = null;
    target.hrChartLineView = null;
    target.layoutLastHr = null;
    target.tvHrEmpty = null;
    target.tvLastHrTime = null;
    target.tvLastHrValue = null;
    target.oxChartLineView = null;
    target.layoutLastOx = null;
    target.tvOxEmpty = null;
    target.tvLastOxTime = null;
    target.tvLastOxValue = null;
    target.bloodChartLineView = null;
    target.layoutLastBlood = null;
    target.tvBloodEmpty = null;
    target.tvLastBloodTime = null;
    target.tvLastBloodValue = null;
    target.tvTotalDistanceUnit = null;
    target.tvTotalCalorie = null;
    target.tvDistanceKm = null;
    target.tvTotalSleepHour = null;
    target.tvTotalSleepMinute = null;
    target.tvDeepTimeLength = null;
    target.tvLightTimeLength = null;
    target.tvAwakeTimeLength = null;
    target.sleepNotDataView = null;
    target.tvSleepDate = null;
    target.npSleepStateLineView = null;
    target.bleConnStateTv = null;
    target.bleConnStateIv = null;
    target.blood_item_layout = null;
    target.viewLastBloodValue = null;
    target.ox_item_layout = null;

    // Each click view drops its listener, which removes its path back to the fragment through
    // target, and then the stored reference is cleared.
    view_ble_conn_layout.setOnClickListener(null);
    view_ble_conn_layout = null;
    view_bp_start_detection_btn.setOnClickListener(null);
    view_bp_start_detection_btn = null;
    view_bo_start_detection_btn.setOnClickListener(null);
    view_bo_start_detection_btn = null;
    view_ox_start_detection_btn.setOnClickListener(null);
    view_ox_start_detection_btn = null;
    view_statu_step_kcal_item_layout.setOnClickListener(null);
    view_statu_step_kcal_item_layout = null;
    view_statu_step_distance_item_layout.setOnClickListener(null);
    view_statu_step_distance_item_layout = null;
    view_health_step_progressView.setOnClickListener(null);
    view_health_step_progressView = null;
    view_index_sleep_view.setOnClickListener(null);
    view_index_sleep_view = null;
    view_health_hr_view.setOnClickListener(null);
    view_health_hr_view = null;
    view_health_ox_view.setOnClickListener(null);
    view_health_ox_view = null;
    view_health_bp_view.setOnClickListener(null);
    view_health_bp_view = null;
  }
}
