package com.yc.elefit.activity.breathe.bean;

import java.io.Serializable;

/**
 * Breathing training settings; a bare bean has no defaults set.
 */
public class BreatheSettingBean implements Serializable {

    /** Kept as it was before getSoundIndex was added, so settings stored earlier still read. */
    private static final long serialVersionUID = 3197709230394418156L;

    /** Minutes. */
    private int duration;
    /** Seconds per half-breath: 7, 9 or 13. */
    private int strength;
    private int soundIndex;
    private boolean shake;
    private boolean screenOn;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getSoundIndex() {
        return soundIndex;
    }

    public void setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
