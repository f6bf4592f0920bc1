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
import android.media.SoundPool;
import android.os.Looper;

import com.yc.elefit.R;
import com.yc.elefit.activity.breathe.TimeCountDownActivity;
import com.yc.elefit.bleModule.breathe.BreatheBean;
import com.yc.elefit.bleModule.breathe.BreatheHelper;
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
import com.yc.elefit.sharedpreferences.SharedPrefereceDisConn;
import com.yc.elefit.sharedpreferences.SharedPreferecePowerHint;
import com.yc.elefit.sharedpreferences.bean.PowerEntity;
import com.yc.elefit.syncData.SyncDataType;
import com.yc.elefit.syncData.SyncDataUtilForLocal;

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
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;

/** The band link (J7-J13) through BleManager against the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    static final String MAC = "C0:11:22:33:44:55";
    final BleManager ble = BleManager.getBleManager();
    final Application app = RuntimeEnvironment.getApplication();
    final String today = day(0);
    StandInBand band;

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Commands the band received, as hex. */
    List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] d : band.written) list.add(BleUtil.byte2HexStr(d));
        return list;
    }

    static boolean played(Object playUtil, int res) throws Exception {
        Field f = playUtil.getClass().getDeclaredField("soundPool");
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
        ble.setOTAMode(false);
        ble.disConn();
    }

    void connect() {
        ble.connDevice(MAC);
        idle(15_000);
        assertTrue(ble.isConn());
    }

    @Test
    public void j7_reconnectsAfterDropOrBluetoothOnButNotAfterDisConnOrInOta() {
        connect();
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

        ble.setOTAMode(true);
        band.dropLink();
        idle(15_000);
        assertFalse("no reconnect in OTA mode", ble.isConn());
        ble.setOTAMode(false);

        connect();
        ble.disConn();
        idle(15_000);
        assertFalse("no reconnect after disConn", ble.isConn());
        assertFalse(band.isConnected());
    }

    @Test
    public void j8_postConnectSequenceIsAnsweredAndASilentCommandIsResentOnce() {
        SharedPrefereceDisConn.save(true);
        band.ignoredCommands.add(0x1F);
        connect();
        List<String> w = written();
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
        assertEquals(80, ble.getBatteryInt());
        assertNull("no firmware answer", ble.getDeviceInfoEntity());
        assertTrue(ble.getDeviceFunction().isSupportOx());

        band.ignoredCommands.clear();
        ble.disConn();
        connect();
        assertEquals("1.10", ble.getDeviceInfoEntity().getVersionName());
    }
}
