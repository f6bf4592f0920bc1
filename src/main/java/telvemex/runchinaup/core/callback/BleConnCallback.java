package telvemex.runchinaup.core.callback;

import telvemex.runchinaup.core.BleConnState;

/**
 * Delivered on the main thread.
 */
public interface BleConnCallback {
    void onConnState(BleConnState state);
}
