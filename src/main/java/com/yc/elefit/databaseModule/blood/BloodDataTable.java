/*
 * Holds one stored blood-pressure measurement for a user. The time is kept twice, as a number for
 * range filtering and as display text, and the two pressure values are kept as strings. Each field
 * maps to a column of the LiteOrm table.
 */
package com.yc.elefit.databaseModule.blood;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One blood-pressure reading per row; dataId is assigned by the caller (BloodServiceImpl).
 */
public class BloodDataTable implements Serializable {
    /**
     * With BY_MYSELF, LiteOrm generates no key, so setDataId must be called before the row is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
    // Unix seconds: the queries read it with SQLite's 'unixepoch' modifier
    private long date;
    // yyyy-MM-dd HH:mm:ss
    private String dateTimeStr;
    // systolic
    private String bpH;
    // diastolic
    private String bpL;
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
     * date and dateTimeStr describe the same moment in two forms, but setting one does not update
     * the other.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    /**
     * Both pressure getters return the raw text, so a caller doing arithmetic has to parse it
     * first.
     */
    public String getBpH() {
        return bpH;
    }

    public void setBpH(String bpH) {
        this.bpH = bpH;
    }

    public String getBpL() {
        return bpL;
    }

    public void setBpL(String bpL) {
        this.bpL = bpL;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }
}
