// Stand-in for the BLE fitness band (a host, not rebuilt): a small band over Robolectric's
// Bluetooth shadows. It advertises a name and MAC, accepts the GATT connection, offers the service
// and characteristics of BleUUIDCfg, answers each command the app writes
// from its own state, keeps what the app wrote, and sends the packets a band starts on request.
// On 1D 01 55 AA it drops the link and comes up in update mode on the same MAC: named YCDFU with
// the legacy Nordic DFU service (platform 1) or HTX_DFU with the HTX OTA commands of
// com.example.otalib.boads.Constant on its own service (platform 2); it takes the file, then
// comes back with the normal firmware.
package standin.band;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yc.elefit.bleModule.BleUUIDCfg;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Use: {@code new StandInBand("U3", "C0:11:22:33:44:55").attach()}, set its state (public fields
 * and the add/set methods), let the app scan or connect, run the main looper
 * (ShadowLooper.idleFor), then read back what the app wrote or call a send method.
 * Band-initiated packets should be sent while the app is idle (not during its connect sequence or
 * history sync), as a real band does.
 */
public class StandInBand {

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Delay of each answer and of the link coming up. */
    public static final long REPLY_DELAY_MS = 10;
    static final long ADVERTISE_INTERVAL_MS = 500;

    public final String name;
    public final String mac;

    // ------------------------------------------------------------------ state the band reports
    public int battery = 80;
    public String releaseDate = "Mar 05 2024";
    public int versionMajor = 1;
    public int versionMinor = 10;
    /** 1 Nordic, 2 HTX. */
    public int platform = 1;
    /** bit0 HR, bit1 BP, bit2 SpO2. */
    public int functionMask = 0x07;
    /** Live values sent each second while a measurement runs. */
    public int liveHr = 72, liveOx = 98, liveBpH = 118, liveBpL = 76;
    /** false: the band does not answer connection attempts (out of range or rebooting). */
    public boolean inRange = true;
    /** In update mode (boot loader) after 1D 01 55 AA until the file is in or the transfer failed. */
    public boolean updateMode;
    /** true: the update fails once the file is in (a bad image), and the old firmware comes back. */
    public boolean failUpdate;
    /** The last firmware file the band took in update mode. */
    public byte[] firmware;

    /** day "yyyy-MM-dd" → hour → {steps, kcal, metres, active minutes}. */
    private final TreeMap<String, TreeMap<Integer, int[]>> steps = new TreeMap<>();
    /** {start second, type 1 deep / 2 light / 3 awake, minutes}. */
    private final List<long[]> sleep = new ArrayList<>();
    /** {second, hr, spo2, sys, dia}. */
    private final List<long[]> records = new ArrayList<>();

    // ------------------------------------------------------------------ what the app wrote
    /** Every packet written to the write characteristic, in order. */
    public final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
    /** Pushed messages (73 packets), as {type, text}. */
    public final List<String[]> messages = new ArrayList<>();
    public byte[] time, userInfo, settings, alarms, units, breatheSettings;
    public final String[] alarmNames = new String[4];
    public boolean disconnectHint, autoStepReport, findingBand, cameraOn, notifyEnabled;
    public int breathState;
    /** Commands the band ignores (no answer), to test timeouts. */
    public final Set<Integer> ignoredCommands = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private ScanResult scanResult;
    private ByteArrayOutputStream image;
    private int imageSize;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyChara;
    private ByteArrayOutputStream messageBytes;
    private int messageType;
    private int measureType = -1;
    private int breathSecond;
    private int breathMinutes;
    private int breathStrength;

