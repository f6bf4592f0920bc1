// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, not served by Maven Central):
// a wheel of displayed values over android.widget.NumberPicker; only the members the app calls.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * Wraps a platform NumberPicker in a FrameLayout and hands each call on to it, so only these few
 * members exist and the library's own XML attributes are not read from attrs.
 */
public class NumberPickerView extends FrameLayout {

    private final NumberPicker picker;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Values are shown by position; set them before a max beyond the old list. */
    public void setDisplayedValues(String[] values) {
        // Cleared first, since the platform picker rejects a displayed-values array shorter than
        // its range; e.g. max 9 with 5 new values is cut to max 4 before they are set.
        picker.setDisplayedValues(null);
        if (values != null && picker.getMaxValue() > values.length - 1) {
            picker.setMaxValue(values.length - 1);
        }
        picker.setDisplayedValues(values);
    }

    public void setMinValue(int minValue) {
        picker.setMinValue(minValue);
    }

    public void setMaxValue(int maxValue) {
        picker.setMaxValue(maxValue);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        picker.setWrapSelectorWheel(wrap);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        picker.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
