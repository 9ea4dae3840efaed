package app.lib.protocol.transport;

/**
 * The byte stream a codec writes to and reads from; the caller supplies it.
 */
public interface Transport {

    /** Reads up to len bytes into buf at off; returns how many were read, less than 1 at the end. */
    int read(byte[] buf, int off, int len) throws TransportException;

    void write(byte[] buf, int off, int len) throws TransportException;
}
