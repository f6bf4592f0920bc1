/*
 * The constructor folds the class list into one nested generic Type once, and getCallBack returns
 * an OkHttp Callback that reuses it for each reply. A reply passes in turn through reading the
 * body, logging it, checking the HTTP status, parsing it with fastjson and checking the YCResp
 * code. The first step that fails ends the chain with a single error. Every outcome, success or
 * error, is posted to a Handler on the main looper, so the listener is called once per reply and
 * never on OkHttp's own thread.
 */
package welvedex.runchinaup.core.ycimpl.parser;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import welvedex.runchinaup.core.abs.IDataParser;
import welvedex.runchinaup.core.ycimpl.data.YCResp;
import welvedex.runchinaup.core.ycimpl.response.YCResponseListener;
import welvedex.runchinaup.log.welveDexLog;

/**
 * Reads the JSON reply {code, msg, data} into the type built from the classes, outermost first:
 * [YCRespData, PackAllData, X] is read as YCRespData&lt;PackAllData&lt;X&gt;&gt;. The listener is
 * called on the main thread: onSuccess for the success code, onError(code, msg) otherwise, and
 * onError(-1, message) when the call fails or the reply can't be read.
 */
public class YCResponseParser implements IDataParser {

    /** the web service's success code */
    private static final int SUCCESS_CODE = 200;

    /**
     * Code for failures found on the device rather than sent by the server: a failed call, an
     * unreadable body, JSON that can't be parsed, or a result that is not a YCResp.
     */
    private static final int LOCAL_ERROR_CODE = -1;

    /**
     * Static, so it is shared by every parser; posting through it moves listener calls off the
     * thread OkHttp runs Callback methods on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final YCResponseListener listener;

    private final Type respType;

    /**
     * At least one class is needed: an empty array makes classes[-1] throw
     * ArrayIndexOutOfBoundsException. For [A, B, C], type starts as C, then i = 1 gives B<C>, then
     * i = 0 gives A<B<C>>. A single class is used as is, with no wrapping.
     */
    public YCResponseParser(YCResponseListener listener, Class<?>... classes) {
        this.listener = listener;
        Type type = classes[classes.length - 1];
        for (int i = classes.length - 2; i >= 0; i--) {
            type = new ParameterizedTypeImpl(new Type[]{type}, null, classes[i]);
        }
        this.respType = type;
    }

    @Override
    public Callback getCallBack() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(LOCAL_ERROR_CODE, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // string() reads the whole body, so it can be read only once; an IOException
                    // here becomes a local error.
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(LOCAL_ERROR_CODE, e.getMessage());
                    return;
                }
                // Logged before the status check, so replies with a failed HTTP status are logged
                // too; welveDexLog.e writes nothing when allowE is false.
                welveDexLog.e(call.request().url() + "<===" + response.code() + " " + body);
                // A status outside 200 to 299 sends the HTTP code and reason phrase; the body is
                // then not parsed.
                if (!response.isSuccessful()) {
                    deliverError(response.code(), response.message());
                    return;
                }
                final Object result;
                try {
                    result = JSON.parseObject(body, respType);
                } catch (RuntimeException e) {
                    deliverError(LOCAL_ERROR_CODE, e.getMessage());
                    return;
                }
                // Also catches a null result, for example an empty body; the raw body then becomes
                // the error message.
                if (!(result instanceof YCResp)) {
                    deliverError(LOCAL_ERROR_CODE, body);
                    return;
                }
                YCResp ycResp = (YCResp) result;
                if (ycResp.getCode() != SUCCESS_CODE) {
                    deliverError(ycResp.getCode(), ycResp.getMsg());
                    return;
                }
                // result is final so the Runnable can capture it; it is passed on as the whole
                // parsed object, not just its data.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        };
    }

    /**
     * code and msg are final because the anonymous Runnable captures them; the post keeps errors
     * on the same main thread as successes.
     */
    private void deliverError(final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, msg);
            }
        });
    }
}
