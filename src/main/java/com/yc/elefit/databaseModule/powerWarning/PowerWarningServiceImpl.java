/*
 * Keeps PowerWarningTable rows per user in the shared LiteOrm database through an eager singleton.
 * save stores a row unless it is null or has no date. getAllData lists a user's rows newest first,
 * and findLast returns only the newest one or null.
 */
package com.yc.elefit.databaseModule.powerWarning;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.elefit.databaseModule.DbCfgUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class PowerWarningServiceImpl {
    private static PowerWarningServiceImpl powerWarningDao = new PowerWarningServiceImpl();
    protected LiteOrm liteOrm;
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");
    String tabName = PowerWarningTable.class.getName().replaceAll("\\.", "_");

    private PowerWarningServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static PowerWarningServiceImpl getInstance() {
        return powerWarningDao;
    }


    //获取全部数据
    public List<PowerWarningTable> getAllData(String uid) {
        return liteOrm.query(QueryBuilder.
                create(PowerWarningTable.class).where("uid=?" , uid).appendOrderDescBy("date"));
    }


    /**
     * 插入数据库
     *
     * @param powerWarningTable
     */
    public void save(PowerWarningTable powerWarningTable) {
        // Null entries and entries whose date is 0 are dropped without saving.
        if (powerWarningTable == null || powerWarningTable.getDate() == 0) {
            return;
        }
        liteOrm.save(powerWarningTable);
    }


    /**
     * 获取最后一条数据
     *
     * @return
     */
    public PowerWarningTable findLast(String uid) {
        // Ordered by date descending with limit 1, so the single element is the newest.
        List<PowerWarningTable> list = liteOrm.query(QueryBuilder.create(PowerWarningTable.class)
                .where("uid=?" , uid)
                .appendOrderDescBy("date")
                .limit("1")
        );
        if (list != null && list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }
}
