package welvedex.runchinaup.core.abs;

import okhttp3.Callback;

/**
 * Turns an OkHttp reply into the caller's result: IRequest hands its callback to OkHttpCore.
 */
public interface IDataParser {
    Callback getCallBack();
}
