package app.protocol.util;

import app.lib.protocol.ProtocolException;

/**
 * Reads a value off the wire and throws it on the floor.
 */
public class ValueSkipper {

    private static int maxDepth = Integer.MAX_VALUE;

    public static void skip(ProtocolReader reader, byte type){
        skip(reader, type, maxDepth);
    }

    public static void skip(ProtocolReader reader, byte type, int maxDepth) {
        try {
            if (maxDepth <= 0) {
                throw new ProtocolException("Maximum skip depth exceeded");
            }

            switch (type) {
                case 2:
                    reader.readBool();
                    break;
                case 3:
                    reader.readByte();
                    break;
                case 4:
                    reader.readDouble();
                    break;
                case 6:
                    reader.readI16();
                    break;
                case 8:
                    reader.readI32();
                    break;
                case 10:
                    reader.readI64();
                    break;
                case 11:
                    reader.readString();
                    break;
                case 12:
                    reader.readStructBegin();
                    while (true) {
                        FieldHeader field = reader.readFieldBegin();
                        if (field.type == 0)
                            break;
                        skip(reader, field.type, maxDepth - 1);
                        reader.readFieldEnd();
                    }
                    reader.readStructEnd();
                    break;
                case 13:
                    MapHeader mHeader = reader.readMapBegin();
                    for (int i = 0; i < mHeader.size; i++) {
                        skip(reader, mHeader.keyType, maxDepth - 1);
                        skip(reader, mHeader.valueType, maxDepth - 1);
                    }
                    reader.readMapEnd();
                    break;
                case 14:
                    SetHeader setHeader = reader.readSetBegin();
                    for (int i = 0; i < setHeader.size; i++) {
                        skip(reader, setHeader.elementType, maxDepth - 1);
                    }
                    reader.readSetEnd();
                    break;
                case 15:
                    ListHeader lHeader = reader.readListBegin();
                    for (int i = 0; i < lHeader.size; i++) {
                        skip(reader, lHeader.elementType, maxDepth - 1);
                    }
                    reader.readListEnd();
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
