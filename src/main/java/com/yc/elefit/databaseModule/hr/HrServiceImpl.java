/*
 * Stores heart-rate samples as HrDataTable rows in the app's LiteOrm database and serves them for
 * charts and statistics. save and saveData key each row as dateTimeStr plus "_" plus uid. Reads
 * use two date fields. The dateTimeStr text is parsed by SQLite's date() for day filters. The date
 * column, in epoch seconds, is used for newest-first ordering, monthly grouping and chart labels.
 * Day averages, month averages and the max/min/avg summary come from raw SQL on the table name
 * LiteOrm derives from the class name, and number is stored as text.
 */
package com.yc.elefit.databaseModule.hr;

import android.database.Cursor;
import android.graphics.Color;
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

public class HrServiceImpl {
    private static HrServiceImpl hrDao = new HrServiceImpl();
    private static final  String tag ="db OxServiceImpl ";
    protected  LiteOrm liteOrm ;

    private HrServiceImpl() {
        liteOrm= DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static HrServiceImpl getInstance(){
        return  hrDao;
    }


    /**
     * Both formats use the default locale and time zone, and every caller of the singleton shares
     * them.
     */
    private SimpleDateFormat MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm");

    String tabName = HrDataTable.class.getName().replaceAll("\\.","_");


    /**
     * Returns the dateTimeStr of the user's newest row by the epoch date column, or the fixed
     * fallback string when the user has no rows.
     */
    public  String getLastDataDate(String uid){
        String  lastDataDate = "2018-09-09";
        List<HrDataTable> devHrEntityList = liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=?",uid).appendOrderDescBy("date"));

        if(devHrEntityList!=null&&devHrEntityList.size()>0){
            return devHrEntityList.get(0).getDateTimeStr();
        }
        return lastDataDate;
    }


    public List<HrDataTable> getNotSyncData(String uid){
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=? and isSync=?",uid,false));
    }

    /**
     * Compares the day part of dateTimeStr with the given day and returns at most seven rows,
     * oldest first.
     */
    public  List<HrDataTable> getData(String uid,String data){
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)==date(?) ",uid,data).appendOrderAscBy("date").limit("7"));

    }

