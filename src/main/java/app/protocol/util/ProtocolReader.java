package app.protocol.util;

import app.lib.protocol.ProtocolException;

/**
 * Reads the values of one wire protocol; the caller supplies it.
 */
public interface ProtocolReader {

    boolean readBool() throws ProtocolException;

    byte readByte() throws ProtocolException;

    double readDouble() throws ProtocolException;

    short readI16() throws ProtocolException;

    int readI32() throws ProtocolException;

    long readI64() throws ProtocolException;

    String readString() throws ProtocolException;

    void readStructBegin() throws ProtocolException;

    void readStructEnd() throws ProtocolException;

    /** The next field of a struct; type 0 marks the end of the struct. */
    FieldHeader readFieldBegin() throws ProtocolException;

    void readFieldEnd() throws ProtocolException;

    MapHeader readMapBegin() throws ProtocolException;

    void readMapEnd() throws ProtocolException;

    SetHeader readSetBegin() throws ProtocolException;

    void readSetEnd() throws ProtocolException;

    ListHeader readListBegin() throws ProtocolException;

    void readListEnd() throws ProtocolException;
}
