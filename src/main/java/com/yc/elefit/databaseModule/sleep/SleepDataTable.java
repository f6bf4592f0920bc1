/*
 * Holds one sleep record for a user: deep, light and awake totals, a day string, a numeric date, a
 * sync flag and a hex text field, with derived sums for time asleep and total time.
 * SleepServiceImpl builds dataId from dateStr and uid and queries on dateStr, date and isSync.
 */
package com.yc.elefit.databaseModule.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class SleepDataTable implements Serializable {
    /**
     * The key is set by the caller rather than generated, so dataId must be filled before saving;
     * the service builds it as dateStr + "_" + uid.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String bleHexStr;
    /**
     * Rows with false here are the ones SleepServiceImpl.getNotSyncData returns.
     */
    private boolean isSync;
    private int totalDeep = 0;
    private int totalLight = 0;
    private int totalAwake = 0;
    /**
     * Read as Unix seconds by the year query, and used to order rows newest first.
     */
    private long date;
    private String uid;
    private String dateStr;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getTotalDeep() {
        return totalDeep;
    }

    public void setTotalDeep(int totalDeep) {
        this.totalDeep = totalDeep;
    }

    public int getTotalLight() {
        return totalLight;
    }

    public void setTotalLight(int totalLight) {
        this.totalLight = totalLight;
    }

    public int getTotalAwake() {
        return totalAwake;
    }

    /**
     * Counts deep and light but not awake; e.g. deep 120, light 200 and awake 30 give 320 here and
     * 350 from getTotal.
     */
    public int getSleep() {
        return totalDeep + totalLight;
    }

    public int getTotal() {
        return getTotalAwake() + getSleep();
    }

    public void setTotalAwake(int totalAwake) {
        this.totalAwake = totalAwake;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "SleepDataTable{" +
                "dataId='" + dataId + '\'' +
                ", bleHexStr='" + bleHexStr + '\'' +
                ", isSync=" + isSync +
                ", totalDeep=" + totalDeep +
                ", totalLight=" + totalLight +
                ", totalAwake=" + totalAwake +
                ", date=" + date +
                ", uid='" + uid + '\'' +
                ", dateStr='" + dateStr + '\'' +
                '}';
    }
}