    /**
     * Averages number per calendar day of dateTimeStr within dateBarBean's inclusive start and
     * end, giving one HrDataTable per day. Returns null if the database or the cursor is
     * unavailable.
     */
    public List<HrDataTable> findDataByWeekAndMonth(String uid, DateBarBean dateBarBean, int type) {
        logE("debug==查询的日期=dateBean==>"+dateBarBean.toString());
        List<HrDataTable> devHrEntityList = new ArrayList<>();

        if (liteOrm.getReadableDatabase() == null) {
            return null;
        }
        String sql = " ifnull(avg(number),0) as number ,dateTimeStr,uid  from " + tabName + " where date(dateTimeStr) >=date(?)"
                + "  and uid=?  and date(dateTimeStr) <=date(?) group by date(dateTimeStr)";

        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{String.valueOf(dateBarBean.getStartDate()), String.valueOf(uid), String.valueOf(dateBarBean.getEndDate())});
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            HrDataTable devHrEntity  = new HrDataTable();
            // number receives the average as text, so readings 70 and 75 give "72.5". dateTimeStr
            // is taken from whichever row of the group SQLite picks.
            devHrEntity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            devHrEntity.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            devHrEntity.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
            devHrEntityList.add(devHrEntity);
        }
        cursor.close();
        logE("所有的心率数据:"+new Gson().toJson(devHrEntityList));

        return devHrEntityList;
    }

    /**
     * The body is empty, so each logE call here does nothing. Its argument string, including any
     * Gson JSON, is still built first.
     */
    private void logE(String s) {

    }

    public HrDataTable findLast(String uid){

        List<HrDataTable> list = liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=?",uid).appendOrderDescBy("date").limit("1"));

        if(list!=null&&list.size()>=1){
            return list.get(0);
        }
        return null;
    }
    /**
     * The key is dateTimeStr plus "_uid", as saveData builds it. Rows with an empty dateTimeStr are
     * skipped without notice.
     */
    public void save(HrDataTable devHrEntity) {
        // Unlike saveData, this does not check uid, so a null uid yields a key ending in "_null".
        if(devHrEntity!=null&&!TextUtils.isEmpty(devHrEntity.getDateTimeStr())) {
            devHrEntity.setDataId(devHrEntity.getDateTimeStr() + "_" + devHrEntity.getUid());
            logE("debug==保存的对象==>"+devHrEntity.toString());
            liteOrm.save(devHrEntity);
        }
    }

    /**
     * Returns the max, min and average of number over the user's rows whose dateTimeStr day lies
     * in dateBarBean's inclusive range. A missing database, no matching rows (ifnull gives 0) or a
     * failed query leave the bean with whatever values it holds.
     */
    public MaxAvgMinBean getMaxMinAvg(String userId,DateBarBean dateBarBean){
        MaxAvgMinBean maxAvgMinBean = new MaxAvgMinBean();
        if(liteOrm==null){
            return maxAvgMinBean;
        }
        if(liteOrm.getReadableDatabase()==null){
            return maxAvgMinBean;
        }

        try{
            // number is stored as text, so it is cast to int before aggregating. Otherwise max and
            // min would compare strings and rank "9" above "120".
            String sql = " ifnull(max(cast(number as int)),0) as maxValue, "
                    + " ifnull(min(cast(number as int)),0) as minValue , ifnull(avg(cast(number as int)),0) as avgValue  from "
                    + tabName + " where uid=?  and date(dateTimeStr) >=date(?)"
                    + "  and date(dateTimeStr) <=date(?) ";


            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select "+sql,
                    new String[]{String.valueOf(userId), String.valueOf(dateBarBean.getStartDate()), String.valueOf(dateBarBean.getEndDate())});
            if(cursor!=null){
                while (cursor.moveToNext()) {

                    // avg comes back as a real, so each value is parsed as a Float and truncated:
                    // readings 70, 75 and 81 give max 81, min 70, and avg 75 from 75.33.
                    maxAvgMinBean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxValue"))).intValue());
                    maxAvgMinBean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("minValue"))).intValue());
                    maxAvgMinBean.setAvg(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgValue"))).intValue());


                }
                cursor.close();
            }
            return  maxAvgMinBean;
        }catch (Exception  e){
            e.printStackTrace();
        }
        return  maxAvgMinBean;
    }


    /**
     * Stores the row only when uid and dateTimeStr are both non-empty. A second sample with the
     * same uid and dateTimeStr gets the same key.
     */
    public void saveData(HrDataTable devHrEntity) {
        logE("debug 保存的心率对象是:"+new Gson().toJson(devHrEntity));
        if(devHrEntity!=null&&!TextUtils.isEmpty(devHrEntity.getUid())
                &&!TextUtils.isEmpty(devHrEntity.getDateTimeStr())
        ) {
            devHrEntity.setDataId(devHrEntity.getDateTimeStr()+"_"+devHrEntity.getUid());
            liteOrm.save(devHrEntity);
        }
    }

    /**
     * 保存多条数据
     */
    public void saveData(List<HrDataTable> devHrEntityList) {

        // A null or empty list does nothing. Each entry is checked on its own, so invalid entries
        // are skipped while the rest are saved.
        if(devHrEntityList!=null&&devHrEntityList.size()>=1){

            for(HrDataTable  devHrEntity:devHrEntityList){
                saveData(devHrEntity);
            }

        }
    }
    /**
     * Rows are chosen by the day of dateTimeStr but grouped by the local year-month of the epoch
     * date column. The result is one HrDataTable per month, with dateTimeStr set to "YYYY-MM".
     */
    public List<HrDataTable> findDataByYear(final String uid, DateBarBean dateBarBean, int type) {
        logE("debug==查询的日期=dateBean==>"+dateBarBean.toString());
        List<HrDataTable> devHrEntityList = new ArrayList<HrDataTable>();


        String sql = " ifnull(avg(number),0) as number, strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName + " where date(dateTimeStr) " +
                ">=date(?)" +
                "  and date(dateTimeStr) <= date(?)  and uid = ? " +
                "group by strftime('%Y-%m',date,'unixepoch','localtime')";

        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql,
                new String[]{String.valueOf(dateBarBean.getStartDate()), String.valueOf(dateBarBean.getEndDate()), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            HrDataTable devHrEntity = new HrDataTable();
            devHrEntity.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            // The average is truncated to a whole number, so 72.8 becomes "72".
            int number = Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))).intValue();
            devHrEntity.setNumber(number+"");

            devHrEntityList.add(devHrEntity);
        }
        cursor.close();
        return devHrEntityList;
    }


    /**
     * Builds chart data from the user's seven newest rows by date. Each point gets an MM-dd label,
     * an HH:mm label and one value, all with fixed colors.
     */
    public YCChartLineDataBean getLast7CountData(String uid) {

        List<HrDataTable> list = liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=?",uid).appendOrderDescBy("date").limit("7"));

        logE("最近心率7次记录:"+list.size()+"==>"+new Gson().toJson(list));

        if(list==null){
            return  null;
        }
        YCChartLineDataBean  ycChartLineDataBean  =  new YCChartLineDataBean();
        // Reversing the list puts the oldest of the seven first, so the points run left to right
        // in time.
        Collections.reverse(list);
        List<YCChartLineDataInfo>  ycChartLineDataList = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            YCChartLineDataInfo ycChartLineData  = new YCChartLineDataInfo();

            List<String> labelList = new ArrayList<>();
            // The two empty labels and the zero value are placeholders that the set calls below
            // overwrite. They keep the list sizes fixed even for a null entry.
            labelList.add("");
            labelList.add("");
            List<Integer> labelColor = new ArrayList<>();
            labelColor.add(Color.rgb(167, 167, 167));
            labelColor.add(Color.rgb(167, 167, 167));

            List<Float> dataList = new ArrayList<>();
            dataList.add((float)(0));

            List<Integer> dataColorList = new ArrayList<>();
            dataColorList.add(Color.rgb(194,53,79));
            HrDataTable devHrEntity  = list.get(i);
            if(devHrEntity!=null){
                // date holds seconds, so it is multiplied by 1000 for java.util.Date, and the
                // 1000L keeps the product in long arithmetic.
                labelList.set(0,MMddSmp.format(new Date(devHrEntity.getDate()*1000L)));

                labelList.set(1,HHmmSmp.format(new Date(devHrEntity.getDate()*1000L)));

                // number must parse as a float, or a NumberFormatException ends the method.
                dataList.set(0,Float.valueOf(devHrEntity.getNumber()));

            }
            ycChartLineData.setLabelList(labelList);
            ycChartLineData.setDataList(dataList);
            ycChartLineData.setDataColorList(dataColorList);
            ycChartLineDataList.add(ycChartLineData);
        }
        ycChartLineDataBean.setYcChartLineDataLists(ycChartLineDataList);
        return ycChartLineDataBean;
    }
}
