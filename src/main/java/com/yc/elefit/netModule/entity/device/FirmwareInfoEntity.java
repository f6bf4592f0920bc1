package com.yc.elefit.netModule.entity.device;

import com.yc.elefit.netModule.entity.app.VersionInfoBean;

/**
 * The "data" of /common/firmwareUpdate: the newest firmware of a band model, its file name and
 * download url, in the same shape as an app version.
 */
public class FirmwareInfoEntity extends VersionInfoBean {

    @Override
    public String toString() {
        return "FirmwareInfoEntity{" +
                "versionCode='" + getVersionCode() + '\'' +
                ", fileName='" + getFileName() + '\'' +
                ", url='" + getUrl() + '\'' +
                '}';
    }
}
