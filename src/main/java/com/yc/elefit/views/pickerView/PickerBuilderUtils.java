/*
 * Builds styled wheel pickers from the Android-PickerView library and supplies the string lists
 * they show. Each option factory starts from getBaseOptionPickerBuilder for the shared colours,
 * button texts and sizes. It then adds a title, a label for the first wheel and the initial
 * selection, builds the view, and attaches its data list with setPicker. The initial selection is
 * a position in that list, not the value shown, so callers have to map values to indices. The
 * birthday picker takes the date-picker path through getBaseTimePickerBuilder instead.
 */
package com.yc.elefit.views.pickerView;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yc.elefit.MainApplication;
import com.yc.elefit.R;

import java.util.ArrayList;
import java.util.List;

public class PickerBuilderUtils {
    /**
     * The list runs from -40 to 50, so argSelectedItem is the temperature plus 40; for example,
     * index 60 selects "20".
     */
    public static OptionsPickerView getTemperaturePickerView(Context argContext, String argTitle, int argSelectedItem, OnOptionsSelectListener argOnOptionsSelectListener) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setLabels("℃", "", "");
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        // setPicker comes after build() because it feeds the data to the built view, not to the
        // builder.
        optionsPickerView.setPicker(getTemperatureValues());
        return optionsPickerView;
    }

    /**
     * The rows are 10 to 240 in steps of 10, so index 0 selects "10" and index 5 selects "60".
     */
    public static OptionsPickerView getSedentaryTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getSedentaryDataArrayList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * This picker uses the same 10 to 240 series as the sedentary picker, with its own title and
     * label.
     */
    public static OptionsPickerView getSoundPickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getSoundList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * The rows are 1 to 120, so the index is the shown value minus one.
     */
    public static OptionsPickerView getDurationPickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getDurationList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * There are only three rows, "7", "9" and "13"; index 1 selects "9".
     */
    public static OptionsPickerView getStrengthPickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getStrengthList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * The rows are the seven localized strings of getHrDataArrayList, in their listed order.
     */
    public static OptionsPickerView getHrTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getHrDataArrayList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * The rows are 5 to 120 in steps of 5, so index n selects (n + 1) * 5; index 5 gives "30".
     */
    public static OptionsPickerView getDrinkTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(getDrinkDataArrayList());//添加数据源.
        return optionsPickerView;
    }

    /**
     * No initial date or range is set here, so the library's defaults apply to the date wheels.
     */
    public static TimePickerView getBirthdayPickerView(Context argContext, OnTimeSelectListener argListener) {
        TimePickerBuilder timePickerBuilder = getBaseTimePickerBuilder(argContext, argListener);
        // The six flags stand for year, month, day, hour, minute and second, so only the three
        // date wheels are shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        return timePickerBuilder.build();
    }

    /**
     * Two linked wheels give the hour and the minute. Both lists start at 0 and are zero-padded,
     * so the two selection indices equal the hour and minute: 7 and 30 select "07" and "30".
     */
    public static OptionsPickerView getOptionTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, int argSelectedItem1, int argSelectedItem2) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem1, argSelectedItem2);
        // The null third label goes with the unused third wheel.
        pickerBuilder.setLabels(argContext.getResources().getString(R.string.hour_), argContext.getResources().getString(R.string.minute_), null);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        // The second level needs one minute list per hour, and getTimeDataArrayListOpt2 supplies
        // 24 such lists of 60 entries each.
        optionsPickerView.setPicker(getTimeDataArrayList(), getTimeDataArrayListOpt2());
        return optionsPickerView;
    }

    /**
     * argData supplies the rows and argDefaultValue is a position in it. A null or empty label
     * leaves the wheel unlabelled.
     */
    public static OptionsPickerView getDefaultPickerView(Context argContext, OnOptionsSelectListener argOnOptionsSelectListener, String argTitle, String argLabel, int argDefaultValue, ArrayList argData) {
        OptionsPickerBuilder pickerBuilder = getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        pickerBuilder.setTitleText(argTitle);
        if (argLabel != null && !argLabel.isEmpty()) {
            pickerBuilder.setLabels(argLabel, "", "");
        }
        pickerBuilder.setSelectOptions(argDefaultValue);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(argData);
        return optionsPickerView;
    }

    /**
     * Styling for the date picker: white button and title text on a colorPrimary title bar, with
     * the selected row also drawn in colorPrimary.
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context argContext, OnTimeSelectListener argListener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(argContext, argListener);
        timePickerBuilder.setSubmitText(argContext.getString(R.string.ok));//确定按钮文字
        timePickerBuilder.setCancelText(argContext.getString(R.string.cancel));//取消按钮文字
        timePickerBuilder.setSubmitColor(Color.WHITE);//确定按钮文字颜色
        timePickerBuilder.setCancelColor(Color.WHITE);//取消按钮文字颜色
        timePickerBuilder.setTextColorCenter(argContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setSubCalSize(16);//确定和取消文字大小
        timePickerBuilder.setTitleColor(Color.WHITE);//标题文字颜色
        timePickerBuilder.setTitleBgColor(argContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setTitleSize(16);//标题文字大小
        timePickerBuilder.setBgColor(Color.WHITE);//滚轮背景颜色
        timePickerBuilder.isCenterLabel(true); //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        return timePickerBuilder;
    }

    /**
     * Shared styling for every option picker: both buttons use one fixed text colour, the gray
     * title sits on a white bar, and the selected row is drawn in app_main_color. Button and title
     * text both use size 16.
     */
    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context argContext, OnOptionsSelectListener argOnOptionsSelectListener) {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(argContext, argOnOptionsSelectListener);
        optionsPickerBuilder.setSubmitText(argContext.getString(R.string.ok));//确定按钮文字
        optionsPickerBuilder.setCancelText(argContext.getString(R.string.cancel));//取消按钮文字
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#FC6932"));//确定按钮文字颜色
        optionsPickerBuilder.setCancelColor(Color.parseColor("#FC6932"));//取消按钮文字颜色
        optionsPickerBuilder.setTextColorCenter(argContext.getResources().getColor(R.color.app_main_color));//设置选中文本的颜色值
        optionsPickerBuilder.setSubCalSize(16);//确定和取消文字大小
        optionsPickerBuilder.setTitleColor(Color.GRAY);//标题文字颜色
        optionsPickerBuilder.setTitleBgColor(argContext.getResources().getColor(R.color.white));
        optionsPickerBuilder.setTitleSize(16);//标题文字大小
        optionsPickerBuilder.setBgColor(Color.WHITE);//滚轮背景颜色
        optionsPickerBuilder.isCenterLabel(true); //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        return optionsPickerBuilder;
    }


    /**
     * Returns 91 entries, -40 through 50 inclusive, and negative values keep their minus sign.
     */
    public static List<String> getTemperatureValues() {
        List<String> result = new ArrayList<>();
        for (int i = -40; i <= 50; i++) {
            result.add(i + "");
        }
        return result;
    }

    /**
     * Index 0 is R.string.sex_g and index 1 is R.string.sex_m.
     */
    public static ArrayList<String> getSexDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        result.add(argContext.getResources().getString(R.string.sex_g));
        result.add(argContext.getResources().getString(R.string.sex_m));
        return result;
    }

    /**
     * Index 0 is R.string.unit_metric and index 1 is R.string.unit_expressed.
     */
    public static ArrayList<String> getUnitLengthDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        result.add(argContext.getResources().getString(R.string.unit_metric));
        result.add(argContext.getResources().getString(R.string.unit_expressed));
        return result;
    }

    /**
     * i runs from 2 to 48, which gives 47 rows from 10 to 240 in steps of 5.
     */
    public static ArrayList<String> getSportTargetTypeTimeArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 2; i <= 48; i++) {
            result.add("" + i * 5);
        }
        return result;
    }

    /**
     * Returns 20 rows, 100 to 2000 in steps of 100.
     */
    public static ArrayList<String> getSportTargetTypeKcalArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            result.add("" + i * 100);
        }
        return result;
    }

    /**
     * Returns 100 rows, 1 to 100, so the index is the value minus 1.
     */
    public static ArrayList<String> getSportTargetTypeDistanceArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * Index 0 is R.string.unit_temp_c_with_name and index 1 is R.string.unit_temp_f_with_name.
     */
    public static ArrayList<String> getUnitTempDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<>();
        result.add(argContext.getResources().getString(R.string.unit_temp_c_with_name));
        result.add(argContext.getResources().getString(R.string.unit_temp_f_with_name));
        return result;
    }

    /**
     * Returns 201 rows, 100 to 300, so the index is the value minus 100.
     */
    public static ArrayList<String> getHeightArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 100; i <= 300; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * Returns 271 rows, 30 to 300, so the index is the value minus 30.
     */
    public static ArrayList<String> getWeightArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 30; i <= 300; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * Returns 171 rows, 30 to 200, so the index is the value minus 30.
     */
    public static ArrayList<String> getStepArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 30; i <= 200; i++) {
            result.add("" + i);
        }
        return result;
    }


    /**
     * Returns 98 rows, 3 to 100, so the index is the value minus 3.
     */
    public static ArrayList<String> getAgeArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 3; i <= 100; i++) {
            result.add("" + i);
        }
        return result;
    }


    /**
     * Hours 00 to 23 are padded to two digits, and each index equals its hour.
     */
    public static ArrayList<String> getTimeDataArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                result.add("0" + i);
            } else {
                result.add("" + i);
            }
        }
        return result;
    }

    /**
     * Builds 24 separate but identical minute lists, one per hour, each running from 00 to 59; a
     * new list is made for every hour rather than one list being shared.
     */
    public static List<List<String>> getTimeDataArrayListOpt2() {
        List<List<String>> result = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            List<String> minuteList = new ArrayList<>();
            for (int j = 0; j < 60; j++) {
                if (j < 10) {
                    minuteList.add("0" + j);
                } else {
                    minuteList.add("" + j);
                }
            }
            result.add(minuteList);
        }
        return result;
    }

    /**
     * Returns 24 rows, 10 to 240 by tens, because i stops before 25.
     */
    public static ArrayList<String> getSedentaryDataArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i < 25; i++) {
            result.add(i * 10 + "");
        }
        return result;
    }

    /**
     * This is the same 10 to 240 series as getSedentaryDataArrayList.
     */
    public static ArrayList<String> getSoundList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i < 25; i++) {
            result.add(i * 10 + "");
        }
        return result;
    }

    /**
     * Returns 120 rows, 1 to 120.
     */
    public static ArrayList<String> getDurationList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 120; i++) {
            result.add(i + "");
        }
        return result;
    }

    /**
     * These are fixed values, not a range, so their order decides which value each picker index
     * selects.
     */
    public static ArrayList<String> getStrengthList() {
        ArrayList<String> result = new ArrayList<>();
        result.add("7");
        result.add("9");
        result.add("13");
        return result;
    }

    /**
     * The strings come from the application context held by MainApplication rather than from a
     * caller's context, so this method takes no parameter.
     */
    public static ArrayList<String> getHrDataArrayList() {
        ArrayList<String> result = new ArrayList<>();
        Context context = MainApplication.getMainApplication();
        result.add(context.getString(R.string.time_len_5_min));
        result.add(context.getString(R.string.time_len_10_min));
        result.add(context.getString(R.string.time_len_30_min));
        result.add(context.getString(R.string.time_len_1_hour));
        result.add(context.getString(R.string.time_len_2_hour));
        result.add(context.getString(R.string.time_len_6_hour));
        result.add(context.getString(R.string.time_len_12_hour));
        return result;
    }

    /**
     * Returns 24 rows, 5 to 120 by fives.
     */
    public static ArrayList<String> getDrinkDataArrayList() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            result.add((i * 5) + "");
        }
        return result;

    }
}
