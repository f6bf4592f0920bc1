package com.yc.elefit.bleModule;

import android.content.Context;

import com.yc.elefit.R;

/**
 * Warning played on the band's low-battery / lost alarm (54 55), the way SoundPlayUtil plays its ring.
 */
public class PowerSoundPlayUtil extends SoundPlayUtil {

    private static PowerSoundPlayUtil playUtil;

    private PowerSoundPlayUtil(Context context) {
        super(context, R.raw.power_warning);
    }

    public static void init(Context context) {
        playUtil = new PowerSoundPlayUtil(context.getApplicationContext());
    }

    public static PowerSoundPlayUtil getLostPlayUtil() {
        return playUtil;
    }
}
