/*
 * Holds a scanned device's name, MAC address and signal strength at the moment of one
 * advertisement. Nothing changes it after construction, and the name may be null.
 */
package telvemex.runchinaup.device;

import java.io.Serializable;

/**
 * A band seen by the scanner; saved with Java serialisation as the bound device.
 */
public class BleDevice implements Serializable {
    /**
     * A fixed serial version keeps saved devices readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String mac;
    private int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', mac='" + mac + "', rssi=" + rssi + "}";
    }
}
