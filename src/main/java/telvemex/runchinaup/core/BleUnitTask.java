/*
 * Describes one GATT operation as an immutable value: an operation type, a service and
 * characteristic UUID, the bytes to write, a description and a write type. Three factories fix the
 * combinations: an acknowledged write, a write without response and a notify enable, which carries
 * the CCCD value as its data with the default write type.
 */
package telvemex.runchinaup.core;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * One entry of AbsBleManager's serial queue: a characteristic write or the enabling of
 * notifications on a characteristic.
 */
public class BleUnitTask {

    /**
     * Package-private, unlike OPTION_ENABLE_NOTIFY; these are the two values getOptionType can
     * return.
     */
    static final int OPTION_WRITE = 0;
    public static final int OPTION_ENABLE_NOTIFY = 1;

    /** The CCCD value written by a notify task. */
    static final byte[] ENABLE_NOTIFY_VALUE = {0x01, 0x00};

    private final int optionType;
    private final UUID serUuid;
    private final UUID charaUuid;
    /**
     * Stored as passed, not copied; all notify tasks share the one ENABLE_NOTIFY_VALUE array.
     */
    private final byte[] data;
    private final String desc;
    /**
     * A BluetoothGattCharacteristic WRITE_TYPE_ value, chosen by the factory.
     */
    private final int writeType;

    private BleUnitTask(int optionType, UUID serUuid, UUID charaUuid, byte[] data, String desc, int writeType) {
        this.optionType = optionType;
        this.serUuid = serUuid;
        this.charaUuid = charaUuid;
        this.data = data;
        this.desc = desc;
        this.writeType = writeType;
    }

    public static BleUnitTask createWrite(UUID ser, UUID chara, byte[] data, String desc) {
        return new BleUnitTask(OPTION_WRITE, ser, chara, data, desc,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Package-private, with a fixed description instead of a caller-supplied one.
     */
    static BleUnitTask createWriteWithoutResp(UUID ser, UUID chara, byte[] data) {
        return new BleUnitTask(OPTION_WRITE, ser, chara, data, "write without response",
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    public static BleUnitTask createEnableNotify(UUID ser, UUID chara, String desc) {
        return new BleUnitTask(OPTION_ENABLE_NOTIFY, ser, chara, ENABLE_NOTIFY_VALUE, desc,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public byte[] getData() {
        return data;
    }

    public int getOptionType() {
        return optionType;
    }

    UUID getSerUuid() {
        return serUuid;
    }

    UUID getCharaUuid() {
        return charaUuid;
    }

    String getDesc() {
        return desc;
    }

    int getWriteType() {
        return writeType;
    }
}
