package com.yc.elefit.netModule.entity.device;

import java.io.Serializable;

/**
 * The "data" of /common/firmwareUpdate: the newest firmware of a band model, its file name and download url.
 */
public class FirmwareInfoEntity implements Serializable {
    private String versionCode;
    private String fileName;
    private String url;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FirmwareInfoEntity{" +
                "versionCode='" + versionCode + '\'' +
                ", fileName='" + fileName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
