/*
 * Carries one day's sleep summary from the server, with deep, light and wake totals as strings
 * plus a hex string of device data, and converts it into local SleepDataTable rows. The private
 * single-record converter parses the date, turns the three totals into integers and marks the row
 * synced, and any exception makes it return null. The public list converter calls it for each
 * element and drops the nulls, so bad records are skipped instead of failing the whole download.
 */
package com.yc.elefit.netModule.entity.pckEntity.sleep;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * sleep 实体
 */

public class DownloadSleepFromNetEntity implements Serializable {
    private String uid;
    private String date;
    private String deep;
    private String light;
    private String wake;
    private String bleHexStr;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getWake() {
        return wake;
    }

    public void setWake(String wake) {
        this.wake = wake;
    }

    public String getDeep() {
        return deep;
    }

    public void setDeep(String deep) {
        this.deep = deep;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    /**
     * 转换为本地实体
     *
     * @param downloadSleepFromNetEntity 服务器实体
     * @return 本地实体，转换失败时为 null
     */
    private static SleepDataTable getDevDaySleepEntity(DownloadSleepFromNetEntity downloadSleepFromNetEntity) {
        try {
            SleepDataTable devDaySleepEntity = new SleepDataTable();
            devDaySleepEntity.setUid(downloadSleepFromNetEntity.getUid());
            // The date is parsed with the day-only pattern, so each record stands for one calendar
            // day.
            Date tmpDate = DateTimeUtils.parserFromStr(DateTimeUtils.yyyyMMdd, downloadSleepFromNetEntity.getDate());
            devDaySleepEntity.setDate(tmpDate.getTime() / 1000);
            // dateStr is formatted again from the parsed Date instead of copied, so it stays
            // consistent with the stored seconds value.
            devDaySleepEntity.setDateStr(DateTimeUtils.yyyyMMdd.format(tmpDate));
            // Integer.valueOf throws NumberFormatException on null or non-numeric text, e.g. "12"
            // becomes 12 but "abc" fails, and that failure lands in the catch below.
            devDaySleepEntity.setTotalDeep(Integer.valueOf(downloadSleepFromNetEntity.getDeep()));
            devDaySleepEntity.setTotalLight(Integer.valueOf(downloadSleepFromNetEntity.getLight()));
            devDaySleepEntity.setTotalAwake(Integer.valueOf(downloadSleepFromNetEntity.getWake()));
            devDaySleepEntity.setSync(true);
            devDaySleepEntity.setBleHexStr(downloadSleepFromNetEntity.bleHexStr);
            return devDaySleepEntity;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 转换为本地实体
     *
     * @param downloadSleepFromNetEntityList 服务器查询所有睡眠数据列表
     * @return 本地实体
     */
    public static List<SleepDataTable> getDevDaySleepEntity(List<DownloadSleepFromNetEntity> downloadSleepFromNetEntityList) {
        List<SleepDataTable> list = new ArrayList<>();
        if (null == downloadSleepFromNetEntityList || downloadSleepFromNetEntityList.size() < 1) {
            return list;
        }

        for (DownloadSleepFromNetEntity downloadSleepFromNetEntity : downloadSleepFromNetEntityList) {
            SleepDataTable daySleepEntity = getDevDaySleepEntity(downloadSleepFromNetEntity);
            // Records that failed conversion are left out, so the result can be shorter than the
            // input.
            if (null != daySleepEntity) {
                list.add(daySleepEntity);
            }

        }

        return list;

    }
}
