package telvemex.runchinaup.core;

import telvemex.runchinaup.device.BleDevice;

/**
 * Scan filter: true keeps the device.
 */
public interface BleDeviceFilter {
    boolean filter(BleDevice device);
}
