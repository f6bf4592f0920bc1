// Stand-in for the Nordic Semiconductor Android DFU library (no.nordicsemi.android:dfu): the
// progress listener, with the events the app's OTAHelper maps.
package no.nordicsemi.android.dfu;

public interface DfuProgressListener {
    void onDeviceConnecting(String deviceAddress);

    void onDfuProcessStarting(String deviceAddress);

    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    void onFirmwareValidating(String deviceAddress);

    void onDeviceDisconnecting(String deviceAddress);

    void onDfuCompleted(String deviceAddress);

    void onError(String deviceAddress, int error, int errorType, String message);
}
