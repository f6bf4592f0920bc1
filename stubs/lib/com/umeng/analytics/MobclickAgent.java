/*
 * Stand-in for Umeng analytics' MobclickAgent: an analytics service, not rebuilt. The served jar's
 * bytecode does not pass the verifier under Robolectric, so this plain stand-in only takes the page
 * session calls the app makes and reports nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
