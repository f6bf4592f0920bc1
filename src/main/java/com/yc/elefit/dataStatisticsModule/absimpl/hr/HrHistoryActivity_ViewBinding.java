/*
 * Connects HrHistoryActivity's annotated fields to views in its layout: the date header, the
 * selection layout, the no-data mask and a three-element array of max, min and average labels.
 * unbind clears those fields again and can run only once per binding.
 */
package com.yc.elefit.dataStatisticsModule.absimpl.hr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.elefit.R;

public class HrHistoryActivity_ViewBinding implements Unbinder {
    private HrHistoryActivity target;

    @UiThread
    public HrHistoryActivity_ViewBinding(HrHistoryActivity target) {
        // Searches the activity's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HrHistoryActivity_ViewBinding(HrHistoryActivity target, View source) {
        this.target = target;

        target.curDateTxtView = Utils.findRequiredViewAsType(source, R.id.hr_cur_date_txtView, "field 'curDateTxtView'", TextView.class);
        target.selectDataView = Utils.findRequiredView(source, R.id.sleep_select_data_layout, "field 'selectDataView'");
        target.emptyMaskView = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'emptyMaskView'", TextView.class);
        // The array is built in max, min, avg order, and the adapter relies on that order when it
        // fills the labels.
        target.arrHrTv = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.hr_count_max_value_txtView, "field 'arrHrTv'", TextView.class),
        		Utils.findRequiredViewAsType(source, R.id.hr_count_min_value_txtView, "field 'arrHrTv'", TextView.class),
        		Utils.findRequiredViewAsType(source, R.id.hr_count_avg_value_txtView, "field 'arrHrTv'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        HrHistoryActivity target = this.target;
        // A second unbind call fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.curDateTxtView = null;
        target.selectDataView = null;
        target.emptyMaskView = null;
        target.arrHrTv = null;
    }
}