    public StandInBand(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    // ------------------------------------------------------------------ setup
    /** Turns the adapter on, advertises the band and accepts GATT connections to its MAC. */
    public StandInBand attach() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                onNewGatt(newGatt);
            }
        });
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(scanResult);
        handler.postDelayed(advertise, ADVERTISE_INTERVAL_MS);
        return this;
    }

    /** While it is not connected the band goes on advertising, to every scan that is running. */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (gatt == null && inRange && adapter.isEnabled()) {
                for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
                }
            }
            handler.postDelayed(this, ADVERTISE_INTERVAL_MS);
        }
    };

    /** Flags, complete local name and the 128-bit service UUID. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(17);
        out.write(0x07);
        long lsb = BleUUIDCfg.U_SER.getLeastSignificantBits(), msb = BleUUIDCfg.U_SER.getMostSignificantBits();
        for (int i = 0; i < 8; i++) out.write((int) (lsb >>> (8 * i)));
        for (int i = 0; i < 8; i++) out.write((int) (msb >>> (8 * i)));
        return out.toByteArray();
    }

    /** Bluetooth switched on or off on the phone, with the system broadcast. */
    public static void setBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    public void setHourSteps(String day, int hour, int stepCount, int kcal, int metres, int minutes) {
        if (!steps.containsKey(day)) {
            steps.put(day, new TreeMap<Integer, int[]>());
        }
        steps.get(day).put(hour, new int[]{stepCount, kcal, metres, minutes});
    }

    public void addSleep(long startSecond, int type, int minutes) {
        sleep.add(new long[]{startSecond, type, minutes});
    }

    public void addRecord(long second, int hr, int spo2, int sys, int dia) {
        records.add(new long[]{second, hr, spo2, sys, dia});
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** The link drops without the app asking (out of range). */
    public void dropLink() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            notifyEnabled = false;
            shadowOf(g).notifyDisconnection(mac);
        }
    }

    // ------------------------------------------------------------------ band-initiated packets
    public void sendFindPhone() {
        notifyApp(0x53, 0x01);
    }

    public void sendPowerAlarm() {
        notifyApp(0x54, 0x55);
    }

    public void sendBattery() {
        notifyApp(0x94, battery);
    }

    /** B3 with today's totals: steps, metres, kcal (u32 each). */
    public void sendStepTotals() {
        int[] t = dayTotals(day(new java.util.Date()));
        byte[] p = new byte[13];
        p[0] = (byte) 0xB3;
        putU32(p, 1, t[0]);
        putU32(p, 5, t[2]);
        putU32(p, 9, t[1]);
        notifyApp(p);
    }

    public void sendShutter() {
        notifyApp(0xA2, 0x00);
    }

    public void sendCameraExit() {
        cameraOn = false;
        notifyApp(0xD2, 0x00);
    }

    /** A measurement started on the band (type 1 HR, 2 BP, 4 SpO2). */
    public void startMeasure(int type) {
        measureType = type;
        notifyApp(0xE0, type, 1);
        handler.postDelayed(liveValue, 1000);
    }

    public void stopMeasure() {
        handler.removeCallbacks(liveValue);
        if (measureType >= 0) {
            notifyApp(0xE0, measureType, 0);
        }
        measureType = -1;
    }

    /** A breathing session started on the band: BF each second from 1, then BE 00. */
    public void startBreath(int minutes, int strength) {
        breathMinutes = minutes;
        breathStrength = strength;
        breathSecond = 0;
        breathState = 1;
        handler.post(breathTick);
    }

    // ------------------------------------------------------------------ GATT side
    private void onNewGatt(BluetoothGatt newGatt) {
        boolean nordicDfu = updateMode && platform == 1;
        BluetoothGattService service = new BluetoothGattService(nordicDfu ? DFU_SERVICE : BleUUIDCfg.U_SER,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(nordicDfu ? DFU_PACKET : BleUUIDCfg.U_write,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(nordicDfu ? DFU_CONTROL_POINT : BleUUIDCfg.U_notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | (nordicDfu ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0),
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                    gatt = null;
                    notifyEnabled = false;
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                if (!updateMode) {
                    onWrite(value);
                } else if (platform == 1) {
                    onDfuWrite(c.getUuid().equals(DFU_CONTROL_POINT), value);
                } else {
                    onHtxWrite(value);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifyEnabled = d.getValue() != null && d.getValue().length == 2 && d.getValue()[0] == 1;
                app.onDescriptorWrite(g, d, status);
            }
        });
        if (inRange) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gatt = newGatt;
                    appCallback = app;
                    notifyChara = notify;
                    shadowOf(newGatt).notifyConnection(mac);
                }
            }, REPLY_DELAY_MS);
        }
    }

    /** Sends a notification to the app (ignored unless linked with notifications on). */
    public void notifyApp(int... bytes) {
        byte[] p = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) p[i] = (byte) bytes[i];
        notifyApp(p);
    }

    public void notifyApp(byte[] packet) {
        if (gatt == null || !notifyEnabled) {
            return;
        }
        notifyChara.setValue(packet);
        appCallback.onCharacteristicChanged(gatt, notifyChara);
    }

    private void reply(byte[]... packets) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (byte[] p : packets) notifyApp(p);
            }
        }, REPLY_DELAY_MS);
    }

    private void reply(int... bytes) {
        byte[] p = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) p[i] = (byte) bytes[i];
        reply(new byte[][]{p});
    }

    private void onWrite(byte[] d) {
        written.add(d);
        int cmd = d[0] & 0xff;
        if (ignoredCommands.contains(cmd)) {
            return;
        }
        switch (cmd) {
            case 0x01: time = d; reply(0x81, 0x00); break;
            case 0x02:
                if (d[1] == 1) userInfo = d; else if (d[1] == 2) settings = d; else if (d[1] == 3) alarms = d;
                reply(0x82, d[1]);
                break;
            case 0x03: reply(0x83, 0x00, platform, 0x00, functionMask); break;
            case 0x05: reply(0x85, 0x00); break;
            case 0x11: units = d; break; // the write itself completes it: no answer
            case 0x13: reply(stepPackets(d)); break;
            case 0x14: reply(0x94, battery); break;
            case 0x15: reply(sleepPackets(d)); break;
            case 0x16: reply(recordPackets(d)); break;
            case 0x1D: inRange = false; handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterUpdateMode();
                }
            }, 100); break; // into the boot loader
            case 0x1F: reply(firmwarePacket()); break;
            case 0x31: autoStepReport = d[1] == 1; reply(0xB1, 0x00); break;
            case 0x3D: breatheSettings = d; reply(0xBD, 0x00); break;
            case 0x3E: onBreathCommand(d[1]); break;
            case 0x51: findingBand = d[1] == 1; reply(0xD1, d[1]); break;
            case 0x52: cameraOn = d[1] == 1; reply(0xD2, 0x01); break;
            case 0x60: onMeasureCommand(d[1] & 0xff, d[2] == 1); break;
            case 0x70: disconnectHint = d[1] == 1; reply(0xF0, 0x00); break;
            case 0x71: steps.clear(); sleep.clear(); records.clear(); reply(0xF1, 0x00); break;
            case 0x73: onMessagePacket(d); break; // no answer
            case 0x74: alarmNames[d[1]] = text(d, 2); break; // no answer
            default: reply(cmd | 0x80, 0x00); break;
        }
    }

    // ------------------------------------------------------------------ update mode (boot loader)
    private static final UUID DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    private static final UUID DFU_CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    private static final UUID DFU_PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");

    private void enterUpdateMode() {
        dropLink();
        updateMode = true;
        image = null;
        shadowOf(device).setName(platform == 1 ? "YCDFU" : "HTX_DFU");
        inRange = true;
    }

    /** The boot loader restarts into the normal firmware (the new one if the file was taken). */
    private void leaveUpdateMode() {
        dropLink();
        updateMode = false;
        shadowOf(device).setName(name);
    }

    /** Legacy Nordic DFU: control point 01 04, sizes, 03, the image, 04, 05; answers 10 op status. */
    private void onDfuWrite(boolean controlPoint, byte[] d) {
        if (controlPoint) {
            switch (d[0]) {
                case 0x03: image = new ByteArrayOutputStream(); break;
                case 0x04: reply(0x10, 0x04, 0x01); break;
                case 0x05: handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leaveUpdateMode();
                    }
                }, REPLY_DELAY_MS); break;
                default: break; // 01 04: the sizes come next on the packet characteristic
            }
        } else if (image == null) {
            imageSize = (d[8] & 0xff) | (d[9] & 0xff) << 8 | (d[10] & 0xff) << 16 | (d[11] & 0xff) << 24;
            reply(0x10, 0x01, 0x01);
        } else {
            image.write(d, 0, d.length);
            if (image.size() >= imageSize) {
                if (failUpdate) {
                    reply(0x10, 0x03, 0x06);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leaveUpdateMode();
                        }
                    }, 100);
                } else {
                    firmware = image.toByteArray();
                    reply(0x10, 0x03, 0x01);
                }
            }
        }
    }

    /**
     * HTX OTA on the band's own service: 20 version? → 21 major minor; 22 size(u32) → 23 01;
     * 2F index(u16) data…; 25 checksum(u32, sum of the bytes) → 26 01 (then reboot) or 26 00.
     */
    private void onHtxWrite(byte[] d) {
        switch (d[0] & 0xff) {
            case 0x20: reply(0x21, versionMajor, versionMinor); break;
            case 0x22:
                imageSize = (d[1] & 0xff) << 24 | (d[2] & 0xff) << 16 | (d[3] & 0xff) << 8 | (d[4] & 0xff);
                image = new ByteArrayOutputStream();
                reply(0x23, 0x01);
                break;
            case 0x2F: image.write(d, 3, Math.min(d.length - 3, imageSize - image.size())); break;
            case 0x25:
                long sum = 0;
                for (byte b : image.toByteArray()) sum += b & 0xff;
                long expected = (d[1] & 0xffL) << 24 | (d[2] & 0xffL) << 16 | (d[3] & 0xffL) << 8 | (d[4] & 0xffL);
                boolean ok = !failUpdate && image.size() == imageSize && (sum & 0xffffffffL) == expected;
                reply(0x26, ok ? 1 : 0);
                if (ok) { // a failed image leaves the boot loader waiting for another try
                    firmware = image.toByteArray();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leaveUpdateMode();
                        }
                    }, 100);
                }
                break;
            default: break;
        }
    }

    // ------------------------------------------------------------------ replies built from state
    private static String day(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static String day(byte[] d) {
        return String.format(Locale.US, "%04d-%02d-%02d", 2000 + (d[1] & 0xff), d[2] & 0xff, d[3] & 0xff);
    }

    private static long dayStart(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(day);
        }
    }

    /** {steps, kcal, metres, minutes} of one day. */
    public int[] dayTotals(String day) {
        int[] t = new int[4];
        TreeMap<Integer, int[]> hours = steps.get(day);
        if (hours != null) {
            for (int[] h : hours.values()) for (int i = 0; i < 4; i++) t[i] += h[i];
        }
        return t;
    }

    private byte[][] stepPackets(byte[] d) {
        List<byte[]> out = new ArrayList<>();
        TreeMap<Integer, int[]> hours = steps.get(day(d));
        if (hours != null) {
            for (java.util.Map.Entry<Integer, int[]> e : hours.entrySet()) {
                int[] h = e.getValue();
                if (h[0] == 0) continue;
                byte[] p = packet(0x93, d[1], d[2], d[3], e.getKey());
                putU16(p, 5, h[0]);
                putU16(p, 7, h[1]);
                putU16(p, 9, h[2]);
                putU16(p, 11, h[3]);
                out.add(p);
            }
        }
        out.add(packet(0x93, d[1], d[2], d[3], 0xFF));
        return out.toArray(new byte[0][]);
    }

    /** The night that ends on the asked day: segments starting from noon before to noon of it. */
    private byte[][] sleepPackets(byte[] d) {
        long noon = dayStart(day(d)) + 12 * 3600;
        List<long[]> night = new ArrayList<>();
        for (long[] s : sleep) if (s[0] >= noon - 24 * 3600 && s[0] < noon) night.add(s);
        Collections.sort(night, BY_START);
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < night.size(); i += 2) {
            int n = Math.min(2, night.size() - i);
            byte[] p = packet(0x95, (i / 2) >> 8, i / 2, n);
            for (int k = 0; k < n; k++) {
                long[] s = night.get(i + k);
                putU32(p, 4 + k * 7, (int) s[0]);
                p[8 + k * 7] = (byte) s[1];
                putU16(p, 9 + k * 7, (int) s[2]);
            }
            out.add(p);
        }
        out.add(packet(0x95, 0xFF, 0xFF));
        return out.toArray(new byte[0][]);
    }

    private byte[][] recordPackets(byte[] d) {
        long start = dayStart(day(d));
        List<long[]> dayRecords = new ArrayList<>();
        for (long[] r : records) if (r[0] >= start && r[0] < start + 24 * 3600) dayRecords.add(r);
        Collections.sort(dayRecords, BY_START);
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < dayRecords.size(); i += 2) {
            int n = Math.min(2, dayRecords.size() - i);
            byte[] p = packet(0x96, (i / 2) >> 8, i / 2, n);
            for (int k = 0; k < n; k++) {
                long[] r = dayRecords.get(i + k);
                putU32(p, 4 + k * 8, (int) r[0]);
                for (int j = 0; j < 4; j++) p[8 + k * 8 + j] = (byte) r[1 + j];
            }
            out.add(p);
        }
        out.add(packet(0x96, 0xFF, 0xFF));
        return out.toArray(new byte[0][]);
    }

    private byte[] firmwarePacket() {
        byte[] p = packet(0x9F);
        byte[] date = releaseDate.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(date, 0, p, 1, Math.min(11, date.length));
        p[12] = (byte) versionMajor;
        p[13] = (byte) versionMinor;
        return p;
    }

    /** Sleep parts and records by their start second. */
    private static final Comparator<long[]> BY_START = new Comparator<long[]>() {
        @Override
        public int compare(long[] a, long[] b) {
            return Long.compare(a[0], b[0]);
        }
    };

    private final Runnable liveValue = new Runnable() {
        @Override
        public void run() {
            if (measureType < 0) return;
            boolean hr = (measureType & 1) != 0, bp = (measureType & 2) != 0, ox = (measureType & 4) != 0;
            notifyApp(0xE1, measureType, hr ? liveHr : 0, ox ? liveOx : 0, bp ? liveBpH : 0, bp ? liveBpL : 0);
            handler.postDelayed(this, 1000);
        }
    };

    private void onMeasureCommand(int type, boolean start) {
        if (start) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMeasure(type);
                }
            }, REPLY_DELAY_MS);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(liveValue);
                    measureType = -1;
                    notifyApp(0xE0, type, 0);
                }
            }, REPLY_DELAY_MS);
        }
    }

    private final Runnable breathTick = new Runnable() {
        @Override
        public void run() {
            if (breathState != 1) return;
            breathSecond++;
            notifyApp(0xBF, breathSecond >> 8, breathSecond, breathMinutes, breathStrength, liveHr);
            if (breathSecond >= breathMinutes * 60) {
                breathState = 0;
                notifyApp(0xBE, 0x00);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void onBreathCommand(int state) {
        if (state == 1) {
            reply(0xBE, 0x01);
            if (breathState != 1) {
                int minutes = breatheSettings == null ? 1 : ((breatheSettings[3] & 0xff) << 8 | (breatheSettings[4] & 0xff));
                int strength = breatheSettings == null ? 7 : breatheSettings[6] & 0xff;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBreath(minutes, strength);
                    }
                }, 1000);
            }
        } else if (state == 0) {
            handler.removeCallbacks(breathTick);
            breathState = 0;
            reply(0xBE, 0x00);
        } else {
            breathState = state;
            reply(0xBE, state);
        }
    }

    private void onMessagePacket(byte[] d) {
        if (d[1] == 0 || messageBytes == null) {
            messageBytes = new ByteArrayOutputStream();
            messageType = d[2];
            messages.add(new String[]{String.valueOf(messageType), ""});
        }
        int len = d.length - 3;
        while (len > 0 && d[3 + len - 1] == 0) len--;
        messageBytes.write(d, 3, len);
        messages.get(messages.size() - 1)[1] = new String(messageBytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String text(byte[] d, int from) {
        int end = d.length;
        while (end > from && d[end - 1] == 0) end--;
        return new String(d, from, end - from, StandardCharsets.UTF_8);
    }

    /** A 20-byte packet starting with the given bytes, zero-padded. */
    private static byte[] packet(int... head) {
        byte[] p = new byte[20];
        for (int i = 0; i < head.length; i++) p[i] = (byte) head[i];
        return p;
    }

    private static void putU16(byte[] p, int at, int v) {
        p[at] = (byte) (v >> 8);
        p[at + 1] = (byte) v;
    }

    private static void putU32(byte[] p, int at, int v) {
        p[at] = (byte) (v >> 24);
        p[at + 1] = (byte) (v >> 16);
        p[at + 2] = (byte) (v >> 8);
        p[at + 3] = (byte) v;
    }
}
