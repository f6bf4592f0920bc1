package telvemex.runchinaup.core;

/**
 * Link state handed to BleConnCallback; CONNECTED fires once per link.
 */
public enum BleConnState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
