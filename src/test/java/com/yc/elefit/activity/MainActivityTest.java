/*
 * Robolectric tests of MainActivity run against WebServiceStandIn, whose base URL replaces
 * NetCfg.domainUrl, and a StandInBand attached under one fixed address. The GPS provider is
 * switched on by default. Each test stores the preferences that choose a start-up path, such as
 * the consent flag and the saved device, and only then builds the activity with setup(). It then
 * drives the main looper through idle or waitFor and inspects dialogs, started intents, toasts and
 * preferences. tearDown disconnects the BleManager singleton and stops the server, so neither a
 * link nor a server carries over into the next test.
 */
package com.yc.elefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.base.WebActivity;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.netModule.NetCfg;
import com.yc.elefit.sharedpreferences.SharePreferenceAgreeUse;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.sharedpreferences.SharedPrefereceUser;
import com.yc.elefit.sharedpreferences.bean.AgreeEntity;
import com.yc.elefit.views.YCViewPager;
import com.yc.elefit.views.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import standin.band.StandInBand;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.util.BleUtil;
import webhost.WebServiceStandIn;

/** MainActivity, the launcher: tabs, first-run consent, update check, back to exit, Bluetooth and location at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used both for the attached band and for every saved device, so the app's connection attempts
     * reach that band.
     */
    static final String MAC = "C0:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    WebServiceStandIn web;
    StandInBand band;

    @Before
    public void setUp() throws Exception {
        web = new WebServiceStandIn(WebServiceStandIn.DEFAULT_DATA_DIR).start();
        // Set after start(), once the server's base URL is known, so every request the app builds
        // goes to it.
        NetCfg.domainUrl = web.getBaseUrl();
        band = new StandInBand("U3", MAC).attach();
        // With GPS on, the location warning at start does not appear;
        // atStartBluetoothOffAsksLocationOffWarnsElseConnects turns it off to see the warning.
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // BleManager is a singleton, so without this the link would still be open in the next
        // test.
        BleManager.getBleManager().disConn();
        web.stop();
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Stores consent as given, the same state that tapping the right button of the consent dialog
     * leaves behind.
     */
    static void agree() {
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
    }

    /**
     * Polls for at most 10 s of wall time. Each round advances the looper 20 ms and sleeps 20 ms
     * of real time, so replies finished on other threads can post to the main looper. The test
     * fails with "timed out" once the deadline passes.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
            Thread.sleep(20);
        }
    }

    @Test
    public void tabsSwitchPagesHealthAsksForTodayAndBreatheShowsOnlyForU3() {
        agree();
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With U3 saved, the activity connects by itself; 15 s of looper time is enough for the
        // link to come up.
        idle(15_000);
        assertTrue(BleManager.getBleManager().isConn());
        YCViewPager pager = main.findViewById(R.id.ycViewPager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.page2).getVisibility());

        // Tab n selects pager item n - 1: page3 gives 2, page2 gives 1 and page1 gives 0.
        main.findViewById(R.id.page3).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.page2).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Cleared so that written.get(0) is the first command sent after tapping page1;
        // substring(0, 2) is its first byte in hex.
        band.written.clear();
        main.findViewById(R.id.page1).performClick();
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("13", BleUtil.byte2HexStr(band.written.get(0)).substring(0, 2));

        // The saved device name is read when an activity is created, so a second activity built
        // after saving Y8 hides page2, while the U3 one showed it.
        SharedPrefereceDevice.save(new BleDevice("Y8", MAC, -50));
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, other.get().findViewById(R.id.page2).getVisibility());
    }

    @Test
    public void firstRunStoresUserShowsConsentAndAgreeingChecksForAnUpdate() throws Exception {
        // Nothing is stored yet: a first run stores the default user, whose nickname is
        // app_name_main, and shows the consent dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.app_name_main), SharedPrefereceUser.read().getNickName());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        TextView content = consent.findViewById(R.id.protocol_content_tv);
        Spanned text = (Spanned) content.getText();
        assertEquals("Please read and agree to the Service agreement and the Privacy policy", text.toString());
        // Tapping the link at index 1 of the spans opens WebActivity with that link's title in the
        // "title" extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(main.getString(R.string.use_protocol_auth_message1), web.getStringExtra("title"));

        // The right button means agree: the dialog closes, consent is saved, and a further dialog
        // replaces it before the update check's reply arrives.
        consent.findViewById(R.id.protocol_right_btn).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SharePreferenceAgreeUse.read().isAgree());
        assertTrue("the permission request follows", ShadowDialog.getLatestDialog() != consent);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        // The update dialog shows "V " followed by the version the server offers from its default
        // data directory.
        assertEquals("V 1.0.1", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.update_dialog_version_txtView)).getText().toString());
    }

    // "1.1" is compared part by part with the app's 1.0.0, not read as 11 against 100.
    @Test
    public void aNewerVersionWithFewerPartsIsOffered() throws Exception {
        // The server is restarted on a temporary directory whose only file is an apk named for
        // version 1.1, and domainUrl is pointed at its new base URL.
        File dir = java.nio.file.Files.createTempDirectory("web").toFile();
        new File(dir, "app/elefit").mkdirs();
        new File(dir, "app/elefit/elefit_1.1.apk").createNewFile();
        web.stop();
        web = new WebServiceStandIn(dir).start();
        NetCfg.domainUrl = web.getBaseUrl();
        agree();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
    }

    @Test
    public void refusingClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // System.exit would end the JVM, so a SecurityManager records the status and throws
        // instead. checkPermission is overridden empty so every other check passes. The previous
        // manager is restored in finally, so later tests run as before.
        SecurityManager before = System.getSecurityManager();
        // Starts at -1, so reading 0 afterwards proves exit was called with status 0.
        final int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit kept from ending the test run");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            consent.findViewById(R.id.protocol_left_btn).performClick();
        } catch (SecurityException expected) {
            // closeApp's System.exit
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
        // Refusing leaves no consent stored, so read() returns null.
        assertEquals(null, SharePreferenceAgreeUse.read());
    }

    @Test
    public void backOnceShowsTheTipTwiceWithinTwoSecondsFinishes() {
        agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets the toast post before its text is read.
        idle(10);
        assertEquals(main.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the 2 s window, so the next press counts as a first press again and only
        // shows the tip; the press after it falls inside the window and finishes the activity.
        idle(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("the tip was 2 s ago", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void atStartBluetoothOffAsksLocationOffWarnsElseConnects() {
        agree();
        SharedPrefereceDevice.save(new BleDevice("U3", MAC, -50));
        // With Bluetooth off, the activity asks for it through startActivityForResult with
        // ACTION_REQUEST_ENABLE.
        StandInBand.setBluetooth(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent enable = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        StandInBand.setBluetooth(true);
        idle(15_000);
        // Disconnected so the next activity starts without a link; its connection state then shows
        // what the location check did.
        BleManager.getBleManager().disConn();
        // With GPS off, the new activity shows a dialog and does not connect.
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog location = ShadowDialog.getLatestDialog();
        assertTrue(location.isShowing());
        assertFalse(BleManager.getBleManager().isConn());

        // With GPS back on, the third activity connects, and both the app and the band report the
        // link.
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(15_000);
        assertTrue(BleManager.getBleManager().isConn());
        assertTrue(band.isConnected());
    }
}
