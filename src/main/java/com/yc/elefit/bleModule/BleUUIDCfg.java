package com.yc.elefit.bleModule;

import java.util.UUID;

/**
 * GATT layout of the band: one service with a write characteristic (write and write without
 * response) and a notify characteristic (with its CCCD).
 */
public interface BleUUIDCfg {
    UUID U_SER = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    UUID U_write = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    UUID U_notify = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
}
