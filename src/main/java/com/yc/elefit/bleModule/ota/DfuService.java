package com.yc.elefit.bleModule.ota;

import android.app.Activity;

import com.yc.elefit.deviceModule.WristbandOtaActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The app's firmware-update service; its notification opens the firmware screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return WristbandOtaActivity.class;
    }
}
