package com.yc.elefit.netModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.yc.elefit.R;
import com.yc.elefit.download.DownloadsManager;
import com.yc.elefit.download.IDownloadCallbackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import webhost.WebServiceStandIn;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;

/** Web layer errors, against the stand-in web service: no network, a missing file. */
@RunWith(RobolectricTestRunner.class)
public class WebLayerTest {

    private WebServiceStandIn standIn;
    /**
     * Download and error callbacks add strings here, while onSuccess adds the raw result. It is
     * synchronized so that await can read it while callbacks add to it.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startStandIn() throws IOException {
        standIn = new WebServiceStandIn(WebServiceStandIn.DEFAULT_DATA_DIR).start();
        NetCfg.domainUrl = standIn.getBaseUrl();
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** A missing file ends in onDownloadFailure and leaves no file. */
    @Test
    public void missingFileEndsInOnDownloadFailure() throws Exception {
        String url = standIn.getBaseUrl() + "/files/app/elefit/elefit_9.9.9.apk";
        File target = new File(DownloadsManager.getDownloadPath(), "missing.apk");
        DownloadsManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(url, target.getPath(), downloadRecorder());
        // A status or size event does not end the wait; only a success or failure event does.
        awaitLast("failure 404");
        // The expected list is one status change with status 0, then the failure. There are no
        // size events, so no bytes were reported.
        assertEquals("[status 0, failure 404]", events.toString());
        assertFalse(target.exists());
    }

    /** Offline: ycPost makes no call and NetWorkHelper tells the user. */
    @Test
    public void noNetworkIsReportedThroughNetWorkHelper() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees the phone as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        NetManager.getNetManager().getVersionInfo(recorder());
        // The fixed pause lets work from other threads post to the main looper before idle runs
        // it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_not_available), ShadowToast.getTextOfLatestToast());
        // An empty list means neither onSuccess nor onError was called.
        assertTrue(events.isEmpty());
    }

    private <T> YCResponseListener<T> recorder() {
        return new YCResponseListener<T>() {
            @Override
            public void onSuccess(T result) {
                events.add(result);
            }

            @Override
            public void onError(int code, String msg) {
                // The listener's default error handling still runs before the event is recorded.
                super.onError(code, msg);
                events.add("error " + code);
            }
        };
    }

    private IDownloadCallbackListener downloadRecorder() {
        return new IDownloadCallbackListener() {
            public void onStatusChange(String url, long id, int status) {
                events.add("status " + status);
            }

            public void onDownloadSizeChange(String url, long id, int size, int total, int percent) {
                events.add("size " + size + "/" + total + " " + percent);
            }

            public void onDownloadSuccess(String url, long id, String path) {
                events.add("success " + path);
            }

            public void onDownloadFailure(String url, long id, int code, String msg) {
                events.add("failure " + code);
            }
        };
    }

    /** waits for the download's last call (success or failure) and checks it */
    private void awaitLast(String last) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The cast holds only because downloadRecorder adds strings alone.
                return !events.isEmpty() && ((String) events.get(events.size() - 1)).matches("(success|failure).*");
            }
        });
        assertEquals(last, events.get(events.size() - 1));
    }

    /** runs the main looper (where the web layer delivers) until the condition holds, at most 10 s */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms. If the condition is still false after that, the final
        // assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
