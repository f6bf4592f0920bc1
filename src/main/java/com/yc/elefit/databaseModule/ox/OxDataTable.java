/*
 * Holds one stored blood-oxygen measurement for a user. The time is kept both as a number for
 * range filtering and as display text, and the reading is kept as a string. Each field maps to a
 * LiteOrm column.
 */
package com.yc.elefit.databaseModule.ox;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One SpO2 reading per row; dataId is assigned by the caller (OxServiceImpl).
 */
public class OxDataTable implements Serializable {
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
    // percent
    private String number;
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
     * date and dateTimeStr are set independently, so the caller keeps them describing the same
     * moment.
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order; a null String field prints as the word null.
        return "OxDataTable{" + "dataId=" + dataId + ", " + "uid=" + uid + ", " + "date=" + date + ", " + "dateTimeStr=" + dateTimeStr + ", " + "number=" + number + ", " + "isSync=" + isSync + "}";
    }
}
