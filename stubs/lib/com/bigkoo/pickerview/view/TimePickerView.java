// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served by
// Maven Central): wheels for the fields setType turns on (year, month, day, hour, minute, second),
// starting at now; submit reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                int min = i == 0 ? 1900 : calendar.getActualMinimum(FIELDS[i]);
                // Months come from Calendar as 0 to 11 and days always run to 31, unlike the
                // library's 1 to 12 months and days bounded by the chosen month.
                int max = i == 0 ? 2100 : calendar.getMaximum(FIELDS[i]);
                NumberPicker picker = new NumberPicker(context);
                picker.setMinValue(min);
                picker.setMaxValue(max);
                picker.setValue(calendar.get(FIELDS[i]));
                wheelsLayout.addView(picker);
                wheels[i] = picker;
            }
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar result = (Calendar) calendar.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                result.set(FIELDS[i], wheels[i].getValue());
            }
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(result.getTime(), v);
        }
    }
}
