/*
 * Scans for Bluetooth LE advertisements as a single shared instance, using the platform scanner of
 * the default adapter only while that adapter is on. Single and batch results both go through
 * handResult, which builds a BleDevice, applies the optional filter, logs it and hands it to each
 * registered listener. Failures reach the same listeners: -1 when no adapter is usable, otherwise
 * the platform's error code. The isScanning flag is shared by startScan, stopScan and the failure
 * callback, so a restart stops the running scan first.
 */
package telvemex.runchinaup.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import telvemex.runchinaup.core.callback.ScanListener;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.log.telveMexLog;

/**
 * Low-energy scanner. Every advertisement the filter keeps goes to every listener, repeats
 * included; it has no timeout of its own.
 */
public class BleScanner {

    /** onFailure code when there is no adapter or it is off. */
    private static final int FAIL_NO_ADAPTER = -1;

    /**
     * Created eagerly, with a private constructor, so getInstance always returns this same object.
     */
    private static final BleScanner instance = new BleScanner();

    /**
     * Keeps registration order, and adding the same listener twice still gives it one call per
     * result.
     */
    private final LinkedHashSet<ScanListener> scanListeners = new LinkedHashSet<>();

    /**
     * Null means no filtering, so every result is kept.
     */
    private BleDeviceFilter bleDeviceFilter;

    private boolean isScanning = false;

    /**
     * One callback object for the scanner's lifetime, because stopScan must be given the same
     * callback that startScan registered.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                handResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clearing the flag here means a later stopScan does nothing and the next startScan
            // does not stop first.
            isScanning = false;
            notifyFailure(errorCode);
        }
    };

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void startScan() {
        BluetoothLeScanner scanner = leScanner();
        if (scanner == null) {
            notifyFailure(FAIL_NO_ADAPTER);
            return;
        }
        // Stops the running scan before starting it again, so the same callback is never started
        // twice.
        if (isScanning) {
            scanner.stopScan(scanCallback);
        }
        isScanning = true;
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        if (!isScanning) {
            return;
        }
        isScanning = false;
        // The adapter may have been turned off since startScan; the flag is cleared either way.
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void registerScanListener(ScanListener scanListener) {
        scanListeners.add(scanListener);
    }

    public void unRegisterScanListener(ScanListener scanListener) {
        scanListeners.remove(scanListener);
    }

    public void setBleDeviceFilter(BleDeviceFilter bleDeviceFilter) {
        this.bleDeviceFilter = bleDeviceFilter;
    }

    private BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    /**
     * Unchecked because the listeners are raw ScanListener, so onScan gets a plain BleDevice.
     */
    @SuppressWarnings("unchecked")
    private void handResult(ScanResult result) {
        String name = result.getDevice().getName();
        ScanRecord record = result.getScanRecord();
        // Falls back to the name in the advertisement when the device has no cached name; the
        // result can still be null.
        if (TextUtils.isEmpty(name) && record != null) {
            name = record.getDeviceName();
        }
        BleDevice device = new BleDevice(name, result.getDevice().getAddress(), result.getRssi());
        // The filter sees the finished device, signal strength included; false drops it before
        // logging.
        if (bleDeviceFilter != null && !bleDeviceFilter.filter(device)) {
            return;
        }
        telveMexLog.e("scan " + device);
        // Iterates a copy, so a listener can unregister itself inside onScan without breaking the
        // loop.
        for (ScanListener listener : new ArrayList<>(scanListeners)) {
            listener.onScan(device);
        }
    }

    private void notifyFailure(int code) {
        for (ScanListener listener : new ArrayList<>(scanListeners)) {
            listener.onFailure(code);
        }
    }
}
