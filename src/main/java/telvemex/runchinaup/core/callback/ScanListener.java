/*
 * Receives each device BleScanner keeps, and its scan failure codes.
 */
package telvemex.runchinaup.core.callback;

import telvemex.runchinaup.device.BleDevice;

public interface ScanListener<T extends BleDevice> {
    void onScan(T device);

    void onFailure(int code);
}
