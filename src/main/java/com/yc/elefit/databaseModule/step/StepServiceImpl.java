/*
 * Reads, aggregates and stores per-user step records in the LiteOrm table for StepDataTable,
 * through one shared instance. Callers fetch it with getInstance, save rows with saveData, and
 * then query them by user id and a start/end date from DateBarBean. Simple lookups go through
 * LiteOrm's QueryBuilder. Sums, averages and per-month totals use raw SQLite against tabName and
 * map each cursor row into a StepDataTable or StepTotalBean. Date filters compare date(dateStr)
 * with date(?), so dateStr and the bounds must be strings SQLite's date() can parse.
 */
package com.yc.elefit.databaseModule.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.yc.elefit.bleModule.step.DevMinuteStepBean;
import com.yc.elefit.bleModule.step.DevStepUtil;
import com.yc.elefit.dataStatisticsModule.absimpl.step.StepTotalBean;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepServiceImpl {

    /**
     * Created eagerly when the class loads, so the LiteOrm handle below is fetched from DbCfgUtil
     * at that moment and kept for the whole process.
     */
    private static StepServiceImpl sportDao = new StepServiceImpl();

    /**
     * Produces the yyyy-MM-dd string for today in the default time zone, which findTodayStepData
     * hands to SQLite's date() for comparison.
     */
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    /**
     * The raw SQL queries use this as the table name: the fully qualified class name with every
     * dot turned into an underscore.
     */
    String tabName = StepDataTable.class.getName().replaceAll("\\.", "_");

    private StepServiceImpl() {
    }

    public static StepServiceImpl getInstance() {
        return sportDao;
    }

    /**
     * 获取最后一条数据的时间
     *
     * @param userId
     * @return
     */
    public String getLastDataDate(String userId) {
        // Returned unchanged when the user has no rows.
        String lastDataDate = "2018-09-09";

        // Sorts by the date column, not dateStr, and loads every matching row, though only the
        // first one's dateStr is used.
        List<StepDataTable> devDayStepEntityList = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=?", userId)
                .appendOrderDescBy("date"));
        if (devDayStepEntityList != null && devDayStepEntityList.size() > 0) {
            return devDayStepEntityList.get(0).getDateStr();
        }
        return lastDataDate;
    }


    /**
     * 获取未同步的数据
     *
     * @param uid
     * @return
     */
    public List<StepDataTable> getNotSyncData(String uid) {
        // Only rows whose isSync column equals false are returned; rows of other users are
        // excluded by uid.
        return liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and isSync=?", uid, false));
    }


    /**
     * 根据天从数据库中获取数据
     *
     * @return
     */
    public List<StepDataTable> findDataByDay(String uid, DateBarBean dateBarBean) {

        List<StepDataTable> result = new ArrayList<>();
        // The range is inclusive on both ends. Only the first matching row is expanded below; any
        // further rows in the range are ignored.
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, dateBarBean.getStartDate(), dateBarBean.getEndDate()));

        if (list != null && list.size() > 0) {
            StepDataTable stepDataTable = list.get(0);
            // A missing or empty hex payload yields an empty result rather than an error.
            if (stepDataTable != null && !TextUtils.isEmpty(stepDataTable.getBleHexStr())) {
                // Each minute entry decoded from the stored BLE hex becomes its own StepDataTable,
                // with dateStr holding that minute's date-time string, so the day chart gets one
                // point per minute.
                List<DevMinuteStepBean> tmpList = DevStepUtil.getMinuteStepData(stepDataTable.getBleHexStr());
                for (DevMinuteStepBean tmp : tmpList) {
                    StepDataTable dayTotalStepEntity = new StepDataTable();
                    dayTotalStepEntity.setDateStr(tmp.getDateTimeStr());
                    dayTotalStepEntity.setDistance(tmp.getDistanceM());
                    dayTotalStepEntity.setCalorie(tmp.getCalorie());
                    dayTotalStepEntity.setStep(tmp.getStepCount());

                    result.add(dayTotalStepEntity);
                }
            }
        }

        return result;
    }

    /**
     * 根据周或者月，查询每天的数据
     *
     * @return
     */
    public List<StepDataTable> findDataByWeekAndMonth(String uid, DateBarBean dateBarBean) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBarBean.toString());
        // Returns the stored rows as they are, one per saved record in the inclusive range, with
        // no grouping or filling of missing days.
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, dateBarBean.getStartDate(), dateBarBean.getEndDate()));

        return list;
    }

    /**
     * 根据月份，查询一年的数据
     *
     * @param dateBarBean
     * @return
     */
    public List<StepDataTable> findDataByYear(String uid, DateBarBean dateBarBean) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBarBean.toString());


        List<StepDataTable> dayTotalStepEntityList = new ArrayList<>();
        // ifnull turns a NULL sum into 0 so the Integer.valueOf parsing below always gets a
        // number.
        String sql = " ifnull(sum(step),0) as totalStep, ifnull(sum(calorie),0) as totalCalorie,  ifnull(sum(distance),0) as totalDistance,  ifnull(sum(sportTime),0) as totalSportTime " +
                ", strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  from ";

        sql += tabName + " where date(dateStr) >=date(?) " +
                " and date(dateStr) <= date(?) " +
                " and uid = ?" +
                " group by strftime('%Y-%m',date,'unixepoch','localtime')";
        // "select" is prepended last because the string was built from the column list onward.
        sql = "select" + sql;

        // The arguments follow the order of the placeholders: start date, end date, then uid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{
                String.valueOf(dateBarBean.getStartDate()), String.valueOf(dateBarBean.getEndDate()), String.valueOf(uid)});
        // Each cursor row is one month: all rows whose date falls in the same local year-month are
        // summed together.
        while (cursor.moveToNext()) {
            StepDataTable dayTotalStepEntity = new StepDataTable();

            dayTotalStepEntity.setStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            dayTotalStepEntity.setCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            dayTotalStepEntity.setDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
            dayTotalStepEntity.setSportTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            dayTotalStepEntity.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));

            dayTotalStepEntityList.add(dayTotalStepEntity);
        }
        cursor.close();
        return dayTotalStepEntityList;
    }


    /**
     * 求和
     *
     * @param dateBarBean
     * @return
     */
    public StepTotalBean stepTotalBean(String uid, DateBarBean dateBarBean) {

        StepTotalBean stepTotalBean = new StepTotalBean();

        // Both guards return a bean that was never filled in by a query.
        if (liteOrm == null) {
            return stepTotalBean;
        }

        if (liteOrm.getReadableDatabase() == null) {
            return stepTotalBean;
        }

        // An aggregate query with no GROUP BY returns exactly one row even when nothing matches,
        // and ifnull makes every column 0 in that case.
        String sql = "select  ifnull(sum(step),0) as totalStep " +
                ", ifnull(sum(sportTime),0) as totalSportTime " +
                ", ifnull(sum(calorie),0) as totalCalorie " +
                ", ifnull(sum(distance),0) as totalDistance  " +
                "from " + tabName + "  " +
                "where" +
                " date(dateStr) >=date(?)  " +
                " and date(dateStr) <=date(?)  " +
                " and uid =?";
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{
                String.valueOf(dateBarBean.getStartDate()), String.valueOf(dateBarBean.getEndDate()), String.valueOf(uid)});
        if (cursor == null) {
            return stepTotalBean;
        }

        // moveToNext is expected to succeed because the aggregate always yields one row; the
        // values are read back as strings and parsed.
        if (cursor.moveToNext()) {
            stepTotalBean.setTotalStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            stepTotalBean.setTotalTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            stepTotalBean.setTotalCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            stepTotalBean.setTotalDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
        }
        cursor.close();

        return stepTotalBean;
    }

    /**
     * 平均值
     *
     * @param dateBarBean
     * @return
     */
    public StepTotalBean stepAvgBean(String uid, DateBarBean dateBarBean) {
        StepTotalBean stepTotalBean = new StepTotalBean();

        Cursor cursor = null;
        try {
            if (liteOrm == null) {
                return stepTotalBean;
            }

            if (liteOrm.getReadableDatabase() == null) {
                return stepTotalBean;
            }

            // The average covers only the stored rows in range, so days with no row do not pull
            // the mean down.
            String sql = "select  ifnull(avg(step),0) as totalStep " +
                    ", ifnull(avg(sportTime),0) as totalSportTime " +
                    ", ifnull(avg(calorie),0) as totalCalorie " +
                    ", ifnull(avg(distance),0) as totalDistance " +
                    " from " + tabName + "  " +
                    "where" +
                    " date(dateStr) >=date(?)  " +
                    " and date(dateStr) <=date(?)  " +
                    " and uid =?";

            cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{
                    String.valueOf(dateBarBean.getStartDate()), String.valueOf(dateBarBean.getEndDate()), String.valueOf(uid)});
            if (cursor == null) {
                return stepTotalBean;
            }

            if (cursor.moveToNext()) {
                // avg yields a floating value, so it is parsed as Float and then truncated by
                // intValue; for example step values 3 and 4 average to 3.5, which is stored as 3.
                stepTotalBean.setTotalStep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))).intValue());
                stepTotalBean.setTotalTime(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))).intValue());
                stepTotalBean.setTotalCalorie(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))).intValue());
                stepTotalBean.setTotalDistance(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))).intValue());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stepTotalBean;
    }


    /**
     * 保存数据至数据库
     *
     * @param stepDataTable
     */
    public void saveData(StepDataTable stepDataTable) {

        if (stepDataTable == null) {
            return;
        }

        // Rows without a day string are dropped, since the dataId below and every date filter
        // depend on dateStr.
        if (TextUtils.isEmpty(stepDataTable.getDateStr())) {
            return;
        }

        // dataId is dateStr plus "_uid", so each user keeps one row per day.
        stepDataTable.setDataId(stepDataTable.getDateStr() + "_" + stepDataTable.getUid());


        liteOrm.save(stepDataTable);

    }

    /**
     * 保存数据至数据库
     *
     * @param devDayStepEntityList
     */
    public void saveData(List<StepDataTable> devDayStepEntityList) {

        if (devDayStepEntityList == null || devDayStepEntityList.size() < 1) {
            return;
        }

        // Each element goes through the single-row overload, so null elements and elements with an
        // empty dateStr are skipped one by one.
        for (StepDataTable devDayStepEntity : devDayStepEntityList) {
            saveData(devDayStepEntity);
        }

    }

    /**
     * 找到最后一条
     */
    public StepDataTable findLast(String uid) {

        // Uses the same date-column ordering as getLastDataDate but limits the query to one row
        // and returns the whole record, or null when the user has none.
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=?", uid)
                .appendOrderDescBy("date")
                .limit("1"));
        if (list == null || list.size() < 1) {
            return null;
        }

        return list.get(0);

    }


    /**
     * 删除某一天的数据
     *
     * @param date
     */
    public void deleteDayData(String uid, String date) {
        // Removes every row of this user whose dateStr falls on the same calendar day as date. If
        // date() cannot parse the argument it yields NULL and nothing is deleted.
        liteOrm.delete(WhereBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)=date(?)", uid, date));
    }


    /**
     * @return 查询当天的数据
     */
    public StepDataTable findTodayStepData(String uid) {
        // Today is formatted in the device's default time zone, so the matching row depends on
        // local time.
        String date = yyyyMMddSmp.format(new Date());
        List<StepDataTable> stepDataTableList = liteOrm.query(QueryBuilder.create(StepDataTable.class)
                .where("uid=? and date(dateStr)=date(?)", uid, date));
        // Only the first matching row is returned; null means nothing has been stored for today
        // yet.
        if (stepDataTableList != null && stepDataTableList.size() > 0) {
            return stepDataTableList.get(0);
        }
        return null;
    }


}
