package app.protocol.util;

/**
 * The element wire type and the element count of the list that follows.
 */
public class ListHeader {

    public final byte elementType;
    public final int size;

    public ListHeader(byte elementType, int size) {
        this.elementType = elementType;
        this.size = size;
    }
}
