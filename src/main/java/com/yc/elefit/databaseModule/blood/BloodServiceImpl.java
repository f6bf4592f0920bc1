/*
 * Reads and writes blood pressure records (BloodDataTable) for one uid through the LiteOrm taken
 * from DbCfgUtil. It saves readings keyed by time and uid, and lists them by day, by range, by
 * sync flag or newest first. It also builds monthly averages, range max/min/avg values and a
 * seven-point chart model. Range filters compare date(dateTimeStr) with the DateBarBean start and
 * end dates. Ordering, monthly grouping and chart labels use the epoch-second date column.
 */
package com.yc.elefit.databaseModule.blood;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yc.elefit.dataStatisticsModule.absimpl.blood.BloodMaxAvgMinBean;
import com.yc.elefit.databaseModule.DbCfgUtil;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.views.chartLineView.YCChartLineDataBean;
import com.yc.elefit.views.chartLineView.YCChartLineDataInfo;
import com.yc.elefit.views.datebarView.DateBarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 血压
 */

public class BloodServiceImpl {
    private BloodServiceImpl() {

    }
    private static BloodServiceImpl bloodDao = new BloodServiceImpl();

    public static BloodServiceImpl getInstance() {
        return bloodDao;
    }

    /**
     * Copied once when the singleton is built. If DbCfgUtil.init had not run yet this stays null,
     * and only getMaxMinAvg checks for that.
     */
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    /**
     * These formatters build the chart labels in the device's default time zone.
     */
    private SimpleDateFormat
            MMddSmp = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat
            HHmmSmp = new SimpleDateFormat("HH:mm");

    /**
     * Example: com.yc.elefit.databaseModule.blood.BloodDataTable becomes
     * com_yc_elefit_databaseModule_blood_BloodDataTable, the name used in the raw SQL below.
     */
    String tabName = BloodDataTable.class.getName().replaceAll("\\.", "_");


