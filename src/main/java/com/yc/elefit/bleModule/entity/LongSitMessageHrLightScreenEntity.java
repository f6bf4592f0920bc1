/*
 * Serializable settings bundle holding a long-sit reminder, a sleep window, per-source
 * notification switches, a light switch and heart-rate measuring options, so they can be passed as
 * one object. Every field is read and written through a plain getter and setter that store the
 * value as given, with no range or consistency check. toString lists all sixteen fields in
 * declaration order.
 */
package com.yc.elefit.bleModule.entity;

import java.io.Serializable;

public class LongSitMessageHrLightScreenEntity implements Serializable {

    /**
     * With the defaults, the start hour (21) is greater than the end hour (9), so code comparing
     * the two cannot assume start is less than or equal to end.
     */
    private int intSleepStartHour = 21;
    private int intSleepEndHour = 9;
    /**
     * longSitTime and longSitEnable are public, so they can be written directly as well as through
     * their setters. Either way the same field changes and no check applies.
     */
    public int longSitTime = 60;
    public boolean longSitEnable = false;
    /**
     * The eight source flags from here through boolEnableLinkedin all start false. A new object
     * has every notification source switched off until a setter turns it on, and each flag changes
     * independently of the others.
     */
    private boolean boolEnableCall = false;
    private boolean boolEnableMessage = false;
    private boolean boolEnableWecaht = false;
    private boolean boolEnableQQ = false;
    private boolean boolEnableFacebook = false;
    private boolean boolEnableTwitter = false;
    private boolean boolEnableWhatsApp = false;
    private boolean boolEnableLinkedin = false;
    private boolean boolEnableLight = false;
    private boolean boolEnableHrDynamic = false;
    /**
     * The cycle flag and intHrMeasureDuration are separate fields. Setting the flag leaves the
     * duration at 0 until it is set, and the duration keeps its value even while the flag is
     * false.
     */
    private boolean boolHrMeasureCycle = false;
    private int intHrMeasureDuration = 0;


    public int getIntSleepStartHour() {
        return intSleepStartHour;
    }

    /**
     * Any int is stored. Nothing here keeps the hour within 0 to 23, and the end hour is not
     * checked against it.
     */
    public void setIntSleepStartHour(int intSleepStartHour) {
        this.intSleepStartHour = intSleepStartHour;
    }

    public int getIntSleepEndHour() {
        return intSleepEndHour;
    }

    public void setIntSleepEndHour(int intSleepEndHour) {
        this.intSleepEndHour = intSleepEndHour;
    }

    public boolean isBoolEnableCall() {
        return boolEnableCall;
    }

    public void setBoolEnableCall(boolean boolEnableCall) {
        this.boolEnableCall = boolEnableCall;
    }

    public boolean isBoolEnableMessage() {
        return boolEnableMessage;
    }

    public void setBoolEnableMessage(boolean boolEnableMessage) {
        this.boolEnableMessage = boolEnableMessage;
    }

    public boolean isBoolEnableWecaht() {
        return boolEnableWecaht;
    }

    public void setBoolEnableWecaht(boolean boolEnableWecaht) {
        this.boolEnableWecaht = boolEnableWecaht;
    }

    public boolean isBoolEnableQQ() {
        return boolEnableQQ;
    }

    public void setBoolEnableQQ(boolean boolEnableQQ) {
        this.boolEnableQQ = boolEnableQQ;
    }

    public boolean isBoolEnableFacebook() {
        return boolEnableFacebook;
    }

    public void setBoolEnableFacebook(boolean boolEnableFacebook) {
        this.boolEnableFacebook = boolEnableFacebook;
    }

    public boolean isBoolEnableTwitter() {
        return boolEnableTwitter;
    }

    public void setBoolEnableTwitter(boolean boolEnableTwitter) {
        this.boolEnableTwitter = boolEnableTwitter;
    }

    public boolean isBoolEnableWhatsApp() {
        return boolEnableWhatsApp;
    }

    public void setBoolEnableWhatsApp(boolean boolEnableWhatsApp) {
        this.boolEnableWhatsApp = boolEnableWhatsApp;
    }

    public boolean isBoolEnableLinkedin() {
        return boolEnableLinkedin;
    }

    public void setBoolEnableLinkedin(boolean boolEnableLinkedin) {
        this.boolEnableLinkedin = boolEnableLinkedin;
    }

    public boolean isBoolEnableLight() {
        return boolEnableLight;
    }

    public void setBoolEnableLight(boolean boolEnableLight) {
        this.boolEnableLight = boolEnableLight;
    }

    public boolean isBoolHrMeasureCycle() {
        return boolHrMeasureCycle;
    }

    public void setBoolHrMeasureCycle(boolean boolHrMeasureCycle) {
        this.boolHrMeasureCycle = boolHrMeasureCycle;
    }

    public int getIntHrMeasureDuration() {
        return intHrMeasureDuration;
    }

    public void setIntHrMeasureDuration(int intHrMeasureDuration) {
        this.intHrMeasureDuration = intHrMeasureDuration;
    }

    public int getLongSitTime() {
        return longSitTime;
    }

    /**
     * Any int is stored, including 0 or a negative value, replacing the default of 60.
     */
    public void setLongSitTime(int longSitTime) {
        this.longSitTime = longSitTime;
    }

    public boolean isLongSitEnable() {
        return longSitEnable;
    }

    public void setLongSitEnable(boolean longSitEnable) {
        this.longSitEnable = longSitEnable;
    }

    public boolean isBoolEnableHrDynamic() {
        return boolEnableHrDynamic;
    }

    public void setBoolEnableHrDynamic(boolean boolEnableHrDynamic) {
        this.boolEnableHrDynamic = boolEnableHrDynamic;
    }

    @Override
    public String toString() {
        // Booleans print as true or false and ints in decimal. The key text reuses each field name
        // exactly as spelled, including boolEnableWecaht.
        return "LongSitMessageHrLightScreenEntity{" +
                "intSleepStartHour=" + intSleepStartHour +
                ", intSleepEndHour=" + intSleepEndHour +
                ", longSitTime=" + longSitTime +
                ", longSitEnable=" + longSitEnable +
                ", boolEnableCall=" + boolEnableCall +
                ", boolEnableMessage=" + boolEnableMessage +
                ", boolEnableWecaht=" + boolEnableWecaht +
                ", boolEnableQQ=" + boolEnableQQ +
                ", boolEnableFacebook=" + boolEnableFacebook +
                ", boolEnableTwitter=" + boolEnableTwitter +
                ", boolEnableWhatsApp=" + boolEnableWhatsApp +
                ", boolEnableLinkedin=" + boolEnableLinkedin +
                ", boolEnableLight=" + boolEnableLight +
                ", boolEnableHrDynamic=" + boolEnableHrDynamic +
                ", boolHrMeasureCycle=" + boolHrMeasureCycle +
                ", intHrMeasureDuration=" + intHrMeasureDuration +
                '}';
    }
}
