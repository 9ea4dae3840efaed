package app.protocol.util;

import app.lib.protocol.transport.Transport;
import app.lib.protocol.transport.TransportException;
import app.lib.protocol.type.BinaryType;
import java.util.BitSet;

public final class BitSetCodec extends BaseCodec {

    public BitSetCodec(Transport transport) {
        super(transport);
    }

    public static BitSet fromBytes(byte[] bytes) {
        BitSet bits = new BitSet();
        for (int i = 0; i < bytes.length * 8; i++) {
            if ((bytes[bytes.length - (i / 8) - 1] & (1 << (i % 8))) > 0) {
                bits.set(i);
            }
        }
        return bits;
    }

    public static byte[] toBytes(BitSet bits, int bitSize) {
        byte[] bytes = new byte[(int) Math.ceil(bitSize / (double) 8)];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.get(i)) {
                bytes[bytes.length - i / 8 - 1] |= (byte) (1 << (i % 8));
            }
        }
        return bytes;
    }

    public void writeBits(BitSet value, int bitSize) throws TransportException{
        byte[] bytes = toBytes(value, bitSize);
        for(byte b : bytes){
            writeByte(b);
        }
    }

    public BitSet readBits(int bitSize) throws TransportException{
        int byteCount = (int) Math.ceil(bitSize / (double) 8);
        byte[] bytes = new byte[byteCount];
        for(int i = 0; i < byteCount; i++){
            bytes[i] = readByte();
        }
        return fromBytes(bytes);
    }

    @Override
    public Class getType() {
        return BinaryType.class;
    }
}
