// Stand-in for the Nordic Semiconductor Android DFU library (no.nordicsemi.android:dfu): builds
// the start intent of the update service (device, file) and starts it.
package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;

public class DfuServiceInitiator {

    private final String deviceAddress;
    private String deviceName;
    private boolean keepBond;
    private String filePath;
    private int fileType;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        this.keepBond = keepBond;
        return this;
    }

    public DfuServiceInitiator setZip(String path) {
        this.filePath = path;
        this.fileType = DfuBaseService.TYPE_AUTO;
        return this;
    }

    public DfuServiceInitiator setBinOrHex(int fileType, String path) {
        this.filePath = path;
        this.fileType = fileType;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(DfuBaseService.EXTRA_KEEP_BOND, keepBond);
        intent.putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath);
        intent.putExtra(DfuBaseService.EXTRA_FILE_TYPE, fileType);
        context.startService(intent);
    }
}
