/*
 * Stores and queries SleepDataTable records per user through one shared LiteOrm handle. Saves key
 * each record by dateStr plus "_" plus uid, so saving the same day again for a user targets the
 * same row. Lookups by day, by date range and for the newest entry go through QueryBuilder. Range
 * totals, range averages and per-month averages use raw SQL on the table name derived from the
 * entity class. Range filters compare SQLite date() values, with both ends inclusive.
 */
package com.yc.elefit.databaseModule.sleep;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.elefit.dataStatisticsModule.absimpl.sleep.SleepTotalBean;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.util.ArrayList;
import java.util.List;

public class SleepServiceImpl {
    private static SleepServiceImpl instance = new SleepServiceImpl();
    protected LiteOrm liteOrm;
    /**
     * Turns the class name into com_yc_elefit_databaseModule_sleep_SleepDataTable, which the raw
     * SQL below needs to match the ORM's table name.
     */
    private String tabName = SleepDataTable.class.getName().replaceAll("\\.", "_");

    private SleepServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static SleepServiceImpl getInstance() {
        return instance;
    }

    //获取未同步到网络的数据
    public List<SleepDataTable> getNotSyncData(String uid) {
        return liteOrm.query(QueryBuilder.
                create(SleepDataTable.class).where("uid=? and isSync=?", uid, false));
    }

    //获取最近一次数据的时间
    public String getLastDataDate(String uid) {
        // Returns dateStr of the user's row with the largest date, or the fixed fallback string
        // when the user has none.
        String lastDataDate = "2018-09-09";
        List<SleepDataTable> devDaySleepEntityList = liteOrm.query(QueryBuilder.
                create(SleepDataTable.class).where("uid=?", uid).appendOrderDescBy("date"));
        if (devDaySleepEntityList != null && devDaySleepEntityList.size() > 0) {
            return devDaySleepEntityList.get(0).getDateStr();
        }
        return lastDataDate;
    }

    public void saveDaySleepEntity(SleepDataTable devDaySleepEntity) {
        // Records without dateStr are skipped since the key depends on it; a null uid still goes
        // into the key, e.g. "2020-05-01_null". It behaves like saveData apart from logging.
        if (devDaySleepEntity == null || TextUtils.isEmpty(devDaySleepEntity.getDateStr())) {
            return;
        }
        devDaySleepEntity.setDataId(devDaySleepEntity.getDateStr() + "_" + devDaySleepEntity.getUid());
        liteOrm.save(devDaySleepEntity);
    }


