// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served
// by Maven Central): one wheel of items, or two linked wheels; submit reports the wheel positions.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, final List<List<T>> options2Items) {
        wheelsLayout.removeAllViews();
        wheel1 = addWheel(texts(options1Items), options.option1, options.label1);
        wheel2 = null;
        if (options2Items != null && !options2Items.isEmpty()) {
            wheel2 = addWheel(texts(options2Items.get(Math.min(wheel1.getValue(), options2Items.size() - 1))), options.option2, options.label2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    String[] values = texts(options2Items.get(Math.min(newVal, options2Items.size() - 1)));
                    wheel2.setDisplayedValues(null);
                    wheel2.setMaxValue(Math.max(0, values.length - 1));
                    wheel2.setDisplayedValues(values);
                }
            });
        }
    }

    private static String[] texts(List<?> items) {
        String[] values = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < values.length; i++) {
            // Every item shows String.valueOf here; the library shows getPickerViewText() for
            // items that implement its IPickerViewData.
            values[i] = String.valueOf(items.get(i));
        }
        return values;
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null && wheel1 != null) {
            // The third position is always 0 here; the library reports a third wheel when
            // setPicker gets three lists.
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
