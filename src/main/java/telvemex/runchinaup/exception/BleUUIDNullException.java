package telvemex.runchinaup.exception;

/**
 * The GATT, its service or its characteristic was not found.
 */
public class BleUUIDNullException extends Exception {
    public BleUUIDNullException(String message) {
        super(message);
    }
}
