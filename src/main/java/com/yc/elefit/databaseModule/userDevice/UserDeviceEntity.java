package com.yc.elefit.databaseModule.userDevice;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A band bound to the user; the table is created at start (DbCfgUtil).
 */
public class UserDeviceEntity implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
