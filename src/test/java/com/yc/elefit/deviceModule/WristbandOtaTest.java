package com.yc.elefit.deviceModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.yc.elefit.R;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.bleModule.ota.DfuService;
import com.yc.elefit.netModule.NetCfg;
import com.yc.elefit.views.progressView.CircleProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.band.StandInBand;
import webhost.WebServiceStandIn;

/** J34: firmware from the stand-in web service into the stand-in band through its update mode. */
@RunWith(RobolectricTestRunner.class)
public class WristbandOtaTest {

    final Application app = RuntimeEnvironment.getApplication();
    final BleManager ble = BleManager.getBleManager();
    StandInBand band;
    WebServiceStandIn web;
    WristbandOtaActivity ota;

    @Before
    public void setUp() throws Exception {
        web = new WebServiceStandIn(WebServiceStandIn.DEFAULT_DATA_DIR).start();
        NetCfg.domainUrl = web.getBaseUrl();
        band = new StandInBand("U3", BandScreensTest.MAC).attach();
        BandScreensTest.connect();
        ota = Robolectric.buildActivity(WristbandOtaActivity.class).setup().get();
        assertEquals("1.10", ((android.widget.TextView) ota.findViewById(R.id.ota_version_txtView)).getText().toString());
    }

    @After
    public void tearDown() {
        web.stop();
        ble.disConn();
    }

    /** Real time for the download thread, fake time for the app's delays. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            BandScreensTest.idle(100);
            Thread.sleep(10);
        }
    }

    /** Update button → server's 2.0.0 → OK → download, band into update mode, scan, DFU service started. */
    void startUpdate() throws Exception {
        BandScreensTest.click(ota, R.id.ota_update_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BandScreensTest.find(BandScreensTest.dialog(), "New firmware 2.0.0") != null;
            }
        });
        BandScreensTest.tap(BandScreensTest.dialog(), "OK");
        if (band.platform == 2) { // HTX: OTAHelper talks to the boot loader itself
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return band.firmware != null;
                }
            });
            BandScreensTest.idle(1000);
            return;
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        assertTrue(band.updateMode);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        BandScreensTest.idle(5000);
    }

    void assertUpdatedAndBack() throws Exception {
        assertArrayEquals(Files.readAllBytes(new File(WebServiceStandIn.DEFAULT_DATA_DIR, "firmware/U3/U3_2.0.0.hex").toPath()),
                band.firmware);
        assertNotNull(BandScreensTest.find(BandScreensTest.dialog(), "Update done"));
        BandScreensTest.idle(15_000);
        assertTrue(ble.isConn());
        assertTrue(ota.isFinishing());
    }

    // Without the mend the dots were dropped and 20 was below 110, so the newer firmware was refused.
    @Test
    public void newerFirmwareWithFewerPartsIsOffered() {
        assertTrue(com.yc.elefit.bleModule.util.DevDataUtil.isCanOTA("1.10", "2.0"));
    }

    @Test
    public void updateRunsToHundredPercentAndTheBandComesBack() throws Exception {
        startUpdate();
        Field progress = CircleProgressView.class.getDeclaredField("progressValue");
        progress.setAccessible(true);
        assertEquals(360, progress.get(ota.findViewById(R.id.ota_progress_view))); // 100 % of the full circle
        assertFalse(band.updateMode);
        assertUpdatedAndBack();
    }

    @Test
    public void htxBandTakesTheFileOverTheHtxCommands() throws Exception {
        band.platform = 2;
        startUpdate();
        assertUpdatedAndBack();
    }

    @Test
    public void failedTransferShowsTheFailureAndReconnects() throws Exception {
        band.failUpdate = true;
        startUpdate();
        assertNotNull(BandScreensTest.find(BandScreensTest.dialog(), "Update failed"));
        BandScreensTest.idle(15_000);
        assertTrue(ble.isConn());
        assertFalse(ble.isOTAMode());
    }
}
