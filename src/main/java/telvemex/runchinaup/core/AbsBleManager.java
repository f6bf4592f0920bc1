/*
 * Base class for one BLE GATT connection that serialises all writes through one task queue on the
 * main looper. connDevice opens GATT, and the callback, moved to the main thread, discovers
 * services. It then marks the link up, runs loadCfg to queue the after-connection batch and starts
 * the queue; onFinishTaskAfterConn follows when that batch drains. Each task arms a timeout, and a
 * subclass ends the task with taskSuccess; otherwise the timeout resends it up to cfgResendCount
 * times before dropping it. Disconnects, adapter-off and reconnects all pass through resetLink,
 * which empties the queue, and a static list of every instance lets adapter events reach them all.
 */
package telvemex.runchinaup.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import telvemex.runchinaup.core.callback.BleConnCallback;
import telvemex.runchinaup.exception.BleUUIDNullException;
import telvemex.runchinaup.log.telveMexLog;
import telvemex.runchinaup.util.BleUtil;

/**
 * Owns the GATT link to one band and a serial task queue: one task in flight, a timeout per task
 * (single or multi packet), cfgResendCount resends, then onResponseTimeOut and the next task.
 * Only taskSuccess and timeouts complete a task. Everything runs on the main looper.
 */
public abstract class AbsBleManager {

    /**
     * Standard Client Characteristic Configuration descriptor; writing it turns on notifications
     * at the peripheral.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Every constructed manager is added here and never removed; access locks on the list itself,
     * and dispatch iterates a copy.
     */
    private static final List<AbsBleManager> managers = new ArrayList<>();

    /** True once services are discovered; false on any disconnect. */
    protected boolean isConn = false;

    /**
     * Timeout for an ordinary task; cfgTimeOutMultiPkgMilli is used instead when specialCommand
     * returns true.
     */
    protected int cfgTimeOutSinglePkgMilli = 2000;

    protected int cfgTimeOutMultiPkgMilli = 10000;

    /**
     * Extra attempts after the first. With 1, a task is written at most twice before
     * onResponseTimeOut, so a single-packet task can take about 4 s to fail.
     */
    protected int cfgResendCount = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Insertion-ordered set: a callback registered twice is called once, and callbacks run in
     * registration order.
     */
    private final LinkedHashSet<BleConnCallback> connCallbacks = new LinkedHashSet<>();

    private final LinkedList<BleUnitTask> taskQueue = new LinkedList<>();

    private UUID notifyUuid;

    private BluetoothGatt bluetoothGatt;

    /**
     * MAC from the last connDevice call, compared case-insensitively to ignore repeat requests.
     */
    private String connMac;

    private boolean isConnecting = false;

    /**
     * Set by disConn and cleared by connDevice; it decides whether a lost link reports
     * onHandDisConn or onConnException.
     */
    private boolean isHandDisConn = false;

    private boolean otaMode = false;

    /** The task in flight, null while idle or while waiting the delay after a success. */
    private BleUnitTask currentTask;

    /** True from the start of a task until the queue is found empty. */
    private boolean isQueueRunning = false;

    /**
     * Number of resends made for currentTask; reset when a new task starts.
     */
    private int resendTimes = 0;

    /** Set while the loadCfg batch runs; cleared when the queue first becomes empty. */
    private boolean isAfterConnBatch = false;

    /**
     * Posted by taskSuccess so the next write waits the requested delay. runNextTask removes it
     * first, so it never runs twice.
     */
    private final Runnable nextTaskRunnable = new Runnable() {
        @Override
        public void run() {
            runNextTask();
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onTaskTimeOut();
        }
    };

    /**
     * Self-registration makes each instance reachable from dispatchAdapterOn and
     * dispatchAdapterOff.
     */
    protected AbsBleManager() {
        synchronized (managers) {
            managers.add(this);
        }
    }

