package com.yc.elefit.bleModule;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.yc.elefit.R;

/**
 * Warning played on the band's low-battery / lost alarm (54 55).
 */
public class PowerSoundPlayUtil {

    private static PowerSoundPlayUtil playUtil;

    private final SoundPool soundPool;

    private final int soundId;

    private PowerSoundPlayUtil(Context context) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundId = soundPool.load(context, R.raw.power_warning, 1);
    }

    public static void init(Context context) {
        playUtil = new PowerSoundPlayUtil(context.getApplicationContext());
    }

    public static PowerSoundPlayUtil getLostPlayUtil() {
        return playUtil;
    }

    public void play() {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
