// Stand-in for the Nordic Semiconductor Android DFU library (no.nordicsemi.android:dfu): builds
// the start intent of the update service (device, file) and starts it.
package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;

public class DfuServiceInitiator {

    private final String deviceAddress;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /** Only application images are sent: the file type is not kept. */
    public DfuServiceInitiator setBinOrHex(int fileType, String path) {
        this.filePath = path;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }
}
