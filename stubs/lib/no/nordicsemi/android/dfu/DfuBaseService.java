// Stand-in for the Nordic Semiconductor Android DFU library (no.nordicsemi.android:dfu): the
// update service. It connects to the device in update mode, sends the file over the legacy DFU
// service (control point and packet characteristics) and reports connecting, starting, progress,
// validating, disconnecting, completed or an error as local broadcasts (DfuServiceListenerHelper).
// The file is sent as it is (no HEX-to-binary conversion).
package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * The update runs on the main thread, in onStartCommand and in GATT callbacks posted to a
 * main-looper handler, whereas the library's service is an IntentService that does the whole
 * update in onHandleIntent on a worker thread.
 */
public abstract class DfuBaseService extends Service {

    public static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_FILE_PATH = "no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH";
    public static final String EXTRA_DATA = "no.nordicsemi.android.dfu.extra.EXTRA_DATA";
    public static final String EXTRA_ERROR_TYPE = "no.nordicsemi.android.dfu.extra.EXTRA_ERROR_TYPE";
    public static final String EXTRA_ERROR_MESSAGE = "no.nordicsemi.android.dfu.extra.EXTRA_ERROR_MESSAGE";
    public static final String BROADCAST_PROGRESS = "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS";
    public static final String BROADCAST_ERROR = "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR";

    public static final int TYPE_APPLICATION = 0x04;

    public static final int PROGRESS_CONNECTING = -1;
    public static final int PROGRESS_STARTING = -2;
    public static final int PROGRESS_VALIDATING = -4;
    public static final int PROGRESS_DISCONNECTING = -5;
    public static final int PROGRESS_COMPLETED = -6;

    public static final int ERROR_DEVICE_DISCONNECTED = 0x1000;
    public static final int ERROR_FILE_NOT_FOUND = 0x1001;
    public static final int ERROR_SERVICE_NOT_FOUND = 0x1006;
    public static final int ERROR_REMOTE_MASK = 0x2000;
    public static final int ERROR_TYPE_OTHER = 0;
    public static final int ERROR_TYPE_COMMUNICATION_STATE = 1;
    public static final int ERROR_TYPE_DFU_REMOTE = 3;

    /** Legacy DFU service, control point (write + notify) and packet (write) characteristics. */
    public static final UUID DFU_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID DFU_CONTROL_POINT_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    public static final UUID DFU_PACKET_UUID = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Control point op codes: start DFU, receive image, validate, activate and reset; response. */
    public static final int OP_START_DFU = 0x01, OP_RECEIVE_IMAGE = 0x03, OP_VALIDATE = 0x04,
            OP_ACTIVATE_AND_RESET = 0x05, OP_RESPONSE = 0x10, STATUS_SUCCESS = 0x01;

    private static final int PACKET_SIZE = 20;
    private static final String CHANNEL_ID = "dfu";
    private static final int NOTIFICATION_ID = 283;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String address;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic controlPoint, packet;
    private byte[] image;
    private int sent;
    private int lastPercent;
    private boolean activating, finished;

    /** The screen the update notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        File file = new File(intent.getStringExtra(EXTRA_FILE_PATH));
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                image = new byte[(int) file.length()];
                int read = 0;
                while (read < image.length) read += in.read(image, read, image.length - read);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Any IOException is reported as ERROR_FILE_NOT_FOUND, whether the file is missing or
            // a read fails, whereas the library reports a failed read with its own file I/O error
            // code.
            error(ERROR_FILE_NOT_FOUND, ERROR_TYPE_OTHER, "file " + file);
            return START_NOT_STICKY;
        }
        progress(PROGRESS_CONNECTING);
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(this, false, callback);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (activating) {
                            progress(PROGRESS_COMPLETED);
                            end();
                        } else {
                            error(ERROR_DEVICE_DISCONNECTED, ERROR_TYPE_COMMUNICATION_STATE, "device disconnected");
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattService service = g.getService(DFU_SERVICE_UUID);
                    if (service == null) {
                        error(ERROR_SERVICE_NOT_FOUND, ERROR_TYPE_OTHER, "DFU service not found");
                        return;
                    }
                    controlPoint = service.getCharacteristic(DFU_CONTROL_POINT_UUID);
                    packet = service.getCharacteristic(DFU_PACKET_UUID);
                    g.setCharacteristicNotification(controlPoint, true);
                    BluetoothGattDescriptor descriptor = controlPoint.getDescriptor(CCCD);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progress(PROGRESS_STARTING);
                    write(controlPoint, new byte[]{OP_START_DFU, TYPE_APPLICATION});
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (c == controlPoint && value[0] == OP_START_DFU) {
                        // image sizes: soft device, boot loader, application (uint32, little-endian)
                        byte[] sizes = new byte[12];
                        for (int i = 0; i < 4; i++) sizes[8 + i] = (byte) (image.length >> (8 * i));
                        write(packet, sizes);
                    } else if (c == packet && sent > 0) {
                        sendNext();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            final byte[] value = c.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(value);
                }
            });
        }
    };

    private void onResponse(byte[] value) {
        if (finished || value.length < 3 || value[0] != OP_RESPONSE) {
            return;
        }
        if (value[2] != STATUS_SUCCESS) {
            error(ERROR_REMOTE_MASK | value[2], ERROR_TYPE_DFU_REMOTE, "remote error, op " + value[1] + " status " + value[2]);
            return;
        }
        switch (value[1]) {
            case OP_START_DFU:
                write(controlPoint, new byte[]{OP_RECEIVE_IMAGE});
                sendNext();
                break;
            case OP_RECEIVE_IMAGE:
                progress(PROGRESS_VALIDATING);
                write(controlPoint, new byte[]{OP_VALIDATE});
                break;
            case OP_VALIDATE:
                progress(PROGRESS_DISCONNECTING);
                activating = true;
                write(controlPoint, new byte[]{OP_ACTIVATE_AND_RESET});
                break;
        }
    }

    private void sendNext() {
        if (sent >= image.length) {
            return;
        }
        int end = Math.min(image.length, sent + PACKET_SIZE);
        byte[] chunk = Arrays.copyOfRange(image, sent, end);
        sent = end;
        write(packet, chunk);
        int percent = (int) (100L * sent / image.length);
        if (percent != lastPercent) {
            lastPercent = percent;
            progress(percent);
        }
    }

    private void write(BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        gatt.writeCharacteristic(c);
    }

    private void progress(int progress) {
        // Only the progress value and the device address go into this broadcast; the library's
        // progress broadcast also carries speed, average speed and part extras, so listeners get
        // no transfer speed from this stub.
        Intent intent = new Intent(BROADCAST_PROGRESS);
        intent.putExtra(EXTRA_DATA, progress);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The notification text is just the percent or the raw negative state number, with no
        // progress bar, whereas the library's update notification shows a progress bar and
        // readable state messages.
        notifyState(progress >= 0 ? progress + "%" : String.valueOf(progress));
    }

    private void error(int error, int errorType, String message) {
        if (finished) {
            return;
        }
        Intent intent = new Intent(BROADCAST_ERROR);
        intent.putExtra(EXTRA_DATA, error);
        intent.putExtra(EXTRA_ERROR_TYPE, errorType);
        intent.putExtra(EXTRA_ERROR_MESSAGE, message);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        end();
    }

    private void end() {
        finished = true;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        stopSelf();
    }

    private void notifyState(String text) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "DFU", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent target = new Intent(this, getNotificationTarget()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(android.R.drawable.stat_sys_upload).setContentTitle("DFU").setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, target, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
