/*
 * Runs BleManager against StandInBand, a band attached in-process for each test. The tests check
 * link state and reconnects, the commands written after connecting, what history sync stores in
 * the step, sleep, heart rate, SpO2 and blood pressure tables, and how band-initiated events reach
 * the phone. setUp attaches the band and saves it as the bound device; connect then links and
 * advances the looper 15 seconds so the post-connect sequence can finish. Band state set before
 * connect, such as hour steps, sleep, records, ignored commands or the function mask, shapes what
 * that sequence reads.
 */
package com.yc.elefit.bleModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;

import com.yc.elefit.R;
import com.yc.elefit.bean.UserEntity;
import com.yc.elefit.bleModule.callback.BatteryHelper;
import com.yc.elefit.bleModule.measure.DevMeasureBean;
import com.yc.elefit.bleModule.measure.DevMeasureCallback;
import com.yc.elefit.bleModule.measure.DevMeasureUtil;
import com.yc.elefit.bleModule.measure.MeasureType;
import com.yc.elefit.bleModule.step.DevDayStepBean;
import com.yc.elefit.bleModule.step.DevMinuteStepBean;
import com.yc.elefit.bleModule.step.DevStepCallback;
import com.yc.elefit.bleModule.step.DevStepUtil;
import com.yc.elefit.bleModule.util.DevDataUtil;
import com.yc.elefit.databaseModule.blood.BloodDataTable;
import com.yc.elefit.databaseModule.blood.BloodServiceImpl;
import com.yc.elefit.databaseModule.hr.HrDataTable;
import com.yc.elefit.databaseModule.hr.HrServiceImpl;
import com.yc.elefit.databaseModule.ox.OxDataTable;
import com.yc.elefit.databaseModule.ox.OxServiceImpl;
import com.yc.elefit.databaseModule.powerWarning.PowerWarningServiceImpl;
import com.yc.elefit.databaseModule.sleep.SleepDataTable;
import com.yc.elefit.databaseModule.sleep.SleepServiceImpl;
import com.yc.elefit.databaseModule.step.StepDataTable;
import com.yc.elefit.databaseModule.step.StepServiceImpl;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.sharedpreferences.SharedPrefereceDisConn;
import com.yc.elefit.sharedpreferences.SharedPreferecePowerHint;
import com.yc.elefit.sharedpreferences.bean.PowerEntity;
import com.yc.elefit.syncData.SyncDataType;
import com.yc.elefit.syncData.SyncDataUtilForLocal;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.band.StandInBand;
import telvemex.runchinaup.core.BleScanner;
import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** The band link through BleManager against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    static final String MAC = "C0:11:22:33:44:55";
    final BleManager ble = BleManager.getBleManager();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Today's date is worked out once per test instance, in the yyyy-MM-dd form used to seed the
     * band and to match table dates.
     */
    final String today = day(0);
    StandInBand band;

    static String day(int offset) {
        // Adds offset whole days in milliseconds, so day(-1) is yesterday; the long constant keeps
        // the product from overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Commands the band received, as hex. */
    List<String> written() {
        List<String> list = new ArrayList<>();
        // Converts each command the band recorded to hex, so a single 0x14 byte becomes "14".
        for (byte[] d : band.written) list.add(BleUtil.byte2HexStr(d));
        return list;
    }

    static boolean played(Object playUtil, int res) throws Exception {
        // Reflection reads the private soundPool field declared on SoundPlayUtil, and its shadow
        // reports whether res was played on that pool.
        Field f = SoundPlayUtil.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return shadowOf((SoundPool) f.get(playUtil)).wasResourcePlayed(res);
    }

    @Before
    public void setUp() {
        band = new StandInBand("U3", MAC).attach();
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
    }

    @After
    public void tearDown() {
        // OTA mode is cleared before disConn, so a test that ends in OTA mode does not carry it
        // into the next one.
        ble.setOTAMode(false);
        ble.disConn();
    }

    void connect() {
        ble.connDevice(MAC);
        // 15 seconds covers the link and the whole post-connect sequence, including a resend after
        // a timeout.
        idle(15_000);
        assertTrue(ble.isConn());
    }

    @Test
    public void reconnectsAfterDropOrBluetoothOnButNotAfterDisConnOrInOta() {
        final List<BleDevice> found = new ArrayList<>();
        ScanListener<BleDevice> listener = new ScanListener<BleDevice>() {
            @Override
            public void onScan(BleDevice device) {
                found.add(device);
            }

            @Override
            public void onFailure(int code) {
            }
        };
        BleScanner.getInstance().registerScanListener(listener);
        // MyDeviceFilter decides which scan results reach the listener; the attached U3 band has
        // to pass it with its MAC.
        BleScanner.getInstance().setBleDeviceFilter(MyDeviceFilter.getInstance());
        BleScanner.getInstance().startScan();
        // Results are read after stopScan with no idle in between, so the scan delivers the band
        // during these two calls.
        BleScanner.getInstance().stopScan();
        BleScanner.getInstance().unRegisterScanListener(listener);
        assertEquals("U3", found.get(0).getName());
        assertEquals(MAC, found.get(0).getMac());
        connect();
        // Losing the link without disConn counts as unexpected, and BleManager reconnects within
        // the next 15 seconds.
        band.dropLink();
        idle(100);
        assertFalse(ble.isConn());
        idle(15_000);
        assertTrue("reconnect after an unexpected drop", ble.isConn());

        StandInBand.setBluetooth(false);
        idle(100);
        assertFalse(ble.isConn());
        StandInBand.setBluetooth(true);
        idle(15_000);
        assertTrue("reconnect when Bluetooth comes on", ble.isConn());

        // OTA mode is switched on before the drop, so this drop is not followed by a reconnect.
        ble.setOTAMode(true);
        band.dropLink();
        idle(15_000);
        assertFalse("no reconnect in OTA mode", ble.isConn());
        ble.setOTAMode(false);

        connect();
        // An explicit disConn suppresses reconnecting, and the band also ends up disconnected.
        ble.disConn();
        idle(15_000);
        assertFalse("no reconnect after disConn", ble.isConn());
        assertFalse(band.isConnected());
    }

    @Test
    public void postConnectSequenceIsAnsweredAndASilentCommandIsResentOnce() {
        SharedPrefereceDisConn.save(true);
        // The band ignores 0x1F, so that command is written, times out, is written once more, and
        // the sequence then goes on.
        band.ignoredCommands.add(0x1F);
        connect();
        List<String> w = written();
        // Entries are checked in the order they were written; some are compared only by prefix
        // because the rest of the command carries data.
        assertEquals("14", w.get(0));
        assertEquals("01", w.get(1).substring(0, 2));
        assertEquals("1F", w.get(2));
        assertEquals("resent once after its timeout", "1F", w.get(3));
        assertEquals("0300", w.get(4));
        assertEquals("0201", w.get(5).substring(0, 4));
        assertEquals("7001", w.get(6));
        assertEquals("0202", w.get(7).substring(0, 4));
        assertEquals("11", w.get(8).substring(0, 2));
        assertTrue(band.notifyEnabled);
        assertTrue("the saved disconnect hint reaches the band", band.disconnectHint);
        // The battery of 80 is read during the sequence even though 0x1F was never answered.
        assertEquals(80, ble.getBatteryInt());
        assertNull("no firmware answer", ble.getDeviceInfoEntity());
        assertTrue(ble.getDeviceFunction().isSupportOx());

        // Once the band answers again, a fresh connect fills the firmware version.
        band.ignoredCommands.clear();
        ble.disConn();
        connect();
        assertEquals("1.10", ble.getDeviceInfoEntity().getVersionName());
    }

    @Test
    public void historySyncStoresStepsSleepAndMeasurementsAndTellsListeners() throws Exception {
        // Today's local midnight in seconds since the epoch; the sleep and record timestamps below
        // are offsets from it.
        long midnight = new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime() / 1000;
        // Arguments are date, hour, steps, calorie, distance and sport minutes, as the sums show:
        // hours 8 and 9 give 1200+800=2000 steps, 50+30=80 calorie, 900+600=1500 distance and
        // 20+10=30 minutes.
        band.setHourSteps(today, 8, 1200, 50, 900, 20);
        band.setHourSteps(today, 9, 800, 30, 600, 10);
        band.setHourSteps(day(-1), 18, 3000, 120, 2200, 40);
        // Each segment is start, type and minutes; the one starting an hour before midnight still
        // counts toward today's night. Types 2, 1 and 3 become light 60, deep 120 and awake 15.
        band.addSleep(midnight - 3600, 2, 60);
        band.addSleep(midnight, 1, 120);
        band.addSleep(midnight + 7200, 3, 15);
        // One record at 08:00 holds heart rate 71, SpO2 97 and blood pressure 121/79.
        band.addRecord(midnight + 8 * 3600, 71, 97, 121, 79);
        final List<SyncDataType> told = new ArrayList<>();
        SyncDataUtilForLocal.SyncDataCallback callback = new SyncDataUtilForLocal.SyncDataCallback() {
            @Override
            public void onDataSyncFinish(SyncDataType syncDataType) {
                told.add(syncDataType);
            }
        };
        SyncDataUtilForLocal.getInstance().registerCallback(callback);
        // a user with no stored days (the earlier tests stored today for the default one): the sync asks for a week
        SharedPrefereceUser.save(new Gson().fromJson("{\"uid\":\"newUser\"}", UserEntity.class));
        // History sync runs inside the post-connect sequence, so the tables are filled by the time
        // connect returns.
        connect();
        // The user is cleared right after connecting so later tests do not run as newUser.
        SharedPrefereceUser.clear();
        SyncDataUtilForLocal.getInstance().unRegisterCallback(callback);

        StepDataTable todaySteps = null, yesterdaySteps = null;
        // Reads the rows for newUser that are not yet uploaded and picks today's and yesterday's
        // by date string.
        for (StepDataTable t : StepServiceImpl.getInstance().getNotSyncData("newUser")) {
            if (today.equals(t.getDateStr())) todaySteps = t;
            if (day(-1).equals(t.getDateStr())) yesterdaySteps = t;
        }
        assertEquals(2000, todaySteps.getStep());
        assertEquals(1500, todaySteps.getDistance());
        assertEquals(80, todaySteps.getCalorie());
        assertEquals(30, todaySteps.getSportTime());
        assertEquals(midnight, todaySteps.getDate());
        // The hex kept on the row decodes back into hourly entries; index 1 is the 09:00 hour, the
        // second one set.
        List<DevMinuteStepBean> hours = DevStepUtil.getMinuteStepData(todaySteps.getBleHexStr());
        assertEquals(today + " 09:00:00", hours.get(1).getDateTimeStr());
        assertEquals(3000, yesterdaySteps.getStep());

        SleepDataTable night = null;
        for (SleepDataTable t : SleepServiceImpl.getInstance().getNotSyncData("newUser")) {
            if (today.equals(t.getDateStr())) night = t;
        }
        assertEquals(120, night.getTotalDeep());
        assertEquals(60, night.getTotalLight());
        assertEquals(15, night.getTotalAwake());

        String at = today + " 08:00:00";
        boolean hr = false, ox = false, bp = false;
        // Each flag becomes true only if some row at 08:00 has exactly the seeded value.
        for (HrDataTable t : HrServiceImpl.getInstance().getNotSyncData("newUser")) hr |= at.equals(t.getDateTimeStr()) && "71".equals(t.getNumber());
        for (OxDataTable t : OxServiceImpl.getInstance().getNotSyncData("newUser")) ox |= at.equals(t.getDateTimeStr()) && "97".equals(t.getNumber());
        for (BloodDataTable t : BloodServiceImpl.getInstance().getNotSyncData("newUser")) bp |= at.equals(t.getDateTimeStr()) && "121".equals(t.getBpH()) && "79".equals(t.getBpL());
        assertTrue(hr && ox && bp);
        assertTrue(told.containsAll(java.util.Arrays.asList(SyncDataType.values())));
        assertTrue("live step reports switched on at the end", band.autoStepReport);
        List<String> w = written();
        assertEquals("3101", w.get(w.size() - 1));
    }

    @Test
    public void liveStepsBatteryFunctionsAndMeasurement() {
        // Slots 0 to 2 take steps, distance and calorie from the totals callback, and slot 3 takes
        // the battery.
        final int[] got = new int[6];
        final List<String> measure = new ArrayList<>();
        DevStepUtil.getInstance().setDevTotalStepEntityCallback(new DevStepCallback() {
            @Override
            public void onTotalStep(DevDayStepBean bean) {
                got[0] = bean.getStep();
                got[1] = bean.getDistance();
                got[2] = bean.getCalorie();
            }

            @Override
            public void onRealStep(List<DevMinuteStepBean> listMinute) {
            }
        });
        BatteryHelper.BatteryCallback battery = new BatteryHelper.BatteryCallback() {
            @Override
            public void onGetBattery(int b) {
                got[3] = b;
            }
        };
        BatteryHelper.getBatteryHelper().registerCallback(battery);
        // The mask is set before connecting because the function flags are read during the
        // post-connect sequence.
        band.functionMask = 0x01;
        connect();
        assertFalse("SpO2 card hidden for an HR-only band", ble.getDeviceFunction().isSupportOx());

        band.setHourSteps(today, 10, 4321, 99, 3100, 30);
        band.sendStepTotals();
        band.battery = 55;
        band.sendBattery();
        BatteryHelper.getBatteryHelper().unRegisterCallback(battery);
        // These are checked with no idle after the sends, so totals and battery reach the
        // callbacks during the send calls.
        assertEquals(4321, got[0]);
        assertEquals(3100, got[1]);
        assertEquals(99, got[2]);
        assertEquals(55, got[3]);

        DevMeasureCallback callback = new DevMeasureCallback() {
            @Override
            public void onStartMeasure(MeasureType measureType) {
                measure.add("start " + measureType);
            }

            @Override
            public void onMeasure(DevMeasureBean bean) {
                measure.add("ox " + bean.getIntOx());
            }

            @Override
            public void onStopMeasure(MeasureType measureType) {
                measure.add("stop " + measureType);
            }
        };
        DevMeasureUtil.getInstance().registerCallback(callback);
        // The band reports this live SpO2 value while a measurement runs.
        band.liveOx = 96;
        ble.writeData(DevDataUtil.arrBytePackData(MeasureType.OX, true));
        // 1500 ms lets at least one live value arrive before the stop command; the 500 ms after
        // the stop lets the stop be reported.
        idle(1500);
        ble.writeData(DevDataUtil.arrBytePackData(MeasureType.OX, false));
        idle(500);
        DevMeasureUtil.getInstance().unRegisterCallback(callback);
        assertEquals(java.util.Arrays.asList("start OX", "ox 96", "stop OX"), measure);
        boolean saved = false;
        // Finding a row with 96 shows the measurement was saved on stop.
        for (OxDataTable t : OxServiceImpl.getInstance().getNotSyncData("")) saved |= "96".equals(t.getNumber());
        assertTrue("the last live value is saved on stop", saved);
    }

    @Test
    public void findPhoneVibratesRingsAndNotifiesInTheBackgroundOrToastsInFront() throws Exception {
        connect();
        // Background importance is set before the band event, so the phone posts a notification as
        // well as vibrating and ringing.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        band.notifyApp(0x53, 0x00);
        idle(100);
        assertFalse("the stop value rings nothing", played(SoundPlayUtil.getLostPlayUtil(), R.raw.find_phone));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        band.sendFindPhone();
        idle(100);
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(played(SoundPlayUtil.getLostPlayUtil(), R.raw.find_phone));
        assertEquals("posted in the background", 1, shadowOf(nm).getAllNotifications().size());

        // In the foreground a toast is shown instead, and the notification count stays at 1.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        band.sendFindPhone();
        idle(100);
        assertEquals(app.getString(R.string.device_is_fond_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    void setImportance(int importance) {
        // A single process entry with the app's package and pid, so code that checks running
        // processes sees exactly this importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void powerAlarmPlaysAndStoresAWarningOnlyWhenEnabled() throws Exception {
        connect();
        // The warning count is taken first so the check after the location fix is relative to it.
        int before = PowerWarningServiceImpl.getInstance().getAllData("").size();
        // Before the hint is enabled, an alarm plays no sound.
        band.sendPowerAlarm();
        idle(100);
        assertFalse(played(PowerSoundPlayUtil.getLostPlayUtil(), R.raw.power_warning));
        PowerEntity enabled = new PowerEntity();
        enabled.setEnable(true);
        SharedPreferecePowerHint.save(enabled);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Permission and GPS are in place before the idle, giving the app time to start location
        // updates.
        idle(1000);
        band.sendPowerAlarm();
        idle(100);
        assertTrue(played(PowerSoundPlayUtil.getLostPlayUtil(), R.raw.power_warning));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.25);
        fix.setTime(System.currentTimeMillis());
        // The warning is stored only after this fix arrives, although the sound played as soon as
        // the alarm came.
        shadowOf(lm).simulateLocation(fix);
        idle(100);
        assertEquals(before + 1, PowerWarningServiceImpl.getInstance().getAllData("").size());
        // The address is the fix's latitude and longitude joined by a comma; get(0) is read as the
        // newest entry.
        assertEquals("22.5,113.25", PowerWarningServiceImpl.getInstance().getAllData("").get(0).getAddress());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the alarm is stored straight away with the no-location text instead of an
        // address.
        band.sendPowerAlarm();
        idle(100);
        assertEquals("stored with the no-location text", "未开启定位权限",
                PowerWarningServiceImpl.getInstance().getAllData("").get(0).getAddress());
    }
}