    /**
     * Only characteristic changes with this UUID reach onDataReceive, so call this before data is
     * expected.
     */
    protected void init(UUID notifyUuid) {
        this.notifyUuid = notifyUuid;
    }

    // ---------------------------------------------------------------- hooks

    public abstract void loadCfg();

    public void onConnectSuccess() {
    }

    public void onFinishTaskAfterConn() {
    }

    public void onConnException() {
    }

    public void onHandDisConn() {
    }

    public void onBleOpen() {
    }

    public void onDataWrite(byte[] data, boolean isChara, UUID... uuid) {
        telveMexLog.e("write " + (isChara ? "chara " : "descriptor ") + BleUtil.byte2HexStr(data));
    }

    public void onDataReceive(byte[] data, UUID uuid) {
    }

    /**
     * Subclasses return true for tasks whose reply spans several packets, which gives those tasks
     * the longer timeout; it is called on every attempt, including resends.
     */
    protected boolean specialCommand(BleUnitTask bleUnitTask) {
        return false;
    }

    public void onResponseTimeOut(byte[] command) {
        telveMexLog.e("time out " + BleUtil.byte2HexStr(command));
    }

    // ---------------------------------------------------------------- link

    public boolean isConn() {
        return isConn;
    }

    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isOTAMode() {
        return otaMode;
    }

    public void setOTAMode(boolean otaMode) {
        this.otaMode = otaMode;
    }

    public void connDevice(String mac) {
        if (mac == null) {
            return;
        }
        // The same device is already linked or being linked; going on would drop the link being
        // built.
        if (mac.equalsIgnoreCase(connMac) && (isConn || isConnecting)) {
            telveMexLog.e("already connected or connecting " + mac);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            telveMexLog.e("bluetooth off, no connect");
            return;
        }
        // A previous GATT is closed before connecting again; its late callbacks are then ignored
        // because they no longer match bluetoothGatt.
        if (bluetoothGatt != null) {
            BluetoothGatt old = bluetoothGatt;
            bluetoothGatt = null;
            old.close();
            resetLink();
        }
        isHandDisConn = false;
        isConnecting = true;
        connMac = mac;
        notifyConnState(BleConnState.CONNECTING);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses autoConnect false for a direct connection; from API 23 on, TRANSPORT_LE keeps
            // dual-mode devices on LE.
            bluetoothGatt = device.connectGatt(telveMexSDK.getContext(), false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(telveMexSDK.getContext(), false, gattCallback);
        }
    }

