/*
 * Holds one user's daily activity totals: steps, calories, distance and active time, all as ints.
 * Beside them it keeps the band's raw packets as hex text and the day both as a numeric timestamp
 * and as a date string. Each field maps to a LiteOrm column.
 */
package com.yc.elefit.databaseModule.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One day of steps per row; dataId is assigned by the caller (StepServiceImpl).
 */
public class StepDataTable implements Serializable {
    /**
     * With BY_MYSELF, LiteOrm generates no key, so setDataId must be called before the row is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
    // Unix seconds: the queries read it with SQLite's 'unixepoch' modifier
    private long date;
    // yyyy-MM-dd
    private String dateStr;
    // the band's hourly packets as hex
    private String bleHexStr;
    private int step;
    private int calorie;
    // metres
    private int distance;
    // minutes
    private int sportTime;
    private boolean isSync;

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getDate() {
        return date;
    }

    /**
     * date and dateStr describe the same day in two forms, but setting one does not update the
     * other.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Returns the packed hex text unparsed, so per-hour values have to be decoded from it by the
     * caller.
     */
    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    public int getStep() {
        return step;
    }

    /**
     * The totals are independent ints; nothing here checks them against each other or against
     * bleHexStr.
     */
    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }
}