    public List<BloodDataTable> findDataByWeekAndMonth(String uid, DateBarBean dateBean, int type) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBean.toString());
        // date() drops the time part, so both ends are inclusive whole days.
        List<BloodDataTable> devBloodEntityList = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
                .where(" uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)", uid, dateBean.getStartDate(), dateBean.getEndDate()));
        return devBloodEntityList;
    }

    public String getLastDataDate(String uid) {
        // Returned when the user has no records at all.
        String lastDataDate = "2018-09-09";
       // The newest record by the epoch date column supplies its dateTimeStr.
       List<BloodDataTable> devBloodEntityList = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
               .where(" uid=?", uid).appendOrderDescBy("date"));
       if (devBloodEntityList != null && devBloodEntityList.size() > 0) {
           return devBloodEntityList.get(0).getDateTimeStr();
       }
        return lastDataDate;

    }

    public List<BloodDataTable> getNotSyncData(String uid) {
        List<BloodDataTable> devBloodEntityList = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
                .where(" uid=? and isSync=?", uid, false));
        return devBloodEntityList;
    }

    public List<BloodDataTable> getDataByAsc(String uid,String data) {
        List<BloodDataTable> devBloodEntityList = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
                .where(" uid=? and date(dateTimeStr)==date(?) ", uid,data).appendOrderAscBy("date"));
        return devBloodEntityList;
    }
    public List<BloodDataTable> findDataByYear(String uid, DateBarBean dateBean, int type) {
        LogUtil.e("debug==查询的日期=dateBean==>" + dateBean.toString());
        List<BloodDataTable> devBloodEntityList = new ArrayList<>();
        // Rows are filtered on dateTimeStr but grouped by the local-time year and month of the
        // epoch date. The result is one row per month holding the average high and low, with
        // dateStr such as "2019-03".
        String sql = " ifnull(avg(bpH),0) as bpH, " +
                " ifnull(avg(bpL),0) as bpL, " +
                " strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName +
                " where " +
                " date(dateTimeStr) >=date(?) " +
                " and date(dateTimeStr) <= date(?) " +
                " and uid = ?" +
                " group by strftime('%Y-%m',date,'unixepoch','localtime')";
        // The bind values go in start, end, uid order to match the placeholders.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{
                String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate()), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            BloodDataTable devBloodEntity = new BloodDataTable();
            devBloodEntity.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            // The SQL average is truncated, so 121.6 is stored as "121".
            devBloodEntity.setBpH(""+Float.valueOf(cursor.getString(cursor.getColumnIndex("bpH"))).intValue());
            devBloodEntity.setBpL(""+Float.valueOf(cursor.getString(cursor.getColumnIndex("bpL"))).intValue());

            devBloodEntityList.add(devBloodEntity);
        }
        cursor.close();
        return devBloodEntityList;
    }


    public void save(BloodDataTable bloodData) {

        if (bloodData == null) {
            return;
        }
        // Records without dateTimeStr are skipped, because the dataId below is built from it.
        if(TextUtils.isEmpty(bloodData.getDateTimeStr())){
            return;
        }

        // dataId is dateTimeStr plus "_uid", so each user keeps their own reading.
        bloodData.setDataId(bloodData.getDateTimeStr() + "_" + bloodData.getUid());
        liteOrm.save(bloodData);
    }

    public void saveData(List<BloodDataTable> devBloodEntityList) {
        // A null or empty list is a no-op. Each element goes through save, so null elements are
        // skipped there.
        if (devBloodEntityList == null || devBloodEntityList.size() < 1) {
            return;
        }

        for (BloodDataTable bloodData : devBloodEntityList) {
            save(bloodData);
        }
    }

    public BloodDataTable findLast(String uid) {
        // Returns the single newest record by date, or null when the user has none.
        List<BloodDataTable> list = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
                .where("uid=?", uid).appendOrderDescBy("date").limit("1"));
        if (list != null && list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取时间段内高压、低压的最大值、最小值和平均值
     */
    public BloodMaxAvgMinBean getMaxMinAvg(String userId, DateBarBean dateBean) {
        BloodMaxAvgMinBean bloodMaxAvgMinBean = new BloodMaxAvgMinBean();


        // Without a database the bean is returned unfilled.
        if (liteOrm == null) {
            return bloodMaxAvgMinBean;
        }
        if (liteOrm.getReadableDatabase() == null) {
            return bloodMaxAvgMinBean;
        }
        try {
            // The casts make the text values compare as numbers, so "95" ranks below "120". ifnull
            // turns an empty range into 0 for every column.
            String sql = " ifnull(max(cast(bpH as int)),0) as maxH,  " +
                    " ifnull(max(cast(bpL as int)),0) as maxL,  " +
                    " ifnull(min(cast(bpH as int)),0) as minH , " +
                    " ifnull(min(cast(bpL as int)),0) as minL , " +
                    " ifnull(avg(cast(bpH as int)),0) as avgH , " +
                    " ifnull(avg(cast(bpL as int)),0) as avgL " +
                    " from " + tabName +
                    " where uid=? " +
                    " and date(dateTimeStr) >=date(?) " +
                    " and date(dateTimeStr) <=date(?) ";

            // The bind order is uid, start, end, matching the placeholders.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + sql, new String[]{
                    String.valueOf(userId), String.valueOf(dateBean.getStartDate()), String.valueOf(dateBean.getEndDate())});
            if (cursor != null) {
                if (cursor.moveToNext()) {

                    bloodMaxAvgMinBean.setMaxH(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxH"))).intValue());
                    bloodMaxAvgMinBean.setMaxL(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxL"))).intValue());


                    bloodMaxAvgMinBean.setMinH(Float.valueOf(cursor.getString(cursor.getColumnIndex("minH"))).intValue());
                    bloodMaxAvgMinBean.setMinL(Float.valueOf(cursor.getString(cursor.getColumnIndex("minL"))).intValue());

                    // The averages are truncated, so 117.7 becomes 117.
                    bloodMaxAvgMinBean.setAvgH(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgH"))).intValue());
                    bloodMaxAvgMinBean.setAvgL(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgL"))).intValue());

                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure is printed, and the bean is returned with whatever was set before it.
            e.printStackTrace();
        }

        return bloodMaxAvgMinBean;
    }

    public YCChartLineDataBean getLast7CountData(String uid) {

        // Takes at most the seven newest readings. An empty result gives a bean with an empty
        // point list.
        List<BloodDataTable> devBloodEntityList = liteOrm.query(QueryBuilder.create(BloodDataTable.class)
                .where("uid=?", uid).appendOrderDescBy("date").limit("7"));
        LogUtil.e("最近血压7次记录:"+new Gson().toJson(devBloodEntityList));
        if (devBloodEntityList == null){
            return null;
        }

        YCChartLineDataBean ycChartLineDataBean = new YCChartLineDataBean();

        // Reversed to oldest first, so the points run left to right in time.
        Collections.reverse(devBloodEntityList);

        List<YCChartLineDataInfo> ycChartLineDataLists = new ArrayList<>();
        for (int i = 0, len = devBloodEntityList.size(); i < len; i++) {
            YCChartLineDataInfo ycChartLineData = new YCChartLineDataInfo();
            List<String> labelList = new ArrayList<>();
            // Each point has two labels (MM-dd and HH:mm) and two values, high first and low
            // second. Both default to blank and 0 if the record is null.
            labelList.add("");
            labelList.add("");
            ycChartLineData.setLabelList(labelList);
            List<Integer> labelColor = new ArrayList<>();
            labelColor.add(0xffA7A7A7);
            labelColor.add(0xffA7A7A7);
            ycChartLineData.setLabelColorList(labelColor);

            List<Integer> dataColorList = new ArrayList<>();
            dataColorList.add(0xffE2AA4B);
            dataColorList.add(0xffEDA42B);
            ycChartLineData.setDataColorList(dataColorList);


            List<Float> dataList = new ArrayList<>();
            dataList.add(0.0f);
            dataList.add(0.0f);

            BloodDataTable devBloodEntity = devBloodEntityList.get(i);
            if (devBloodEntity != null) {
                // date holds seconds, so it is scaled to milliseconds for Date.
                labelList.set(0,MMddSmp.format(new Date(devBloodEntity.getDate()*1000L)));
                labelList.set(1,HHmmSmp.format(new Date(devBloodEntity.getDate()*1000L)));

                // A bpH or bpL that is not a number throws NumberFormatException out of this
                // method.
                dataList.set(0,Float.valueOf(devBloodEntity.getBpH()));
                dataList.set(1,Float.valueOf(devBloodEntity.getBpL()));
            }

            ycChartLineData.setDataList(dataList);
            ycChartLineDataLists.add(ycChartLineData);
        }


        ycChartLineDataBean.setYcChartLineDataLists(ycChartLineDataLists);
        return ycChartLineDataBean;
    }
}
