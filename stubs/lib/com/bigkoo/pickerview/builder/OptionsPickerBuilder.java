// Stand-in for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView, not
// served by Maven Central): only the members the app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) { options.textContentConfirm = text; return this; }

    public OptionsPickerBuilder setCancelText(String text) { options.textContentCancel = text; return this; }

    public OptionsPickerBuilder setTitleText(String text) { options.textContentTitle = text; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { options.textColorConfirm = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { options.textColorCancel = color; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { options.textColorCenter = color; return this; }

    public OptionsPickerBuilder setSubCalSize(int size) { options.textSizeSubmitCancel = size; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { options.textColorTitle = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { options.bgColorTitle = color; return this; }

    public OptionsPickerBuilder setTitleSize(int size) { options.textSizeTitle = size; return this; }

    public OptionsPickerBuilder setBgColor(int color) { options.bgColorWheel = color; return this; }

    /**
     * The stored flag is never read by this stub's views; in the library it chooses between one
     * label on the centre row and a label on every row.
     */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) { options.isCenterLabel = centerLabel; return this; }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        options.label2 = label2;
        options.label3 = label3;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) { options.option1 = option1; return this; }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
