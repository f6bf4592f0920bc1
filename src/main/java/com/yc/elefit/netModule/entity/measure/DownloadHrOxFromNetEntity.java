/*
 * Holds one heart rate or oxygen reading as received from the server, with every field as a
 * string, and converts it into local HrDataTable rows. The single-record converter parses the date
 * into epoch seconds, keeps the original date string and the number unchanged, and flags the row
 * as synced. The list converter applies it to each element in order.
 */
package com.yc.elefit.netModule.entity.measure;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.hr.HrDataTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * hr 或 ox 的实体
 */

public class DownloadHrOxFromNetEntity implements Serializable {
    private String date;
    private String number;
    private String uid;

    @Override
    public String toString() {
        return "HrTmpEntity{" +
                "date='" + date + '\'' +
                ", number='" + number + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 转换为本地实体
     *
     * @param downloadHrOxFromNetEntity 服务器实体
     * @return 本地实体
     */
    public static HrDataTable getDevHrEntity(DownloadHrOxFromNetEntity downloadHrOxFromNetEntity) {
        HrDataTable devHrEntity = new HrDataTable();
        devHrEntity.setUid(downloadHrOxFromNetEntity.getUid());
        // Milliseconds from getTime() are divided by 1000 to give seconds, dropping the remainder.
        devHrEntity.setDate(DateTimeUtils.parserFromStr(DateTimeUtils.yyyyMMddHHmmss,downloadHrOxFromNetEntity.getDate()).getTime() / 1000);
        devHrEntity.setDateTimeStr(downloadHrOxFromNetEntity.getDate());
        // The reading is copied as a string; no numeric check is made here.
        devHrEntity.setNumber(downloadHrOxFromNetEntity.getNumber());
        devHrEntity.setSync(true);
        return devHrEntity;
    }


    /**
     * 转换为本地实体
     *
     * @param downloadHrOxFromNetEntityList 服务器查询所有 hr 或 ox 数据列表
     * @return 本地实体
     */
    public static List<HrDataTable> getDevHrEntity(List<DownloadHrOxFromNetEntity> downloadHrOxFromNetEntityList) {
        List<HrDataTable> list = new ArrayList<>();
        // Null or empty input returns an empty, non-null list.
        if (null == downloadHrOxFromNetEntityList || downloadHrOxFromNetEntityList.size() < 1) {
            return list;
        }

        // No exception is caught, so one failing element aborts the whole list.
        for (DownloadHrOxFromNetEntity downloadHrOxFromNetEntity : downloadHrOxFromNetEntityList) {
            list.add(getDevHrEntity(downloadHrOxFromNetEntity));
        }

        return list;

    }

}
