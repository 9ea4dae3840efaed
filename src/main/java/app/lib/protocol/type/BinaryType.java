package app.lib.protocol.type;

/**
 * Marks the wire type of raw binary values, as named by a codec's getType().
 */
public final class BinaryType {

    private BinaryType() {
    }
}
