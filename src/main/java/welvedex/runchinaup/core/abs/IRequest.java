/*
 * Gives subclasses get and post helpers that pass the URL, any body and the parser's callback to
 * OkHttpCore, so responses reach whatever callback the IDataParser supplies.
 */
package welvedex.runchinaup.core.abs;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import welvedex.runchinaup.core.OkHttpCore;

/**
 * @说明: 请求的封装类
 */
public abstract class IRequest {

    protected void post(String url, IDataParser am, FormBody body) {
        OkHttpCore.postRequest(url, am.getCallBack(), body);
    }

    protected void post(String url, IDataParser am, RequestBody body) {
        OkHttpCore.postRequest(url, am.getCallBack(), body);
    }

    protected void get(String url, IDataParser am) {
        OkHttpCore.getRequest(url, am.getCallBack());
    }
}
