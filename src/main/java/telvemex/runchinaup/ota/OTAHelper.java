/*
 * Runs a firmware update by one of two paths, chosen by firmType. On the Nordic path it registers
 * a progress listener that maps each DFU event to an OTAState and the callback, then starts the
 * DFU service; the listener removes itself on completion or error. On the HTX path an HtxOta reads
 * the whole image into memory, connects over GATT and finds a service with a notifying and a
 * writable characteristic. It then drives a step-by-step exchange, where each device notification
 * triggers the next command and each completed data write triggers the next frame. GATT callbacks
 * are reposted to a main-thread handler, so HtxOta's fields are only touched on that thread.
 */
package telvemex.runchinaup.ota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.otalib.boads.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import telvemex.runchinaup.device.BleDevice;
import telvemex.runchinaup.log.telveMexLog;
import telvemex.runchinaup.ota.callback.OTACallback;

/**
 * Firmware update of a band already in update mode. NORDIC: the Nordic DFU library with the
 * service class given by setDfuBaseService. HTX: the HTX OTA commands of
 * com.example.otalib.boads.Constant written to the boot loader's write characteristic.
 * Callbacks come on the main thread.
 */
public class OTAHelper {

    private static final OTAHelper instance = new OTAHelper();
    /**
     * The standard Client Characteristic Configuration descriptor, whose write switches
     * notifications on at the device.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Must be set before a non-HTX update; it is the service class DfuServiceInitiator starts.
     */
    private Class<? extends DfuBaseService> dfuBaseService;

    private OTAHelper() {
    }

    public static OTAHelper getInstance() {
        return instance;
    }

    public void setDfuBaseService(Class<? extends DfuBaseService> dfuBaseService) {
        this.dfuBaseService = dfuBaseService;
    }

    public void startOTA(Context context, String filePath, BleDevice bleDevice, FirmType firmType, final OTACallback callback) {
        telveMexLog.e("startOTA " + firmType + " " + bleDevice + " " + filePath);
        // Only HTX takes this path; every other firmType, including null, goes to the Nordic DFU
        // library.
        if (firmType == FirmType.HTX) {
            new HtxOta(context, filePath, bleDevice, callback).start();
            return;
        }
        // Registration and both unregistrations use this same application context, so the listener
        // can be found again when it is removed.
        final Context appContext = context.getApplicationContext();
        // Registered before the service starts, so events from its start already reach the
        // listener.
        DfuServiceListenerHelper.registerProgressListener(appContext, new DfuProgressListener() {
            @Override
            public void onDeviceConnecting(String deviceAddress) {
                callback.onCurrentState(OTAState.CONNECTING);
            }

            @Override
            public void onDfuProcessStarting(String deviceAddress) {
                callback.onCurrentState(OTAState.STARTING);
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                // Only the percentage is forwarded; the speeds and part counts are dropped.
                callback.onProgress(percent);
            }

            @Override
            public void onFirmwareValidating(String deviceAddress) {
                callback.onCurrentState(OTAState.VALIDATING);
            }

            @Override
            public void onDeviceDisconnecting(String deviceAddress) {
                callback.onCurrentState(OTAState.DISCONNECTING);
            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                // The listener removes itself at either end, so listeners from finished updates do
                // not pile up.
                DfuServiceListenerHelper.unregisterProgressListener(appContext, this);
                callback.onCurrentState(OTAState.COMPLETED);
                callback.onSuccess();
            }

            @Override
            public void onError(String deviceAddress, int error, int errorType, String message) {
                DfuServiceListenerHelper.unregisterProgressListener(appContext, this);
                callback.onCurrentState(OTAState.ERROR);
                callback.onFailure(error, message);
            }
        });
        // The file is sent as an application image from the given path, to the MAC address of the
        // band.
        new DfuServiceInitiator(bleDevice.getMac())
                .setBinOrHex(DfuBaseService.TYPE_APPLICATION, filePath)
                .start(context, dfuBaseService);
    }

    /**
     * HTX OTA: 20 (version?) → 21; 22 size → 23 01; 2F index data… (17 bytes each, one after the
     * other's write); 25 checksum (sum of the bytes) → 26 01 success / 26 00 failure.
     * Numbers are big-endian.
     */
    private static class HtxOta extends BluetoothGattCallback {
        /**
         * Payload bytes per data frame; with the 3-byte header a frame is 20 bytes. For example, a
         * 100-byte image becomes frames 0 to 4 with 17 bytes each and frame 5 with 15.
         */
        private static final int FRAME_DATA = 17;

        /**
         * Every GATT callback is posted here, so the state below is read and written on the main
         * thread only.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final String filePath;
        private final BleDevice bleDevice;
        private final OTACallback callback;
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic writeChara;
        private byte[] image;
        /**
         * Starts at -1 because sendNextFrame increments before use, so the first frame is 0.
         */
        private int frame = -1;
        /**
         * Starts at -1 so the first percentage is always reported.
         */
        private int lastPercent = -1;
        /**
         * Set on success or on the first failure; after that, notifications and further fail calls
         * are ignored.
         */
        private boolean finished;

