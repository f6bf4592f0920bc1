package com.yc.elefit.netModule.entity.app;

import java.io.Serializable;

/**
 * The "data" of /common/appUpdate: the newest app version, its file name and download url.
 */
public class VersionInfoBean implements Serializable {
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
}
