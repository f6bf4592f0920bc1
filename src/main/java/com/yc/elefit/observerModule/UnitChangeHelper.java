/*
 * Singleton that tells registered UnitListener objects when the device's unit settings change. It
 * also provides static helpers that write a value and its unit label into TextViews in metric or
 * imperial form. A temperature or length unit of 0 in DevUnitEntity means Celsius or metric, and
 * any other value means Fahrenheit or imperial. Listeners live in a HashSet, so duplicates are
 * ignored and call order is undefined.
 */
package com.yc.elefit.observerModule;

import android.text.TextUtils;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.bleModule.entity.DevUnitEntity;

import java.util.HashSet;

/**
 * 单位切换帮助者
 */
public class UnitChangeHelper {
    private HashSet<UnitListener> listenerHashSet;
    private static final UnitChangeHelper ourInstance = new UnitChangeHelper();

    public static UnitChangeHelper getInstance() {
        return ourInstance;
    }

    private UnitChangeHelper() {
        listenerHashSet = new HashSet<>();
    }

    public void registerListener(UnitListener unitListener) {
        if (!listenerHashSet.contains(unitListener)) {
            listenerHashSet.add(unitListener);
        }
    }

    public void unRegisterListener(UnitListener unitListener) {
        if (listenerHashSet.contains(unitListener)) {
            listenerHashSet.remove(unitListener);
        }
    }

    public void notifyUnitChange(DevUnitEntity devUnitEntity) {
        for (UnitListener item : listenerHashSet) {
            item.currentUnit(devUnitEntity);
        }
    }

    /**
     * Needs exactly two TextViews: value first, then unit. Any other count, an empty string or a
     * null entity leaves the views untouched. Fahrenheit is 32 + 1.8 × C, truncated, so 25 becomes
     * 77 and 36 becomes 96 (from 96.8). In Fahrenheit mode, c must be an integer string or
     * Integer.valueOf throws.
     */
    public static void withTempUnitShow(String c, DevUnitEntity devUnitEntity, TextView... textView) {
        if (TextUtils.isEmpty(c)) {
            return;
        }
        if (devUnitEntity == null) {
            return;
        }
        if (textView == null || textView.length != 2) {
            return;
        }
        if (devUnitEntity.getIntUnitTemp() == 0) {
            textView[0].setText(c);
            textView[1].setText(R.string.unit_temp_c);
        } else {
            int value = Integer.valueOf(c);
            textView[0].setText((int) (32 + 1.8f * value) + "");
            textView[1].setText(R.string.unit_temp_f);
        }
    }

    public static void withDistanceUnitShowKMOrMi(String totalDistance, DevUnitEntity devUnitEntity,
                                                  TextView distanceTextView,TextView unitShowTextView) {
        if (TextUtils.isEmpty(totalDistance)) {
            return;
        }
        if (devUnitEntity == null) {
            return;
        }

        if(distanceTextView==null||unitShowTextView==null){
            return;
        }
        // The input is metres. For example, "5000" becomes 5.00 km, or 3.11 mi via km2Mile (5 ×
        // 0.6213712 = 3.106856).
        float distanceM = Float.valueOf(totalDistance);
        float distanceKM = distanceM / 1000f;
        if (devUnitEntity.getIntUnitLength() == 0) {
            // String.format uses the default locale, so the decimal separator may appear as a
            // comma.
            distanceTextView.setText(String.format("%.2f", distanceKM));
            unitShowTextView.setText(R.string.unit_distance_kilometer);
        } else {
            distanceTextView.setText(km2Mile(distanceKM));
            unitShowTextView.setText(R.string.unit_distance_mile);
        }
    }

    public static void withDistanceUnitShowMOrFoot(String distance, DevUnitEntity devUnitEntity
            ,TextView distanceTextView,TextView unitShowTextView) {
        if (TextUtils.isEmpty(distance)) {
            return;
        }
        if (devUnitEntity == null) {
            return;
        }
        if( distanceTextView==null || unitShowTextView==null){
            return;
        }
        if (devUnitEntity.getIntUnitLength() == 0) {
            distanceTextView.setText(distance);
            unitShowTextView.setText(R.string.unit_distance_meter);
        } else {
            int meter=Integer.valueOf(distance);
            // Converts metres to feet and truncates, so 100 m becomes 328 ft (from 328.084). In
            // this branch distance must be an integer string; in metric mode it is shown
            // unchanged.
            distanceTextView.setText((int) (meter*3.28084f)+"");
            unitShowTextView.setText(R.string.unit_distance_foot);
        }
    }

    public static float km2MileValue(float km) {
        return 0.6213712f * km;
    }

    public static String km2Mile(float km) {
        return String.format("%.2f", 0.6213712f * km);
    }


    public static float cm2InValue(float cm){
        return 0.3937008f*cm;
    }

    public interface UnitListener {

        void currentUnit(DevUnitEntity devUnitEntity);
    }
}