        HtxOta(Context context, String filePath, BleDevice bleDevice, OTACallback callback) {
            this.context = context;
            this.filePath = filePath;
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        void start() {
            File file = new File(filePath);
            // The whole image is held in memory. A missing file gives length 0, and the
            // FileInputStream then throws, which ends in LOADBINARYFILEERROR.
            image = new byte[(int) file.length()];
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    // A read may return fewer bytes than asked for, so reading repeats until the
                    // array is full.
                    int read = 0;
                    while (read < image.length) read += in.read(image, read, image.length - read);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // Fails before any connection exists; gatt is still null, so fail skips closing
                // it.
                fail(Constant.LOADBINARYFILEERROR, e.getMessage());
                return;
            }
            callback.onCurrentState(OTAState.CONNECTING);
            // With autoConnect false this is a direct connection attempt; this object receives the
            // GATT callbacks.
            gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bleDevice.getMac())
                    .connectGatt(context.getApplicationContext(), false, this);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A disconnect at any stage ends the update, unless finished was already
                        // set.
                        fail(Constant.NORESPONSEERROR, "disconnected");
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The boot loader's OTA service: one characteristic to write, one that notifies.
                    for (BluetoothGattService service : g.getServices()) {
                        // Inside one service the last match of each kind wins, and a
                        // characteristic that notifies is never taken as the write one. The first
                        // service that has both is used.
                        BluetoothGattCharacteristic write = null, notify = null;
                        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                            else if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) write = c;
                        }
                        if (write != null && notify != null) {
                            writeChara = write;
                            // This only enables delivery on the phone's side; the CCCD write tells
                            // the band, and its completion in onDescriptorWrite starts the
                            // exchange.
                            g.setCharacteristicNotification(notify, true);
                            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD);
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(descriptor);
                            return;
                        }
                    }
                    // Reached only when no service had both a notifying and a writable
                    // characteristic.
                    fail(Constant.NORESPONSEERROR, "no OTA service");
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCurrentState(OTAState.STARTING);
                    // Opens the exchange with the version inquiry; the band's reply arrives in
                    // onNotify.
                    write(new byte[]{Constant.ALI_INSTRUCT_INQUIRE_OTA_VERSION});
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The first byte of the value just written identifies the command that completed; it
            // is read before posting.
            final byte code = c.getValue()[0];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only data frames move on when their write completes, so each frame waits for
                    // the previous one. The other commands wait for the band's notification
                    // instead.
                    if (code == (byte) Constant.ALI_INSTRUCT_SEND_OTA_DATA) {
                        sendNextFrame();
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
                    onNotify(value);
                }
            });
        }

        private void onNotify(byte[] value) {
            if (finished) {
                return;
            }
            // Compares the command byte as unsigned; unknown codes are ignored.
            switch (value[0] & 0xff) {
                case Constant.ALI_INSTRUCT_REPORT_OTA_VERSION:
                    // Sends the image size as 4 big-endian bytes; for example, 70000 bytes gives
                    // 00 01 11 70.
                    write(new byte[]{Constant.ALI_INSTRUCT_OPGRADE_REQUEST, (byte) (image.length >> 24),
                            (byte) (image.length >> 16), (byte) (image.length >> 8), (byte) image.length});
                    break;
                case Constant.ALI_INSTRUCT_REPORT_OPGRADE:
                    // A second byte of 1 means the band accepted the upgrade.
                    if (value[1] != 1) {
                        fail(Constant.INVALIDPARAMETERERROR, "upgrade refused");
                        return;
                    }
                    callback.onCurrentState(OTAState.UPLOADING);
                    // Sends frame 0; every later frame is sent from onCharacteristicWrite.
                    sendNextFrame();
                    break;
                case Constant.ALI_INSTRUCT_REPORT_CHEACK_FIRMWARE_RESULT:
                    if (value[1] == 1) {
                        // Set before closing, so no later event can turn the success into a
                        // failure.
                        finished = true;
                        gatt.close();
                        callback.onCurrentState(OTAState.COMPLETED);
                        callback.onSuccess();
                    } else {
                        fail(Constant.EXECFORMATERROR, "checksum refused");
                    }
                    break;
            }
        }

        private void sendNextFrame() {
            frame++;
            // Byte offset of this frame; for frame 2 it is 34.
            int from = frame * FRAME_DATA;
            // Past the last byte, the checksum goes instead. It is the sum of the unsigned bytes
            // as 4 big-endian bytes, so {FF, 01} gives 00 00 01 00. An empty image sends a
            // checksum of 0 straight away.
            if (from >= image.length) {
                long sum = 0;
                for (byte b : image) sum += b & 0xff;
                write(new byte[]{Constant.ALI_INSTRUCT_SEND_DATA_OVER, (byte) (sum >> 24), (byte) (sum >> 16),
                        (byte) (sum >> 8), (byte) sum});
                callback.onCurrentState(OTAState.VALIDATING);
                return;
            }
            int len = Math.min(FRAME_DATA, image.length - from);
            byte[] data = new byte[3 + len];
            data[0] = Constant.ALI_INSTRUCT_SEND_OTA_DATA;
            // The frame index goes as its low 16 bits, big-endian.
            data[1] = (byte) (frame >> 8);
            data[2] = (byte) frame;
            System.arraycopy(image, from, data, 3, len);
            write(data);
            // Counts the bytes sent including this frame, in long arithmetic; for a 100-byte
            // image, frame 2 ends at 51, so 51%.
            int percent = (int) (100L * (from + len) / image.length);
            if (percent != lastPercent) {
                lastPercent = percent;
                callback.onProgress(percent);
            }
        }

        /**
         * Needs gatt and writeChara, which exist from service discovery on; every caller runs
         * after that.
         */
        private void write(byte[] data) {
            writeChara.setValue(data);
            gatt.writeCharacteristic(writeChara);
        }

        /**
         * Runs once: it closes the connection if one was opened, then reports ERROR and the code.
         */
        private void fail(int code, String msg) {
            if (finished) {
                return;
            }
            finished = true;
            if (gatt != null) {
                gatt.close();
            }
            callback.onCurrentState(OTAState.ERROR);
            callback.onFailure(code, msg);
        }
    }
}
