package com.yc.elefit.activity.health;

import com.yc.elefit.R;
import com.yc.elefit.bleModule.BleManager;
import com.yc.elefit.sharedpreferences.SharedPrefereceDevice;

import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.device.BleDevice;

/**
 * Keeps HealthFragment's band row (bleConnStateTv, bleConnStateIv) in step with the saved band and
 * the link state: no saved band, connecting, connected (with the band's name) or not connected.
 */
public class HealthFragmentUtil implements BleConnCallback {

    private HealthFragment healthFragment;

    public HealthFragmentUtil(HealthFragment healthFragment) {
        this.healthFragment = healthFragment;
        BleManager.getBleManager().registerConnCallback(this);
    }

    /**
     * Called from the fragment's onResume and on every link change (delivered on the main thread).
     * Views already unbound (null) are left alone.
     */
    public void refreshMyDevice() {
        show(BleManager.getBleManager().isConn() ? BleConnState.CONNECTED : null);
    }

    @Override
    public void onConnState(BleConnState state) {
        show(state);
    }

    private void show(BleConnState state) {
        if (healthFragment.bleConnStateTv == null) {
            return;
        }
        BleDevice bleDevice = SharedPrefereceDevice.read();
        if (bleDevice == null) {
            healthFragment.bleConnStateTv.setText(R.string.not_bind);
        } else if (state == BleConnState.CONNECTING) {
            healthFragment.bleConnStateTv.setText(R.string.connect_ing);
        } else if (state == BleConnState.CONNECTED) {
            healthFragment.bleConnStateTv.setText(bleDevice.getName() + " " + healthFragment.getString(R.string.connected));
        } else {
            healthFragment.bleConnStateTv.setText(R.string.not_connected);
        }
        healthFragment.bleConnStateIv.setAlpha(state == BleConnState.CONNECTED ? 1f : 0.4f);
    }
}
