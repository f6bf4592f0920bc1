package com.yc.elefit.deviceModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.band.StandInBand;
import webhost.WebServiceStandIn;

/** Firmware from the stand-in web service into the stand-in band through its update mode. */
@RunWith(RobolectricTestRunner.class)
public class WristbandOtaTest {

    final Application app = RuntimeEnvironment.getApplication();
    final BleManager ble = BleManager.getBleManager();
    StandInBand band;
    WebServiceStandIn web;
    ActivityController<WristbandOtaActivity> screen;
    WristbandOtaActivity ota;

    @Before
    public void setUp() throws Exception {
        web = new WebServiceStandIn(WebServiceStandIn.DEFAULT_DATA_DIR).start();
        // The domain is set before the screen exists, so its version check and download reach the
        // local service.
        NetCfg.domainUrl = web.getBaseUrl();
        band = new StandInBand("U3", BandScreensTest.MAC).attach();
        // Uses the band screens' connect, so this band has to be attached under that class's MAC.
        BandScreensTest.connect();
        screen = Robolectric.buildActivity(WristbandOtaActivity.class).setup();
        ota = screen.get();
        // Once connected, the screen shows the band's current version.
        assertEquals("1.10", ((android.widget.TextView) ota.findViewById(R.id.ota_version_txtView)).getText().toString());
    }

    @After
    public void tearDown() {
        web.stop();
        ble.disConn();
    }

    /** Real time for the download thread, fake time for the app's delays. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The timeout is twenty real seconds; each pass also advances 100 ms of fake time, so a
        // long wait covers far more fake time than real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            BandScreensTest.idle(100);
            // The short real sleep gives the download thread time between fake-time steps.
            Thread.sleep(10);
        }
    }

    /** Update button → server's 2.0.0 → OK → download, band into update mode, scan, DFU service started. */
    void startUpdate() throws Exception {
        offerUpdate();
        BandScreensTest.tap(BandScreensTest.dialog(), "OK");
        if (band.platform == 2) { // HTX: OTAHelper talks to the boot loader itself
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Done once the band holds a firmware image; no DFU service is started on this
                    // path.
                    return band.firmware != null;
                }
            });
            BandScreensTest.idle(1000);
            return;
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On the other path, the update mode and the scan have to finish before the DFU
                // service start is recorded.
                return shadowOf(app).peekNextStartedService() != null;
            }
        });
        assertTrue(band.updateMode);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        // Robolectric only records startService, so the service is built from the recorded intent
        // and its command is run by hand.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        // Five fake seconds cover the transfer and the result dialog.
        BandScreensTest.idle(5000);
    }

    void offerUpdate() throws Exception {
        BandScreensTest.click(ota, R.id.ota_update_btn);
        // The offer dialog appears only after the version check has come back from the web
        // service.
        waitForDialog("New firmware 2.0.0");
    }

    /**
     * Polls until the latest dialog shows this exact text; once a dialog is replaced, it no longer
     * counts.
     */
    static void waitForDialog(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BandScreensTest.find(BandScreensTest.dialog(), text) != null;
            }
        });
    }

    void assertUpdatedAndBack() throws Exception {
        // The band must hold, byte for byte, the file the service serves for U3 2.0.0.
        assertArrayEquals(Files.readAllBytes(new File(WebServiceStandIn.DEFAULT_DATA_DIR, "firmware/U3/U3_2.0.0.hex").toPath()),
                band.firmware);
        assertNotNull(BandScreensTest.find(BandScreensTest.dialog(), "Update done"));
        // Fifteen fake seconds for the app to reconnect, after which the screen closes itself.
        BandScreensTest.idle(15_000);
        assertTrue(ble.isConn());
        assertTrue(ota.isFinishing());
    }

    // Versions are compared part by part: with the dots dropped, 20 would be below 110.
    @Test
    public void newerFirmwareWithFewerPartsIsOffered() {
        assertTrue(com.yc.elefit.bleModule.util.DevDataUtil.isCanOTA("1.10", "2.0"));
    }

    @Test
    public void updateRunsToHundredPercentAndTheBandComesBack() throws Exception {
        startUpdate();
        // The ring's progress is a private field, so it is read by reflection.
        Field progress = CircleProgressView.class.getDeclaredField("progressValue");
        progress.setAccessible(true);
        assertEquals(360, progress.get(ota.findViewById(R.id.ota_progress_view))); // 100 % of the full circle
        // The band has left update mode once the transfer ends.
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
        // After the failure, the manager is connected again and no longer in OTA mode.
        assertFalse(ble.isOTAMode());
    }

    @Test
    public void updateTappedBeforeTheVersionIsKnownSaysUpToDate() throws Exception {
        // With the link dropped, tapping update still gets an answer, the up-to-date toast.
        ble.disConn();
        BandScreensTest.click(ota, R.id.ota_update_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "The firmware is up to date".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void failedDownloadShowsTheFailureAndLeavesUpdateMode() throws Exception {
        offerUpdate();
        // The offer has already been fetched, so stopping the service now makes only the download
        // fail.
        web.stop(); // no network for the download
        BandScreensTest.tap(BandScreensTest.dialog(), "OK");
        waitForDialog("Update failed");
        // A failed download must not leave the manager in OTA mode.
        assertFalse(ble.isOTAMode());
    }

    @Test
    public void leavingAfterTheDownloadShowsNothingLater() throws Exception {
        offerUpdate();
        BandScreensTest.tap(BandScreensTest.dialog(), "OK");
        waitForDialog("Preparing the update\u2026");
        // The screen is torn down while the update is still being prepared.
        screen.pause().stop().destroy();
        BandScreensTest.idle(31_000); // past the 30 s wait for the update to start
        // No failure dialog appears once the screen is gone, even after the start wait would have
        // run out.
        assertNull(BandScreensTest.find(BandScreensTest.dialog(), "Update failed"));
    }
}
