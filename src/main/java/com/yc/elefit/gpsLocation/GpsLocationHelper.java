/*
 * Records the user's location once per start, saving it with a power-warning record, and also
 * offers a static helper that packs a long into a big-endian byte array. initGps must run first,
 * because startLocation and stopLocation do nothing while the client is null. startLocation starts
 * the client and creates a fresh record holding the current time in seconds and the user id. The
 * first callback then fills in the address, saves the record and stops the client, so each start
 * produces a single saved entry.
 */
package com.yc.elefit.gpsLocation;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningServiceImpl;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningTable;
import com.yc.elefit.utils.LogUtil;
import com.yc.elefit.utils.UserUtil;

public class GpsLocationHelper implements AMapLocationListener {

    /**
     * Eager singleton, so the AMap listener registered in initGps is always this one instance.
     */
    private static final GpsLocationHelper ourInstance = new GpsLocationHelper();
    private AMapLocationClient mlocationClient;
    private PowerWarningTable powerWarningTable = null;

    private GpsLocationHelper() {
    }

    public static GpsLocationHelper getInstance() {
        return ourInstance;
    }

    /**
     * Replaces any existing client and registers this object as its listener, with GPS first,
     * battery-saving mode and a 5000 ms interval.
     */
    public void initGps(Context context) {
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //GPS优先,定位模式为低功耗模式
        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(5 * 1000);
        mlocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation() {
        if (mlocationClient != null) {
            mlocationClient.startLocation();
            // A new record is created on every start, so each callback saves its own entry rather
            // than overwriting the previous one.
            powerWarningTable = new PowerWarningTable();
            powerWarningTable.setDate(System.currentTimeMillis() / 1000);//存入表现在的时间戳
            powerWarningTable.setUid(UserUtil.getUid());
            // The id joins the seconds timestamp and the uid, so date 1000 with uid 42 gives
            // "1000_42".
            powerWarningTable.setDataId(powerWarningTable.getDate() + "_" + powerWarningTable.getUid());
        }
    }

    public void stopLocation() {
        if (mlocationClient != null) {
            LogUtil.e("停止定位");
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.e("aMapLocation.getErrorCode()" + (aMapLocation == null ? "null" : aMapLocation.getErrorCode()));
        // Error code 0 means a successful fix; a null location or any other code stores the fixed
        // fallback text instead of an address.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            powerWarningTable.setAddress(aMapLocation.getAddress());
        } else {
            powerWarningTable.setAddress("未开启定位权限");
        }
        if (powerWarningTable != null) {
            PowerWarningServiceImpl.getInstance().save(powerWarningTable);
        }
        // Stopping here is what limits each startLocation call to one saved fix, even though the
        // client is set to repeat every 5 seconds.
        stopLocation();
    }

    /**
     * long类型转换为字节数组，高字节在前，低字节在后
     * @param long2Byte 要转换的值
     * @param arrayLen 数组长度
     */
    public static byte[] long2ByteArrLR(long long2Byte,int arrayLen) {

        byte[] bytes = new byte[arrayLen];
        for(int i = 0;i < arrayLen; i++){
            // Earlier indexes take higher bytes. For arrayLen 2 and value 0x1234, i=0 shifts by 8
            // to give 0x12 and i=1 shifts by 0 to give 0x34; the byte cast keeps only the low 8
            // bits.
            long low = long2Byte >> ((arrayLen-1-i)*8);
            bytes[i] = (byte)low;
        }
        return bytes;
    }
}
