/*
 * Plays one short raw sound through a SoundPool. init must run before getLostPlayUtil, which
 * otherwise returns null.
 */
package com.yc.elefit.bleModule;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.yc.elefit.R;

/**
 * Ring played when the band looks for the phone (0x53).
 */
public class SoundPlayUtil {

    private static SoundPlayUtil playUtil;

    private final SoundPool soundPool;

    private final int soundId;

    /**
     * Package-private so a subclass in this package can pass its own raw resource. The pool plays
     * one stream at a time with the alarm audio usage.
     */
    SoundPlayUtil(Context context, int rawId) {
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        soundId = soundPool.load(context, rawId, 1);
    }

    public static void init(Context context) {
        playUtil = new SoundPlayUtil(context.getApplicationContext(), R.raw.find_phone);
    }

    public static SoundPlayUtil getLostPlayUtil() {
        return playUtil;
    }

    public void play() {
        // Full volume on both channels, priority 1, no loop, normal rate.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
