/*
 * Holds one eagerly built instance that opens the app's LiteOrm database and checks or creates the
 * eight entity tables. init must run with a Context before getLiteOrm returns anything but null.
 * BloodServiceImpl copies the LiteOrm once when its own singleton is built, so init has to come
 * before that class is first touched.
 */
package com.yc.elefit.databaseModule;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.breathe.BreathTrainTable;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningTable;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.userDevice.UserDeviceEntity;

public class DbCfgUtil {
    //注意 dao表的类名无下划线，数据库中的表名有下划线
    private static DbCfgUtil dbCfgUtil = new DbCfgUtil();
    /**
     * Stays null until the first init call.
     */
    private LiteOrm liteOrm = null;

    private DbCfgUtil() {

    }

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }


    public void init(Context context) {
        DataBaseConfig config = new DataBaseConfig(context);
        config.dbName = "appDB";
        config.debugged = true;

        // Version 2 with a null update listener, so no migration step runs here when the version
        // changes.
        config.dbVersion = 2;
        config.onUpdateListener = null;
        // Only the first init builds the LiteOrm, so a config from a later call is ignored. Every
        // call still reopens the database and rechecks the tables.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(config);
        }
        liteOrm.openOrCreateDatabase();

        // Each entity class gets a table if it is missing. The table names follow the underscore
        // form that raw SQL elsewhere builds from the class name.
        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), StepDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), SleepDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), HrDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), OxDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), BloodDataTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), UserDeviceEntity.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), BreathTrainTable.class);

        liteOrm.getTableManager().checkOrCreateTable(liteOrm.getReadableDatabase(), PowerWarningTable.class);
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
