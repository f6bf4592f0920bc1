/*
 * When built from the activity alone, the binding looks views up from the window's decor view, so
 * it must be created after the activity's content view is set. Each lookup is required and fails
 * with an exception that names the field or method when the id is absent. The four metric views
 * get debounced listeners that forward to click(View), and three of them are looked up again to
 * fill arrSelectViews. unbind reverses all of it, and may be called only once.
 */
package com.yc.elefit.dataStatisticsModule.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.elefit.R;

/**
 * Butterknife binding for SportHistoryActivity. It fills the annotated fields and routes the four
 * metric views to click(View). It keeps those views so unbind can detach their listeners.
 */
public class SportHistoryActivity_ViewBinding implements Unbinder {
    private SportHistoryActivity target;

    private View stepView;
    private View timeView;
    private View kcalView;
    private View distanceView;

    @UiThread
    public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
        // The decor view is the window's root, so lookups cover the whole content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportHistoryActivity_ViewBinding(final SportHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the exception message when the id is missing or
        // the view has another type.
        target.tvDataTypeUnit = Utils.findRequiredViewAsType(source, R.id.sports_cur_value_unit_txtView, "field 'tvDataTypeUnit'", TextView.class);
        target.tvDataForMinute = Utils.findRequiredViewAsType(source, R.id.sports_cur_value2_txtView, "field 'tvDataForMinute'", TextView.class);
        target.tvDataForMinuteUnit = Utils.findRequiredViewAsType(source, R.id.sports_cur_value2_unit_txtView, "field 'tvDataForMinuteUnit'", TextView.class);
        target.llBottom = Utils.findRequiredView(source, R.id.sport_history_bottom_total_layout, "field 'llBottom'");
        view = Utils.findRequiredView(source, R.id.sports_step_view, "method 'click'");
        stepView = view;
        // The anonymous listener captures target, and p0 is the tapped view whose id click
        // switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The time view gets only a click handler; it is not part of arrSelectViews, so it is
        // never restyled.
        view = Utils.findRequiredView(source, R.id.sports_time_view, "method 'click'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sports_kcal_view, "method 'click'");
        kcalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sports_distance_view, "method 'click'");
        distanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The array order follows the @BindViews order on the field: step, calorie, distance
        // value, distance unit.
        target.arrAvgTv = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.sports_step_value_txtView, "field 'arrAvgTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sports_calorie_value_txtView, "field 'arrAvgTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sports_distance_value_txtView, "field 'arrAvgTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sports_distance_unit_txtView, "field 'arrAvgTv'", TextView.class));
        target.arrTotalTv = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.sport_count_total_step_tv, "field 'arrTotalTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sport_count_total_kcal_tv, "field 'arrTotalTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sport_count_total_diatance_tv, "field 'arrTotalTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sport_count_total_diatance_unit_tv, "field 'arrTotalTv'", TextView.class));
        // The order step, calorie, distance must match arrDayText and arrayDayAvgText in the
        // activity.
        target.arrTitleTv = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.sports_step_tips_txtView, "field 'arrTitleTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sports_calorie_tips_txtView, "field 'arrTitleTv'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sports_distance_tips_txtView, "field 'arrTitleTv'", TextView.class));
        // The step, calorie and distance views, already fetched above for clicks, are fetched
        // again here; their order gives the 0, 1, 2 indices that onSelectShowDataType uses.
        target.arrSelectViews = Utils.arrayOf(Utils.findRequiredView(source, R.id.sports_step_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.sports_kcal_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.sports_distance_view, "field 'arrSelectViews'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a second unbind throw instead of clearing twice.
        SportHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity throws NullPointerException.
        target.tvDataTypeUnit = null;
        target.tvDataForMinute = null;
        target.tvDataForMinuteUnit = null;
        target.llBottom = null;
        target.arrAvgTv = null;
        target.arrTotalTv = null;
        target.arrTitleTv = null;
        target.arrSelectViews = null;

        // Removing the listeners drops the views' references to the anonymous classes that hold
        // target.
        stepView.setOnClickListener(null);
        stepView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        kcalView.setOnClickListener(null);
        kcalView = null;
        distanceView.setOnClickListener(null);
        distanceView = null;
    }
}
