/*
 * Holds one breathing-training result as a LiteOrm-mapped row: the user it belongs to, when it
 * happened in epoch seconds, average heart rate, breathing strength, total time and the session's
 * heart-rate samples as one JSON string. BreatheDataImpl saves these rows and filters them by date
 * through SQLite's 'unixepoch' conversion, which only works if date holds seconds.
 */
package com.yc.elefit.databaseModule.breathe;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class BreathTrainTable {

    /**
     * LiteOrm does not generate this key, so the caller must set dataId before the row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private long date;//精确到秒
    /**
     * BreatheDataImpl's aggregate queries match this string exactly against their uid argument.
     */
    private String uid;

    //平均心率
    private int avgHr;

    //呼吸强度
    private int breathStrength;
    //总时间
    private int totalTime;

    //呼吸训练中的心率数据
    private String hrJsonList =null;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public int getBreathStrength() {
        return breathStrength;
    }

    public void setBreathStrength(int breathStrength) {
        this.breathStrength = breathStrength;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getHrJsonList() {
        return hrJsonList;
    }

    public void setHrJsonList(String hrJsonList) {
        this.hrJsonList = hrJsonList;
    }


    @Override
    public String toString() {
        return "BreathTrainTable{" +
                "dataId='" + dataId + '\'' +
                ", date=" + date +
                ", uid='" + uid + '\'' +
                ", avgHr=" + avgHr +
                ", breathStrength=" + breathStrength +
                ", totalTime=" + totalTime +
                ", hrJsonList='" + hrJsonList + '\'' +
                '}';
    }
}
