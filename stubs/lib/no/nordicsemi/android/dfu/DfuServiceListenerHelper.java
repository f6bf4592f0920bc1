// Stand-in for the Nordic Semiconductor Android DFU library (no.nordicsemi.android:dfu): turns
// the update service's local broadcasts into DfuProgressListener calls.
package no.nordicsemi.android.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class DfuServiceListenerHelper {

    private static final Map<DfuProgressListener, BroadcastReceiver> receivers = new HashMap<>();

    public static void registerProgressListener(Context context, final DfuProgressListener listener) {
        if (receivers.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String address = intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
                if (DfuBaseService.BROADCAST_ERROR.equals(intent.getAction())) {
                    listener.onError(address, intent.getIntExtra(DfuBaseService.EXTRA_DATA, 0),
                            intent.getIntExtra(DfuBaseService.EXTRA_ERROR_TYPE, 0),
                            intent.getStringExtra(DfuBaseService.EXTRA_ERROR_MESSAGE));
                    return;
                }
                int progress = intent.getIntExtra(DfuBaseService.EXTRA_DATA, 0);
                switch (progress) {
                    case DfuBaseService.PROGRESS_CONNECTING:
                        listener.onDeviceConnecting(address);
                        break;
                    case DfuBaseService.PROGRESS_STARTING:
                        listener.onDfuProcessStarting(address);
                        break;
                    case DfuBaseService.PROGRESS_VALIDATING:
                        listener.onFirmwareValidating(address);
                        break;
                    case DfuBaseService.PROGRESS_DISCONNECTING:
                        listener.onDeviceDisconnecting(address);
                        break;
                    case DfuBaseService.PROGRESS_COMPLETED:
                        listener.onDfuCompleted(address);
                        break;
                    default:
                        // Every percent is passed with zero speed and zero average speed, as part
                        // 1 of 1, whereas the library passes measured transfer speeds.
                        listener.onProgressChanged(address, progress, 0, 0, 1, 1);
                        break;
                }
            }
        };
        receivers.put(listener, receiver);
        IntentFilter filter = new IntentFilter(DfuBaseService.BROADCAST_PROGRESS);
        filter.addAction(DfuBaseService.BROADCAST_ERROR);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterProgressListener(Context context, DfuProgressListener listener) {
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
