package app.protocol.util;

import app.lib.protocol.transport.Transport;
import app.lib.protocol.transport.TransportException;

/**
 * A codec of one wire type, written to and read from the caller's transport byte by byte.
 */
public abstract class BaseCodec {

    private final Transport transport;
    private final byte[] one = new byte[1];

    protected BaseCodec(Transport transport) {
        this.transport = transport;
    }

    protected void writeByte(byte b) throws TransportException {
        one[0] = b;
        transport.write(one, 0, 1);
    }

    protected byte readByte() throws TransportException {
        if (transport.read(one, 0, 1) < 1) {
            throw new TransportException("End of data");
        }
        return one[0];
    }

    public abstract Class getType();
}
