package com.yc.elefit.netModule;

import static org.junit.Assert.assertArrayEquals;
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
import com.yc.elefit.netModule.entity.app.VersionInfoBean;
import com.yc.elefit.netModule.entity.device.FirmwareInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import webhost.WebServiceStandIn;
import welvedex.runchinaup.core.ycimpl.data.YCRespData;
import welvedex.runchinaup.core.ycimpl.parser.YCDownloader;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;

/** J6 (app update check and download) and J34 server side (firmware info and file), against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class WebLayerTest {

    private WebServiceStandIn standIn;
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

    /** J6: the stand-in's newest app version, then its download with status, progress and the saved path. */
    @Test
    public void appUpdateIsFoundAndDownloaded() throws Exception {
        NetManager.getNetManager().getVersionInfo(recorder());
        awaitEvents(1);
        VersionInfoBean version = ((YCRespData<VersionInfoBean>) events.get(0)).getData();
        assertEquals("1.0.1", version.getVersionCode());
        assertEquals("elefit_1.0.1.apk", version.getFileName());
        assertEquals(standIn.getBaseUrl() + "/files/app/elefit/elefit_1.0.1.apk", version.getUrl());

        events.clear();
        String target = DownloadsManager.getDownloadPath() + "/" + version.getFileName();
        DownloadsManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(version.getUrl(), target, downloadRecorder());
        awaitLast("success " + target);
        assertEquals("status 0", events.get(0));
        List<Integer> percents = new ArrayList<>();
        for (Object e : events.subList(1, events.size() - 1)) {
            percents.add(Integer.parseInt(((String) e).replaceAll("^size \\d+/20007 ", "")));
        }
        assertTrue(percents.size() > 1);
        List<Integer> sorted = new ArrayList<>(percents);
        Collections.sort(sorted);
        assertEquals(sorted, percents);
        assertEquals("size 20007/20007 100", events.get(events.size() - 2));
        assertArrayEquals(Files.readAllBytes(new File(WebServiceStandIn.DEFAULT_DATA_DIR, "app/elefit/elefit_1.0.1.apk").toPath()),
                Files.readAllBytes(new File(target).toPath()));
    }

    /** J6 errors: a failing server reaches onError and the app's error parser; a missing file ends in onDownloadFailure. */
    @Test
    public void serverErrorAndMissingFileEndInErrorCalls() throws Exception {
        WebServiceStandIn broken = new WebServiceStandIn(new File("no-such-data-folder")).start();
        NetCfg.domainUrl = broken.getBaseUrl();
        try {
            NetManager.getNetManager().getVersionInfo(recorder());
            awaitEvents(1);
        } finally {
            broken.stop();
        }
        assertEquals("error 500", events.get(0));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("500"));

        events.clear();
        String url = standIn.getBaseUrl() + "/files/app/elefit/elefit_9.9.9.apk";
        File target = new File(DownloadsManager.getDownloadPath(), "missing.apk");
        DownloadsManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(url, target.getPath(), downloadRecorder());
        awaitLast("failure 404");
        assertEquals("[status 0, failure 404]", events.toString());
        assertFalse(target.exists());
    }

    /** J6 offline: ycPost makes no call and NetWorkHelper tells the user. */
    @Test
    public void noNetworkIsReportedThroughNetWorkHelper() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NetManager.getNetManager().getVersionInfo(recorder());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    /** J34 server side: the firmware entry of a known band, its file saved with progress; an unknown band gets no update. */
    @Test
    public void firmwareInfoAndFileComeFromTheStandIn() throws Exception {
        NetManager.getNetManager().queryNetFirmwareInfo("U3", recorder());
        NetManager.getNetManager().queryNetFirmwareInfo("Y8", recorder());
        awaitEvents(2);
        FirmwareInfoEntity firmware = null;
        int noUpdate = 0;
        for (Object e : events) {
            FirmwareInfoEntity data = ((YCRespData<FirmwareInfoEntity>) e).getData();
            if (data == null) {
                noUpdate++;
            } else {
                firmware = data;
            }
        }
        assertEquals(1, noUpdate);
        assertEquals("2.0.0", firmware.getVersionCode());
        assertEquals("U3_2.0.0.hex", firmware.getFileName());

        final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());
        final File[] saved = new File[1];
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ota/" + firmware.getFileName());
        YCDownloader.getYcDownloader().download(firmware.getUrl(), target, new YCDownloader.OnDownloadListener() {
            @Override
            public void onProgress(int p) {
                progress.add(p);
            }

            @Override
            public void onFailure(IOException e) {
                saved[0] = new File("failed");
            }

            @Override
            public void onSuccess(File file) {
                saved[0] = file;
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return saved[0] != null;
            }
        });
        assertEquals(target, saved[0]);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertArrayEquals(Files.readAllBytes(new File(WebServiceStandIn.DEFAULT_DATA_DIR, "firmware/U3/U3_2.0.0.hex").toPath()),
                Files.readAllBytes(target.toPath()));
    }

    private <T> YCResponseListener<T> recorder() {
        return new YCResponseListener<T>() {
            @Override
            public void onSuccess(T result) {
                events.add(result);
            }

            @Override
            public void onError(int code, String msg) {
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

    private void awaitEvents(final int count) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    /** waits for the download's last call (success or failure) and checks it */
    private void awaitLast(String last) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty() && ((String) events.get(events.size() - 1)).matches("(success|failure).*");
            }
        });
        assertEquals(last, events.get(events.size() - 1));
    }

    /** runs the main looper (where the web layer delivers) until the condition holds, at most 10 s */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
