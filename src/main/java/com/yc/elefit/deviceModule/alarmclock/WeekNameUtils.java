/*
 * Builds display names for alarm repeat days and AM/PM slots. An instance holds two ordered maps:
 * one bit per day (1 to 64) for single day names, and whole-mask names for 0, 31, 96 and 127.
 * getWeekName splits a mask into its day bits and prefers a whole-mask name when one exists. The
 * static getWeekRepeatModeName works from a seven-flag array instead, using labels loaded once
 * from the application's resources when the class is first used.
 */
package com.yc.elefit.deviceModule.alarmclock;

import android.content.Context;

import com.yc.elefit.MainApplication;
import com.yc.elefit.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WeekNameUtils {

    /**
     * Lazily created singleton; later calls reuse it and ignore the context they pass.
     */
    private static WeekNameUtils instance;
    private Map<Integer, String> weekNameMap = new LinkedHashMap<>();
    private Map<Integer, String> groupWeekNameMap = new LinkedHashMap<>();
    private Context context;

    private static String[] arrWeekRepeat;
    static {
        // Loaded in the static initializer, so the application object must exist before this class
        // is first touched.
        arrWeekRepeat = MainApplication.getMainApplication().getResources().getStringArray(R.array.week_arr);
    }

    private WeekNameUtils(Context argContext) {
        this.context = argContext;
        initGroupWeekNameMap();
        initWeekNameMap();
    }

    public static WeekNameUtils getInstance(Context argContext) {
        if (instance == null) {
            instance = new WeekNameUtils(argContext);
        }
        return instance;
    }

    /**
     * 星期的组合
     */

    private void initGroupWeekNameMap() {
        groupWeekNameMap.put(0, context.getString(R.string.clock_norepeat));//一次性
        // 31 is bits 1 through 16, that is the first five day keys of weekNameMap; 96 is bits 32
        // and 64, and 127 is all seven.
        groupWeekNameMap.put(31, context.getString(R.string.week_name_work));//工作日
        groupWeekNameMap.put(96, context.getString(R.string.week_name_free));//节假日
        groupWeekNameMap.put(127, context.getString(R.string.week_name_everyday));//每天
    }

    /**
     * 星期的单个对应表
     */
    private void initWeekNameMap() {


        // Keys are single bits and insertion order fixes the order of names in getWeekBeanByValue
        // and getWeekName.
        weekNameMap.put(1, context.getString(R.string.week_1));
        weekNameMap.put(2, context.getString(R.string.week_2));
        weekNameMap.put(4, context.getString(R.string.week_3));
        weekNameMap.put(8, context.getString(R.string.week_4));
        weekNameMap.put(16, context.getString(R.string.week_5));
        weekNameMap.put(32, context.getString(R.string.week_6));
        weekNameMap.put(64, context.getString(R.string.week_7));
    }

    /**
     * 传入星期的组合返回循环周期集合
     */
    public List<WeekBean> getWeekBeanByValue(int argValue) {
        List<WeekBean> result = new ArrayList<>();
        Set<Map.Entry<Integer, String>> set = weekNameMap.entrySet();
        for (Map.Entry<Integer, String> me : set) {
            int key = me.getKey();
            if (key != 0) {
                // A day is included when its bit is set; for example 5 (binary 101) matches keys 1
                // and 4.
                if ((argValue & key) == key) {
                    WeekBean weekBean = new WeekBean();
                    weekBean.setValue(key);
                    weekBean.setWeekName(me.getValue());
                    weekBean.setSelected(true);
                    result.add(weekBean);
                }

            }
        }

        return result;
    }

    public String getWeekName(int argValue) {
        List<WeekBean> weekBeanList = getWeekBeanByValue(argValue);
        // Rebuilt only from known day bits, so bits above 64 in the argument do not reach the
        // group lookup.
        int weekValue = 0;
        for (int i = 0; i < weekBeanList.size(); i++) {
            weekValue = weekValue | weekBeanList.get(i).getValue();
        }
        // A mask of 0 finds the no-repeat name; 31 finds the work-day name; a mask such as 5 has
        // no group name and falls through to a comma-joined list of the two day names.
        String weekName = groupWeekNameMap.get(weekValue);
        if ((weekName == null) || (weekName.isEmpty())) {
            weekName = "";
            for (int i = 0; i < weekBeanList.size(); i++) {
                if (weekName.isEmpty()) {
                    weekName = weekBeanList.get(i).getWeekName();
                } else {
                    weekName = weekName + "," + weekBeanList.get(i).getWeekName();
                }

            }
        }
        return weekName;
    }

    /**
     * 传如时间输出上下午
     */
    public String getSlotName(String argHour) {
        Integer hour = Integer.parseInt(argHour);
        // Only hours 13 and later give PM; "12" and "0" both give AM. A non-numeric string makes
        // parseInt throw.
        if (hour > 12) {
            return context.getString(R.string.clock_picker_slot_pm);
        } else {
            return context.getString(R.string.clock_picker_slot_am);
        }
    }

    public int getSlotValue(String argSlotName) {
        // Returns 1 only for a string equal to the PM label; any other string, including null,
        // gives 0.
        if (context.getString(R.string.clock_picker_slot_pm).equals(argSlotName)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Reads the first seven entries, so a shorter array throws. Indexes 0–4 alone set gives the
     * work-day name. All seven set gives the every-day name.
     */
    public static String getWeekRepeatModeName(boolean[] weekRepeat) {
        StringBuilder stringBuilder = new StringBuilder();

        boolean boolIsWorkDay = true;
        boolean boolIsEveryDay = true;
        // Appends each set day's label with a trailing comma; a cleared day in indexes 0..4 rules
        // out the work-day name, and any cleared day rules out the every-day name.
        for (int i = 0; i < 7; i++) {
            if (weekRepeat[i]) {
                stringBuilder.append(arrWeekRepeat[i]).append(",");
            } else {
                if (i < 5) {
                    boolIsWorkDay = false;
                }
                boolIsEveryDay = false;
            }
        }
        // Both flags stay true only when all seven days are set.
        if (boolIsWorkDay && boolIsEveryDay) {
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_everyday));
        } else if (boolIsWorkDay && !weekRepeat[5] && !weekRepeat[6]) {
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_work));
        } else {
            // Removes the trailing comma; for example, only days 0 and 2 set gives
            // "label0,label2". With no day set the builder is empty and an empty string is
            // returned.
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        return stringBuilder.toString();
    }

}
