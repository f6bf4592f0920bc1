/*
 * Keeps breathing-training rows in the app's LiteOrm database and reads them back by local
 * calendar day. save stores a row as given. queryDayData and queryData return raw rows for one day
 * or for an inclusive range of days. countByDay and countByYear run raw SQL that averages one
 * user's heart rate and total time. Each date filter turns the epoch-second date column into a
 * local YYYY-MM-DD string and compares it with SQLite's date() of the argument.
 */
package com.yc.elefit.databaseModule.breathe;

import android.database.Cursor;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.utils.LogUtil;

import java.util.List;

public class BreatheDataImpl {

    protected  LiteOrm liteOrm ;
    /**
     * The instance is built when the class loads, so DbCfgUtil must already be able to supply the
     * LiteOrm instance at that moment.
     */
    private static BreatheDataImpl instance  = new BreatheDataImpl();
    private BreatheDataImpl() {
        liteOrm= DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static BreatheDataImpl getInstance(){
        return  instance;
    }


    /**
     * 呼吸训练
     */
    String tabName = BreathTrainTable.class.getName().replaceAll("\\.","_");

    public void save(BreathTrainTable breathTrainTable) {
        LogUtil.e("保存呼吸训练结果"+new Gson().toJson(breathTrainTable));
        liteOrm.save(breathTrainTable);
    }

    /**
     * Matches the rows of every uid on the given day, oldest first.
     */
    public List<BreathTrainTable> queryDayData(String date) {
        QueryBuilder qb = QueryBuilder.create(BreathTrainTable.class)
                .where("strftime('%Y-%m-%d',date,'unixepoch','localtime')=date(?)",date)
                .appendOrderAscBy("date");
        List<BreathTrainTable> breathTrainTableList = liteOrm.query(qb);
        return breathTrainTableList;
    }

    /**
     * Both ends of the range are inclusive, and no ordering is applied.
     */
    public List<BreathTrainTable> queryData(String startDate, String endDate)
    {
        QueryBuilder qb = QueryBuilder.create(BreathTrainTable.class)
                .where("strftime('%Y-%m-%d',date,'unixepoch','localtime')>=date(?) and strftime('%Y-%m-%d',date,'unixepoch','localtime')<=date(?)",
                        startDate,endDate);
        List<BreathTrainTable> breathTrainTableList = liteOrm.query(qb);
        return breathTrainTableList;
    }

    /**
     * Returns null when there is no readable database or no cursor. If the user has no row that
     * day, the cursor is empty and the bean comes back with its unset defaults. The table name is
     * the class name with dots replaced by underscores, as LiteOrm names it.
     */
    public HrBreatheBean countByDay(final String date, final String uid) {
        HrBreatheBean hrBreatheBean = new HrBreatheBean();
        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }
        String sql = " ifnull(avg(avgHr),0) as avgHr ,ifnull(avg(totalTime),0) as totalTime ,uid  from " + tabName + " where strftime('%Y-%m-%d',date,'unixepoch','localtime') =date(?)"
                + "  and uid=?  group by strftime('%Y-%m-%d',date,'unixepoch','localtime')";

        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{String.valueOf(date), String.valueOf(uid)});
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToNext()) {
            // getInt drops the fraction of the average, so 72.6 is stored as 72.
            hrBreatheBean.setAvgHr(cursor.getInt(cursor.getColumnIndex("avgHr")));
            hrBreatheBean.setAvgTime(cursor.getInt(cursor.getColumnIndex("totalTime")));
        }
        cursor.close();
        return hrBreatheBean;
    }


    /**
     * The range runs from date+"-01" to date+"-31", so date is expected as "YYYY-MM" and one month
     * is averaged. Without GROUP BY the aggregate always yields one row, and ifnull turns it into
     * zeros when nothing matches.
     */
    public HrBreatheBean countByYear(final String date, final String uid) {
        HrBreatheBean hrBreatheBean = new HrBreatheBean();
        String startDate = date+"-01";
        String endDate = date + "-31";
        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }
        String sql = " ifnull(avg(avgHr),0) as avgHr ,ifnull(avg(totalTime),0) as totalTime ,uid  from " + tabName +
                " where strftime('%Y-%m-%d',date,'unixepoch','localtime') >=date(?) and  strftime('%Y-%m-%d',date,'unixepoch','localtime') <=date(?)"
                + " and uid=? ";
        LogUtil.e(sql);
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{startDate, endDate, String.valueOf(uid)});
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToNext()) {
            hrBreatheBean.setAvgHr(cursor.getInt(cursor.getColumnIndex("avgHr")));
            hrBreatheBean.setAvgTime(cursor.getInt(cursor.getColumnIndex("totalTime")));
        }
        cursor.close();
        return hrBreatheBean;
    }
}
