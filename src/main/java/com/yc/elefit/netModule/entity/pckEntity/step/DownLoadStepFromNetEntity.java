/*
 * Holds one day of step data received from the network as strings, and converts lists of such
 * records into StepDataTable rows for local storage. The public list converter walks the input in
 * order and hands each element to the private single-record converter, which parses the date and
 * the numeric strings. Every row built here is flagged as synced.
 */
package com.yc.elefit.netModule.entity.pckEntity.step;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.step.StepDataTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownLoadStepFromNetEntity implements Serializable {
    private String step;
    private String calorie;
    private String distance;

    private String uid;
    private String date;
    private String sportTime;
    private String bleHexStr;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCalorie() {
        return calorie;
    }
    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSportTime() {
        return sportTime;
    }
    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getStep() {
        return step;
    }
    public void setStep(String step) {
        this.step = step;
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
     * Builds one StepDataTable from a record. The date string is parsed with the yyyyMMdd
     * formatter and stored twice: as epoch seconds (milliseconds divided by 1000) and re-formatted
     * as text. Each numeric string is parsed as a Float and truncated toward zero, so "1234.9" is
     * stored as 1234. A null or non-numeric numeric field makes Float.valueOf throw instead of
     * falling back to a default.
     */
    private static StepDataTable getDevDayStepEntity(DownLoadStepFromNetEntity downLoadStepFromNetEntity) {
        StepDataTable devDayStepEntity = new StepDataTable();
        devDayStepEntity.setUid(downLoadStepFromNetEntity.getUid());
        Date date = DateTimeUtils.parserFromStr(DateTimeUtils.yyyyMMdd, downLoadStepFromNetEntity.getDate());
        devDayStepEntity.setDate(date.getTime() / 1000);
        devDayStepEntity.setDateStr(DateTimeUtils.yyyyMMdd.format(date));
        devDayStepEntity.setSync(true);
        devDayStepEntity.setSportTime(Float.valueOf(downLoadStepFromNetEntity.getSportTime()).intValue());
        devDayStepEntity.setCalorie(Float.valueOf(downLoadStepFromNetEntity.getCalorie()).intValue());
        devDayStepEntity.setDistance(Float.valueOf(downLoadStepFromNetEntity.getDistance()).intValue());
        devDayStepEntity.setStep(Float.valueOf(downLoadStepFromNetEntity.getStep()).intValue());
        devDayStepEntity.setBleHexStr(downLoadStepFromNetEntity.getBleHexStr());
        return devDayStepEntity;
    }

    /**
     * 数据转换
     */
    public static List<StepDataTable> getDevDayStepEntity(List<DownLoadStepFromNetEntity> downLoadStepFromNetEntityList) {
        // Always returns a non-null list. A null or empty input yields an empty list; otherwise
        // there is one row per element, in input order.
        List<StepDataTable> list = new ArrayList<>();
        if (downLoadStepFromNetEntityList != null && downLoadStepFromNetEntityList.size() >= 1) {
            for (DownLoadStepFromNetEntity downLoadStepFromNetEntity : downLoadStepFromNetEntityList) {
                list.add(getDevDayStepEntity(downLoadStepFromNetEntity));
            }
            return list;
        }
        return list;
    }
}
