/*
 * Binds the training layout's six views to the activity's fields by id. Each is looked up with
 * findRequiredViewAsType, which checks that the view exists and has the expected type and names
 * the field in its error. The one-argument constructor uses the window's decor view as the root to
 * search. unbind nulls those fields and drops the target.
 */
package com.yc.elefit.activity.breathe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.progress.NpFloatProgressView;

public class BreatheTrainWithInsertActivity_ViewBinding implements Unbinder {
    private BreatheTrainWithInsertActivity target;

    @UiThread
    public BreatheTrainWithInsertActivity_ViewBinding(BreatheTrainWithInsertActivity target) {
        // The decor view covers the whole window, so every id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BreatheTrainWithInsertActivity_ViewBinding(BreatheTrainWithInsertActivity target, View source) {
        this.target = target;

        target.countSecondTv = Utils.findRequiredViewAsType(source, R.id.count_second_tv, "field 'countSecondTv'", TextView.class);
        target.breatheStateTv = Utils.findRequiredViewAsType(source, R.id.breathe_state_tv, "field 'breatheStateTv'", TextView.class);
        target.hrValueTv = Utils.findRequiredViewAsType(source, R.id.hr_value_tv, "field 'hrValueTv'", TextView.class);
        target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
        target.npFloatProgressView = Utils.findRequiredViewAsType(source, R.id.npFloatProgressView, "field 'npFloatProgressView'", NpFloatProgressView.class);
        target.thisTimeTv = Utils.findRequiredViewAsType(source, R.id.this_time_tv, "field 'thisTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreatheTrainWithInsertActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, which makes unbind single-use: a second call
        // throws IllegalStateException.
        this.target = null;

        target.countSecondTv = null;
        target.breatheStateTv = null;
        target.hrValueTv = null;
        target.npChartLineView = null;
        target.npFloatProgressView = null;
        target.thisTimeTv = null;
    }
}
