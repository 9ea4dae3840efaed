package app.lib.protocol;

/**
 * Thrown when the data read off the wire does not follow the protocol.
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
