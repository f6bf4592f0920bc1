package com.yc.elefit.databaseModule.powerWarning;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One low-battery warning per row, with where the phone was; dataId is date_uid (GpsLocationHelper).
 */
public class PowerWarningTable implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    // Unix seconds: the queries read it with SQLite's 'unixepoch' modifier
    private long date;
    private String uid;
    private String address;

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
