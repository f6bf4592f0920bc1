/*
 * Stores and queries OxDataTable rows per user through one shared LiteOrm handle. Each row is
 * keyed by its dateTimeStr plus "_" plus uid, so saving the same pair again targets the same row.
 * Single-row lookups and plain lists go through QueryBuilder. Per-day averages for week and month
 * ranges, per-month averages for a year, and max/min/avg over a range use raw SQL against the
 * table name derived from the entity class. The newest seven readings are turned into chart points
 * laid out oldest first.
 */
package com.yc.elefit.databaseModule.ox;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.elefit.dataStatisticsModule.absimpl.MaxAvgMinBean;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.views.chartLineView.YCChartLineDataBean;
import com.yc.elefit.views.chartLineView.YCChartLineDataInfo;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OxServiceImpl {
    private static final String tag = "db OxServiceImpl ";
    /**
     * Eager singleton: the constructor runs when the class is initialized, so DbCfgUtil must be
     * able to supply its LiteOrm before this class is first used, and every caller then shares
     * this one handle.
     */
    private static OxServiceImpl oxDao = new OxServiceImpl();
    protected LiteOrm liteOrm;
    /**
     * Used only by getLast7CountData to build the day label and the time label under each chart
     * point.
     */
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");
    /**
     * Raw SQL below needs the physical table name; this turns
     * com.yc.elefit.databaseModule.ox.OxDataTable into
     * com_yc_elefit_databaseModule_ox_OxDataTable, which must match the name the ORM gives the
     * table.
     */
    String tabName = OxDataTable.class.getName().replaceAll("\\.", "_");

    private OxServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static OxServiceImpl getInstance() {
        return oxDao;
    }


    /**
     * Returns the dateTimeStr of the user's row with the largest date, or the fixed fallback
     * string when the user has no rows; it loads all of the user's rows to read only the first.
     */
    public String getLastDataDate(String uid){
        String lastDataDate = "2018-09-09";
        List<OxDataTable> devOxEntityList = liteOrm.query(QueryBuilder.
                create(OxDataTable.class).where("uid=?" , uid).appendOrderDescBy("date"));
        if (devOxEntityList!=null&&devOxEntityList.size()>0){
            return devOxEntityList.get(0).getDateTimeStr();
        }
        return lastDataDate;
    }

    //获取未同步到网络的数据
    public List<OxDataTable> getNotSyncData(String uid) {
        // Rows whose isSync is false for this user, in whatever order the database returns them.
        return liteOrm.query(QueryBuilder.
                create(OxDataTable.class).where("uid=? and isSync=?",
                uid , false));
    }

    /**
     * Matches rows whose dateTimeStr falls on the same calendar day as data, compared through
     * SQLite date() so any time part is ignored; e.g. data "2020-05-01" matches "2020-05-01
     * 08:30:00". Results are sorted by date ascending.
     */
    public List<OxDataTable> getData(String uid , String data) {
        return liteOrm.query(QueryBuilder.
                create(OxDataTable.class)
                .where("uid=? and date(dateTimeStr)==date(?) ", uid , data)
                .appendOrderAscBy("date")
        );
    }

    /**
     * Builds one averaged row per calendar day between the bean's start and end dates, both
     * inclusive; returns null when the database or cursor is unavailable, otherwise a list that
     * may be empty.
     */
    public List<OxDataTable> findDataByWeekAndMonth(String uid , DateBarBean dateBarBean , int type) {
        logE("debug==查询的日期=dateBean==>"+ dateBarBean.toString());
        List<OxDataTable> devOxEntityList = new ArrayList<>();

        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }

        String sql;

        // avg over the text column number yields decimal text such as "97.5", which is stored back
        // as the row's number unchanged; dateTimeStr and uid are bare columns, so SQLite takes
        // them from one row of each day's group.
        sql = " ifnull(avg(number),0) as number "
                + ",dateTimeStr,uid "
                + " from " + tabName + " " +
                "where date(dateTimeStr) >=date(?) " +
                " and uid=? " +
                " and date(dateTimeStr) <=date(?) " +
                "group by date(dateTimeStr)";

        // The argument order start, uid, end follows the three placeholders in the where clause;
        // changing one order without the other compares the wrong values.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{
                String.valueOf(dateBarBean.getStartDate()), String.valueOf(uid),
                String.valueOf(dateBarBean.getEndDate())});
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            OxDataTable devOxEntity = new OxDataTable();
            devOxEntity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            devOxEntity.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            devOxEntity.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
            devOxEntityList.add(devOxEntity);
        }
        cursor.close();
        logE("所有的心率数据:"+new Gson().toJson(devOxEntityList));

        return devOxEntityList;
    }


    /**
     * Newest row by date for the user, fetched with limit 1, or null when the user has none.
     */
    public OxDataTable findLast(String uid){
        List<OxDataTable> list = liteOrm.query(QueryBuilder.create(OxDataTable.class)
                .where("uid=?" , uid)
                .appendOrderDescBy("date")
                .limit("1")
        );
        if (list!=null&&list.size()>=1){
            return list.get(0);
        }
        return null;
    }

    /**
     * 插入数据库
     *
     * @param devOxEntity
     */
    public void save(OxDataTable devOxEntity) {
        // A row without dateTimeStr is skipped because the key depends on it; unlike saveData, a
        // null uid is accepted and ends up in the key, e.g. "2020-05-01 08:30:00_null".
        if (devOxEntity == null || TextUtils.isEmpty(devOxEntity.getDateTimeStr())) {
            return;
        }
        // The key is dateTimeStr plus "_uid", as saveData builds it.
        devOxEntity.setDataId(devOxEntity.getDateTimeStr() + "_" + devOxEntity.getUid());
        logE("debug==保存的对象==>"+devOxEntity.toString());
        liteOrm.save(devOxEntity);
    }


    /**
     * Always returns a bean; it stays at its defaults when the ORM or database is missing or an
     * exception is raised before the values are set.
     */
    public MaxAvgMinBean getMaxMinAvg(String userId, DateBarBean dateBean) {
        MaxAvgMinBean maxAvgMinBean = new MaxAvgMinBean();
        if (liteOrm == null) {
            return maxAvgMinBean;
        }
        if (liteOrm.getReadableDatabase() == null) {
            return maxAvgMinBean;
        }
        try {

            // number is cast to int before aggregating, so fractions are dropped first; ifnull
            // turns the NULL result of an empty range into 0. Without GROUP BY the aggregate
            // returns exactly one row, so the loop body runs once.
            String sql = " " +
                    "ifnull(max(cast(number as int)),0) as maxValue, " +
                    " ifnull(min(cast(number as int)),0) as minValue , " +
                    "ifnull(avg(cast(number as int)),0) as avgValue " +
                    " from " + tabName + " " +
                    "where " +
                    "uid=? " +
                    " and date(dateTimeStr) >=date(?) " +
                    " and date(dateTimeStr) <=date(?) ";
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + sql, new String[]{
                    String.valueOf(userId), String.valueOf(dateBean.getStartDate()),
                    String.valueOf(dateBean.getEndDate())});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // avg comes back as text like "96.33", so it goes through Float.valueOf and
                    // intValue, giving 96; max and min pass through the same parse.
                    maxAvgMinBean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxValue"))).intValue());
                    maxAvgMinBean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("minValue"))).intValue());
                    maxAvgMinBean.setAvg(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgValue"))).intValue());

                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure, such as column text that is not a number, is printed, and the bean
            // keeps whatever was set before it.
            e.printStackTrace();
        }
        return maxAvgMinBean;
    }


    /**
     * 保存或者更新数据
     * 插入数据库
     *
     * @param devOxEntity
     */
    public void saveData(OxDataTable devOxEntity) {
        logE("debug 保存的心率对象是:"+new Gson().toJson(devOxEntity));
        // Both uid and dateTimeStr must be non-empty because together they form the primary key,
        // e.g. "2020-05-01 08:30:00_u1"; a second save with the same pair targets the same row,
        // which the method's description calls save or update.
        if (devOxEntity == null || TextUtils.isEmpty(devOxEntity.getUid())
                || TextUtils.isEmpty(devOxEntity.getDateTimeStr())) {
            return;
        }
        devOxEntity.setDataId(devOxEntity.getDateTimeStr() + "_" + devOxEntity.getUid());
        liteOrm.save(devOxEntity);
    }

    /**
     * 保存或者更新数据
     * 插入数据库
     *
     * @param devOxEntityList
     */
    public void saveData(List<OxDataTable> devOxEntityList) {
        // A null or empty list does nothing; each element goes through the single-row saveData, so
        // invalid elements are skipped one at a time rather than stopping the batch.
        if (devOxEntityList == null || devOxEntityList.size() < 1) {
            return;
        }
        for (OxDataTable devOxEntity : devOxEntityList) {
            saveData(devOxEntity);
        }
    }

    /**
     * 根据周期进行数据的查找
     *
     * @param dateBean
     * @return
     */
    public List<OxDataTable> findDataByYear(String uid , DateBarBean dateBean ,
                                                  int dateType) {
        logE("debug==查询的日期=dateBean==>"+ dateBean.toString());
        List<OxDataTable> devOxEntityList = new ArrayList<>();
        String sql;
        // Filters on the calendar day of dateTimeStr but groups by the month of the numeric date
        // column, read as Unix seconds in local time, giving one row per month such as "2020-05"
        // with that month's average.
        sql = " ifnull(avg(number),0) as number, " +
                "strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName + " " +
                "where date(dateTimeStr) >=date(?) " +
                " and date(dateTimeStr) <= date(?) " +
                " and uid = ? " +
                "group by strftime('%Y-%m',date,'unixepoch','localtime')"  ;

        // Placeholders here run start, end, uid, unlike findDataByWeekAndMonth, matching this
        // where clause.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{
                String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate()),
                String.valueOf(uid)});
        while (cursor.moveToNext()) {
            OxDataTable devOxEntity = new OxDataTable();
            devOxEntity.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            // The average is truncated to a whole-number string, e.g. 97.6 becomes "97"; these
            // month rows carry no uid or date.
            devOxEntity.setNumber("" + Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))).intValue());
            devOxEntityList.add(devOxEntity);
        }
        cursor.close();
        return devOxEntityList;
    }
    //最近7次数据
    public YCChartLineDataBean getLast7CountData(String uid) {
        // At most the seven newest rows by date; fewer rows simply give fewer points, and null is
        // returned only if the query itself returns null.
        List<OxDataTable> list = liteOrm.query(QueryBuilder.create(OxDataTable.class)
                .where("uid=?" , uid)
                .appendOrderDescBy("date")
                .limit("7")
        );
        logE("最近心率7次记录:"+ list.size()+"==>"+ new Gson().toJson(list));
        if (list == null) {
            return null;
        }
        YCChartLineDataBean ycChartLineDataBean = new YCChartLineDataBean();

        // The query returns newest first; reversing puts the oldest reading on the left of the
        // chart.
        Collections.reverse(list);

        List<YCChartLineDataInfo> ycChartLineDataList = new ArrayList<>();
        for (int i = 0, len = list.size(); i < len; i++) {
            YCChartLineDataInfo ycChartLineData = new YCChartLineDataInfo();

            // Defaults of two empty labels and a value of 0 mean a null element still yields a
            // point.
            List<String> labelList = new ArrayList<>();
            labelList.add("");
            labelList.add("");
            List<Integer> labelColor = new ArrayList<>();
            labelColor.add(0xffA7A7A7);
            labelColor.add(0xffA7A7A7);
            List<Float> dataList = new ArrayList<>();
            dataList.add(0F);
            List<Integer> dataColorList = new ArrayList<>();
            dataColorList.add(0xff2CD99A);

            OxDataTable devOxEntity = list.get(i);
            if (devOxEntity != null) {
                // date holds seconds, so it is multiplied by 1000 for Date; the two formatters
                // produce the day label and the time label for the point.
                labelList.set(0, MMddSmp.format(new Date(devOxEntity.getDate() * 1000)));
                labelList.set(1, HHmmSmp.format(new Date(devOxEntity.getDate() * 1000)));

                // number is text; Float.valueOf throws NumberFormatException on a non-numeric
                // value, and this method does not catch it.
                dataList.set(0, Float.valueOf(devOxEntity.getNumber()));
            }
            ycChartLineData.setLabelList(labelList);
            ycChartLineData.setDataList(dataList);
            ycChartLineData.setDataColorList(dataColorList);

            ycChartLineDataList.add(ycChartLineData);
        }
        ycChartLineDataBean.setYcChartLineDataLists(ycChartLineDataList);

        return ycChartLineDataBean;
    }
    /**
     * Has an empty body, so no log call in this class prints anything, though the message strings,
     * including Gson output, are still built.
     */
    private void logE(String msg){
    }
}
