package app.lib.protocol.transport;

import app.lib.protocol.ProtocolException;

/**
 * Thrown when a transport cannot deliver or take the bytes asked for.
 */
public class TransportException extends ProtocolException {

    public TransportException(String message) {
        super(message);
    }
}
