/*
 * Turns blood pressure records downloaded from the server, each held as strings, into local
 * BloodDataTable rows. The list method feeds each element to the single-record method. That method
 * parses the date string into epoch seconds, keeps the original date string as well, copies the
 * two pressure values and the uid, and marks the row as synced so it is not treated as waiting for
 * upload.
 */
package com.yc.elefit.netModule.entity.measure;

import com.yc.elefit.bleModule.util.DateTimeUtils;
import com.yc.elefit.databaseModule.blood.BloodDataTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 血压实体
 */

public class DownloadBloodFromNetEntity implements Serializable {

    private String date;
    private String bpH;
    private String bpL;
    private String uid;

    /**
     * 转换为本地实体
     *
     * @param downloadBloodFromNetEntity 服务器实体
     * @return 本地实体
     */
    public static BloodDataTable getDevBloodEntity(DownloadBloodFromNetEntity downloadBloodFromNetEntity) {
        BloodDataTable devBloodEntity = new BloodDataTable();
        devBloodEntity.setUid(downloadBloodFromNetEntity.getUid());
        // Date.getTime() is in milliseconds, so dividing by 1000 stores whole seconds and drops
        // the remainder, e.g. 1234567890123 ms becomes 1234567890.
        devBloodEntity.setDate(DateTimeUtils.parserFromStr(DateTimeUtils.yyyyMMddHHmmss,downloadBloodFromNetEntity.getDate()).getTime() / 1000);
        devBloodEntity.setDateTimeStr(downloadBloodFromNetEntity.getDate());
        devBloodEntity.setBpH(downloadBloodFromNetEntity.getBpH());
        devBloodEntity.setBpL(downloadBloodFromNetEntity.getBpL());
        devBloodEntity.setSync(true);
        return devBloodEntity;
    }


    /**
     * 转换为本地实体
     *
     * @param downloadBloodFromNetEntityList 服务器查询所有血压数据列表
     * @return 本地实体
     */
    public static List<BloodDataTable> getDevBloodEntity(List<DownloadBloodFromNetEntity> downloadBloodFromNetEntityList) {
        List<BloodDataTable> list = new ArrayList<>();
        // Null or empty input returns an empty, non-null list.
        if (null == downloadBloodFromNetEntityList || downloadBloodFromNetEntityList.size() < 1) {
            return list;
        }

        // Nothing is caught here, so an exception while converting any one element stops the whole
        // list conversion.
        for (DownloadBloodFromNetEntity downloadBloodFromNetEntity : downloadBloodFromNetEntityList) {
            list.add(getDevBloodEntity(downloadBloodFromNetEntity));
        }

        return list;

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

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
}
