package telvemex.runchinaup.ota;

/**
 * Steps of a firmware update, as OTACallback.onCurrentState reports them.
 */
public enum OTAState {
    CONNECTING, STARTING, UPLOADING, VALIDATING, DISCONNECTING, COMPLETED, ERROR
}