    /**
     * 查找最后一条数据
     *
     * @param userId
     * @return
     */
    public SleepDataTable getLastData(String userId) {
        // Loads all of the user's rows sorted newest first and returns the first one, unlike
        // findLast, which limits the query to one row; returns null when there are none.
        List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class)
                .where("uid=?  ", userId).appendOrderDescBy("date"));
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 根据周期进行数据的查找
     *
     * @param uid
     * @param dateBean
     * @return
     */
    public List<SleepDataTable> findDataByWeekAndMonth(String uid, DateBarBean dateBean) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBean.toString());
        // Both ends are inclusive and compared as calendar days; rows come back in whatever order
        // the database returns them.
        return liteOrm.query(QueryBuilder.create(SleepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, dateBean.getStartDate(), dateBean.getEndDate()));
    }

    /**
     * 根据日期进行数据查找
     *
     * @param date
     * @return
     */
    public SleepDataTable findDataByDay(String uid, String date) {
        LogUtil.e("debug==查询的日期=dateBean==>" + date);
        // When several rows share the day, only the first one returned is used; returns null when
        // there are none.
        List<SleepDataTable> tableList = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? and date(dateStr) = date(?)", uid, date));

        if (tableList != null && tableList.size() > 0) {
            return tableList.get(0);
        }
        return null;
    }

    /**
     * The key is dateStr plus "_uid", as saveDaySleepEntity builds it, so each user keeps one row
     * per day.
     */
    public void saveData(SleepDataTable devDaySleepEntity) {
        LogUtil.e("debug 保存的睡眠对象是:" + new Gson().toJson(devDaySleepEntity));
        if (devDaySleepEntity == null || TextUtils.isEmpty(devDaySleepEntity.getDateStr())) {
            return;
        }
        devDaySleepEntity.setDataId(devDaySleepEntity.getDateStr() + "_" + devDaySleepEntity.getUid());
        liteOrm.save(devDaySleepEntity);
    }

    /**
     * 保存或者更新睡眠数据
     * 插入数据库
     *
     * @param devDaySleepEntityList
     */
    public void saveData(List<SleepDataTable> devDaySleepEntityList) {
        // A null or empty list is ignored; each element is saved through saveData, which skips
        // invalid ones individually.
        if (devDaySleepEntityList == null || devDaySleepEntityList.size() < 1) {
            return;
        }
        for (SleepDataTable devDaySleepEntity : devDaySleepEntityList) {
            saveData(devDaySleepEntity);
        }
    }

    /**
     * 根据周期进行数据的查找
     *
     * @param dateBean
     * @return
     */
    public SleepTotalBean sleepTotalBean(String uid, DateBarBean dateBean) {
        SleepTotalBean sleepTotalBean = new SleepTotalBean();
        if (liteOrm == null) {
            return sleepTotalBean;
        }
        if (liteOrm.getReadableDatabase() == null) {
            return sleepTotalBean;
        }

        String sql;
        // Sums over the inclusive day range; an aggregate without GROUP BY yields one row even
        // when nothing matches, and ifnull turns those NULL sums into 0.
        sql = "select  " +
                "ifnull(sum(totalDeep),0) as totalDeep " +
                ", ifnull(sum(totalLight),0) as totalLight " +
                ", ifnull(sum(totalAwake),0) as totalAwake " +
                " from " + tabName + "  where " +
                "date(dateStr) >=date(?) " +
                " and date(dateStr) <=date(?) " +
                " and uid =?";
        // Placeholders run start, end, uid in the order of the where clause.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{
                String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate()),
                String.valueOf(uid)});
        if (cursor == null) {
            return sleepTotalBean;
        }
        if (cursor.moveToNext()) {
            // Sums of integer columns come back as whole-number text, so Integer.valueOf parses
            // them directly.
            sleepTotalBean.setDeep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))));
            sleepTotalBean.setLight(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))));
            sleepTotalBean.setAwake(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))));
        }
        cursor.close();

        return sleepTotalBean;
    }

    /**
     * 根据周期进行数据的查找
     *
     * @param dateBean
     * @return
     */
    public SleepTotalBean sleepAvgBean(String uid, DateBarBean dateBean) {
        SleepTotalBean sleepTotalBean = new SleepTotalBean();
        if (liteOrm == null) {
            return sleepTotalBean;
        }
        if (liteOrm.getReadableDatabase() == null) {
            return sleepTotalBean;
        }

        String sql;
        // avg returns decimal text such as "123.5", so the values below are parsed as Float and
        // truncated, giving 123.
        sql = "select  " +
                "ifnull(avg(totalDeep),0) as totalDeep " +
                ", ifnull(avg(totalLight),0) as totalLight " +
                ", ifnull(avg(totalAwake),0) as totalAwake " +
                " from " + tabName + "  where " +
                "date(dateStr) >=date(?) " +
                " and date(dateStr) <=date(?) " +
                " and uid =?";
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{
                String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate()),
                String.valueOf(uid)});
        if (cursor == null) {
            return sleepTotalBean;
        }
        if (cursor.moveToNext()) {
            sleepTotalBean.setDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());

            sleepTotalBean.setLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
            sleepTotalBean.setAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
        }
        cursor.close();

        return sleepTotalBean;
    }

    /**
     * 根据周期进行数据的查找
     *
     * @param dateBean
     * @return
     */
    public List<SleepDataTable> findDataByYear(String uid, DateBarBean dateBean) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBean.toString());
        List<SleepDataTable> devDaySleepEntityList = new ArrayList<>();
        String sql;
        // One row per month of the numeric date column (Unix seconds, local time), averaging the
        // three totals; the trailing condition keeps only rows where all three totals are
        // non-zero, since a bare totalAwake is true in SQLite only when it is non-zero.
        sql = " ifnull(avg(totalDeep),0) as totalDeep, " +
                "ifnull(avg(totalLight),0) as totalLight, " +
                " ifnull(avg(totalAwake),0) as totalAwake, " +
                " strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName + " " +
                "where date(dateStr) >=date(?) " +
                " and date(dateStr) <= date(?) " +
                " and uid = ? " +
                "and totalDeep!=0 and totalLight!=0 and totalAwake " +
                "group by strftime('%Y-%m',date,'unixepoch','localtime')";

        // "select" has no trailing space, but the sql text starts with one, so the statement stays
        // valid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + sql, new String[]{
                String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate()),
                String.valueOf(uid)});
        while (cursor.moveToNext()) {
            SleepDataTable devDaySleepEntity = new SleepDataTable();
            // Monthly averages are truncated to ints, e.g. 95.8 becomes 95; uid and date stay
            // unset on these rows.
            devDaySleepEntity.setTotalDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());
            devDaySleepEntity.setTotalLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
            devDaySleepEntity.setTotalAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
            devDaySleepEntity.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            devDaySleepEntityList.add(devDaySleepEntity);
        }
        cursor.close();
        return devDaySleepEntityList;
    }

    public SleepDataTable findLast(String uid) {
        // Newest row only, fetched with limit 1, or null when the user has none.
        List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date")
                .limit("1")
        );
        if (list != null && list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }
}