    /**
     * Manual disconnect: ends in onHandDisConn, never in onConnException.
     */
    public void disConn() {
        isHandDisConn = true;
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) {
            return;
        }
        // Clearing the field before disconnect makes the later disconnect callback fail the gatt
        // check, so this method reports DISCONNECTED and onHandDisConn itself, once.
        bluetoothGatt = null;
        gatt.disconnect();
        gatt.close();
        resetLink();
        notifyConnState(BleConnState.DISCONNECTED);
        onHandDisConn();
    }

    public void registerConnCallback(BleConnCallback callback) {
        connCallbacks.add(callback);
    }

    public void unRegisterConnCallback(BleConnCallback callback) {
        connCallbacks.remove(callback);
    }

    // ---------------------------------------------------------------- queue

    protected void addBleUnitTask(BleUnitTask task) {
        taskQueue.add(task);
        // Starts the queue only when it is idle; while a task runs or a success delay is pending,
        // the new task waits its turn.
        if (!isQueueRunning) {
            runNextTask();
        }
    }

    protected void writeDataWithoutResp(UUID ser, UUID chara, byte[] data) throws BleUUIDNullException {
        findCharacteristic(ser, chara);
        // findCharacteristic throws before queuing, so this method never adds a task for a missing
        // characteristic.
        addBleUnitTask(BleUnitTask.createWriteWithoutResp(ser, chara, data));
    }

    /**
     * Completes the task in flight and starts the next one after delayMs. A no-op when no task is
     * in flight.
     */
    protected void taskSuccess(int delayMs) {
        if (currentTask == null) {
            return;
        }
        // The timeout is removed first so it cannot resend a task that has already succeeded.
        mainHandler.removeCallbacks(timeoutRunnable);
        currentTask = null;
        // isQueueRunning stays true through the delay, so addBleUnitTask only queues; for example,
        // taskSuccess(100) starts the next write 100 ms later.
        mainHandler.postDelayed(nextTaskRunnable, delayMs);
    }

    private void runNextTask() {
        // Removes any pending delayed call so that a direct call from a timeout or from
        // addBleUnitTask is not followed by a second one.
        mainHandler.removeCallbacks(nextTaskRunnable);
        BleUnitTask task = taskQueue.poll();
        if (task == null) {
            isQueueRunning = false;
            // The after-connection hook fires on the first empty queue after services are ready,
            // including when loadCfg queued nothing.
            if (isAfterConnBatch) {
                isAfterConnBatch = false;
                onFinishTaskAfterConn();
            }
            return;
        }
        isQueueRunning = true;
        currentTask = task;
        resendTimes = 0;
        executeTask(task);
    }

    private void executeTask(BleUnitTask task) {
        // Resends also go through here, and each attempt re-arms a full timeout.
        boolean special = specialCommand(task);
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, special ? cfgTimeOutMultiPkgMilli : cfgTimeOutSinglePkgMilli);
        telveMexLog.e("task " + task.getDesc() + " " + BleUtil.byte2HexStr(task.getData()));
        BluetoothGatt gatt = bluetoothGatt;
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = findCharacteristic(task.getSerUuid(), task.getCharaUuid());
        } catch (BleUUIDNullException e) {
            telveMexLog.e(e.getMessage());
            // The timeout stays armed, so a task whose characteristic is missing is retried and
            // finally reported through onResponseTimeOut.
            return;
        }
        if (task.getOptionType() == BleUnitTask.OPTION_ENABLE_NOTIFY) {
            // Enabling notify needs both the local flag and the CCCD write; the local call alone
            // does not make the peripheral send notifications.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            if (descriptor != null) {
                descriptor.setValue(BleUnitTask.ENABLE_NOTIFY_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        } else {
            characteristic.setWriteType(task.getWriteType());
            characteristic.setValue(task.getData());
            gatt.writeCharacteristic(characteristic);
        }
    }

    private void onTaskTimeOut() {
        BleUnitTask task = currentTask;
        if (task == null) {
            return;
        }
        // Example with cfgResendCount 1: the first timeout resends with resendTimes 1, and the
        // second timeout drops the task.
        if (resendTimes < cfgResendCount) {
            resendTimes++;
            telveMexLog.e("resend " + resendTimes + " " + BleUtil.byte2HexStr(task.getData()));
            executeTask(task);
            return;
        }
        currentTask = null;
        onResponseTimeOut(task.getData());
        // Checked again after the hook, which may have disconnected and cleared the queue; in that
        // case no further task is started.
        if (isQueueRunning && currentTask == null) {
            runNextTask();
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID ser, UUID chara) throws BleUUIDNullException {
        // Every failure is a BleUUIDNullException whose message names what is missing, including
        // an absent GATT.
        if (bluetoothGatt == null) {
            throw new BleUUIDNullException("no gatt");
        }
        BluetoothGattService service = bluetoothGatt.getService(ser);
        if (service == null) {
            throw new BleUUIDNullException("no service " + ser);
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(chara);
        if (characteristic == null) {
            throw new BleUUIDNullException("no characteristic " + chara);
        }
        return characteristic;
    }

    /**
     * Drops queued and in-flight tasks without calling onResponseTimeOut for them.
     */
    private void clearQueue() {
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeCallbacks(nextTaskRunnable);
        taskQueue.clear();
        currentTask = null;
        isQueueRunning = false;
        isAfterConnBatch = false;
    }

    private void resetLink() {
        isConn = false;
        isConnecting = false;
        clearQueue();
    }

    private void notifyConnState(final BleConnState state) {
        // Listeners are always called on the main thread; calls from other threads repost
        // themselves.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyConnState(state);
                }
            });
            return;
        }
        // Iterating a copy lets a listener register or unregister during the call.
        for (BleConnCallback callback : new ArrayList<>(connCallbacks)) {
            callback.onConnState(state);
        }
    }

    // ---------------------------------------------------------------- adapter

    static void dispatchAdapterOn() {
        for (AbsBleManager manager : snapshot()) {
            manager.onBleOpen();
        }
    }

    static void dispatchAdapterOff() {
        for (AbsBleManager manager : snapshot()) {
            manager.onAdapterOff();
        }
    }

    private static List<AbsBleManager> snapshot() {
        synchronized (managers) {
            return new ArrayList<>(managers);
        }
    }

    /** Bluetooth switched off: the link is gone without a hook, so no reconnect is tried. */
    private void onAdapterOff() {
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        if (gatt != null) {
            gatt.close();
        }
        // Read before resetLink clears the flags, so DISCONNECTED is sent only when a link or an
        // attempt existed.
        boolean wasLinked = isConn || isConnecting;
        resetLink();
        if (wasLinked) {
            notifyConnState(BleConnState.DISCONNECTED);
        }
    }

    // ---------------------------------------------------------------- GATT callbacks

    private void onLinkLost(BluetoothGatt gatt) {
        // Callbacks from a replaced or closed GATT are ignored.
        if (gatt != bluetoothGatt) {
            return;
        }
        bluetoothGatt = null;
        gatt.close();
        resetLink();
        notifyConnState(BleConnState.DISCONNECTED);
        if (isHandDisConn) {
            onHandDisConn();
        } else if (isBleEnabled()) {
            onConnException();
        }
    }

    private void onServicesReady(BluetoothGatt gatt) {
        if (gatt != bluetoothGatt) {
            return;
        }
        isConnecting = false;
        isConn = true;
        onConnectSuccess();
        notifyConnState(BleConnState.CONNECTED);
        // These flags are set before loadCfg, so tasks it adds are only queued instead of starting
        // one by one; runNextTask then starts the first.
        isAfterConnBatch = true;
        isQueueRunning = true;
        loadCfg();
        runNextTask();
    }

    /**
     * Runs inline on the main thread and posts otherwise, so all link and queue state is touched
     * from one thread.
     */
    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) {
                        return;
                    }
                    // Success leads only to service discovery; the link is marked up later, in
                    // onServicesReady.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                            || status != BluetoothGatt.GATT_SUCCESS) {
                        onLinkLost(gatt);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        onServicesReady(gatt);
                    } else {
                        // A discovery failure tears the link down; onLinkLost then reports
                        // onConnException unless disConn was called.
                        gatt.disconnect();
                        onLinkLost(gatt);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // The value is read before posting so the runnable sees the value from this callback.
            final byte[] value = characteristic.getValue();
            onMain(new Runnable() {
                @Override
                public void run() {
                    // Write callbacks only feed onDataWrite and never complete a task, so a
                    // subclass must call taskSuccess itself.
                    onDataWrite(value, true, characteristic.getService().getUuid(), characteristic.getUuid());
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            final byte[] value = descriptor.getValue();
            onMain(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                    onDataWrite(value, false, characteristic.getService().getUuid(), characteristic.getUuid());
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            onMain(new Runnable() {
                @Override
                public void run() {
                    // Notifications from any characteristic other than notifyUuid are dropped.
                    if (characteristic.getUuid().equals(notifyUuid)) {
                        onDataReceive(value, characteristic.getUuid());
                    }
                }
            });
        }
    };
}
