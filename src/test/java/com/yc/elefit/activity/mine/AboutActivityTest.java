/*
 * Robolectric tests for AboutActivity. They cover the version line, the two document rows that
 * open WebActivity, the debug-log entry hidden behind logo taps, and the update check run against
 * a WebServiceStandIn that serves files from a temporary folder. setUp clears the saved band and
 * builds a fresh screen for each test. Tests that start a web service point NetCfg.domainUrl at
 * it, and tearDown stops it. Replies come back on other threads and are posted to the main looper,
 * so waitFor alternates idling the looper and sleeping until a condition holds or ten seconds
 * pass.
 */
package com.yc.elefit.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.elefit.R;
import com.yc.elefit.base.WebActivity;
import com.yc.elefit.debugModule.DebugLogActivity;
import com.yc.elefit.netModule.NetCfg;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;
import com.yc.elefit.views.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

import telvemex.runchinaup.device.BleDevice;
import webhost.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About screen as Mine opens it (app versionName 1.0.0, a debug build). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * JUnit deletes this folder after each test, so served files and data folders do not carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private WebServiceStandIn webService;
    private AboutActivity about;

    @Before
    public void setUp() {
        // Clearing the saved band first keeps the debug entry hidden, which the logo-tap test
        // relies on.
        SharedPrefereceDevice.clear();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only tests that start a service set this field; the null check lets the other tests tear
        // down.
        if (webService != null) {
            webService.stop();
        }
    }

    private void click(int id) {
        about.findViewById(id).performClick();
        // the bindings' debouncing listener takes the next tap only after the main looper ran
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void versionLineAndDocumentRows() {
        assertEquals("Version 1.0.0_beta", ((TextView) about.findViewById(R.id.about_version_txtView)).getText().toString());

        // Each row's intent carries url and title extras, and the next started activity is read in
        // click order.
        click(R.id.mine_privacy_view);
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://app.example/index.php/home/common/serviceAgree.html", agreement.getStringExtra("url"));
        assertEquals("Service agreement", agreement.getStringExtra("title"));

        click(R.id.mine_use_protocol_view);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals("http://app.example/index.php/home/common/privacy.html", privacy.getStringExtra("url"));
        assertEquals("Privacy policy", privacy.getStringExtra("title"));

        // Building WebActivity from the captured intent checks that it loads the url extra and
        // shows the title in one of its views.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        WebView webView = web.findViewById(R.id.web_webView);
        assertEquals("http://app.example/index.php/home/common/privacy.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(viewWithText(web.getWindow().getDecorView(), "Privacy policy"));
    }

    @Test
    public void fifthLogoTapShowsDebugEntryOnceABandIsSaved() throws IOException {
        View debug = about.findViewById(R.id.debug_btn);
        assertEquals(View.GONE, debug.getVisibility());
        SharedPrefereceDevice.save(new BleDevice("U3", "C0:11:22:33:44:55", -60));
        // With a band saved, four taps leave the entry hidden and the fifth shows it.
        for (int i = 0; i < 4; i++) {
            click(R.id.about_logo_siv);
        }
        assertEquals(View.GONE, debug.getVisibility());
        click(R.id.about_logo_siv);
        assertEquals(View.VISIBLE, debug.getVisibility());

        click(R.id.debug_btn);
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(DebugLogActivity.class.getName(), intent.getComponent().getClassName());
        // the screen shows what telveMexLog wrote to filesDir/elefit
        File dir = new File(about.getFilesDir(), "elefit");
        // The log file is written after the intent is captured but before DebugLogActivity is
        // built, so the activity's setup reads the line.
        dir.mkdirs();
        FileWriter writer = new FileWriter(new File(dir, "log_2026-12-17.txt"));
        try {
            writer.write("write 5455 ok\n");
        } finally {
            writer.close();
        }
        DebugLogActivity log = Robolectric.buildActivity(DebugLogActivity.class, intent).setup().get();
        assertTrue(((TextView) log.findViewById(R.id.debug_log_txtView)).getText().toString().contains("write 5455 ok"));
    }

    @Test
    public void newerVersionOpensUpdateDialogThatDownloadsAndInstalls() throws Exception {
        // The server offers 1.0.1 next to the installed 1.0.0, so the check opens UpdateDialog
        // showing V 1.0.1.
        startWebService("elefit_1.0.0.apk", "elefit_1.0.1.apk");
        click(R.id.update_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V 1.0.1", ((TextView) dialog.findViewById(R.id.update_dialog_version_txtView)).getText().toString());

        // Confirming starts the download; the dialog closes once the download finishes, with the
        // bar at 100.
        dialog.findViewById(R.id.update_dialog_sure_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_dialog_progressBar)).getProgress());
        // The install intent is read from the application's shadow, where the test expects the
        // download to start it: a view of the downloaded apk as a package archive.
        Intent install = shadowOf(about.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("elefit_1.0.1.apk"));
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        // With only the installed version on the server, the check shows the latest-version toast
        // instead of a dialog.
        startWebService("elefit_1.0.0.apk");
        click(R.id.update_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }

    // "1.1" is compared part by part with the app's 1.0.0, not read as 11 against 100.
    @Test
    public void newerVersionWithFewerPartsIsOffered() throws Exception {
        startWebService("elefit_1.1.apk");
        click(R.id.update_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for either outcome lets a wrong toast fail the assertion below instead
                // of timing out.
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog || ShadowToast.getLatestToast() != null;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void serverErrorClosesTheLoadingDialog() throws Exception {
        // The service is rooted at a folder the test never creates, so the update check gets no
        // data back.
        webService = new WebServiceStandIn(new File(tmp.getRoot(), "no-data")).start();
        NetCfg.domainUrl = webService.getBaseUrl();
        // no idling here: the error reply, posted to the main looper, must not close the dialog before it is seen
        about.findViewById(R.id.update_view).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // After the failure, no activity has been started.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }

    private void startWebService(String... apks) throws IOException {
        // Each name becomes a small file under data/app/elefit that holds its own name; the
        // service then serves the data folder.
        File app = tmp.newFolder("data", "app", "elefit");
        for (String apk : apks) {
            FileWriter writer = new FileWriter(new File(app, apk));
            try {
                writer.write("apk " + apk);
            } finally {
                writer.close();
            }
        }
        webService = new WebServiceStandIn(new File(tmp.getRoot(), "data")).start();
        NetCfg.domainUrl = webService.getBaseUrl();
    }

    /** Runs the main looper until the condition holds (the web calls answer on other threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round checks the condition, fails once 10 s have passed, runs what has been posted
        // and sleeps 20 ms so the other threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that returns on the first TextView whose whole text equals text; it
     * descends only into ViewGroups.
     */
    static boolean viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (viewWithText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
