package app.protocol.util;

/**
 * The wire type of the struct field that follows (0: end of the struct).
 */
public class FieldHeader {

    public final byte type;

    public FieldHeader(byte type) {
        this.type = type;
    }
}
