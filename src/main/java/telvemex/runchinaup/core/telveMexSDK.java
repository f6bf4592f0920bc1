package telvemex.runchinaup.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import telvemex.runchinaup.log.telveMexLog;

/**
 * Entry point of the BLE SDK: keeps the application context for the scanner and the managers and
 * forwards Bluetooth adapter on/off to them.
 */
public class telveMexSDK {

    private static Context context;
    private static boolean debug;

    private static final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                AbsBleManager.dispatchAdapterOn();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                AbsBleManager.dispatchAdapterOff();
            }
        }
    };

    private telveMexSDK() {
    }

    /**
     * @param isDebug extra logging only; false gives normal behaviour
     */
    public static void initSDK(Context ctx, boolean isDebug) {
        if (context != ctx.getApplicationContext()) {
            context = ctx.getApplicationContext();
            telveMexLog.setContext(context);
            context.registerReceiver(adapterStateReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        debug = isDebug;
    }

    static Context getContext() {
        return context;
    }
}
