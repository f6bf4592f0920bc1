package welvedex.runchinaup.core;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one OkHttp client of the library; requests run on OkHttp's threads.
 */
public class OkHttpCore {

    private static OkHttpClient okHttpClient = new OkHttpClient();

    private OkHttpCore() {
    }

    public static void postRequest(String url, Callback callback, RequestBody body) {
        // NetManager passes a null body when a call has no parameters
        RequestBody requestBody = body == null ? new FormBody.Builder().build() : body;
        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static void getRequest(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
