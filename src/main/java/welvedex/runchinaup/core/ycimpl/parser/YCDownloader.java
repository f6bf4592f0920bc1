/*
 * Downloads a URL into a file on a singleton with its own OkHttp client. download enqueues a GET;
 * on a reply it rejects non-success HTTP codes, then streams the body through save. A Progress
 * adapter turns the byte counts into percentages and forwards only changes. Network errors, bad
 * HTTP codes and write errors all end in onFailure; onSuccess comes only after the body is fully
 * written and the response closed.
 */
package welvedex.runchinaup.core.ycimpl.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file to a target file. The listener is called on OkHttp's thread: progress in
 * percent while the file is written, then onSuccess(target) or onFailure.
 */
public class YCDownloader {

    private static YCDownloader ycDownloader = new YCDownloader();

    /**
     * Separate from OkHttpCore's client, so downloads do not share its settings.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    private YCDownloader() {
    }

    public static YCDownloader getYcDownloader() {
        return ycDownloader;
    }

    public void download(String url, final File target, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-success code goes through the same catch as write errors, so it
                    // reaches onFailure as an IOException.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    save(response, target, new Progress() {
                        // Starts at -1, so the first block always reports a percentage, even 0.
                        private int lastProgress = -1;

                        @Override
                        public void onWritten(long done, long total) {
                            // With an unknown length (-1) or an empty body, no progress is
                            // reported at all.
                            if (total > 0) {
                                // Truncating percentage; for example, 4096 of 8192 bytes gives 50.
                                int progress = (int) (done * 100 / total);
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onProgress(progress);
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    listener.onFailure(e);
                    // Returns so onSuccess is not called after a failure; the finally block still
                    // closes the response.
                    return;
                } finally {
                    response.close();
                }
                // Runs only when save returned normally, after the response is closed.
                listener.onSuccess(target);
            }
        });
    }

    /**
     * Writes the response body to target (making its folder), telling progress after each block
     * the bytes written so far and the body's length (-1 when unknown).
     */
    public static void save(Response response, File target, Progress progress) throws IOException {
        // -1 when the server gives no length; save passes it on as it is.
        long total = response.body().contentLength();
        // Taking the absolute file first gives even a relative target a parent folder to create.
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = response.body().byteStream();
        // Overwrites any existing file at target.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // Reports after every block with the running total, so done only grows and reaches
                // total at the end when the length is known.
                progress.onWritten(done, total);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    public interface Progress {
        void onWritten(long done, long total);
    }

    public interface OnDownloadListener {
        void onProgress(int progress);

        void onFailure(IOException e);

        void onSuccess(File file);
    }
}
