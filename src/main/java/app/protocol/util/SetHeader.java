package app.protocol.util;

/**
 * The element wire type and the element count of the set that follows.
 */
public class SetHeader {

    public final byte elementType;
    public final int size;

    public SetHeader(byte elementType, int size) {
        this.elementType = elementType;
        this.size = size;
    }
}
