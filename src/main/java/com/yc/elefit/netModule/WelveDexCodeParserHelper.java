package com.yc.elefit.netModule;

import android.widget.Toast;

import com.yc.elefit.MainApplication;
import com.yc.elefit.utils.LogUtil;

/**
 * Handles the error codes of web calls for the whole app: the error is logged and its message
 * shown (called on the main thread by YCResponseParser).
 */
public class WelveDexCodeParserHelper {

    private static WelveDexCodeParserHelper netCodeParserHelper = new WelveDexCodeParserHelper();

    private WelveDexCodeParserHelper() {
    }

    public static WelveDexCodeParserHelper getNetCodeParserHelper() {
        return netCodeParserHelper;
    }

    public void onErrorCode(Integer code, String msg) {
        LogUtil.e("debug===net error " + code + " " + msg);
        Toast.makeText(MainApplication.getMainApplication(), msg + " \t " + code, Toast.LENGTH_SHORT).show();
    }
}
