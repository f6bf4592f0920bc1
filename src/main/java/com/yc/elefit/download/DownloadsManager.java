/*
 * Runs each download as an OkHttp asynchronous call and reports to the listener, always through a
 * main-looper Handler so the listener runs on the UI thread. Each startDownload takes a new id
 * from a shared counter and posts the start status. On a successful response it streams the body
 * to the target file with progress, closes the response and posts success. An HTTP error or I/O
 * failure posts one failure instead. The single instance shares one client and handler across all
 * downloads.
 */
package com.yc.elefit.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.yc.elefit.MainApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import welvedex.runchinaup.core.ycimpl.parser.YCDownloader;

/**
 * Downloads the app update to a file. Every callback comes on the UI thread: status 0 when the
 * download starts, the size and percent while it runs, then success with the saved path, or
 * failure with the HTTP code (-1 when the connection or the file fails).
 */
public class DownloadsManager {

    private static final int STATUS_START = 0;

    private static final int ERROR_IO = -1;

    /**
     * Created on the first getInstance; synchronized keeps two threads from making two instances.
     */
    private static DownloadsManager downloadsManager = null;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 1 and is atomic, so concurrent startDownload calls get distinct ids.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    private DownloadsManager() {
    }

    public static synchronized DownloadsManager getInstance(Context context) {
        if (downloadsManager == null) {
            downloadsManager = new DownloadsManager();
        }
        return downloadsManager;
    }

    /**
     * The app's download folder on external storage (no trailing slash).
     */
    public static String getDownloadPath() {
        return MainApplication.getMainApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public void startDownload(final String url, final String targetPath, final IDownloadCallbackListener listener) {
        final long id = nextId.getAndIncrement();
        // Posted before the request is queued, and the Handler keeps posting order, so
        // onStatusChange runs before any progress or result of this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusChange(url, id, STATUS_START);
            }
        });
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(url, id, ERROR_IO, e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The finally block closes the response on every path, including the early return
                // for a non-2xx code.
                try {
                    if (!response.isSuccessful()) {
                        postFailure(url, id, response.code(), response.message(), listener);
                        return;
                    }
                    save(url, id, response, new File(targetPath), listener);
                } catch (IOException e) {
                    postFailure(url, id, ERROR_IO, e.getMessage(), listener);
                    return;
                } finally {
                    response.close();
                }
                // Success is posted only after the body is fully saved and the response closed;
                // the failure paths return before this point.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(url, id, targetPath);
                    }
                });
            }
        });
    }

    private void save(final String url, final long id, Response response, File target,
                      final IDownloadCallbackListener listener) throws IOException {
        YCDownloader.save(response, target, new YCDownloader.Progress() {
            private int lastPercent = -1;

            @Override
            public void onWritten(long done, long total) {
                final int size = (int) done;
                final int totalSize = (int) total;
                // Uses long math before dividing: 512000 of 2048000 bytes gives 51200000 / 2048000
                // = 25. An unknown total of 0 or less reports 0.
                final int percent = total > 0 ? (int) (done * 100L / total) : 0;
                // Posts only when the whole percent changes; lastPercent starts at -1, so the
                // first write always reports.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSizeChange(url, id, size, totalSize, percent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps onDownloadFailure in a post so it reaches the listener on the UI thread like the other
     * callbacks.
     */
    private void postFailure(final String url, final long id, final int code, final String msg,
                             final IDownloadCallbackListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailure(url, id, code, msg);
            }
        });
    }
}
